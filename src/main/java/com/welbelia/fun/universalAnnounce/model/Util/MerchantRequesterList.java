/*
 * Each request descriptor here implements HttpRequestable by supplying three things: an array of
 * named arguments, a type tag taken from its class's simple name, and the server method name to
 * call. GetShopsListByClass and GetShopsListByClass2 send the same method name with identical
 * argument names. The first keeps its own fixed page number, while the second takes its page from
 * the MutiPageRequester base class.
 */
package com.welbelia.fun.universalAnnounce.model.Util;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class MerchantRequesterList {

    /**
     * Sends the estate and type strings exactly as passed in. Its server method is
     * "GetNoticeClasses", which differs from the class name.
     */
    public static class GetShopClassList implements HttpRequestable {
        private static final String REQUEST_TAG = GetShopClassList.class.getSimpleName();
        private String mEstate;
        private String mType;

        public GetShopClassList(String estate, String type) {
            mEstate = estate;
            mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("Estate", mEstate),
                    new RequestArg("Type", mType),
            };
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }


        @Override
        public String getMethodName() {
            return "GetNoticeClasses";
        }

    }

    public static class GetShopsListByClass implements HttpRequestable {

        /**
         * The tag is computed once per class and shared by all instances, so every request of this
         * type reports the same tag.
         */
        private static final String REQUEST_TAG = GetShopsListByClass.class.getSimpleName();
        private long mShopId;//门店id
        private int mPage;//当前页
        private long mClassId;//分类Id 第一次传入
        private String mEstate;//小区
        private String mClassEngName;//分类英文名
        private int mType;//请求门店类型


        /**
         * Builds a first-page request that selects by class id. Here shopId is 0, Estate and
         * ClassEngName are null, and Type is 1; for example, classId 7 sends shopId=0, page=1,
         * classId=7, Type=1.
         */
        public static GetShopsListByClass newInstanceOfClassType(long classId) {
            return new GetShopsListByClass(0, 1, classId, null, null, 1);
        }

        /**
         * Builds a first-page request that selects by estate and English class name instead. Here
         * classId is sent as 0 and Type as 0.
         */
        public static GetShopsListByClass newInstanceOfClassName(String estate, String classEngName) {
            return new GetShopsListByClass(0, 1, 0, estate, classEngName, 0);
        }


        public GetShopsListByClass(long shopId, int page, long classId,
                                   String estate, String classEngName, int type) {
            mShopId = shopId;
            mPage = page;
            mClassId = classId;
            mEstate = estate;
            mClassEngName = classEngName;
            mType = type;
        }

        /**
         * The page sent is the value fixed at construction, because this class has no way to
         * change mPage afterwards.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("shopId", mShopId),
                    new RequestArg("page", mPage),
                    new RequestArg("classId", mClassId),
                    new RequestArg("Estate", mEstate),
                    new RequestArg("ClassEngName", mClassEngName),
                    new RequestArg("Type", mType),
            };
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetShopsListByClass";
        }
    }

    /**
     * Multi-page variant of GetShopsListByClass that sends the same arguments to the same server
     * method. The page number lives in the MutiPageRequester base rather than in a field of its
     * own.
     */
    public static class GetShopsListByClass2 extends MutiPageRequester {
        private static final String REQUEST_TAG = GetShopsListByClass2.class.getSimpleName();
        private long mShopId;//门店id
        private long mClassId;//分类Id 第一次传入
        private String mEstate;//小区
        private String mClassEngName;//分类英文名
        private int mType;//请求门店类型


        public static GetShopsListByClass2 newInstanceOfClassType(long classId) {
            return new GetShopsListByClass2(0L, 1, classId, null, null, 1);
        }

        public static GetShopsListByClass2 newInstanceOfClassName(String estate, String classEngName) {
            return new GetShopsListByClass2(0L, 1, 0, estate, classEngName, 0);
        }


        public GetShopsListByClass2(long shopId, int page, long classId,
                                    String estate, String classEngName, int type) {
            // Hands the starting page to the base class; the argument list below then reads the
            // inherited page field.
            super(page, null);

            mEstate = estate;
            mClassId = classId;
            mClassEngName = classEngName;
            mShopId = shopId;
            mType = type;
        }

        /**
         * Reads the inherited page field each time it is called, so the arguments reflect whatever
         * page the base class holds at that moment.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("shopId", mShopId),
                    new RequestArg("page", page),
                    new RequestArg("classId", mClassId),
                    new RequestArg("Estate", mEstate),
                    new RequestArg("ClassEngName", mClassEngName),
                    new RequestArg("Type", mType),
            };
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetShopsListByClass";
        }
    }


    /**
     * Unlike the classes above, it has no tag constant and derives the tag on each call; the
     * result is the same string every time.
     */
    public static class GetShopDetailsV2 implements HttpRequestable {
        private String mEstate;
        private long mShopId;

        public GetShopDetailsV2(String estate, long shopId) {
            mEstate = estate;
            mShopId = shopId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("shopId", mShopId),
                    new RequestArg("Estate", mEstate),
            };
        }

        @Override
        public String getTypeTag() {
            return GetShopDetailsV2.class.getSimpleName();
        }


        @Override
        public String getMethodName() {
            return "GetShopDetailsV2";
        }

    }
}
