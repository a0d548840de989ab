/*
 * Static factories that turn one personal-center server call into an Rx Observable. Each builds or
 * receives an HttpRequestable from PersonalCenterInterface, wraps it in a ModelSource with the
 * background server option and a parser from the response string to the result type, then chains
 * an error-code pre-handler, logging and a mode before calling Observable(). Server option,
 * language and client type are read from the HkUtilsModule singleton on each call, so that module
 * must be set up first. Calls that take a UserHK read its user id and token right away.
 */
package com.welbelia.thailand.cic_asp.fun.login.model;

import android.content.Context;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.EditUserAvatarBean;
import com.welbelia.hkUtils.pc_hk.model.bean.PushMsg;
import com.welbelia.hkUtils.pc_hk.model.bean.ResultDataBean;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hkUtils.pc_hk.model.bean.UserInfo;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Func1;

public class PersonalCenterDataManager {
	/**
	 * 根据邮件找会原密码
	 * @Return ResultDataBean
	 */
	public static Observable<ResultDataBean> findLostPassword8Email(String email) {

		// Language and client type are read at call time, so a language change affects only
		// requests built after it.
		ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
		long language = HkUtilsModule.getInstance().getLanguageType();
		long clientType = HkUtilsModule.getInstance().getClientType();
		// The email goes into the request's UserName argument.
		PersonalCenterInterface.FindLostPassword8Email send = new PersonalCenterInterface.FindLostPassword8Email(email,clientType,language);
		// Unlike most factories here, the context comes from HkUtilsModule rather than from the
		// caller.
		Context context = HkUtilsModule.getInstance().getContext();
		return new ModelSource<ResultDataBean>(context,bgServerOption,send,new Func1<String, ResultDataBean>() {
			@Override
			public ResultDataBean call(String s) {
				// Gson returns null for an empty body and throws on malformed JSON inside this
				// parser.
				ResultDataBean rs = new Gson().fromJson(s,ResultDataBean.class);
				return rs;
			}
		}).setPreHandleErrorcodeFunc(HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc())
				.setLogMode(true,true)
				.setMode(4)
				.Observable();

	}

	/**
	 * The caller supplies both the context and the ready-built request; only the server option is
	 * taken from the module.
	 */
	public static Observable<UserInfo> GetUserLoginInfo(Context context,HttpRequestable service) {
		ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
		return new ModelSource<UserInfo>(context,bgServerOption,service,new Func1<String, UserInfo>() {
			@Override
			public UserInfo call(String s) {
				// A TypeToken for the plain UserInfo class gives the same result as passing
				// UserInfo.class.
				UserInfo ui = new Gson().fromJson(s,new TypeToken<UserInfo>(){}.getType());
				return ui;
			}
		}).setPreHandleErrorcodeFunc(HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc())
				.setLogMode(true,true)
				.setMode(4)
				.Observable();
	}
	/**
	 * The body is returned as is; the caller has to parse the login reply itself.
	 */
	public static Observable<String> UserLogin(Context context,PersonalCenterInterface.UserLogin service){
		ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
		return new ModelSource<String>(context,bgServerOption,service,new Func1<String, String>() {
			@Override
			public String call(String s) {
				return s;
			}
		}).setPreHandleErrorcodeFunc(HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc())
				.setLogMode(true,true)
				.setMode(4)
				.Observable();
	}

	//编辑用户头像
	public static Observable<String> EditUserAvatarBeanObservable(Context context,UserHK UserbeanHK, byte[] photoBytes, String filename) {

		ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
		long language = HkUtilsModule.getInstance().getLanguageType();
		long clientType = HkUtilsModule.getInstance().getClientType();
		// UserbeanHK must not be null, since its id and token are read before anything is sent.
		PersonalCenterInterface.EditUserAvatar send = new PersonalCenterInterface.EditUserAvatar(UserbeanHK.getUserId(),UserbeanHK.getUserToken(),photoBytes,filename,clientType,language);
		return new ModelSource<String>(context,bgServerOption,send,new Func1<String, String>() {
			@Override
			public String call(String s) {
				return s;
			}
		}).setIsDataValidFun(new Func1<String, Boolean>() {
			@Override
			public Boolean call(String editUserAvatarBean) {
				return editUserAvatarBean != null ;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true,true)
				.setMode(4)
				.Observable();


	}

	//编辑用户信息
	public static Observable<EditUserAvatarBean> EditUserInfoObservable(Context context,UserHK UserbeanHK,String Tel,String Email,String NickName) {

		ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
		// Language here comes from AppConfiguration, whereas the other factories read it from
		// HkUtilsModule.
		long language = AppConfiguration.getInstance().getLanguageType();
		long clientType = HkUtilsModule.getInstance().getClientType();
		// NickName is the last constructor argument, after language.
		PersonalCenterInterface.EditUserInfo send = new PersonalCenterInterface.EditUserInfo(UserbeanHK.getUserId(),UserbeanHK.getUserToken(),Tel,Email,clientType,language,NickName);
		return new ModelSource<EditUserAvatarBean>(context,bgServerOption,send,new Func1<String, EditUserAvatarBean>() {
			@Override
			public EditUserAvatarBean call(String s) {
				// Turning the string into the bean is left entirely to
				// EditUserAvatarBean.getInstance.
				return EditUserAvatarBean.getInstance(s);
			}
		}).setIsDataValidFun(new Func1<EditUserAvatarBean, Boolean>() {
			@Override
			public Boolean call(EditUserAvatarBean editUserAvatarBean) {
				return editUserAvatarBean != null ;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true,true)
				.setMode(4)
				.Observable();


	}

	//修改密码
	public static Observable<String> EditPasswordObservable(Context context,UserHK UserbeanHK,String oldPassword,String newPassword) {

		ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
		long language = HkUtilsModule.getInstance().getLanguageType();
		long clientType = HkUtilsModule.getInstance().getClientType();
		// Old and new passwords are put into the request exactly as given.
		PersonalCenterInterface.EditPassword send = new PersonalCenterInterface.EditPassword(UserbeanHK.getUserId(),UserbeanHK.getUserToken(),oldPassword,newPassword,clientType,language);
		return new ModelSource<String>(context,bgServerOption,send,new Func1<String, String>() {
			@Override
			public String call(String s) {
				return s;
			}
		}).setIsDataValidFun(new Func1<String, Boolean>() {
			@Override
			public Boolean call(String result) {
				return result != null ;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true,true)
				.setMode(4)
				.Observable();


	}

	//获取当前用户信息
	public static Observable<String> GetCurrentUserInfo(Context context,UserHK UserbeanHK) {

		ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
		long language = HkUtilsModule.getInstance().getLanguageType();
		long clientType = HkUtilsModule.getInstance().getClientType();
		// Only the user id, token, client type and language are sent; the reply is returned as a
		// raw string.
		PersonalCenterInterface.GetCurrentUserInfo send = new PersonalCenterInterface.GetCurrentUserInfo(UserbeanHK.getUserId(),UserbeanHK.getUserToken(),clientType,language);
		return new ModelSource<String>(context,bgServerOption,send,new Func1<String, String>() {
			@Override
			public String call(String s) {
				return s;
			}
		}).setIsDataValidFun(new Func1<String, Boolean>() {
			@Override
			public Boolean call(String s) {
				return  s!= null ;
			}
		}).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
				.setLogMode(true,true)
				.setMode(4)
				.Observable();


	}

	/**
	 * 根据推送的Id查询消息详情
	 */
	public static Observable<PushMsg> getPushMsgByIdObservable(HttpRequestable service, Func1<String, PushMsg> parser,
	                                                           Func1<String, Observable<String>> preHandleErrorcodeFunc) {

		// The caller provides the request, the parser and the error pre-handler; only the context
		// and server option come from HkUtilsModule.
		ServerOption bgServerOption = HkUtilsModule.getInstance().getBgServerOption();
		Context context = HkUtilsModule.getInstance().getContext();
		return new ModelSource<PushMsg>(context, bgServerOption, service, parser)
				.setIsDataValidFun(new Func1<PushMsg, Boolean>() {
					@Override
					public Boolean call(PushMsg s) {
						return s != null;
					}
				})
				.setPreHandleErrorcodeFunc(preHandleErrorcodeFunc)
				.setLogMode(true, true)
				.setMode(2)
				.Observable();
	}


}
