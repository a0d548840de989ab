/*
 * Keeps a static cache of staff data models keyed by an integer type, and a newest-first history
 * of typed keywords stored as JSON in shared preferences. Keyword reads, inserts and clears all go
 * through Helper_SpV2 under one key, and every insert rereads, updates and rewrites the whole
 * list.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionStaff.model.bean.InputRecordBean;
import com.welbelia.utils.helper.Helper_SpV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;

/**
 * 员工Manager
 */
public class MalfunctionStaffDataManager {

    /**
     * Shared across the process; destroyAllCache swaps in an empty map, so later lookups build
     * fresh models.
     */
    public static SparseArrayCompat<MalfunctionStaffDataModel> sMalfunctionStaffDataModel = new SparseArrayCompat<>();

    public static void destroyAllCache() {
        sMalfunctionStaffDataModel = new SparseArrayCompat<>();
    }

    public static MalfunctionStaffDataModel getMalfunctionStaffDataModel8Type(int pType) {

        // The first request for a type creates and stores a model, so every later call with that
        // type returns the same instance.
        MalfunctionStaffDataModel rMalfunctionStaffDataModel = sMalfunctionStaffDataModel.get(pType);

        if (rMalfunctionStaffDataModel == null) {
            rMalfunctionStaffDataModel = new MalfunctionStaffDataModel();
            sMalfunctionStaffDataModel.append(pType, rMalfunctionStaffDataModel);
        }

        return rMalfunctionStaffDataModel;
    }


    //SharedPreferences keys
    public static final String KEY_InputRecord = "KEY_InputRecord";

    public static Observable<List<InputRecordBean>> getInputRecordObservable(UserInterface pUserInterface, Context pContext) {
        Observable<List<InputRecordBean>> rObservable = null;

        // Preferences are read when this method is called, not when the observable is subscribed;
        // a missing or cleared history is emitted as null.
        rObservable = Observable.just(getInputRecordBeen(pContext));

        return rObservable;
    }

    private static LinkedList<InputRecordBean> getInputRecordBeen(Context pContext) {
        String lInputRecords = (String) Helper_SpV2.get(pContext, KEY_InputRecord, "");
        Gson gson = new Gson();
        // Gson returns null for the empty default, so callers must handle a null list.
        LinkedList<InputRecordBean> lInputRecordBeen = gson.fromJson(lInputRecords, new TypeToken<LinkedList<InputRecordBean>>() {}.getType());
        return lInputRecordBeen;
    }

    public static void insertInputRecord(String keyword, Context pContext) {
        if (TextUtils.isEmpty(keyword)) return;
        LinkedList<InputRecordBean> lInputRecordBeen = getInputRecordBeen(pContext);
        // A keyword already stored is neither re-added nor moved, and a new one goes to the front:
        // with [b, a] stored, inserting c saves [c, b, a], while inserting a saves nothing.
        if (!isinclude(keyword, lInputRecordBeen)) {
            if (lInputRecordBeen == null) {
                lInputRecordBeen = new LinkedList<InputRecordBean>();
            }
            lInputRecordBeen.addFirst(new InputRecordBean(keyword));
            Helper_SpV2.put(pContext, KEY_InputRecord, new Gson().toJson(lInputRecordBeen));
        }
    }

    private static boolean isinclude(String keyword, LinkedList<InputRecordBean> pInputRecordBeen) {
        if (pInputRecordBeen == null) return false;
        for (InputRecordBean lInputRecordBean : pInputRecordBeen) {
            // Exact, case-sensitive match.
            if (lInputRecordBean.getKeyword().equals(keyword)) return true;
        }
        return false;
    }
    public static void clearInputRecord(Context pContext) {
        // Stores the empty string, which reads back as a null list.
        Helper_SpV2.put(pContext, KEY_InputRecord, "");
    }

}
