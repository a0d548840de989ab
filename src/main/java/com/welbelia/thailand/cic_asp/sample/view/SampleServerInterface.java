/*
 * Request descriptors for the sample server calls. Each nested class supplies its argument array,
 * remote method name, description and type tag through HttpRequestableV2. The paged variant gets
 * those through MultiPageRequesterV2 instead. Every descriptor sends one argument named
 * AppMerchantId, filled from the id it was given, and every one names the same remote method. The
 * classes differ in their description text and, for the paged one, the paging values it hands to
 * its superclass.
 */
package com.welbelia.thailand.cic_asp.sample.view;

import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.RequestArg;

public class SampleServerInterface {

    /**
     * The description marks this as the add-or-edit call, but its arguments and method name match
     * the detail and list requests.
     */
    public static class uploadSample implements HttpRequestableV2{

        private String SampleId;

        public uploadSample(String sampleId){
            this.SampleId = sampleId;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only one argument is sent; a null id is passed into the RequestArg as it is.
            RequestArg[] nvps = new RequestArg[1];
            nvps[0] = new RequestArg("AppMerchantId", SampleId);

            return nvps;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }



        @Override
        public String getMethodDescription() {
            return "1、作用： Sample新增或编辑";
        }

        @Override
        public String getTypeTag() {
            // Every descriptor here returns a null type tag.
            return null;
        }
    }

    /**
     * 1、获取单个SamplE详情
     */
    public static class GetSampleDetail implements HttpRequestableV2 {
        private String SampleId;

        /**
         * The parameter, whatever its name, becomes the id that is sent as AppMerchantId.
         */
        public GetSampleDetail(String accountName) {
            this.SampleId = accountName;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] nvps = new RequestArg[1];
            nvps[0] = new RequestArg("AppMerchantId", SampleId);

            return nvps;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }


        @Override
        public String getMethodDescription() {
            return "Sample单个详情";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }



    /**
     * 1、获取SamplE单页加载
     */

    public static class GetSampleList implements HttpRequestableV2 {
        private String SampleId;

        public GetSampleList(String SampleId){
            this.SampleId = SampleId;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            RequestArg[] nvps = new RequestArg[1];
            nvps[0] = new RequestArg("AppMerchantId", SampleId);

            return nvps;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }



        @Override
        public String getMethodDescription() {
            return "作用：Sample单页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    public static class GetMultiSampleList extends MultiPageRequesterV2 {
        private String SampleId ;

        /**
         * Trace for getInstance("X"): the constructor receives a fixed string literal, a record
         * count of 1 and "X". It passes (1, literal) to the superclass and stores "X" as the id
         * sent in the request.
         */
        public static GetMultiSampleList getInstance(String CategoryId) {
            return new GetMultiSampleList("2015-08-01T00:00:00", 1, CategoryId);
        }

        public GetMultiSampleList(String CategoryId, int RecordCount, String SampleId) {
            // The superclass receives the record count first and the CategoryId value second, the
            // reverse of this constructor's parameter order.
            super(RecordCount, CategoryId);
            this.SampleId = SampleId;
        }


        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the id goes into this array; the paging values stay with the superclass.
            RequestArg[] nvps = new RequestArg[1];
            nvps[0] = new RequestArg("AppMerchantId", SampleId);

            return nvps;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }


        @Override
        public String getMethodDescription() {
            return "Sample多页加载";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }



}
