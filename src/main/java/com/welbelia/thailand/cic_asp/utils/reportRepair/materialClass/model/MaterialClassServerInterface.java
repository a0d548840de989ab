/*
 * Describes each material-class server call as an HttpRequestable. Each one supplies named request
 * arguments, a server method name and a null type tag, and a paired argument class carries its
 * inputs from the data model. A locale becomes a numeric language id through LanguageHelper. List
 * and upload inputs are turned into JSON by Gson builders that register a custom serializer, keep
 * nulls and skip HTML escaping. The multi-page list extends MutiPageRequester and starts from a
 * fixed first page and start timestamp.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.resource.LanguageHelper;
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

public class MaterialClassServerInterface {

	/**
	 * Hands four candidate ids to LanguageHelper, which picks one according to the locale. Three
	 * of the four candidates have the same value.
	 */
	private static Integer getLanguageId(Locale _language) {
		return LanguageHelper.chooseContentAccordingToLanguageMode(_language,
				1, 1, 1,
				2);
	}

	private static boolean isOwnerSide() {
		return ReportRepairModule.getInstance().isOwnerSide();
	}

	/**
	 * Sends the user's credentials and the language as a single JSON string under the argument
	 * name "JsonData".
	 */
	public static class GetMaterialClassList implements HttpRequestable {

		private final Integer mLanguageId;
		private GetMaterialClassListArg mArg;

		/**
		 * The language id is worked out here, once. Changing the locale later does not affect a
		 * request that has already been built.
		 */
		public static HttpRequestable newInstance(Locale _language,
                                                  GetMaterialClassListArg _Arg) {
			Integer languageId = getLanguageId(_language);
			return new GetMaterialClassList(_Arg, languageId);
		}

		public GetMaterialClassList(GetMaterialClassListArg _Arg,
				Integer _languageId) {
			mArg = _Arg;
			mLanguageId = _languageId;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// This serializer replaces Gson's reflective field mapping. It writes only the user
			// id, the user token, a fixed ClientType of 2 and the language id taken from the
			// enclosing request, for example
			// {"userId":…,"UserToken":…,"ClientType":2,"Language":…}.
			JsonSerializer<GetMaterialClassListArg> getMaterialClassList = new JsonSerializer<GetMaterialClassListArg>() {
				@Override
				public JsonElement serialize(GetMaterialClassListArg _Arg,
						Type _Type, JsonSerializationContext _Context) {
					JsonObject jsonObj = new JsonObject();
					jsonObj.addProperty("userId", _Arg.mUser.getUserId());
					jsonObj.addProperty("UserToken", _Arg.mUser.getUserToken());
					jsonObj.addProperty("ClientType", 2);
					jsonObj.addProperty("Language", mLanguageId);
					return jsonObj;
				}
			};

			Gson gson = new GsonBuilder()
					.registerTypeAdapter(GetMaterialClassListArg.class,
							getMaterialClassList).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonData = gson.toJson(mArg);
			return new RequestArg[] {
					new RequestArg("JsonData", jsonData), };
		}

		@Override
		public String getMethodName() {
			return "GetMaterialClassList";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Carries the user whose id and token the list request sends.
	 */
	public static class GetMaterialClassListArg  implements BaseBuzObjDataManager.GetBuzObjListArg {
		public UserInterface mUser;

		public GetMaterialClassListArg(UserInterface _User) {
			mUser = _User;
		}
	}

	/**
	 * Sends the serialized argument under the name "mArg" and sends the credentials and the
	 * language as separate arguments.
	 */
	public static class UploadMaterialClass implements HttpRequestable {
		private String userId;
		private String UserToken;
		private int Language;
		private String JsonData;

		/**
		 * The JSON body comes from the registered serializer. The user id and token come from the
		 * argument's getUser.
		 */
		public static HttpRequestable newAdditionInstance(Locale _language,
                                                          UploadMaterialClassArg _Arg) {
			Integer languageId = getLanguageId(_language);
			JsonSerializer<UploadMaterialClassArg> addUploadMaterialClassArg = new JsonSerializer<UploadMaterialClassArg>() {
				@Override
				public JsonElement serialize(UploadMaterialClassArg _Arg,
						Type _Type, JsonSerializationContext _Context) {
					JsonObject jsonObj = new JsonObject();

					return jsonObj;
				}
			};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(UploadMaterialClassArg.class,
							addUploadMaterialClassArg).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonData = gson.toJson(_Arg);
			return new UploadMaterialClass(_Arg.getUser().getUserId(), _Arg
					.getUser().getUserToken(), languageId, jsonData);
		}

		/**
		 * Unlike the addition factory, this one takes the user as its own parameter and reads the
		 * credentials from it instead of from the argument.
		 */
		public static HttpRequestable newModificationInstance(
				UserInterface _User, Locale _language,
				ModifyMaterialClassArg _Arg) {
			Integer languageId = getLanguageId(_language);
			JsonSerializer<ModifyMaterialClassArg> modifyUploadMaterialClassArg = new JsonSerializer<ModifyMaterialClassArg>() {
				@Override
				public JsonElement serialize(ModifyMaterialClassArg _Arg,
                                             Type _Type, JsonSerializationContext _Context) {
					JsonObject jsonObj = new JsonObject();

					return jsonObj;
				}
			};
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(ModifyMaterialClassArg.class,
							modifyUploadMaterialClassArg).serializeNulls()
					.disableHtmlEscaping().create();
			String jsonData = gson.toJson(_Arg);
			return new UploadMaterialClass(_User.getUserId(), _User
					.getUserToken(), languageId, jsonData);
		}

		public UploadMaterialClass(String userId, String UserToken,
				int Language, String jsonData) {
			JsonData = jsonData;
			this.userId = userId;
			this.UserToken = UserToken;
			this.Language = Language;

		}

		/**
		 * The request always sends these five arguments in this order, with ClientType fixed at 2.
		 */
		@Override
		public RequestArg[] getHttpRequestArgs() {
			return new RequestArg[] {
					new RequestArg("mArg", JsonData),
					new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("ClientType", 2),
					new RequestArg("Language", Language), };
		}

		@Override
		public String getMethodName() {
			return "UploadNaHistory";
		}

		@Override
		public String getTypeTag() {
			return null;
		}
	}

	/**
	 * Input for an addition. newAdditionInstance takes the credentials for the request from
	 * getUser.
	 */
	public static class UploadMaterialClassArg implements  BaseBuzObjDataManager.UploadBuzObjArg {

		private UserInterface mUser;

		public UploadMaterialClassArg(MaterialClassBean _mMaterialClassBean) {
		}

		public UploadMaterialClassArg(String userId) {
		}

		public UserInterface getUser() {
			return mUser;
		}

		private MaterialClassBean mMaterialClassBean;

		public MaterialClassBean getMaterialClassBean() {
			return mMaterialClassBean;
		}

	}

	/**
	 * Input for a modification. It goes through UploadMaterialClass.newModificationInstance.
	 */
	public static class ModifyMaterialClassArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
		private MaterialClassBean mMaterialClassBean;

		public ModifyMaterialClassArg(UserInterface user,
				MaterialClassBean _mMaterialClassBean) {
		}
		public MaterialClassBean getMaterialClassBean() {
			return mMaterialClassBean;
		}

	}

	/**
	 * Sends the delete argument as JSON under the lower-case name "jsonData", together with the
	 * credentials, a fixed ClientType and the language.
	 */
	public static class DeleteMaterialClass implements HttpRequestable {
		private String userId;
		private String UserToken;
		private int Language;

		private DeleteMaterialClassArg mArg;

		public static HttpRequestable newInstance(Locale _language,
				DeleteMaterialClassArg _mArg) {
			Integer languageId = getLanguageId(_language);
			return new DeleteMaterialClass(languageId, _mArg);
		}

		public DeleteMaterialClass(int Language, DeleteMaterialClassArg _mArg) {
			this.mArg = _mArg;
			this.Language = Language;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// No custom serializer is registered, so Gson writes the argument by reflection over
			// its fields, and serializeNulls keeps any null fields.
			Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping()
					.create();
			String jsonData = gson.toJson(mArg);
			return new RequestArg[] {
					new RequestArg("jsonData", jsonData),
					new RequestArg("userId", userId),
					new RequestArg("UserToken", UserToken),
					new RequestArg("ClientType", 2),
					new RequestArg("Language", Language) };
		}

		@Override
		public String getMethodName() {
			return "DeleteNaHistory";
		}

		@Override
		public String getTypeTag() {
			return null;
		}

	}

	public static class DeleteMaterialClassArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

		public DeleteMaterialClassArg(String userId) {
		}

	}

	public static class GetMaterialClassDetail implements HttpRequestable {

		private GetMaterialClassDetailArg mArg;

		/**
		 * The locale is part of the signature the data model calls with, but it is not used. The
		 * request carries only the id.
		 */
		public static HttpRequestable newInstance(Locale _language,
				GetMaterialClassDetailArg _Arg) {
			return new GetMaterialClassDetail(_Arg);
		}

		public GetMaterialClassDetail(GetMaterialClassDetailArg _Arg) {
			mArg = _Arg;

		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Sends the material-class id under the name "AppMerchantId".
			return new RequestArg[] { new RequestArg("AppMerchantId", mArg.getMaterialClassId()) };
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
	 * Holds a fixed id. getIdStr returns the same value through the base manager's interface.
	 */
	public static class GetMaterialClassDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

		private final String mMaterialClassId;

		public GetMaterialClassDetailArg(String _MaterialClassId) {
			mMaterialClassId = _MaterialClassId;
		}

		public String getMaterialClassId() {
			return mMaterialClassId;
		}

		@Override
		public String getIdStr() {
			return mMaterialClassId;
		}
	}

	public static class GetMaterialClassDetail4EditingArg implements
			BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
		public GetMaterialClassDetail4EditingArg(boolean _isLocalAdditionBuzObj) {
			mIsLocalAdditionBuzObj = _isLocalAdditionBuzObj;
		}

		private boolean mIsSaveLocalInDisk;
		private boolean mIsLocalAdditionBuzObj;

		public boolean isLocalAdditionBuzObj() {
			return mIsLocalAdditionBuzObj;
		}

		@Override
		public boolean isSaveLocalInDisk() {
			mIsSaveLocalInDisk = false;
			return mIsSaveLocalInDisk;
		}
	}

	/**
	 * 多页数据获取
	 */
	public static class GetMultiMaterialClassList extends MutiPageRequester {
		/**
		 * Builds the request with a fixed start timestamp and page 1. The locale parameter is not
		 * used.
		 */
		public static MutiPageRequester getInstance(GetMaterialClassMultiListArg _mArg,Locale _language)
		{
			return new GetMultiMaterialClassList("2015-08-01T00:00:00",1,_mArg);
		}

		private GetMaterialClassMultiListArg mArg;

		/**
		 * The superclass takes the page id first and the date second, the reverse of this
		 * constructor's parameter order.
		 */
		public GetMultiMaterialClassList(String  date, int pageId, GetMaterialClassMultiListArg _Arg) {
			super(pageId, date);
			mArg = _Arg;
		}

		@Override
		public RequestArg[] getHttpRequestArgs() {
			// Uses the same argument name "AppMerchantId" and the same server method as the detail
			// request, so the multi-page list and the detail view reach the server through the
			// same method.
			return new RequestArg[]{new RequestArg("AppMerchantId", mArg.getMaterialClassId())};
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
	 * Holds a fixed id, which the multi-page request sends as its only argument.
	 */
	public static class GetMaterialClassMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
		private final String mMaterialClassId;

		public GetMaterialClassMultiListArg(String _MaterialClassId) {
			mMaterialClassId = _MaterialClassId;
		}

		public String getMaterialClassId() {
			return mMaterialClassId;
		}
	}

}
