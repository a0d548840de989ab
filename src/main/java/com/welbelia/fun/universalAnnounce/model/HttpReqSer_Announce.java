/*
 * A second set of request descriptors for the same three announcement server method names. They
 * differ from AnnounceServerInterface in three ways: no EstateId is sent, the class and list
 * requests take the user id as a long, and every request returns its simple class name as the type
 * tag. GetNoticeListByClassId again extends MutiPageRequester and sends its inherited page and
 * dtNow. It can therefore be passed to AnnounceDataManager.GetAnnounceItemList, whose item cache
 * sets both before each request.
 */
package com.welbelia.fun.universalAnnounce.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class HttpReqSer_Announce {
    //获取自己下载公告的公告分类列表
    public static class GetNoticeClassList implements HttpRequestable {

        /**
         * Type tag for this request; each class here keeps its own simple name this way.
         */
        private static final String REQUEST_TAG = GetNoticeClassList.class.getSimpleName();
        private long mUserId;
        private String mUsertoken;
        private long mClientType;
        private long mLanguage;

        public GetNoticeClassList(long mUserId, String mUsertoken, long mClientType, long mLanguage) {
            this.mUserId = mUserId;
            this.mUsertoken = mUsertoken;
            this.mClientType = mClientType;
            this.mLanguage = mLanguage;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Four arguments, with the user id sent as a long.
            return new RequestArg[]{new RequestArg("userId", mUserId),
                    new RequestArg("UserToken", mUsertoken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage)};
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetNoticeClassList";
        }
    }

    //获取自己下载公告根据某个公告分类获取列表
    public static class GetNoticeListByClassId extends MutiPageRequester {
        private static final String REQUEST_TAG = GetNoticeListByClassId.class.getSimpleName();
        private long noticeClassId;
        private long mUserId;
        private String mUsertoken;
        private long mClientType;
        private long mLanguage;

        /**
         * Starts at page 1 with a fixed initial server-time string; later pages come from setPage
         * and setDtNow on the same object.
         */
        public static GetNoticeListByClassId newFirstInstance(long noticeClassId, long mUserId, String mUsertoken, long mClientType, long mLanguage) {
            return new GetNoticeListByClassId(1, "2015-08-01T00:00:00", noticeClassId,
                    mUserId,
                    mUsertoken,
                    mClientType,
                    mLanguage);
        }

        /**
         * The page arrives as a long but is cast to int for the superclass, so a value outside the
         * int range wraps around.
         */
        public GetNoticeListByClassId(long page, String currentServerTime,
                                       long noticeClassId,
                                       long mUserId,
                                       String mUsertoken,
                                       long mClientType,
                                       long mLanguage) {
            super((int) page, currentServerTime);
            this.noticeClassId = noticeClassId;
            this.mUserId = mUserId;
            this.mUsertoken = mUsertoken;
            this.mClientType = mClientType;
            this.mLanguage = mLanguage;


        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // page and dtNow are inherited fields read when the arguments are built, so they
            // reflect the latest setPage and setDtNow calls.
            return new RequestArg[]{new RequestArg("CurrentServerTime", dtNow),
                    new RequestArg("page", page),
                    new RequestArg("noticeClassId", noticeClassId),
                    new RequestArg("userId", mUserId),
                    new RequestArg("UserToken", mUsertoken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage)};
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetNoticeListByClassId";
        }
    }

    //获取自己下载公告的公告内容
    public static class GetNoticeContent implements HttpRequestable {
        private static final String REQUEST_TAG = GetNoticeContent.class.getSimpleName();
        private long mNoticeId;
        /**
         * The user id is a String here, though the other two requests in this class take a long.
         */
        private String mUserId;
        private String mUsertoken;
        private long mClientType;
        private long mLanguage;

        public GetNoticeContent(long mNoticeId, String mUserId, String mUsertoken, long mClientType, long mLanguage) {
            this.mNoticeId = mNoticeId;
            this.mUserId = mUserId;
            this.mUsertoken = mUsertoken;
            this.mClientType = mClientType;
            this.mLanguage = mLanguage;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The same keys as AnnounceServerInterface.GetNoticeContent except that EstateId is
            // left out.
            return new RequestArg[]{new RequestArg("noticeId", mNoticeId),
                    new RequestArg("userId", mUserId),
                    new RequestArg("UserToken", mUsertoken),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage)};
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
