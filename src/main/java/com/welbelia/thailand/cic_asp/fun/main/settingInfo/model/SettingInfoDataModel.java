/*
 * Supplies the setting-info specifics for the generic BaseBuzObjDataManager. It builds HTTP
 * requesters for list, detail, upload, modify and delete calls from SettingInfoServerInterface,
 * and parses server JSON into beans with Gson. It also keeps one shared multi-page cache of page
 * size 10. That cache remembers the last multi-list argument passed through
 * getBuzObjMultiPageCache and uses it, together with the current language from AppConfiguration,
 * when building the first-page requester. The application context and the server option come from
 * AppApplication and ServerUtil.
 */
package com.welbelia.thailand.cic_asp.fun.main.settingInfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.ResultTypeBean;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class   SettingInfoDataModel extends
		BaseBuzObjDataManager<SettingInfoBean, ResultTypeBean, SettingInfoServerInterface.UploadSettingInfoArg, SettingInfoServerInterface.DeleteSettingInfoArg, SettingInfoServerInterface.GetSettingInfoDetailArg, SettingInfoServerInterface.GetSettingInfoDetail4EditingArg, SettingInfoServerInterface.GetSettingInfoListArg, SettingInfoServerInterface.GetSettingInfoMultiListArg, SettingInfoServerInterface.ModifySettingInfoArg> {
	private static final String TAG = SettingInfoDataModel.class.getSimpleName();

	/**
	 * Page size 10. This field is public and is replaced wholesale, not cleared, by both destroy
	 * methods, so any reference held from before points at the old cache.
	 */
	public SettingInfoMultiPageBuzObjCache mSettingInfoMultiPageCache = new SettingInfoMultiPageBuzObjCache(10);

	@Override
	public void destroyAllCache() {
		// The superclass clears its own caches first; then the multi-page cache is swapped for an
		// empty one of the same page size.
		super.destroyAllCache();
		mSettingInfoMultiPageCache = new SettingInfoMultiPageBuzObjCache(10);
	}

	/**
	 * A non-static inner class, so it can call the enclosing model's getLanguageMode and
	 * createGetBuzObjMultiListRequestable.
	 */
	public class SettingInfoMultiPageBuzObjCache extends MultiPageBuzObjDataSet<SettingInfoBean> {
		private SettingInfoServerInterface.GetSettingInfoMultiListArg mGetBuzObjMultiListArg;

		public SettingInfoMultiPageBuzObjCache(int pageSize) {
			super(pageSize);
		}

		public void setGetBuzObjMultiListArg(SettingInfoServerInterface.GetSettingInfoMultiListArg psGetBuzObjMultiListArg) {
			mGetBuzObjMultiListArg = psGetBuzObjMultiListArg;
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			// The locale is read each time a first-page requester is built, so a language change
			// applies to the next reload.
			Locale locale = getLanguageMode();
			// Always requests page 1 with whatever argument was stored last; before any
			// setGetBuzObjMultiListArg call that argument is null.
			return createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
		}
	}

	@Override
	protected Context getContext() {
		return AppApplication.getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return ServerUtil.getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return AppConfiguration.getInstance().getLanguageMode();
	}

	public void destroyBuzObjMultiCache() {
		// Unlike destroyAllCache, this replaces only the multi-page cache, which also discards the
		// stored multi-list argument.
		mSettingInfoMultiPageCache = new SettingInfoMultiPageBuzObjCache(10);
	}

	public SettingInfoMultiPageBuzObjCache getSettingInfoMultiPageCache() {
		return mSettingInfoMultiPageCache;
	}

	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale psLocale, int piPage, SettingInfoServerInterface.GetSettingInfoMultiListArg psGetBuzObjMultiListArg) {
		return SettingInfoServerInterface.GetMultiSettingInfoList.getInstance(psGetBuzObjMultiListArg, psLocale);
	}

	@Override
	protected MultiPageBuzObjDataSet<SettingInfoBean> getBuzObjMultiPageCache(SettingInfoServerInterface.GetSettingInfoMultiListArg psGetBuzObjMultiListArg) {
		// The shared cache is returned after its argument is overwritten, so the most recent
		// caller's argument drives later first-page requests for every holder of this cache.
		mSettingInfoMultiPageCache.setGetBuzObjMultiListArg(psGetBuzObjMultiListArg);
		return mSettingInfoMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale locale, SettingInfoServerInterface.GetSettingInfoListArg psGetBuzObjListArg) {
		return SettingInfoServerInterface.GetSettingInfoList.newInstance(locale, psGetBuzObjListArg);
	}

	@Override
	protected List<SettingInfoBean> parseBuzObjListFromResult(String result) {
		// A TypeToken is needed because the generic List element type would otherwise be lost at
		// runtime.
		Gson gson = new Gson();
		return gson.fromJson(result, new TypeToken<ArrayList<SettingInfoBean>>() {
		}.getType());
	}

	@Override
	protected SettingInfoBean createDefaultBuzObjObservable(SettingInfoServerInterface.GetSettingInfoDetail4EditingArg getSettingInfoDetail4EditingArg) {
		// The editing argument is not used; a new bean with default field values is returned as
		// the starting point for a new entry.
		SettingInfoBean bean = new SettingInfoBean();
		return bean;
	}

	@Override
	protected String serializationBuzObj(SettingInfoBean settingInfoBean) {
		Gson gson = new Gson();
		return gson.toJson(settingInfoBean);
	}

	@Override
	protected SettingInfoBean parseSingleBuzObjFromResult(String result) {
		Gson gson = new Gson();
		// The whole result string is mapped onto a single SettingInfoBean.
		SettingInfoBean bean = gson.fromJson(result,SettingInfoBean.class);
		return bean;
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, SettingInfoServerInterface.GetSettingInfoDetailArg psGetBuzObjDetailArg) {
		return SettingInfoServerInterface.GetSettingInfoDetail.newInstance(locale, psGetBuzObjDetailArg);
	}

	@Override
	protected ResultTypeBean parseResultTypeFromResult(String result) {
		Gson gson = new Gson();
		// The server result is parsed as a ResultTypeBean, separate from any bean payload.
		ResultTypeBean resultTypeBean = gson.fromJson(result,ResultTypeBean.class);
		return resultTypeBean;
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale locale, SettingInfoServerInterface.UploadSettingInfoArg psUploadBuzObjArg) {
		// Uploads go through the addition form of UploadSettingInfo.
		return SettingInfoServerInterface.UploadSettingInfo.newAdditionInstance(locale, psUploadBuzObjArg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, SettingInfoServerInterface.DeleteSettingInfoArg psDeleteBuzObjArg) {
		return SettingInfoServerInterface.DeleteSettingInfo.newInstance(locale, psDeleteBuzObjArg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale locale, SettingInfoServerInterface.ModifySettingInfoArg psModifyBuzObjArg) {
		// Modification reuses UploadSettingInfo through its modification factory, passing null as
		// its first argument.
		return SettingInfoServerInterface.UploadSettingInfo.newModificationInstance(null, locale, psModifyBuzObjArg);
	}
}
