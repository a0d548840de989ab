/*
 * Plugs register-record requests and Gson parsing into the generic BaseBuzObjDataManager. The base
 * class calls the protected factory methods here to build the list, multi-page list, detail,
 * upload, edit and delete requests, and calls the parse methods to turn response strings into
 * beans. Context, server option and locale all come from the RegisterRecordModule singleton. The
 * paged cache keeps the last multi-list argument handed to getBuzObjMultiPageCache, and its
 * first-page requester reads that argument, so it must be set before the first page is fetched.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class RegisterRecordDataModel extends BaseBuzObjDataManager<RegisterRecordBean,
		ResultBean,
		RegisterRecordServerInterface.UploadRegisterRecordArg,
		RegisterRecordServerInterface.DeleteRegisterRecordArg,
		RegisterRecordServerInterface.GetRegisterRecordDetailArg,
		RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg,
		RegisterRecordServerInterface.GetRegisterRecordListArg,
		RegisterRecordServerInterface.GetRegisterRecordMultiListArg,
		RegisterRecordServerInterface.EditRegisterRecordArg> {

	private static final String TAG = RegisterRecordDataModel.class.getSimpleName();
	/**
	 * Holds at most 10 entries (the constructor's maxCacheSize). The field is public and gets
	 * reassigned on reset, so a caller that kept the old reference keeps the discarded instance.
	 */
	public RegisterRecordMultiPageBuzObjCache mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);

	@Override
	protected Context getContext() {
		return RegisterRecordModule.getInstance().getContext();
	}

	@Override
	protected ServerOption getServerOption() {
		return RegisterRecordModule.getInstance().getBgServerOption();
	}

	@Override
	protected Locale getLanguageMode() {
		return RegisterRecordModule.getInstance().getLanguageMode();
	}

	@Override
	public void destroyAllCache() {
		// The base caches are cleared first, then the paged cache is replaced. The new cache has
		// no argument set, so getBuzObjMultiPageCache has to run again before paging.
		super.destroyAllCache();

		mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
	}

	/**
	 * Resets only the paged cache and leaves the base-class caches untouched.
	 */
	public void destroyBuzObjMultiCache() {
		mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
	}

	public RegisterRecordMultiPageBuzObjCache getRegisterRecordMultiPageCache() {
		return mRegisterRecordMultiPageCache;
	}

	@Override
	protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale lang, final int pageIndex, RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
		// pageIndex is not forwarded; the requester is built from arg and lang only.
		return RegisterRecordServerInterface.GetMultiRegisterRecordList.getInstance(arg, lang);
	}

	@Override
	protected MultiPageBuzObjDataSet<RegisterRecordBean> getBuzObjMultiPageCache(RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
		// Each call overwrites the argument on the one shared cache, so the most recent caller's
		// argument drives the next first-page request.
		mRegisterRecordMultiPageCache.setGetBuzObjMultiListArg(arg);
		return mRegisterRecordMultiPageCache;
	}

	@Override
	protected HttpRequestable createGetBuzObjListRequestable(Locale lang, RegisterRecordServerInterface.GetRegisterRecordListArg arg) {
		return RegisterRecordServerInterface.GetRegisterRecordList.newInstance(lang, arg);
	}

	@Override
	protected List<RegisterRecordBean> parseBuzObjListFromResult(String result) {
		// The response must be a JSON array of records; a single object would fail to parse as an
		// ArrayList.
		return new Gson().fromJson(result, new TypeToken<ArrayList<RegisterRecordBean>>() {
		}.getType());
	}

	@Override
	protected RegisterRecordBean createDefaultBuzObjObservable(RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg arg) {
		// arg is ignored; editing a new record starts from an empty bean.
		return new RegisterRecordBean();
	}

	@Override
	protected String serializationBuzObj(RegisterRecordBean buzObj) {
		return new Gson().toJson(buzObj);
	}

	@Override
	protected RegisterRecordBean parseSingleBuzObjFromResult(String result) {
		return new Gson().fromJson(result, RegisterRecordBean.class);
	}

	@Override
	protected HttpRequestable createGetBuzObjDetailRequestable(Locale lang, RegisterRecordServerInterface.GetRegisterRecordDetailArg arg) {
		// A type of exactly "AWC" selects GetRegisterRecordDetail. Any other value, including
		// empty or null, falls through to GetRegisterRecordDetails; for example, type "XYZ" takes
		// the second path. The isEmpty check runs before equals, but arg itself must be non-null.
		if (!TextUtils.isEmpty(arg.getType()) && arg.getType().equals("AWC")) {
			return RegisterRecordServerInterface.GetRegisterRecordDetail.newInstance(lang, arg);
		}
		return RegisterRecordServerInterface.GetRegisterRecordDetails.newInstance(lang, arg);
	}

	@Override
	protected ResultBean parseResultTypeFromResult(String result) {
		return new Gson().fromJson(result, ResultBean.class);
	}

	@Override
	protected HttpRequestable createUploadBuzObjRequestable(Locale lang, RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
		// Uploads go out as an addition request built from lang and arg.
		return RegisterRecordServerInterface.UploadRegisterRecord.newAdditionInstance(lang, arg);
	}

	@Override
	protected HttpRequestable createModifyBuzObjRequestable(Locale lang, RegisterRecordServerInterface.EditRegisterRecordArg arg) {
		// Unlike the other factories, lang is not used and the request is constructed directly
		// from arg.
		return new RegisterRecordServerInterface.EditRegisterRecord(arg);
	}

	@Override
	protected HttpRequestable createDeleteBuzObjRequestable(Locale lang, RegisterRecordServerInterface.DeleteRegisterRecordArg arg) {
		return RegisterRecordServerInterface.DeleteRegisterRecord.newInstance(lang, arg);
	}

	public Observable<RegisterRecordBean> getOtherRegisterRecordObservable(String barcode) {
		return new ModelSource<RegisterRecordBean>(getContext(), getServerOption(),
				null,
				new Func1<String, RegisterRecordBean>() {

					@Override
					public RegisterRecordBean call(String s) {
						// Only the first element of the parsed array is returned, so an empty
						// array makes get(0) throw IndexOutOfBoundsException inside the parse
						// function.
						return ((ArrayList<RegisterRecordBean>) new Gson().fromJson(s, new TypeToken<ArrayList<RegisterRecordBean>>() {
						}.getType())).get(0);
					}
				}).setIsDataValidFun(new Func1<RegisterRecordBean, Boolean>() {
			@Override
			public Boolean call(RegisterRecordBean registerRecordBean) {
				return registerRecordBean != null && true;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(1).Observable();
	}

	public Observable<ResultBean> EditRegisterRecordObservable(RegisterRecordServerInterface.EditRegisterRecordArg arg) {
		// Builds the same request as createModifyBuzObjRequestable, but as a standalone observable
		// that parses the reply as a ResultBean, rejects null and applies the shared error
		// pre-handler.
		return new ModelSource<ResultBean>(getContext(), getServerOption(),
				new RegisterRecordServerInterface.EditRegisterRecord(arg),
				new Func1<String, ResultBean>() {

					@Override
					public ResultBean call(String s) {
						return new Gson().fromJson(s, ResultBean.class);
					}
				}).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean registerRecordResultBean) {
				return registerRecordResultBean != null && true;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(2).Observable();
	}

	public Observable<ResultBean> SendRegisterRecordByEmailObservable(RegisterRecordServerInterface.SendRegisterRecordByEmailArg arg) {
		// Same pipeline as the edit observable, with the send-by-email request in its place.
		return new ModelSource<ResultBean>(getContext(), getServerOption(),
				new RegisterRecordServerInterface.SendRegisterRecordByEmail(arg),
				new Func1<String, ResultBean>() {

					@Override
					public ResultBean call(String s) {
						return new Gson().fromJson(s, ResultBean.class);
					}
				}).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
			@Override
			public Boolean call(ResultBean registerRecordResultBean) {
				return registerRecordResultBean != null && true;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(2).Observable();
	}

	/**
	 * Declared as an inner, non-static class so it can call the outer model's getLanguageMode and
	 * createGetBuzObjMultiListRequestable.
	 */
	public class RegisterRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RegisterRecordBean> {

		private RegisterRecordServerInterface.GetRegisterRecordMultiListArg mGetBuzObjMultiListArg;

		public RegisterRecordMultiPageBuzObjCache(int maxCacheSize) {
			super(maxCacheSize);
		}

		@Override
		protected MutiPageRequester createFirstPageRequester() {
			// The locale is read when the first page is requested, not when the argument is set,
			// so a language change made in between is picked up.
			Locale lang = getLanguageMode();
			// Passes 1 as the page number for the first page, along with the argument last stored
			// by setGetBuzObjMultiListArg; that argument is null if it was never set.
			return createGetBuzObjMultiListRequestable(lang, 1, mGetBuzObjMultiListArg);
		}

		public void setGetBuzObjMultiListArg(RegisterRecordServerInterface.GetRegisterRecordMultiListArg getBuzObjMultiListArg) {
			mGetBuzObjMultiListArg = getBuzObjMultiListArg;
		}
	}

}
