/*
 * Builds the request descriptors for repair-request states: a list request, a detail request, a
 * multi-page list request, an upload request shared by addition and modification, and a delete
 * request. Each request class implements HttpRequestable by giving a remote method name, an
 * argument array and a null type tag. A matching *Arg class carries the caller's inputs into the
 * request's static factory, and the request then reads them when asked for its arguments. The
 * upload and delete factories turn the Locale into a numeric language id through getLanguageId,
 * and that id is sent as the "Language" argument.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.state.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class RepairReqStateServerInterface {

    /**
     * Passes the locale to LanguageHelper with four candidates. The first three are all 1 and the
     * last is 2, so any mode that picks one of the first three candidates yields 1.
     */
    private static Integer getLanguageId(Locale locale) {
        Integer middleEast = 1;
        int languageId = LanguageHelper.chooseContentAccordingToLanguageMode(locale, middleEast, middleEast, middleEast, 2);
        return languageId;
    }

    /**
     * Input for the list request. The role must be non-null because getHttpRequestArgs calls
     * getRoleId on it.
     */
    public static class GetRepairReqStateListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

        public RepairRole mRepairRole;

        public GetRepairReqStateListArg(RepairRole repairRole) {
            mRepairRole = repairRole;
        }

    }

    public static class GetRepairReqStateList implements HttpRequestable {

        private GetRepairReqStateListArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetRepairReqStateListArg getRepairReqStateListArg) {
            HttpRequestable request = new GetRepairReqStateList(getRepairReqStateListArg);
            return request;
        }

        public GetRepairReqStateList(GetRepairReqStateListArg getRepairReqStateListArg) {
            mArg = getRepairReqStateListArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends one argument: the role id under the key "userId".
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("userId", mArg.mRepairRole.getRoleId())
            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetNaHistoryList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Input for the detail request. getIdStr returns the same string as getRepairReqStateId, so
     * the data manager's id key and the value sent to the server are identical.
     */
    public static class GetRepairReqStateDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mRepairReqStateId;

        public GetRepairReqStateDetailArg(String repairReqStateId) {
            mRepairReqStateId = repairReqStateId;
        }

        public String getRepairReqStateId() {
            return mRepairReqStateId;
        }

        @Override
        public String getIdStr() {
            return mRepairReqStateId;
        }
    }

    public static class GetRepairReqStateDetail implements HttpRequestable {

        private GetRepairReqStateDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetRepairReqStateDetailArg arg) {
            HttpRequestable request = new GetRepairReqStateDetail(arg);
            return request;
        }

        public GetRepairReqStateDetail(GetRepairReqStateDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The state id is sent under the key "AppMerchantId". GetMultiRepairReqStateList sends
            // the same argument under the same remote method name.
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRepairReqStateId())
            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Editing options. Only the local-addition flag comes from the caller; mIsSaveLocalInDisk has
     * no setter or constructor argument.
     */
    public static class GetRepairReqStateDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        private boolean mIsLocalAdditionBuzObj;
        private boolean mIsSaveLocalInDisk;

        public GetRepairReqStateDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field to false before returning it, so this always answers false whatever the
         * field held before.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            this.mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    public static class GetRepairReqStateMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private final String mRepairReqStateId;

        public GetRepairReqStateMultiListArg(String repairReqStateId) {
            mRepairReqStateId = repairReqStateId;
        }

        public String getRepairReqStateId() {
            return mRepairReqStateId;
        }
    }

    /**
     * Paged version of the detail request. MutiPageRequester is given a page size and a start tag,
     * and this subclass only adds the id argument.
     */
    public static class GetMultiRepairReqStateList extends MutiPageRequester {

        private GetRepairReqStateMultiListArg mArg;

        public static MutiPageRequester getInstance(GetRepairReqStateMultiListArg arg, Locale locale) {
            // Fixed start tag used for the first page request.
            String lastUploadTime = "2015-08-01T00:00:00";
            int pagination = 1;//请求数据条目

            MutiPageRequester request = new GetMultiRepairReqStateList(lastUploadTime, pagination, arg);
            return request;
        }

        public GetMultiRepairReqStateList(String startTag, int paginationNum, GetRepairReqStateMultiListArg arg) {
            // The superclass takes (page size, start tag), which is the reverse of this
            // constructor's (start tag, page size) order, so keep the swap when editing either
            // signature.
            super(paginationNum, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getRepairReqStateId())

            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Input for the addition upload. newAdditionInstance reads the user id and token through
     * getUser, so getUser must return a non-null user when that factory is called.
     */
    public static class UploadRepairReqStateArg implements BaseBuzObjDataManager.UploadBuzObjArg {

        private UserInterface mUser;
        private RepairReqStateBean mRepairReqStateBean;

        public UploadRepairReqStateArg(String repairReqStateId) {
        }

        public UploadRepairReqStateArg(RepairReqStateBean repairReqStateBean) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public RepairReqStateBean getRepairReqStateBean() {
            return mRepairReqStateBean;
        }
    }

    /**
     * One request class serves both addition and modification. Its fields hold ready-made strings
     * and the language id, so nothing is computed when the arguments are built.
     */
    public static class UploadRepairReqState implements HttpRequestable {

        private String JsonData;
        private String UserToken;
        private String userId;
        private int Language;

        public static HttpRequestable newAdditionInstance(Locale locale, UploadRepairReqStateArg uploadRepairReqStateArg) {
            Integer language = getLanguageId(locale);

            // This serializer writes every UploadRepairReqStateArg as an empty JSON object. As a
            // result jsonData is "{}" whatever the arg contains.
            JsonSerializer<UploadRepairReqStateArg> ser = new JsonSerializer<UploadRepairReqStateArg>() {
                @Override
                public JsonElement serialize(UploadRepairReqStateArg uploadRepairReqStateArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObjectRole = new JsonObject();
                    return jsonObjectRole;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(UploadRepairReqStateArg.class, ser).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(uploadRepairReqStateArg);

            // The user id and token for an addition come from the arg's own user object.
            HttpRequestable request = new UploadRepairReqState(uploadRepairReqStateArg.getUser().getUserId(),
                    uploadRepairReqStateArg.getUser().getUserToken(), language, jsonData);
            return request;
        }

        public static HttpRequestable newModificationInstance(UserInterface ui, Locale locale, ModifyRepairReqStateArg modifyRepairReqStateArg) {
            Integer language = getLanguageId(locale);
            // Like the addition serializer, this one writes any ModifyRepairReqStateArg as "{}".
            JsonSerializer<ModifyRepairReqStateArg> ser = new JsonSerializer<ModifyRepairReqStateArg>() {
                @Override
                public JsonElement serialize(ModifyRepairReqStateArg modifyRepairReqStateArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObjectRole = new JsonObject();
                    return jsonObjectRole;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(ModifyRepairReqStateArg.class, ser).serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(modifyRepairReqStateArg);
            // For a modification, the user comes from the separate ui parameter instead of from
            // the arg.
            HttpRequestable request = new UploadRepairReqState(ui.getUserId(), ui.getUserToken(), language, jsonData);
            return request;
        }


        public UploadRepairReqState(String userId, String userToken, int language, String jsonData) {
            JsonData = jsonData;
            this.userId = userId;
            UserToken = userToken;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON travels under "mArg", next to the caller's credentials, a fixed ClientType
            // and the language id resolved from the locale.
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class ModifyRepairReqStateArg implements BaseBuzObjDataManager.ModifyBuzObjArg {

        private RepairReqStateBean mRepairReqStateBean;

        public ModifyRepairReqStateArg(UserInterface ui, RepairReqStateBean repairReqStateBean) {
        }

        public RepairReqStateBean getRepairReqStateBean() {
            return mRepairReqStateBean;
        }
    }

    /**
     * Has no fields, so the default Gson serialization in DeleteRepairReqState turns it into "{}".
     */
    public static class DeleteRepairReqStateArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        public DeleteRepairReqStateArg(String repairReqStateId) {
        }
    }

    /**
     * Unlike UploadRepairReqState, this request builds its JSON each time getHttpRequestArgs runs
     * rather than in the factory.
     */
    public static class DeleteRepairReqState implements HttpRequestable {


        private String UserToken;
        private String userId;
        private DeleteRepairReqStateArg mArg;
        private int Language;

        public static HttpRequestable newInstance(Locale locale, DeleteRepairReqStateArg deleteRepairReqStateByIdArg) {
            Integer language = getLanguageId(locale);
            HttpRequestable request = new DeleteRepairReqState(language, deleteRepairReqStateByIdArg);
            return request;
        }

        public DeleteRepairReqState(int language, DeleteRepairReqStateArg arg) {
            mArg = arg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Serializes the arg reflectively with the same null and HTML-escaping settings the
            // upload path uses, but without a custom serializer.
            Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
            String jsonData = gson.toJson(mArg);

            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("jsonData", jsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language),
            };
            return requestArgs;
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
