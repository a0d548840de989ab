/*
 * Supplies the malfunction-requestor specifics for BaseBuzObjDataManager: which request object to
 * build for the list, multi-page list, detail, upload, modify and delete calls, and how Gson turns
 * the server's JSON into MalfunctionRequestorBean or ResultTypeBean. Context, server option and
 * locale are read from the ReportRepairModule singleton on each call. One multi-page cache of
 * capacity 10 is kept per model. getBuzObjMultiPageCache stores the current query argument in that
 * cache, and the cache's first-page requester reads it back. Destroying the caches replaces that
 * object, which drops the stored argument.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.DeleteMalfunctionRequestor;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.DeleteMalfunctionRequestorArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.GetMalfunctionRequestorDetail;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.GetMalfunctionRequestorDetail4EditingArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.GetMalfunctionRequestorDetailArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.GetMalfunctionRequestorList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.GetMalfunctionRequestorListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.GetMalfunctionRequestorMultiListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.GetMultiMalfunctionRequestorList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.ModifyMalfunctionRequestorArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.UploadMalfunctionRequestor;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.MalfunctionRequestorServerInterface.UploadMalfunctionRequestorArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.MalfunctionRequestorBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionRequestor.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MalfunctionRequestorDataModel extends
		BaseBuzObjDataManager<MalfunctionRequestorBean, ResultTypeBean, UploadMalfunctionRequestorArg, DeleteMalfunctionRequestorArg, GetMalfunctionRequestorDetailArg, GetMalfunctionRequestorDetail4EditingArg, GetMalfunctionRequestorListArg, GetMalfunctionRequestorMultiListArg, ModifyMalfunctionRequestorArg> {

	private static final String TAG = MalfunctionRequestorDataModel.class
			.getSimpleName();

	/**
	 * Shared by every multi-page query. The destroy methods replace it rather than clear it, so a
	 * reference taken earlier still points at the old object.
	 */
	public MalfunctionRequestorMultiPageBuzObjCache mMalfunctionRequestorMultiPageCache;

	public MalfunctionRequestorDataModel() {
		super();
		mMalfunctionRequestorMultiPageCache = new MalfunctionRequestorMultiPageBuzObjCache(
				10);
	}

    /**
     * Read on every call rather than cached, so a change in the module is seen by the next
     * request.
     */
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
     * Clears the base caches first, then swaps in a fresh multi-page cache of size 10. Any
     * argument set through getBuzObjMultiPageCache is lost and must be set again before the next
     * first-page request.
     */
    @Override
	public void destroyAllCache() {
		super.destroyAllCache();
		mMalfunctionRequestorMultiPageCache = new MalfunctionRequestorMultiPageBuzObjCache(
				10);
	}

	/**
	 * Resets only the multi-page cache and leaves the base class caches untouched.
	 */
	public void destroyBuzObjMultiCache() {
		mMalfunctionRequestorMultiPageCache = new MalfunctionRequestorMultiPageBuzObjCache(
				10);
	}

	public MalfunctionRequestorMultiPageBuzObjCache getMalfunctionRequestorMultiPageCache() {
		return mMalfunctionRequestorMultiPageCache;
	}

	/**
	 * pageIdx is not forwarded. The requester built here always starts at page 1 with a fixed
	 * last-modified value, and it does not use the locale either.
	 */
	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(
			Locale languageMode, int pageIdx,
			GetMalfunctionRequestorMultiListArg getBuzObjMultiListArg) {
		return GetMultiMalfunctionRequestorList.getInstance(
				getBuzObjMultiListArg, languageMode);
	}

	/**
	 * One cache object serves all queries, so calling this with a new argument redirects the next
	 * first-page request. For example, switching from requestor id A to B makes
	 * createFirstPageRequester send B.
	 */
	@Override
	protected MultiPageBuzObjDataSet<MalfunctionRequestorBean> getBuzObjMultiPageCache(
			GetMalfunctionRequestorMultiListArg getBuzObjMultiListArg) {
		mMalfunctionRequestorMultiPageCache
				.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
		return mMalfunctionRequestorMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(
			Locale languageMode, GetMalfunctionRequestorListArg getBuzObjListArg) {
		return GetMalfunctionRequestorList.newInstance(languageMode,
				getBuzObjListArg);
	}

	@Override
	protected List<MalfunctionRequestorBean> parseBuzObjListFromResult(
			String result) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic ArrayList<MalfunctionRequestorBean>
		// type at runtime; a plain ArrayList.class would lose it to erasure. As a result Gson
		// builds beans instead of maps.
		Type listType = new TypeToken<ArrayList<MalfunctionRequestorBean>>() {
		}.getType();
		return gson.fromJson(result, listType);
	}

	/**
	 * Ignores the editing argument: every new item starts from
	 * MalfunctionRequestorBean.newAdditionInstance().
	 */
	@Override
	protected MalfunctionRequestorBean createDefaultBuzObjObservable(
			GetMalfunctionRequestorDetail4EditingArg getBuzObjDetail4EditingArg) {
		return MalfunctionRequestorBean.newAdditionInstance();
	}

	/**
	 * Uses plain reflective Gson, so the JSON keys are the bean's field names.
	 */
	@Override
	protected String serializationBuzObj(
			MalfunctionRequestorBean estateFacilityBean) {
		Gson gson = new Gson();
		return gson.toJson(estateFacilityBean);
	}

	@Override
	protected MalfunctionRequestorBean parseSingleBuzObjFromResult(
			String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, MalfunctionRequestorBean.class);
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(
			Locale languageMode,
			GetMalfunctionRequestorDetailArg getBuzObjDetailArg) {
		return GetMalfunctionRequestorDetail.newInstance(languageMode,
				getBuzObjDetailArg);
	}

	@Override
	protected ResultTypeBean parseResultTypeFromResult(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, ResultTypeBean.class);
	}

	/**
	 * Additions read the user id and token from the upload argument's user, not from the module.
	 */
	@Override
	protected HttpRequestable createUploadBuzObjRequestable(
			Locale languageMode,
			UploadMalfunctionRequestorArg uploadBuzObjArg) {
		return UploadMalfunctionRequestor.newAdditionInstance(languageMode,
				uploadBuzObjArg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(
			Locale languageMode,
			DeleteMalfunctionRequestorArg deleteBuzObjArg) {
		return DeleteMalfunctionRequestor.newInstance(languageMode,
				deleteBuzObjArg);
	}

	/**
	 * Modification reuses the upload request class, so it targets the same server method as an
	 * addition.
	 */
	@Override
	protected HttpRequestable createModifyBuzObjRequestable(
			Locale languageMode,
			ModifyMalfunctionRequestorArg modifyBuzObjArg) {
		return UploadMalfunctionRequestor.newModificationInstance(null,
				languageMode, modifyBuzObjArg);
	}

	// 实现父类的multiPageCache以下两个函数，使得MultiPageBuzObjDataSet也能与外面进行
	// MalbfunctionRequestor 的交互
	public class MalfunctionRequestorMultiPageBuzObjCache extends
			MultiPageBuzObjDataSet<MalfunctionRequestorBean> {

		/**
		 * Set by getBuzObjMultiPageCache and null until then; createFirstPageRequester passes
		 * whatever it holds.
		 */
		private GetMalfunctionRequestorMultiListArg mGetBuzObjMultiListArg;

		public MalfunctionRequestorMultiPageBuzObjCache(int maxArraySize) {
			super(maxArraySize);
		}

		public void setGetBuzObjMultiListArg(
				GetMalfunctionRequestorMultiListArg getBuzObjMultiListArg) {
			mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}

		/**
		 * The class is inner, not static, so it can call the enclosing model's getLanguageMode and
		 * createGetBuzObjMultiListRequestable. It passes page 1 and the argument last stored by
		 * setGetBuzObjMultiListArg.
		 */
		@Override
		protected MutiPageRequester createFirstPageRequester() {
			Locale languageMode = getLanguageMode();
			return createGetBuzObjMultiListRequestable(languageMode, 1,
					mGetBuzObjMultiListArg);
		}

	}

}
