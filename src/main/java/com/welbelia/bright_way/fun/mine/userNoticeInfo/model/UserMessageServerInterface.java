/*
 * Defines the argument holders and HttpRequestable request objects that UserMessageDataModel hands
 * to its base class and to ModelSource. Each request is built by a static factory, which usually
 * turns a Locale into a numeric language id through getLanguageId. The request later supplies its
 * server method name and an array of named RequestArg parameters. Argument classes keep their
 * fields private, and the request classes read those fields directly because all of them are
 * nested in this one outer class. GetMultiUserMessageList is the paged request: it takes its page
 * number and start tag from MutiPageRequester and its method name from the argument, so one class
 * serves both the common list and the info-activity list.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean.UserMessageBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.resource.SysRes;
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

public class UserMessageServerInterface {

    /**
     * Uses SysRes.chooseContentAccordingToLanguageMode to pick one of the ids 3, 2 or 1 for the
     * locale; the boxed result is unboxed wherever a caller stores it in an int.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    /**
     * 返回未读通知数量
     */

    public static class QueryUsersInfoNotReadNum implements HttpRequestable {
        /**
         * The field names match the parameter names sent by getHttpRequestArgs.
         */
        private String UserToken;           //用户Token
        private int LanguageId;          //语言版本
        private int ClientType;          //访问客户端类别

        public static QueryUsersInfoNotReadNum getInstance(String usertoken) {
            // The language id comes from AppConfiguration.getLanguageType, not getLanguageId, so
            // no Locale is involved; ClientType is fixed at 2, as in the other requests here.
            int languageId = AppConfiguration.getInstance().getLanguageType();
            return new QueryUsersInfoNotReadNum(usertoken, languageId, 2);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the three fields under their own names, with LanguageId and ClientType as
            // ints.
            RequestArg[] requestArgs = new RequestArg[]{
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("LanguageId", LanguageId),
                    new RequestArg("ClientType", ClientType),
            };
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            // The only request here with a non-null type tag, its simple class name; all the
            // others return null.
            return QueryUsersInfoNotReadNum.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "QueryUsersInfoNotReadNum";
        }

        /**
         * Private, so instances come only from getInstance.
         */
        private QueryUsersInfoNotReadNum(String userToken, int languageId, int clientType) {
            this.UserToken = userToken;
            LanguageId = languageId;
            ClientType = clientType;
        }

    }


    /**
     * 删除通知公告
     */
    public static class DeleteUserMessageArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        /**
         * Sent verbatim as the UserNoticeInfoIdList parameter, with no splitting or checking here.
         */
        private String UserNoticeInfoIdList;
        /**
         * Must be non-null: DeleteUserMessage calls getUserToken on it when it builds its
         * parameters.
         */
        private UserInterface mUser;

        public DeleteUserMessageArg(String userNoticeInfoIdList, UserInterface mUser) {
            UserNoticeInfoIdList = userNoticeInfoIdList;

            this.mUser = mUser;
        }
    }

    public static class DeleteUserMessage implements HttpRequestable {
        private DeleteUserMessageArg mArg;
        private int Language;

        public static HttpRequestable newInstance(Locale languageMode, DeleteUserMessageArg arg) {
            int intValue = getLanguageId(languageMode);
            return new DeleteUserMessage(intValue, arg);
        }

        public DeleteUserMessage(int language, DeleteUserMessageArg mArg) {
            this.mArg = mArg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            Gson gson = new GsonBuilder().serializeNulls().create();
            String jSonStr = gson.toJson(mArg);
            // Only the token and the id list are sent, and the token is read from the argument's
            // user at this point.
            return new RequestArg[]{
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
                    new RequestArg("UserNoticeInfoIdList", mArg.UserNoticeInfoIdList),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "BatchDeleteUserNoticeInfo";

        }
    }

    /**
     * 上传UserMessageBean所要传入得参数
     */
    public static class UploadUserMessageArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private UserMessageBean mUserMessageBean;

        private UserInterface mUser;

        public UploadUserMessageArg(String value) {
        }

        public UploadUserMessageArg(UserMessageBean userMessageBean) {
        }

        public UserInterface getUser() {
            return mUser;
        }

        public UserMessageBean getUserMessageBean() {
            return mUserMessageBean;
        }
    }


    /**
     * 修改通知
     */
    public static class ModifyUserMessageArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private UserMessageBean mUserMessageBean;

        public ModifyUserMessageArg(UserInterface user, UserMessageBean userMessageBean) {
        }

        public UserMessageBean getUserMessageBean() {
            return mUserMessageBean;
        }
    }

    /**
     * 上传或者修改消息
     */
    public static class UploadUserMessage implements HttpRequestable {
        /**
         * Holds the serialised argument, which is sent under the key mArg.
         */
        private String JsonData;
        private String userId;
        private String UserToken;
        private int Language;

        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadUserMessageArg arg) {
            int intValue = getLanguageId(languageMode);

            JsonSerializer<UploadUserMessageArg> serializer = new JsonSerializer<UploadUserMessageArg>() {
                @Override
                public JsonElement serialize(UploadUserMessageArg myTravelFootPrintsRequestArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(UploadUserMessageArg.class, serializer).serializeNulls().create();
            String jSonStr = gson.toJson(arg);

            // User id and token come from the argument's user, so the argument must carry a
            // non-null user or this line throws NullPointerException.
            return new UploadUserMessage(arg.getUser().getUserId(), arg.getUser().getUserToken(), intValue, jSonStr);

        }

        /**
         * Takes the user explicitly, not from the argument; user must be non-null because its id
         * and token are read on the last line.
         */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyUserMessageArg arg) {
            int intValue = getLanguageId(languageMode);

            JsonSerializer<ModifyUserMessageArg> serializer = new JsonSerializer<ModifyUserMessageArg>() {
                @Override
                public JsonElement serialize(ModifyUserMessageArg myTravelFootPrintsRequestArg, Type type, JsonSerializationContext jsonSerializationContext) {
                    JsonObject jsonObject = new JsonObject();

                    return jsonObject;
                }
            };
            Gson gson = new GsonBuilder().
                    registerTypeAdapter(ModifyUserMessageArg.class, serializer).serializeNulls().create();
            String jSonStr = gson.toJson(arg);
            return new UploadUserMessage(user.getUserId(), user.getUserToken(), intValue, jSonStr);
        }

        /**
         * Shared by the addition and modification factories, which differ only in where the user
         * comes from and what argument is serialised.
         */
        public UploadUserMessage(String userId, String userToken, int language, String jSonStr) {
            JsonData = jSonStr;
            this.userId = userId;
            UserToken = userToken;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Both additions and modifications send the same five parameters: the JSON, the user
            // id, the token, a fixed ClientType of 2 and the language id.
            return new RequestArg[]{
                    new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            // Additions and modifications both call this one server method.
            return "UploadUserMessage";

        }
    }


    /**
     * 获取通知公告
     */
    public static class GetUserMessageDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {

        /**
         * Overwritten by isSaveLocalInDisk on every call, so its value is only meaningful as that
         * method's result.
         */
        private boolean mIsSaveLocalInDisk;
        private boolean mIsLocalAdditionBuzObj;


        /**
         * The local-addition flag is the only state set at construction.
         */
        public GetUserMessageDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        /**
         * Resets the field and always reports false, so no draft built from this argument is
         * flagged for saving to disk.
         */
        @Override
        public boolean isSaveLocalInDisk() {
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }

    //获取通知详情Arg
    public static class GetUserMessageDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        /**
         * Final, so the id cannot change after construction.
         */
        private final String mUserMessageId;

        public GetUserMessageDetailArg(String userMessageId) {
            mUserMessageId = userMessageId;
        }

        /**
         * getIdStr and getUserMessageId return the same id.
         */
        @Override
        public String getIdStr() {
            return mUserMessageId;
        }


        public String getUserMessageId() {
            return mUserMessageId;
        }
    }

    /**
     * 获取通知详情
     */
    public static class GetUserMessageDetail implements HttpRequestable {

        private GetUserMessageDetailArg mArg;

        public GetUserMessageDetail(GetUserMessageDetailArg arg) {

            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetUserMessageDetailArg arg) {
            return new GetUserMessageDetail(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the id is sent, under the key AppMerchantId.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", mArg.getUserMessageId()),
            };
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
     * 比如　通知　公告
     *         收件箱内容
     */
    public static class GetUserMessageListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * Public so GetUserMessageList can read it directly; it is sent as the userId parameter.
         */
        public String UserMessageId;        //用户Id

        public GetUserMessageListArg(String usermessageId) {
            UserMessageId = usermessageId;
        }
    }

    /**
     * 获取通知全部
     */
    public static class GetUserMessageList implements HttpRequestable {

        private GetUserMessageListArg mArg;

        public GetUserMessageList(GetUserMessageListArg arg) {

            this.mArg = arg;
        }

        public static HttpRequestable newInstance(Locale languageMode, GetUserMessageListArg arg) {
            return new GetUserMessageList(arg);
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("userId", mArg.UserMessageId),
            };
        }

        @Override
        public String getMethodName() {
            return "GetUserMessageList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 多页面参数
     */
    public static class GetUserMessageMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {

        private UserInterface mUser;
        /**
         * Chosen by the factories below and returned as-is by
         * GetMultiUserMessageList.getMethodName.
         */
        private String mMethodName;
        /**
         * Not set by the constructor; GetMultiUserMessageList.getInstance writes it, so it stays
         * null until that call and afterwards holds the locale from the latest one.
         */
        private Locale languageMode;
        public GetUserMessageMultiListArg(UserInterface user,String methodName){
            mUser = user;
            mMethodName = methodName;
        }
        /**
         * Argument for the common notice list, sent to the server method GetUserNoticeInfoList.
         */
        public static GetUserMessageMultiListArg newCommonInstance(UserInterface user){
            return new GetUserMessageMultiListArg(user,"GetUserNoticeInfoList");
        }
        /**
         * Argument for the info-activity list, sent to the server method QueryNoticeUsersInfo.
         */
        public static GetUserMessageMultiListArg newInfoActivityInstance(UserInterface user){
            return new GetUserMessageMultiListArg(user,"QueryNoticeUsersInfo");

        }
    }

    /**
     * 获取全部通知数据
     */
    public static class GetMultiUserMessageList extends MutiPageRequester {

        private GetUserMessageMultiListArg mArg;

        public GetMultiUserMessageList(String startTag, int page, GetUserMessageMultiListArg arg) {
            // Page and start tag are handed to MutiPageRequester, which gives them back through
            // getPage and getStartTag.
            super(page, startTag);
            mArg = arg;
        }

        public static MutiPageRequester getInstance(GetUserMessageMultiListArg arg, Locale mode) {
            // Writes into the shared argument, so every requester built from the same argument
            // sends the most recently set locale, not the one current when it was built.
            arg.languageMode = mode;
            // Always starts at page 1 with a fixed start tag, which is later sent as CurrentTime.
            return new GetMultiUserMessageList("2015-08-01T00:00:00", 1, arg);
        }

        @Override
        public String getMethodName() {
            String methodName = mArg.mMethodName;
            return methodName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // PageNo and CurrentTime come from the MutiPageRequester state and PageSize is fixed
            // at 10. LanguageId is worked out when the parameters are built, from the locale
            // stored on the argument.
            return new RequestArg[]{
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
                    new RequestArg("PageNo", getPage()),
                    new RequestArg("PageSize", 10),
                    new RequestArg("CurrentTime", getStartTag()),
                    new RequestArg("LanguageId", UserMessageServerInterface.getLanguageId(mArg.languageMode)),
                    new RequestArg("ClientType", 2),
            };

        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 极光推送删除单条消息
     */
    public static class JpushDelMsgArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        /**
         *
         * UserToken
         ClientType
         classID
         msgID
         ExtraID
         */
        private String classID;
        /**
         * Supplies the token sent with the request; must be non-null when JpushDelMsg builds its
         * parameters.
         */
        private UserInterface mUser;
        private String msgID;
        private String ExtraID;

        /**
         * The three ids are stored as given and sent unchanged; none of them is checked here.
         */
        public JpushDelMsgArg(String classID, UserInterface user, String msgID, String extraID) {
            this.classID = classID;
            mUser = user;
            this.msgID = msgID;
            ExtraID = extraID;
        }
    }

    /**
     * 极光推送删除单条消息
     */
    public static class JpushDelMsg implements HttpRequestable {
        private JpushDelMsgArg mArg;
        private int Language;

        public static HttpRequestable newInstance(Locale languageMode, JpushDelMsgArg arg) {
            int intValue = getLanguageId(languageMode);
            return new JpushDelMsg(intValue, arg);
        }

        public JpushDelMsg(int language, JpushDelMsgArg mArg) {
            this.mArg = mArg;
            Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // Sends the token, a fixed ClientType of 2 and the classID, msgID and ExtraID values
            // under those exact keys.
            return new RequestArg[]{
                    new RequestArg("UserToken", mArg.mUser.getUserToken()),
                    new RequestArg("ClientType", 2),
                    new RequestArg("classID", mArg.classID),
                    new RequestArg("msgID", mArg.msgID),
                    new RequestArg("ExtraID", mArg.ExtraID),
            };
        }

        @Override
        public String getMethodName() {
            // JpushDelMsg is the server method this request calls.
            return "JpushDelMsg";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


}
