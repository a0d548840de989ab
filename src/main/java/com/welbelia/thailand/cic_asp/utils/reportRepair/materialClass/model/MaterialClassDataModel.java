/*
 * Adapts the generic business-object data manager to material classes. It takes its context,
 * server option and locale from the ReportRepairModule singleton, and it builds list, multi-page,
 * detail, upload, modify and delete requests from MaterialClassServerInterface. Replies are parsed
 * from JSON with Gson. One multi-page cache is shared by all multi-list arguments.
 * getBuzObjMultiPageCache stores the given argument on that cache, and the cache's first-page
 * requester reads it back later.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.DeleteMaterialClass;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.DeleteMaterialClassArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassDetail4EditingArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassDetailArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.GetMaterialClassMultiListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.GetMultiMaterialClassList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.ModifyMaterialClassArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.UploadMaterialClass;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.MaterialClassServerInterface.UploadMaterialClassArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialClass.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MaterialClassDataModel
		extends
		BaseBuzObjDataManager<MaterialClassBean, ResultTypeBean, UploadMaterialClassArg, DeleteMaterialClassArg,
				GetMaterialClassDetailArg, GetMaterialClassDetail4EditingArg, GetMaterialClassListArg,
				GetMaterialClassMultiListArg, ModifyMaterialClassArg> {
	private static final String TAG = MaterialClassDataModel.class
			.getSimpleName();

	/**
	 * The cache pages in units of 10. The destroy methods replace this public field instead of
	 * clearing it, so any code still holding the old reference keeps the old data.
	 */
	public MaterialClassMultiPageBuzObjCache mMaterialClassMultiPageCache = new MaterialClassMultiPageBuzObjCache(
			10);

	/**
	 * First clears the base-class caches, then swaps in a fresh multi-page cache. The new cache
	 * holds no list argument until getBuzObjMultiPageCache sets one.
	 */
	public void destroyAllCache() {
		super.destroyAllCache();
		mMaterialClassMultiPageCache = new MaterialClassMultiPageBuzObjCache(
				10);
	}

	@Override
	protected Context getContext() {
		return ReportRepairModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return ReportRepairModule.getInstance().getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return ReportRepairModule.getInstance().getLanguageMode();
	}

	/**
	 * Drops only the multi-page cache and leaves the base-class caches untouched.
	 */
	public void destroyBuzObjMultiCache() {
		mMaterialClassMultiPageCache = new MaterialClassMultiPageBuzObjCache(
				10);
	}

	public MaterialClassMultiPageBuzObjCache getMaterialClassMultiPageCache() {
		return mMaterialClassMultiPageCache;
	}

	/**
	 * The page number and locale given here are not passed on. getInstance builds the requester
	 * with its own fixed first page and start timestamp.
	 */
	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(
			Locale _language, int _pageId, GetMaterialClassMultiListArg _mArg) {
		return GetMultiMaterialClassList.getInstance(_mArg,
				_language);
	}

	/**
	 * The argument is stored before the cache is returned, so the cache's createFirstPageRequester
	 * uses it. Because every argument shares one cache, the most recently stored argument wins.
	 */
	@Override
	protected MultiPageBuzObjDataSet<MaterialClassBean> getBuzObjMultiPageCache(
			GetMaterialClassMultiListArg _Arg) {
		mMaterialClassMultiPageCache.setGetBuzObjMultiListArg(_Arg);
		return mMaterialClassMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(
			Locale languageMode, GetMaterialClassListArg _Arg) {
		return GetMaterialClassList.newInstance(languageMode, _Arg);
	}

	@Override
	protected List<MaterialClassBean> parseBuzObjListFromResult(
			String resultMsg) {
		// Creates a new Gson on each call. The anonymous TypeToken subclass keeps the element type
		// at run time, so the elements become MaterialClassBean objects rather than generic maps.
		// Gson returns null for an empty input string.
		Gson gson = new Gson();
		List<MaterialClassBean> experienceBeanList = gson.fromJson(
				resultMsg,
				new TypeToken<ArrayList<MaterialClassBean>>() {
				}.getType());
		return experienceBeanList;
	}

	/**
	 * The editing argument is not read. Each call returns a new addition instance of the bean.
	 */
	@Override
	protected MaterialClassBean createDefaultBuzObjObservable(
			GetMaterialClassDetail4EditingArg _Arg) {
		MaterialClassBean emptyMaterialClassObj = MaterialClassBean
				.newAdditionInstance();
		return emptyMaterialClassObj;
	}

	@Override
	protected String serializationBuzObj(MaterialClassBean _BuzObj) {
		// Uses Gson's default reflective mapping, which leaves out fields whose value is null.
		Gson gson = new Gson();
		return gson.toJson(_BuzObj);
	}

	@Override
	protected MaterialClassBean parseSingleBuzObjFromResult(String _Msg) {
		// Parses one JSON object into a bean. The variable name suggests a list, but the result is
		// a single object.
		Gson gson = new Gson();
		MaterialClassBean experienceBeanList = gson.fromJson(_Msg,
				MaterialClassBean.class);
		return experienceBeanList;
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale _language,
			GetMaterialClassDetailArg _mArg) {
		return MaterialClassServerInterface.GetMaterialClassDetail.newInstance(_language, _mArg);
	}

	@Override
	protected ResultTypeBean parseResultTypeFromResult(String resultMsg) {
		Gson gson = new Gson();
		ResultTypeBean _mType = gson.fromJson(resultMsg, ResultTypeBean.class);
		return _mType;
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale _language,
			UploadMaterialClassArg _mArg) {
		return UploadMaterialClass.newAdditionInstance(_language, _mArg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale _language,
			DeleteMaterialClassArg _mArg) {
		return DeleteMaterialClass.newInstance( _language, _mArg);
	}

	/**
	 * A modification goes through the same UploadMaterialClass request type as an addition, built
	 * by its modification factory.
	 */
	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale _language,
			ModifyMaterialClassArg _mArg) {
		return UploadMaterialClass.newModificationInstance(null, _language, _mArg);
	}

	/**
	 * A non-static inner class, so it can call the outer model's getLanguageMode and
	 * createGetBuzObjMultiListRequestable.
	 */
	public class MaterialClassMultiPageBuzObjCache extends
			MultiPageBuzObjDataSet<MaterialClassBean> {

		private GetMaterialClassMultiListArg mGetBuzObjMultiListArg;

		public MaterialClassMultiPageBuzObjCache(int _UnitPageSize) {
			super(_UnitPageSize);
		}

		public void setGetBuzObjMultiListArg(GetMaterialClassMultiListArg _Arg) {
			mGetBuzObjMultiListArg = _Arg;
		}

		/**
		 * Builds the first-page request for page 1 from the argument last stored by
		 * setGetBuzObjMultiListArg. The locale is read at the time of the call.
		 */
		@Override
		protected MutiPageRequester createFirstPageRequester() {
			Locale locale = getLanguageMode();
			return createGetBuzObjMultiListRequestable(locale, 1,
					mGetBuzObjMultiListArg);
		}
	}

}
