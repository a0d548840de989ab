/*
 * Builds the JSON request bodies for the company module's server calls: a paged keyword search, a
 * detail lookup by id, a list fetch, and edit, delete and upload requests. Each request class
 * holds an argument object and, in getHttpRequestArgs, registers a one-off Gson serializer for
 * that argument's class, so only hand-picked properties are written. The result is wrapped in a
 * single "JsonData" request arg. The static helpers read shared settings (secret, estate id,
 * device info, language, owner side) from the CompanyListModule singleton when a request is
 * serialized, so the module must be set up before any request args are built.
 */
package com.welbelia.fun.companyList.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.companyList.CompanyListModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MultiPageRequesterV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class CompanyServerInterface {
	
	// Maps the locale to the server's language id.
	private static Integer getLanguageId(Locale locale) {
		// The three ids are handed to SysRes, which picks one of them according to the locale; the
		// same mapping serves both the module's current locale and a locale passed in explicitly.
		return SysRes.chooseContentAccordingToLanguageMode(locale,3, 2, 1);
	}
	
	/**
	 * Read afresh on each getHttpRequestArgs call of the list, edit, delete and upload requests to
	 * choose a serializer branch.
	 */
	private static boolean isOwnerSide(){
		return CompanyListModule.getInstance().isOwnerSide();
	}
	
	private static String getMasterSecret(){
		 return CompanyListModule.getInstance().getBgServerOption().getMasterSecret();
	}
	
	/**
	 * Uses the module's current language mode, so a language change takes effect on the next
	 * request serialized.
	 */
	private static Integer getLanguageId(){
		Locale locale = CompanyListModule.getInstance().getLanguageMode();
		return getLanguageId(locale);
	}
	
	private static String getDeviceInfoStr(){
		 return SysRes.getDeviceInfo(CompanyListModule.getInstance().getContext());
	}
	
	private static String getAppEstateId(){
		 return CompanyListModule.getInstance().getEstate().getAppEstateId();
	}
	
	/**
	 * Appends five shared properties in a fixed order, each fetched from the module singleton at
	 * call time; callers add "Version" first, and because JsonObject keeps insertion order the
	 * body reads Version, MasterSecret, AppEstateId, DeviceInfo, ClientType, Language.
	 */
	private static void setBaseArguments(JsonObject jsonObject){
		jsonObject.addProperty("MasterSecret", getMasterSecret());
		jsonObject.addProperty("AppEstateId", getAppEstateId());
		jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
		jsonObject.addProperty("ClientType", 2);
		jsonObject.addProperty("Language", getLanguageId());
	}
	
	/**
	 * Search argument whose Keyword is the only value the paged serializer copies from it.
	 */
	public static class GetCompanyMultiListArg implements
			BaseBuzObjDataManager.GetBuzObjMultiListArg {
		
		/**
		 * Keyword to search
		 * */
		String Keyword;
		
		public GetCompanyMultiListArg(String Keyword) {
			this.Keyword = Keyword;
		}

	}
	
	public static class GetMultiCompanyList extends MultiPageRequesterV2 {

		private GetCompanyMultiListArg mArg;
		
		/**
		 * Every instance starts at page 1 with the same fixed start tag; language is not taken
		 * from the locale parameter but read from the module inside serialize.
		 */
		public static MutiPageRequester getInstance(GetCompanyMultiListArg arg, Locale locale) {
			return new GetMultiCompanyList(1, "2015-08-01T00:00:00", arg);
		}
		
		private GetMultiCompanyList(int page, String startTag, GetCompanyMultiListArg arg) {
			super(page, startTag);
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetCompanyMultiListArg> ser = new JsonSerializer<GetCompanyMultiListArg>(){

				@Override
				public JsonElement serialize(GetCompanyMultiListArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jobj = new JsonObject();
					jobj.addProperty("ClientType", 2);
					jobj.addProperty("Language", getLanguageId());
					// The start tag and page come from the base requester when the args are built,
					// not when this object was created, so whatever page and tag it holds at that
					// moment are sent.
					jobj.addProperty("CurrentServerTime", getStartTag());
					jobj.addProperty("page", getPage());
					jobj.addProperty("Keyword", src.Keyword);
					return jobj;
				}
				
			};
			String jsonStr = new GsonBuilder()
			.registerTypeAdapter(GetCompanyMultiListArg.class,
					ser).serializeNulls().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getMethodName() {
			return "GetCompanyList";
		}

		@Override
		public String getMethodDescription() {
			return "Company\u591a\u9875\u52a0\u8f7d";
		}

		@Override
		public String getTypeTag() {
			return GetMultiCompanyList.class.getSimpleName();
		}
	}

	public static class GetCompanyDetailArg implements
			BaseBuzObjDataManager.GetBuzObjDetailArg {
		
		long CompanyId;

		public GetCompanyDetailArg(long companyId) {
			CompanyId = companyId;
		}

		/**
		 * The id is turned into its decimal text, so a CompanyId of 42 gives "42".
		 */
		@Override
		public String getIdStr() {
			return String.valueOf(CompanyId);
		}
	}

	/**
	 * Gets a company's details by id.
	 */
	public static class GetCompanyDetail implements HttpRequestableV2{

		private GetCompanyDetailArg mArg;

		public static GetCompanyDetail getInstance(GetCompanyDetailArg arg){
			return new GetCompanyDetail(arg);
		}
		
		private GetCompanyDetail(GetCompanyDetailArg arg) {
			mArg = arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			
			JsonSerializer<GetCompanyDetailArg> ser = new JsonSerializer<GetCompanyDetailArg>() {
				@Override
				public JsonElement serialize(GetCompanyDetailArg src,
						Type typeOfSrc, JsonSerializationContext context) {
					JsonObject jobj = new JsonObject();
					jobj.addProperty("ClientType", 2);
					jobj.addProperty("Language", getLanguageId());
					// Written as a JSON number, not a string, since addProperty receives the long
					// directly.
					jobj.addProperty("CompanyId", src.CompanyId);
					return jobj;
				}
			};
			String jsonStr = new GsonBuilder().registerTypeAdapter(GetCompanyDetailArg.class, ser).serializeNulls()
					.create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getTypeTag() {
			return GetCompanyDetail.class.getSimpleName();
		}

		@Override
		public String getMethodDescription() {
			return "Company\u5355\u4e2a\u8be6\u60c5";
		}

		@Override
		public String getMethodName() {
			return "GetCompanyDetails";
		}
	}
	
	/**
	 * Carries no fields; the list body is built entirely from the shared base arguments.
	 */
	public static class GetCompanyListArg implements BaseBuzObjDataManager.GetBuzObjListArg{
		
	}
	
	public static class GetCompanyList implements HttpRequestableV2{
		
		
		private GetCompanyListArg mArg;
		
		/**
		 * The locale is not read here; language reaches the body through setBaseArguments.
		 */
		public static HttpRequestable newInstance(Locale locale, GetCompanyListArg arg){
			return new GetCompanyList(arg);
		}
		
		public GetCompanyList(GetCompanyListArg arg){
			mArg = arg;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<GetCompanyListArg> ser = null;
			// Whichever side the module reports, the body is "Version" "1.0.0" followed by the
			// base arguments.
			if(isOwnerSide())
				ser = new JsonSerializer<GetCompanyListArg>() {
					@Override
					public JsonElement serialize(GetCompanyListArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jobj = new JsonObject();
						jobj.addProperty("Version", "1.0.0");
						setBaseArguments(jobj);
						return jobj;
					}
				};
			else 
				ser = new JsonSerializer<GetCompanyListArg>() {
					@Override
					public JsonElement serialize(GetCompanyListArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jobj = new JsonObject();
						jobj.addProperty("Version", "1.0.0");
						setBaseArguments(jobj);
						return jobj;
					}
				};
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(GetCompanyListArg.class, ser)
					.serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Company\u5355\u9875\u52a0\u8f7d";
		}

		@Override
		public String getMethodName() {
			return "GetMultiCompanyList";
		}
	}
	
	public static class EditCompanyArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		
		/**
		 * Must be set through setUser before getHttpRequestArgs runs, because both serializer
		 * branches read the token and id from it and a null user throws NullPointerException
		 * there.
		 */
		private UserInterface mUser;

		public EditCompanyArg(String obj) {
		}

		public void setUser(UserInterface user) {
			mUser = user;
		}
		
	}
	
	public static class EditCompany implements HttpRequestableV2{
		
		private EditCompanyArg mArg;
		
		public EditCompany(EditCompanyArg arg){
			mArg = arg;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<EditCompanyArg> ser = null;
			// Both branches write Version, the base arguments, then the user's token and id, in
			// that order.
			if(isOwnerSide())
				ser = new JsonSerializer<EditCompanyArg>() {
					@Override
					public JsonElement serialize(EditCompanyArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jobj = new JsonObject();
						jobj.addProperty("Version", "1.0.0");
						setBaseArguments(jobj);
						// The token and id are added after the base arguments, so they follow
						// Language in the body.
						jobj.addProperty("UserToken", src.mUser.getUserToken());
						jobj.addProperty("UserId", src.mUser.getUserId());
						return jobj;
					}
				};
			else 
				ser = new JsonSerializer<EditCompanyArg>() {
					@Override
					public JsonElement serialize(EditCompanyArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jobj = new JsonObject();
						jobj.addProperty("Version", "1.0.0");
						setBaseArguments(jobj);
						jobj.addProperty("UserToken", src.mUser.getUserToken());
						jobj.addProperty("UserId", src.mUser.getUserId());
						return jobj;
					}
				};
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(EditCompanyArg.class, ser)
					.serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
			return "Company\u7de8\u8f2f\u6216\u66f4\u6539";
		}

		@Override
		public String getMethodName() {
			return "EditCompany";
		}
	}
	
	
	public static class DeleteCompanyArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

		public DeleteCompanyArg(String idStr) {
		}
	}
	
	public static class DeleteCompany implements HttpRequestableV2 {
		
		/**
		 * Holds the language resolved by newInstance from its locale argument.
		 */
		private int Language;
		private String UserToken;
		private String userId;
		private DeleteCompanyArg mArg;
		
		public static HttpRequestable newInstance(Locale locale, DeleteCompanyArg arg){
			// Resolves the language id from the caller's locale once, at construction, rather than
			// from the module's current mode.
			int Language = getLanguageId(locale);
			return new DeleteCompany(Language, arg);
		}
		
		public DeleteCompany(int Language, DeleteCompanyArg arg){
			mArg = arg;
			this.Language = Language;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<DeleteCompanyArg> ser = null;
			// Either branch yields only Version and the base arguments; nothing from the argument
			// object is copied into the body.
			if(isOwnerSide())
				ser = new JsonSerializer<DeleteCompanyArg>() {
					@Override
					public JsonElement serialize(DeleteCompanyArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jobj = new JsonObject();
						jobj.addProperty("Version", "1.0.0");
						setBaseArguments(jobj);
						return jobj;
					}
				};
			else 
				ser = new JsonSerializer<DeleteCompanyArg>() {
					@Override
					public JsonElement serialize(DeleteCompanyArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jobj = new JsonObject();
						jobj.addProperty("Version", "1.0.0");
						setBaseArguments(jobj);
						return jobj;
					}
				};
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(DeleteCompanyArg.class, ser)
					.serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
				
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodDescription() {
				return "Company\u5220\u9664";
		}

		@Override
		public String getMethodName() {
			return "DeleteCompany";
		}

	}
	
	public static class GetCompanyDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		
		/**
		 * True when the object being edited was created through the add flow, as passed to the
		 * constructor.
		 */
		private boolean mIsLocalAdditionBuzObj;
		private boolean mIsSaveLocalInDisk;

		public GetCompanyDetail4EditingArg(boolean isFromAdding) {
			mIsLocalAdditionBuzObj = isFromAdding;
		}
		
		@Override
		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		/**
		 * Resets the field and reports false on every call, whatever was stored before.
		 */
		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
		
	}

	public static class UploadCompanyArg implements BaseBuzObjDataManager.UploadBuzObjArg {

		private UserInterface mUser;
		/**
		 * Fixed at construction from the string given to the constructor.
		 */
		private final String mCompanyId;
		
		public UploadCompanyArg(String company) {
			mCompanyId = company;
		}
		
		public UserInterface getUser() {
			return mUser;
		}

	}

	public static class UploadCompany implements HttpRequestableV2 {

		private final UploadCompanyArg mArg;
		
		/**
		 * The locale is not read; language again comes from the module through setBaseArguments.
		 */
		public static HttpRequestable newAdditionInstance(Locale locale, UploadCompanyArg arg) {
			return new UploadCompany(arg);
		}
		
		public UploadCompany(UploadCompanyArg arg) {
			mArg = arg;
		}
		
		@Override
		public RequestArg[] getHttpRequestArgs() {
			JsonSerializer<UploadCompanyArg> ser = null;
			// As with the other writes, the body is Version followed by the base arguments, built
			// the same way on either side.
			if(isOwnerSide())
				ser = new JsonSerializer<UploadCompanyArg>() {
					@Override
					public JsonElement serialize(UploadCompanyArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jobj = new JsonObject();
						jobj.addProperty("Version", "1.0.0");
						setBaseArguments(jobj);
						return jobj;
					}
				};
			else 
				ser = new JsonSerializer<UploadCompanyArg>() {
					@Override
					public JsonElement serialize(UploadCompanyArg src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						JsonObject jobj = new JsonObject();
						jobj.addProperty("Version", "1.0.0");
						setBaseArguments(jobj);
						return jobj;
					}
				};
			// The same Gson setup as the list, edit and delete requests: nulls kept as explicit
			// JSON nulls and HTML characters left unescaped.
			String jsonStr = new GsonBuilder()
					.registerTypeAdapter(UploadCompanyArg.class, ser)
					.serializeNulls().disableHtmlEscaping().create().toJson(mArg);
			return new RequestArg[] { new RequestArg("JsonData", jsonStr) };
				
		}

		@Override
		public String getTypeTag() {
			return null;
		}

		@Override
		public String getMethodName() {
			return "UploadCompany";
		}

		@Override
		public String getMethodDescription() {
			return "Company\u65b0\u589e\u6216\u7f16\u8f91";
		}
	}
}
