/*
 * Request descriptors for work log server calls, each holding one id that it turns into a single
 * request argument. All four classes send that id under the key "AppMerchantId" and name
 * "GetEstateList" as the method, and their getTypeTag returns null. GetMultiWorkLogList adds
 * paging through MutiPageRequester by passing a page number and a time string to its superclass.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.workLog.view;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * <p>
 *      工作日志相关的服务器请求配置
 * </p>
 *
 * <p>
 *     每个请求类实现HttpRequestable（分页请求继承MutiPageRequester），
 *     getHttpRequestArgs()返回请求参数，getMethodName()返回接口的方法名。
 * </p>
 *
 * @see HttpRequestable
 * @see RequestArg
 * @see MutiPageRequester
 */
public class WorkLogServerInterface {

	/**
	 * <p>
	 *      多页工作日志请求
	 * </p>
	 */
	public static class GetMultiWorkLogList extends MutiPageRequester  {

		private String WorkLogId;

		public static GetMultiWorkLogList getInstance(String WorkLogId){
			// Starts at page 1, with a fixed time string passed as liftTime.
			return new GetMultiWorkLogList("2015-08-01T00:00:00",1,WorkLogId);
		}
		public GetMultiWorkLogList(String liftTime,int pageNo,String WorkLogId){
			// The superclass takes pageNo first and liftTime second, the reverse of this
			// constructor's parameter order.
			super(pageNo,liftTime);
			this.WorkLogId = WorkLogId;
		}
		@Override
		public RequestArg[] getHttpRequestArgs() {


			// The server receives this one argument only, with the id as its value.
			RequestArg WorkLogIdArg = new RequestArg("AppMerchantId",WorkLogId);

			return new RequestArg[]{WorkLogIdArg};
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
	 * <p>
	 *      查询工作日志列表的请求
	 * </p>
	 */
	public static class GetWorkLogList implements HttpRequestable {

		private String WorkLogId;

		public GetWorkLogList(String WorkLogId){
			this.WorkLogId = WorkLogId;
		}
		@Override
		public RequestArg[] getHttpRequestArgs() {


			RequestArg WorkLogIdArg = new RequestArg("AppMerchantId",WorkLogId);

			return new RequestArg[]{WorkLogIdArg};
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
	 * <p>
	 *     查询工作日志详情的请求
	 * </p>
	 */
	public static class GetWorkLogDetail implements HttpRequestable {

		private String WorkLogId;

		public GetWorkLogDetail(String WorkLogId){
			this.WorkLogId = WorkLogId;
		}
		@Override
		public RequestArg[] getHttpRequestArgs() {


			RequestArg WorkLogIdArg = new RequestArg("AppMerchantId",WorkLogId);

			return new RequestArg[]{WorkLogIdArg};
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
	 * <p>
	 *     上传工作日志的请求
	 * </p>
	 */
	public static class uploadWorkLog implements HttpRequestable {

		private String WorkLogId;

		public uploadWorkLog(String WorkLogId){
			this.WorkLogId = WorkLogId;
		}
		@Override
		public RequestArg[] getHttpRequestArgs() {


			RequestArg WorkLogIdArg = new RequestArg("AppMerchantId",WorkLogId);

			return new RequestArg[]{WorkLogIdArg};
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
