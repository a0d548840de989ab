/*
 * Builds the inbox requests that the server-request layer sends. Each request class turns its
 * argument object into a method name, a type tag and a single JsonData form field. newUserJson
 * starts every JSON with the user id, the token, the fixed client type and the language. Each
 * request then adds its own keys: the start tag and page for the list, the id list for mark-read
 * and delete, or the push values. The argument classes only hold values, and each request class
 * keeps the argument it was built with and reads it whenever getHttpRequestArgs runs.
 */
package com.welbelia.fun.inboxMsg.model;

import com.google.gson.JsonObject;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * The inbox requests. Each sends one form field, JsonData, holding the user, the client type, the
 * language and the request's own values.
 */
public class InboxMsgServerInterface {

    /**
     * Client type the app sends with every request.
     */
    private static final long CLIENT_TYPE = 1;

    /**
     * Builds a new JsonObject on every call, so the keys one request adds never appear in another
     * request. For example, user "42", token "t" and language 2 give
     * {"UserId":"42","UserToken":"t","ClientType":1,"Language":2}, because Gson keeps keys in the
     * order they were added.
     */
    private static JsonObject newUserJson(InboxMsgUserArg arg) {
        JsonObject json = new JsonObject();
        json.addProperty("UserId", arg.UserId);
        json.addProperty("UserToken", arg.UserToken);
        json.addProperty("ClientType", CLIENT_TYPE);
        json.addProperty("Language", arg.Language);
        return json;
    }

    /**
     * The logged-in user and the language every inbox request carries.
     */
    public static class InboxMsgUserArg {
        /**
         * The fields are package-private and the request classes in this file read them directly;
         * the JSON key names are written out in newUserJson and are not taken from these field
         * names.
         */
        String UserId;
        String UserToken;
        long Language;

        public InboxMsgUserArg(String userId, String userToken, long language) {
            UserId = userId;
            UserToken = userToken;
            Language = language;
        }
    }

    //---------------------------------------------------------------- list

    public static class GetInboxMsgMultiListArg extends InboxMsgUserArg {
        /**
         * Adds no fields of its own; the list request sends only the user values plus the page and
         * start tag it holds.
         */
        public GetInboxMsgMultiListArg(String userId, String userToken, long language) {
            super(userId, userToken, language);
        }
    }

    /**
     * One page of the inbox, newest first; the later pages send the start tag the first page gave.
     */
    public static class GetInboxMsgMultiList extends MutiPageRequester {
        private final GetInboxMsgMultiListArg mArg;

        /**
         * The constructor is private, so this factory is the only way to create the request. The
         * page and start tag are stored by MutiPageRequester, and getHttpRequestArgs below reads
         * them back through getPage and getStartTag.
         */
        public static MutiPageRequester getInstance(GetInboxMsgMultiListArg arg, int page, String startTag) {
            return new GetInboxMsgMultiList(page, startTag, arg);
        }

        private GetInboxMsgMultiList(int page, String startTag, GetInboxMsgMultiListArg arg) {
            super(page, startTag);
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newUserJson(mArg);
            // The start tag is sent under the CurrentServerTime key, which is the same value
            // InboxMsgBean returns from getStartTag; page is the number that was passed to
            // getInstance.
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            // The server method name differs from the class name: the call is GetInboxMsgList,
            // while getTypeTag reports GetInboxMsgMultiList.
            return "GetInboxMsgList";
        }

        @Override
        public String getTypeTag() {
            return GetInboxMsgMultiList.class.getSimpleName();
        }
    }

    //---------------------------------------------------------------- unread count

    public static class GetInboxMsgUnReadCount implements HttpRequestable {
        private final InboxMsgUserArg mArg;

        public GetInboxMsgUnReadCount(InboxMsgUserArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends only the user values and adds no keys of its own.
            return new RequestArg[]{new RequestArg("JsonData", newUserJson(mArg).toString())};
        }

        @Override
        public String getMethodName() {
            return "GetInboxMsgUnReadCount";
        }

        @Override
        public String getTypeTag() {
            return GetInboxMsgUnReadCount.class.getSimpleName();
        }
    }

    //---------------------------------------------------------------- operations

    /**
     * The messages an operation acts on: their ids joined by commas.
     */
    public static class InboxMsgOperationArg extends InboxMsgUserArg {
        /**
         * Sent exactly as given; for example, ids 5 and 9 go as "5,9". MarkReadInboxMsg and
         * DeleteInboxMsg both send this same value.
         */
        String InboxMsgIdList;

        public InboxMsgOperationArg(String userId, String userToken, long language, String inboxMsgIdList) {
            super(userId, userToken, language);
            InboxMsgIdList = inboxMsgIdList;
        }
    }

    public static class MarkReadInboxMsg implements HttpRequestable {
        private final InboxMsgOperationArg mArg;

        public MarkReadInboxMsg(InboxMsgOperationArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newUserJson(mArg);
            json.addProperty("InboxMsgIdList", mArg.InboxMsgIdList);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "MarkReadInboxMsg";
        }

        @Override
        public String getTypeTag() {
            return MarkReadInboxMsg.class.getSimpleName();
        }
    }

    /**
     * Builds the same JsonData as MarkReadInboxMsg; only the method name and the type tag differ,
     * and they route it to a different server call.
     */
    public static class DeleteInboxMsg implements HttpRequestable {
        private final InboxMsgOperationArg mArg;

        public DeleteInboxMsg(InboxMsgOperationArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject json = newUserJson(mArg);
            json.addProperty("InboxMsgIdList", mArg.InboxMsgIdList);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "DeleteInboxMsg";
        }

        @Override
        public String getTypeTag() {
            return DeleteInboxMsg.class.getSimpleName();
        }
    }

    /**
     * Marks read the inbox message a push notification stands for, found by its class and target
     * id.
     */
    public static class MarkReadInboxMsg4JpushArg extends InboxMsgUserArg {
        String ClassID;
        String MsgID;
        String Content;

        public MarkReadInboxMsg4JpushArg(String userId, String userToken, long language, String classId, String msgId, String content) {
            super(userId, userToken, language);
            ClassID = classId;
            MsgID = msgId;
            Content = content;
        }
    }

    public static class MarkReadInboxMsg4Jpush implements HttpRequestable {
        private final MarkReadInboxMsg4JpushArg mArg;

        public MarkReadInboxMsg4Jpush(MarkReadInboxMsg4JpushArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Adds ClassID, MsgID and Content after the user values, so the message is named by
            // the push data instead of by an inbox id.
            JsonObject json = newUserJson(mArg);
            json.addProperty("ClassID", mArg.ClassID);
            json.addProperty("MsgID", mArg.MsgID);
            json.addProperty("Content", mArg.Content);
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            return "MarkReadInboxMsg4Jpush";
        }

        @Override
        public String getTypeTag() {
            return MarkReadInboxMsg4Jpush.class.getSimpleName();
        }
    }

    //---------------------------------------------------------------- editor

    /**
     * The message the editor page works on; null id for a new one.
     */
    public static class UploadInboxMsgArg {
        /**
         * Holds only the id and carries no user values; InboxMsgEditorPresenter hands it to the
         * editor view instead of sending it.
         */
        String InboxMsgId;

        public UploadInboxMsgArg(String inboxMsgId) {
            InboxMsgId = inboxMsgId;
        }

        public String getInboxMsgId() {
            return InboxMsgId;
        }
    }
}
