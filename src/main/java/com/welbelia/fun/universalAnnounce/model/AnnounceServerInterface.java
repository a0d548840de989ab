/*
 * Describes three announcement server calls. Each class holds its parameters and exposes them as
 * named RequestArg values together with a server method name. GetNoticeClassList and
 * GetNoticeContent implement HttpRequestable directly. GetNoticeListByClassId extends
 * MutiPageRequester and sends the inherited page and dtNow fields, so the setPage and setDtNow
 * calls made by AnnounceItemListCache change what its next request carries. Every request here
 * sends EstateId alongside user id, token, client type and language.
 */
package com.welbelia.fun.universalAnnounce.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class AnnounceServerInterface {
    //获取自己下载公告的公告分类列表
    public static class GetNoticeClassList implements HttpRequestable {
        private String userId;
        private String UserToken;
        private int ClientType;
        private int Language;
        private String EstateId;

        public GetNoticeClassList(String userId, String userToken, int clientType, int language, String estateId) {
            this.userId = userId;
            UserToken = userToken;
            ClientType = clientType;
            Language = language;
            EstateId = estateId;
        }

        /**
         * Keys are fixed strings with mixed case as written, such as lower-case userId next to
         * UserToken, and the array order is the argument order.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId)};
        }

        @Override
        public String getMethodName() {
            return "GetNoticeClassList";
        }

        /**
         * Returns null as the type tag, as GetNoticeListByClassId does; only GetNoticeContent in
         * this class supplies a tag, its simple class name.
         */
        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //获取自己下载公告根据某个公告分类获取列表
    public static class GetNoticeListByClassId extends MutiPageRequester {
        private long noticeClassId;
        private String userId;
        private String UserToken;
        private int ClientType;
        private int Language;
        private String EstateId;

        public GetNoticeListByClassId(String currentServerTime, int page, long noticeClassId, String userId, String userToken, int clientType, int language, String estateId) {
            super(page, currentServerTime);
            this.noticeClassId = noticeClassId;
            this.userId = userId;
            UserToken = userToken;
            ClientType = clientType;
            Language = language;
            EstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // page and dtNow are inherited fields read when the arguments are built, so they carry
            // the latest setPage and setDtNow values rather than the constructor's.
            return new RequestArg[]{new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("page", page),
                    new RequestArg("noticeClassId", noticeClassId),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", ClientType),
                    new RequestArg("Language", Language),
                    new RequestArg("EstateId", EstateId)};
        }

        /**
         * Builds a first-page request with a fixed initial server-time string, taking the user id
         * and token from the given UserInterface; a null mUserInterface throws on the first getter
         * call.
         */
        public static GetNoticeListByClassId getInstance(long noticeClassId, UserInterface mUserInterface, int clientType, int language, String estateId) {
            return new GetNoticeListByClassId("2015-08-01T00:00:00", 1, noticeClassId, mUserInterface.getUserId(), mUserInterface.getUserToken(), clientType, language, estateId);

        }

        @Override
        public String getMethodName() {
            return "GetNoticeListByClassId";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    //获取自己下载公告的公告内容
    public static class GetNoticeContent implements HttpRequestable {
        /**
         * Simple class name, returned as this request's type tag.
         */
        private static final String REQUEST_TAG = GetNoticeContent.class.getSimpleName();
        private long mNoticeId;
        private String mUserId;
        private String mUsertoken;
        /**
         * Client type and language are longs here but ints in the other two requests.
         */
        private long mClientType;
        private long mLanguage;
        private String EstateId;

        public GetNoticeContent(long mNoticeId, String mUserId, String mUsertoken, long mClientType, long mLanguage, String estateId) {
            this.mNoticeId = mNoticeId;
            this.mUserId = mUserId;
            this.mUsertoken = mUsertoken;
            this.mClientType = mClientType;
            this.mLanguage = mLanguage;
            EstateId = estateId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("noticeId", mNoticeId),
                    new RequestArg("userId", mUserId),
                    new RequestArg("UserToken", mUsertoken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage),
                    new RequestArg("EstateId", EstateId)};
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetNoticeContent";
        }
    }
}
