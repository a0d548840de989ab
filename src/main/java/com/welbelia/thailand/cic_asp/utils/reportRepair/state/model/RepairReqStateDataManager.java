/*
 * Keeps per-malfunction drafts of three argument types by turning each into JSON with Gson and
 * storing it under a fixed prefix joined to the malfunction id. Each save method has a revert
 * partner that rebuilds the argument from the same key, and a pair only meets if both use the same
 * prefix: EditRepairArg, ReviewRepairArg or ChargeArg. Reverting never returns null, because a
 * missing, unparsable or null result falls back to a new argument holding just the id. The class
 * also holds one shared RepairReqStateDataModel created when it loads.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.model;

import android.content.Context;

import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.utils.helper.Helper_SpV2;
import com.google.gson.Gson;

public class RepairReqStateDataManager {

    /**
     * Created once in the static block below, so every caller reaching it through this class
     * shares the same model and its caches.
     */
    public static RepairReqStateDataModel sRepairReqStateDataModel;

    static {
        sRepairReqStateDataModel = new RepairReqStateDataModel();
    }

    /**
     * For id 42 the JSON goes under EditRepairArg42, and saving again for that id overwrites the
     * earlier draft. A null id still forms a key, EditRepairArgnull.
     */
    public static void saveEditRepairArg(MalfunctionServerInterface.EditMalfunctionArg arg) {
        Context context = ReportRepairModule.getInstance().getContext();
        String malfuntionId = arg.getMalfunctionId();
        Gson gSon = new Gson();
        String data = gSon.toJson(arg);
        String key = "EditRepairArg" + malfuntionId;
        Helper_SpV2.put(context, key, data);
    }

    /**
     * Reads back what saveEditRepairArg stored for this id; when nothing is stored, the empty
     * default is parsed in its place.
     */
    public static MalfunctionServerInterface.EditMalfunctionArg RevertEditRepairArg(String malfunctionId) {
        Context context = ReportRepairModule.getInstance().getContext();
        String key = "EditRepairArg" + malfunctionId;
        String defaultValue = "";
        String data = (String) Helper_SpV2.get(context, key, defaultValue);
        Gson gSon = new Gson();
        MalfunctionServerInterface.EditMalfunctionArg arg = null;
        // A parse failure is printed and answered with a blank argument for the id instead of
        // reaching the caller.
        try {
            arg = gSon.fromJson(data, MalfunctionServerInterface.EditMalfunctionArg.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new MalfunctionServerInterface.EditMalfunctionArg(malfunctionId);
        }
        // Covers a read that parses to nothing, so callers can use the result without a null
        // check.
        if (arg == null) {
            arg = new MalfunctionServerInterface.EditMalfunctionArg(malfunctionId);
        }
        return arg;
    }

    /**
     * Pairs with saveUpdateMalfucntionRepairArg through the ReviewRepairArg prefix, so a prefix
     * change must be made in both places.
     */
    public static MalfunctionServerInterface.UpdateMalfunctionArg RevertUpdateMalfunctionRepairArg(String malfunctionId) {
        Context context = ReportRepairModule.getInstance().getContext();
        String key = "ReviewRepairArg" + malfunctionId;
        String defaultValue = "";
        String data = (String) Helper_SpV2.get(context, key, defaultValue);
        Gson gSon = new Gson();
        MalfunctionServerInterface.UpdateMalfunctionArg arg = null;
        try {
            arg = gSon.fromJson(data, MalfunctionServerInterface.UpdateMalfunctionArg.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new MalfunctionServerInterface.UpdateMalfunctionArg(malfunctionId);
        }
        if (arg == null) {
            arg = new MalfunctionServerInterface.UpdateMalfunctionArg(malfunctionId);
        }
        return arg;
    }

    public static void saveUpdateMalfucntionRepairArg(MalfunctionServerInterface.UpdateMalfunctionArg arg) {
        Context context = ReportRepairModule.getInstance().getContext();
        String maintId = arg.getMalfunctionId();
        Gson gSon = new Gson();
        String data = gSon.toJson(arg);
        String key = "ReviewRepairArg" + maintId;
        Helper_SpV2.put(context, key, data);
    }

    public static void saveMaterialsArg(MalfunctionServerInterface.ChargeArg arg) {
        Context context = ReportRepairModule.getInstance().getContext();
        String maintId = arg.getMalfunctionId();
        Gson gSon = new Gson();
        String data = gSon.toJson(arg);
        String key = "ChargeArg" + maintId;
        Helper_SpV2.put(context, key, data);
    }

    /**
     * Same fallback as the other revert methods: an error or a null result gives a new ChargeArg
     * built from the id.
     */
    public static MalfunctionServerInterface.ChargeArg RevertMaterialsArg(String maintId) {
        Context context = ReportRepairModule.getInstance().getContext();
        String key = "ChargeArg" + maintId;
        String defaultValue = "";
        String data = (String) Helper_SpV2.get(context, key, defaultValue);
        Gson gSon = new Gson();
        MalfunctionServerInterface.ChargeArg arg = null;
        try {
            arg = gSon.fromJson(data, MalfunctionServerInterface.ChargeArg.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new MalfunctionServerInterface.ChargeArg(maintId);
        }
        if (arg == null) {
            arg = new MalfunctionServerInterface.ChargeArg(maintId);
        }
        return arg;
    }

}
