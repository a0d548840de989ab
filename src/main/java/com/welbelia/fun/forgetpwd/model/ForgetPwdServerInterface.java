/*
 * Builds the HTTP request objects for six forget-password requests, each paired with an argument
 * class. When getHttpRequestArgs is called, the request picks one of two Gson serializers by
 * ForgetPwdModule.isOwnerSide. The serializer writes a Version field, then the shared base fields
 * from setBaseArguments, and the JSON is returned as a single "JsonData" request argument. The
 * base fields are read from the ForgetPwdModule singleton at that moment, not when the request is
 * built, so the module must already hold its server option, estate, context and language mode.
 * Only the delete and edit serializers copy data from their argument objects into the JSON.
 */
package com.welbelia.fun.forgetpwd.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.forgetpwd.ForgetPwdModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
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

/**
 * 忘記密碼模塊的請求接口
 */
public class ForgetPwdServerInterface {
	
	
	/**======在這裡示範了ForgetPwdModule的所有請求JSON數據====================================================================================================**/
	/**
	 * 依據語言模式獲取語言ID
	 * @Return:
	 * @Parameters: @param mode
	 * @Parameters: @return
	 */
    private static Integer getLanguageId(Locale mode){
    	// Returns one of the Integer ids 3, 2 or 1, with SysRes choosing which one the given
    	// locale maps to; DeleteForgetPwd.newInstance and the no-argument overload both route
    	// through here.
    	return SysRes.chooseContentAccordingToLanguageMode(mode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

	
	/**
	 * @Return: true:表示當前app是OwnerSide 反之false;
	 * @Parameters: @return
	 */
	private static boolean isOwnerSide(){
		// Read on every getHttpRequestArgs call, so a change in the module's side takes effect on
		// the next request without rebuilding request objects.
		return ForgetPwdModule.getInstance().isOwnerSide();
	}
	
	
	/**
	 * 主密鑰
	 * @Return:
	 * @Parameters: @return
	 */
	private static String getMasterSecret(){
		// The chained call throws NullPointerException if the module has no background server
		// option set.
		return ForgetPwdModule.getInstance().getBgServerOption().getMasterSecret();
	}
	
	
	
	/**
	 * 請求json中的語言id
	 * @Return:
	 * @Parameters: @return
	 */
	private static  Integer getLanguageId(){
		// Uses the module's current language mode, not any Locale passed to a newInstance factory.
		return getLanguageId(ForgetPwdModule.getInstance().getLanguageMode());
	}
	
	
	/**
	 * 請求Json中的設備信息
	 * @Return:
	 * @Parameters: @return
	 */
	private static String getDeviceInfoStr(){
		return SysRes.getDeviceInfo(ForgetPwdModule.getInstance().getContext());
	}
	
	/**
	 * 請求Json中的小區id
	 * @Return:
	 * @Parameters: @return
	 */
	private static String getAppEstateId(){
		// Throws NullPointerException when the module holds no estate.
		return ForgetPwdModule.getInstance().getEstate().getAppEstateId();
	}

	/**
	 * 為json對象設定基礎值
	 * @Return:
	 * @Parameters: @param jsonObject
	 */
	private static void setBaseArguments(JsonObject jsonObject){
		// Adds five keys in a fixed order after whatever the caller already put in; JsonObject
		// keeps insertion order, so callers add Version first and any request-specific keys after
		// this call. A null from any getter is stored as JSON null and, because every Gson here
		// uses serializeNulls, is written as "Key":null instead of being dropped.
		jsonObject.addProperty("MasterSecret", getMasterSecret());
		jsonObject.addProperty("AppEstateId", getAppEstateId());			
		jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
		// ClientType is the constant 2 for every request in this file, on either side.
		jsonObject.addProperty("ClientType", Integer.valueOf(2));
		jsonObject.addProperty("Language", getLanguageId());		
	}
	
	
	/**
	 * 單個忘記密碼的請求接口，不實現分頁
	 */
	public static class GetForgetPwdDetail implements HttpRequestableV2 {
		/**
		 * Passed to Gson.toJson so that Gson picks the serializer registered for its class.
		 */
		private GetForgetPwdDetailArg mArg;
		
		public GetForgetPwdDetail(GetForgetPwdDetailArg arg) {
			super();
			this.mArg = arg;
		}

		/**
		 * mode is not read; the language comes from the module when the JSON is built.
		 */
		public static HttpRequestable newInstance(Locale mode,GetForgetPwdDetailArg arg){
			return new GetForgetPwdDetail(arg);
		}

		@Override
		public String getMethodName() {
			return "GetEstateList";
		}

		@Override
		public String getMethodDescription() {
			// Logs through SysRes each time the description is requested, so every call carries
			// that side effect.
			SysRes.showMethodPathInLogCat("req\u63a5\u53e3\u5b9a\u7fa9\u4ee3\u78bc\u4f4d\u7f6e", false);
			return "ForgetPwd\u5355\u4e2a\u8be6\u60c5";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Both branches add the same keys, Version then the base fields; a key meant for only
			// one side goes into that branch alone.
			JsonSerializer<GetForgetPwdDetailArg> jsonSerializer=		
					 isOwnerSide()?
					 new JsonSerializer<GetForgetPwdDetailArg>() {
				@Override
				public JsonElement serialize(GetForgetPwdDetailArg arg, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject=new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					
					return jsonObject;
				}
			} :new JsonSerializer<GetForgetPwdDetailArg>(){
			 @Override
				public JsonElement serialize(GetForgetPwdDetailArg arg, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject=new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					
					return jsonObject;
				}
			 };	
			//通过gsonbuilder注册序列化器;序列化时不转义HTML特殊字符
			Gson gson=new GsonBuilder().registerTypeAdapter(GetForgetPwdDetailArg.class, jsonSerializer)
			.serializeNulls().disableHtmlEscaping().create();
			// Yields one argument named JsonData whose value has the shape
			// {"Version":"1.0.0","MasterSecret":…,"AppEstateId":…,"DeviceInfo":…,"ClientType":2,"Language":…}.
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			// Returns null, as getTypeTag does in every request class in this file.
			return null;
		}


	
	}
	
	/**
	 * 忘記密碼單個詳情請求參數
	 */
	public static class GetForgetPwdDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
		/**
		 * 忘記密碼Id
		 */
		private final String mForgetPwdId;
		
		@Override
		public String getIdStr() {
			// Returns the same id as getForgetPwdId, so BaseBuzObjDataManager can reach the record
			// through its generic interface.
			return mForgetPwdId;
		}
		
		/**
		 * The id may be null; nothing here checks it.
		 */
		public GetForgetPwdDetailArg(String forgetPwdId) {
			super();
			this.mForgetPwdId = forgetPwdId;
		}
		public String getForgetPwdId() {
			return mForgetPwdId;
		}
	}
	
	/**
	 * 編輯時獲取忘記密碼單個詳情的參數
	 */
	public static class GetForgetPwdDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;

		/**
		 * Only the local-addition flag comes from the caller; the disk-save answer is fixed by
		 * isSaveLocalInDisk.
		 */
		public GetForgetPwdDetail4EditingArg(boolean isLocalAdditionBuzObj) {
			this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
		}

		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		/**
		 * 始終不保存到本地硬盤
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}
	
	
	
	
	/**
	 * 單頁加載忘記密碼的api
	 */
	public static class GetForgetPwdList implements HttpRequestableV2{
		/**
		 * Used only to select the serializer registered for GetForgetPwdListArg.
		 */
		private GetForgetPwdListArg mArg;
		
		
		public GetForgetPwdList(GetForgetPwdListArg arg) {
			super();
			this.mArg = arg;
		}

		public static HttpRequestable newInstance(Locale mode,GetForgetPwdListArg arg){
			return new  GetForgetPwdList(arg);
		}

		@Override
		public String getMethodName() {
			return "GetForgetPwdList";
		}

		@Override
		public String getMethodDescription() {
			SysRes.showMethodPathInLogCat("req\u63a5\u53e3\u5b9a\u7fa9\u4ee3\u78bc\u4f4d\u7f6e", false);
			return "ForgetPwd\u5355\u9875\u52a0\u8f7d";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// The list serializers write only Version and the base fields; GetForgetPwdListArg has
			// no fields to contribute.
			JsonSerializer<GetForgetPwdListArg> jsonSerializer=		
					 isOwnerSide()?
					 new JsonSerializer<GetForgetPwdListArg>() {
				@Override
				public JsonElement serialize(GetForgetPwdListArg arg, Type typeOfSrc,
						JsonSerializationContext context) {
				       JsonObject jsonObject=new JsonObject();
				       jsonObject.addProperty("Version", "1.0.0");
				       setBaseArguments(jsonObject);
							return jsonObject;
				}
			} :new JsonSerializer<GetForgetPwdListArg>(){
			 @Override
				public JsonElement serialize(GetForgetPwdListArg arg, Type typeOfSrc,
						JsonSerializationContext context) {
				       JsonObject jsonObject=new JsonObject();
				       jsonObject.addProperty("Version", "1.0.0");
				       setBaseArguments(jsonObject);
							return jsonObject;
				}
			 };	
			//通过gsonbuilder注册序列化器;序列化时不转义HTML特殊字符
			Gson gson=new GsonBuilder().registerTypeAdapter(GetForgetPwdListArg.class, jsonSerializer)
			.serializeNulls().disableHtmlEscaping().create();
			// A new Gson is built on every call. registerTypeAdapter matches GetForgetPwdListArg
			// exactly, so a subclass instance would not reach this serializer.
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}
	
	/**
	 * 單頁加載忘記密碼的請求參數
	 */
	public static class GetForgetPwdListArg implements BaseBuzObjDataManager.GetBuzObjListArg {

	}
	
	/**
	 * 獲取多頁、複雜查詢的接口
	 */

	public static class GetMultiForgetPwdList extends MultiPageRequesterV2{
		/**
		 * Selects the serializer; the paging values come from the superclass, not from this
		 * argument.
		 */
		private GetForgetPwdMultiListArg mArg;
		
		public GetMultiForgetPwdList(String startTag,int pagesize,GetForgetPwdMultiListArg arg) {
			// Page size and start tag are held by MultiPageRequesterV2, and the serializers read
			// them back through getStartTag and getPage.
			super(pagesize, startTag);
			this.mArg = arg;
		}
		public static MutiPageRequester getInstance(GetForgetPwdMultiListArg arg, Locale language){
			// language is not read; every instance starts from the same fixed start tag with a
			// page size of 1.
			return new GetMultiForgetPwdList("2015-08-01T00:00:00",1,arg);
		}
		@Override
		public String getMethodName() {
			return "GetEstateList";
		}

		@Override
		public String getMethodDescription() {
			SysRes.showMethodPathInLogCat("req\u63a5\u53e3\u5b9a\u7fa9\u4ee3\u78bc\u4f4d\u7f6e", false);
			return "ForgetPwd\u591a\u9875\u52a0\u8f7d";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetForgetPwdMultiListArg> jsonSerializer=
					isOwnerSide()?
					new JsonSerializer<GetForgetPwdMultiListArg>(){
				@Override
				public JsonElement serialize(GetForgetPwdMultiListArg arg, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject=new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					// getStartTag and getPage are read when Gson runs, so the JSON reflects the
					// superclass's paging state at that moment; calling getHttpRequestArgs again
					// after the page advances yields the new page value.
					jsonObject.addProperty("CurrentServerTime", getStartTag());
					jsonObject.addProperty("page", getPage());	
					return jsonObject;
				}
			}:new JsonSerializer<GetForgetPwdMultiListArg>() {
				@Override
				public JsonElement serialize(GetForgetPwdMultiListArg arg, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jsonObject=new JsonObject();
					jsonObject.addProperty("Version", "1.0.0");
					setBaseArguments(jsonObject);
					jsonObject.addProperty("CurrentServerTime", getStartTag());
					jsonObject.addProperty("page", getPage());	
					return jsonObject;
					
				}	
			};

			Gson gson=new GsonBuilder().registerTypeAdapter(GetForgetPwdMultiListArg.class, jsonSerializer)
					.serializeNulls().disableHtmlEscaping().create();
			return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
		}
		@Override
		public String getTypeTag() {
			return null;
		}


	}
	
	/**
	 * 獲取多頁、複雜查詢的忘記密碼參數
	 */
	public static class GetForgetPwdMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg{
        /**
         * 忘記密碼Id
         */
		private final String mForgetPwdId;
	
		/**
		 * Stores the id as given, null included.
		 */
		public GetForgetPwdMultiListArg(String mForgetPwdId){
			super();
			this.mForgetPwdId=mForgetPwdId;
		}
		public String getForgetPwdId() {
			return mForgetPwdId;
		}
	}
	
	
	/**
	 * 添加本地忘記密碼到服務器，或者修改
	 */
	public static class UploadForgetPwd implements HttpRequestableV2 {

		/**
		 * final, so the argument is fixed for the life of the request.
		 */
		private final UploadForgetPwdArg mArg;


		public UploadForgetPwd(UploadForgetPwdArg addInterfaceArg){
			this.mArg=addInterfaceArg;
		}

		/**
		 * mode is not read; this factory only wraps the argument.
		 */
		public static HttpRequestable newAdditionInstance(Locale mode, UploadForgetPwdArg addArg) {
			return new UploadForgetPwd(addArg);
		}



		@Override
		public String getMethodName() {

			return "UploadForgetPwd";
		}

		@Override
		public String getMethodDescription() {
			SysRes.showMethodPathInLogCat("req\u63a5\u53e3\u5b9a\u7fa9\u4ee3\u78bc\u4f4d\u7f6e", false);
			return "ForgetPwd\u65b0\u589e\u6216\u7f16\u8f91";
		}
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadForgetPwdArg> jSerializer=isOwnerSide()?
					new JsonSerializer<UploadForgetPwdArg>() {
				@Override
				public JsonElement serialize(UploadForgetPwdArg src, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jObject=new JsonObject();
					jObject.addProperty("Version", "1.0.0");
					setBaseArguments(jObject);
					return jObject;
				}
			}:new JsonSerializer<UploadForgetPwdArg>() {
				@Override
				public JsonElement serialize(UploadForgetPwdArg src, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject jObject=new JsonObject();
					jObject.addProperty("Version", "1.0.0");
					setBaseArguments(jObject);
					return jObject;
				}
			};

			// Builds the Gson inline, but the output has the same shape as the other requests:
			// Version plus the base fields.
			RequestArg[] httpRequestArgs=new RequestArg[]{
					new RequestArg("JsonData", new GsonBuilder().
							registerTypeAdapter(UploadForgetPwdArg.class, jSerializer).
							serializeNulls().disableHtmlEscaping().create().
							toJson(mArg))
			};
			return httpRequestArgs;
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}



	/**
	 * 添加本地忘記密碼,到服務器的參數
	 */
	public static class UploadForgetPwdArg implements BaseBuzObjDataManager.UploadBuzObjArg {
		/**
		 * 用戶實體
		 */
		private UserInterface mUser;
		/**
		 * 忘記密碼Id
		 */
		private final String mForgetPwdId;
	
		public UserInterface getUser() {
			return mUser;
		}

		public UploadForgetPwdArg(String forgetPwdId){
			this.mForgetPwdId=forgetPwdId;

		}



	}

	
	/**
	 * 刪除指定的忘記密碼
	 */
	public static class DeleteForgetPwd implements HttpRequestableV2{
		/**
		 * 密封的DeleteForgetPwdArg參數
		 */
		private DeleteForgetPwdArg mArg;
		/**
		 * 密封的語言ID參數
		 */
		private int Language;
		/**
		 * 密封的UserToken參數
		 */
		private String UserToken;
		/**
		 * 密封的UserId參數
		 */
		private String userId;
	
		public DeleteForgetPwd(int lauguageId,DeleteForgetPwdArg arg){
			this.mArg=arg;
			this.Language=lauguageId;
		}
		/**
		 * @Return:
		 * @Parameters: @param mode
		 * @Parameters: @param arg
		 * @Parameters: @return
		 */
		public static HttpRequestable newInstance( Locale mode,
				DeleteForgetPwdArg arg) {
			// Converts the locale to a language id through getLanguageId(Locale) when the request
			// is created.
			int language=getLanguageId(mode);
			return new DeleteForgetPwd(language, arg);
		}
		@Override
		public String getMethodName() {
			return "DeleteForgetPwd";
		}
		@Override
		public String getMethodDescription() {
			SysRes.showMethodPathInLogCat("req\u63a5\u53e3\u5b9a\u7fa9\u4ee3\u78bc\u4f4d\u7f6e", false);
			return "ForgetPwd\u5220\u9664";
		}

		/**
		 * 如果有可選參數，參數為空的話，别忘记将可變參數，補充為空
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Both branches append ForgetPwdId after the base fields, so a change to that key has
			// to be made in both.
			JsonSerializer<DeleteForgetPwdArg> jsonSerializer=
					isOwnerSide()?
					new JsonSerializer<DeleteForgetPwdArg>() {
				@Override
				public JsonElement serialize(DeleteForgetPwdArg arg, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject object=new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					// ForgetPwdId is the only key taken from the argument. A DeleteForgetPwdArg
					// built with a null id gives "ForgetPwdId":null in the JSON rather than
					// omitting the key.
					object.addProperty("ForgetPwdId", arg.mForgetPwdId);
					return object;
				}
			}:new JsonSerializer<DeleteForgetPwdArg>() {
				@Override
				public JsonElement serialize(DeleteForgetPwdArg arg, Type typeOfSrc,
						JsonSerializationContext context) {
					JsonObject object=new JsonObject();
					object.addProperty("Version", "1.0.0");
					setBaseArguments(object);
					object.addProperty("ForgetPwdId", arg.mForgetPwdId);
					return object;
				}
			};
			Gson gson=new GsonBuilder()
			.registerTypeAdapter(DeleteForgetPwdArg.class, jsonSerializer)
			.serializeNulls().disableHtmlEscaping().create();
			return new RequestArg[]{new RequestArg("JsonData",gson.toJson(mArg))};
		}
		@Override
		public String getTypeTag() {
			return null;
		}
	}
	
	
	public static class DeleteForgetPwdArg implements BaseBuzObjDataManager.DeleteBuzObjArg{
	
		/**
		 * Read directly by the DeleteForgetPwd serializers through private access between nested
		 * classes of the same outer class.
		 */
		private final String mForgetPwdId;

		public DeleteForgetPwdArg(String forgetPwdId) {
			super();
			this.mForgetPwdId = forgetPwdId;
		}
}
	
	
	/**
	 * 修改指定忘記密碼
	 */
	public static class EditForgetPwd implements HttpRequestableV2{
		/**
		 * 密封的編輯忘記密碼參數
		 */
		private EditForgetPwdArg mArg;
	    
		public EditForgetPwd(EditForgetPwdArg arg) {
			super();
			this.mArg = arg;
		}

		@Override
		public String getMethodName() {
			return "EditForgetPwd";
		}

		@Override
		public String getMethodDescription() {
			SysRes.showMethodPathInLogCat("req\u63a5\u53e3\u5b9a\u7fa9\u4ee3\u78bc\u4f4d\u7f6e", false);
			return "ForgetPwd\u7de8\u8f2f\u6216\u66f4\u6539";
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<EditForgetPwdArg> jsonSerializer=
					isOwnerSide()?
							new JsonSerializer<EditForgetPwdArg>() {//Onwerside
								@Override
								public JsonElement serialize(EditForgetPwdArg arg, Type typeOfSrc,
															 JsonSerializationContext context) {
									JsonObject object=new JsonObject();
									object.addProperty("Version", "1.0.0");
									setBaseArguments(object);
									// Dereferences arg.mUser, so setUser must have been called
									// with a non-null user before getHttpRequestArgs, or
									// serialization throws NullPointerException.
									object.addProperty("UserToken",arg.mUser.getUserToken());
									object.addProperty("UserId",arg.mUser.getUserId());
									return object;
								}
							}:new JsonSerializer<EditForgetPwdArg>() {
						@Override
						public JsonElement serialize(EditForgetPwdArg arg, Type typeOfSrc,
													 JsonSerializationContext context) {
							JsonObject object=new JsonObject();
							object.addProperty("Version", "1.0.0");
							setBaseArguments(object);
							object.addProperty("UserToken",arg.mUser.getUserToken());
							object.addProperty("UserId",arg.mUser.getUserId());
							return object;
						}
					};
			// A new Gson is built per call with the side-specific serializer registered for
			// EditForgetPwdArg.
			Gson gson=new GsonBuilder()
					.registerTypeAdapter(EditForgetPwdArg.class, jsonSerializer)
					.serializeNulls().disableHtmlEscaping().create();
			return new RequestArg[]{new RequestArg("JsonData",gson.toJson(mArg))};
		}
		@Override
		public String getTypeTag() {
			return null;
		}

	}
	public static class EditForgetPwdArg implements BaseBuzObjDataManager.ModifyBuzObjArg {


		/**
		 * Both EditForgetPwd serializers read the token and id from this user, so it has to be set
		 * before the request is serialized.
		 */
		private UserInterface mUser;


		public EditForgetPwdArg(String forgetPwd){

		}
		/**
		 * 設置修改密碼的用戶實體
		 * @Return:
		 * @Parameters: @param user
		 */
		public void setUser(UserInterface user) {
			// The reference is kept as given; the token and id are read only when the JSON is
			// built, so changes to the user object appear in the next request.
			this.mUser = user;

		}
	}
	
	
}
