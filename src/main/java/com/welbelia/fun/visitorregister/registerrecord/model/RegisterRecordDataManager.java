/*
 * Static helpers that build RxJava observables for two server calls: the remaining parking space
 * count and the disclaimer. Each one wraps its request in a ModelSource with the module's
 * background server option, a Gson parser, a non-null validity check and the shared error-code
 * pre-handler. A single static RegisterRecordDataModel is also held here, and destroyAllCache
 * clears its caches.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import android.content.Context;

import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.DisclaimerBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Func1;

public class RegisterRecordDataManager {

	/**
	 * One shared data model instance; callers reach the register-record caches through this field.
	 */
	public static RegisterRecordDataModel sRegisterRecordDataModel = new RegisterRecordDataModel();

	/**
	 * Delegates to the shared model, which clears its base-class caches and swaps in a fresh paged
	 * cache.
	 */
	public static void destroyAllCache() {
		sRegisterRecordDataModel.destroyAllCache();
	}

	public static Observable<Integer> queriesRemainingParkingSpacesObservable(RegisterRecordServerInterface.QueriesRemainingParkingSpacesArg arg) {
		return new ModelSource<Integer>(RegisterRecordModule.getInstance().getContext(), getServerOption(),
				RegisterRecordServerInterface.QueriesRemainingParkingSpaces.getInstance(arg),
				new Func1<String, Integer>() {

					@Override
					public Integer call(String s) {
						// TypeToken<Integer> reads the body as a bare JSON number, so a body of 12
						// yields the Integer 12.
						return new Gson().fromJson(s, new TypeToken<Integer>() {
						}.getType());
					}
				}).setIsDataValidFun(new Func1<Integer, Boolean>() {
			@Override
			public Boolean call(Integer numberBean) {
				// A null parse result is reported as invalid data instead of being emitted.
				return numberBean != null && true;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(2).Observable();
	}

	public static Observable<DisclaimerBean> GetDisclaimerObservable(RegisterRecordServerInterface.GetDisclaimerArg arg) {
		return new ModelSource<DisclaimerBean>(RegisterRecordModule.getInstance().getContext(), getServerOption(),
				RegisterRecordServerInterface.GetDisclaimer.getInstance(arg),
				new Func1<String, DisclaimerBean>() {

					@Override
					public DisclaimerBean call(String s) {
						// The whole response body maps onto DisclaimerBean's fields.
						return new Gson().fromJson(s, DisclaimerBean.class);
					}
				}).setIsDataValidFun(new Func1<DisclaimerBean, Boolean>() {
			@Override
			public Boolean call(DisclaimerBean registerRecordResultBean) {
				return registerRecordResultBean != null && true;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true, true).setMode(2).Observable();
	}

	/**
	 * The option is read from the module singleton on each call, so a changed option applies to
	 * the next observable built.
	 */
	private static ServerOption getServerOption() {
		return RegisterRecordModule.getInstance().getBgServerOption();
	}

}
