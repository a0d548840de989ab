/*
 * Describes four remote request types for samples, each a small value object that the request
 * layer reads through the HttpRequestableV2 methods. Each type sends exactly one argument,
 * AppMerchantId, filled with the sample id given at construction. Each also returns a remote
 * method name, a description text and a null type tag. Three types describe single requests, while
 * GetMultiSampleList extends MultiPageRequesterV2 and also passes a page number and a time string
 * to that base for paged loading.
 */
package com.welbelia.thailand.cic_asp.fun.sample.view;

import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.RequestArg;

public class SampleServerInterface {

    /**
     * 推送云端
     */
    public static class uploadSample implements HttpRequestableV2 {
        private String SampleId;

        public uploadSample(String SampleId) {
            this.SampleId = SampleId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A fresh array is built on each call, with the sample id under the AppMerchantId key.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", SampleId)
            };
        }

        @Override
        public String getMethodDescription() {
            return "1、作用： Sample新增或编辑";
        }

        @Override
        public String getMethodName() {
            // Each of the four request types returns this same remote method name.
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取单个详情
     */
    public static class GetSampleDetail implements HttpRequestableV2 {
        private String SampleId;

        public GetSampleDetail(String SampleId) {
            this.SampleId = SampleId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", SampleId)
            };
        }

        @Override
        public String getMethodDescription() {
            return "Sample单个详情";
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
     * 单页加载方式
     */
    public static class GetSampleList implements HttpRequestableV2 {
        private String SampleId;

        public GetSampleList(String SampleId) {
            this.SampleId = SampleId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", SampleId)
            };
        }

        @Override
        public String getMethodDescription() {
            return "作用：Sample单页加载";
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
     * 多页加载方式
     */
    public static class GetMultiSampleList extends MultiPageRequesterV2 {
        private String SampleId;

        public static GetMultiSampleList getInstance(String SampleId) {
            // Factory for the first page: it uses page number 1 and a fixed start time string, and
            // stores the id for getHttpRequestArgs.
            return new GetMultiSampleList("2015-08-01T00:00:00", 1, SampleId);
        }

        public GetMultiSampleList(String time, int curPageNo, String SampleId) {
            // The base constructor takes the page number first and the time second, which is the
            // reverse of this constructor's parameter order.
            super(curPageNo, time);
            this.SampleId = SampleId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", SampleId)
            };
        }

        @Override
        public String getMethodDescription() {
            return "Sample多页加载";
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

}
