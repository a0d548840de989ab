/*
 * Runs a two-step login for a LoginView. doGetUserInfo checks the input, asks the server for the
 * user's salt, hashes "salt:user:password" with MD5 and hands the hash to doLogin, which sends it
 * together with device and language details. On success it clears the settings cache, stores the
 * remembered username and password according to the two checkbox flags, and notifies the view.
 * Those flags are shared by init, the two click handlers and rememberUser; remembering the
 * password always forces remembering the username. setUserLoginInterfaceV2 swaps the request
 * objects, so it must be called before doGetUserInfo.
 */
package com.welbelia.thailand.cic_asp.fun.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.inter.LoginView;
import com.welbelia.hkUtils.pc_hk.model.bean.UserInfo;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsBgErrorException;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsErrorCodeException;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterDataManager;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterInterface;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * 登陆Presenter
 */
@SuppressWarnings("FieldCanBeLocal")
public class LoginPresenter extends CallSettingPhonePresenter<LoginView> {



	/**
	 * Every subscription started by doGetUserInfo and doLogin is added here, so they are all held
	 * in one place.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

	/**
	 * These request argument objects are reused on every attempt and overwritten through their
	 * setters each time; setUserLoginInterfaceV2 replaces both with the V2 variants.
	 */
	private PersonalCenterInterface.GetUserLoginInfo mGetUserLoginInfo = new PersonalCenterInterface.GetUserLoginInfo();
	private PersonalCenterInterface.UserLogin mUserLogin = new PersonalCenterInterface.UserLogin();

	// 初始化的 username
	private String mUserName;
	// 初始化的 password
	private String mPassword;

	// 标题
	private String mTitleString;

	// userName的状态
	private boolean mUsernameState;
	// password的状态
	private boolean mPasswordState;


	/**
	 * 获取用户的盐值，再用加密后的密码登陆
	 */
	public void  doGetUserInfo(final Context pMContext, final String pUserName, final String pPassWord) {

		// With no attached view the call does nothing at all: no message is shown and no request
		// is sent.
		if (isViewAttached()) {

			// The username is checked first, so when both fields are empty only the username hint
			// is shown.
			if (TextUtils.isEmpty(pUserName)) {
				getView().showInfo(getView().getResourceString(R.string.login_user_hint_text));

				return;
			}

			if (TextUtils.isEmpty(pPassWord)) {
				getView().showInfo(getView().getResourceString(R.string.login_password_hint_text));
				return;
			}

			// The raw username and password are kept here, not the hash, because rememberUser
			// reads these fields after the login succeeds.
			mUserName = pUserName;
			mPassword = pPassWord;

			// The loading dialog opened here is dismissed in both the success and the error
			// callback of the salt request.
			showLoadingDialog();

			long mLanguageType = HkUtilsModule.getInstance().getLanguageType();
			mGetUserLoginInfo.setLanguage(mLanguageType);
			mGetUserLoginInfo.setUserName(pUserName);

			Subscription mSubscription = PersonalCenterDataManager.GetUserLoginInfo(pMContext, mGetUserLoginInfo)
					.subscribe(new Action1<UserInfo>() {
						@Override
						public void call(UserInfo pUserInfo) {
							// The dialog is dismissed before the attach check; doLogin then opens
							// its own dialog for the second request.
							dismissLoadingDialog();
							if (isViewAttached()) {
								// The hash input is the salt, the username and the raw password
								// joined by colons; for example salt "ab", user "u1" and password
								// "p" give "ab:u1:p", and its MD5 becomes doLogin's pwd.
								String mToMd5String = pUserInfo.getSalt() + ":" + pUserName + ":" + pPassWord;
								String encrypt = Helper_MD5.encryptToMD5(mToMd5String);
								// 启动用户的登陆
								doLogin(pMContext, pUserName, encrypt);
							}
						}
					}, new Action1<Throwable>() {
						@SuppressWarnings("ConstantConditions")
						@Override
						public void call(Throwable pThrowable) {


							dismissLoadingDialog();

							// After the view detaches, errors are dropped silently.
							if (!isViewAttached()) {
								return;
							}

							// 请求错误
							boolean mIsNoSuchElementException = (pThrowable instanceof NoSuchElementException);
							// 通用请求
							if (ModelSourceExceptionUtils.dealCommonException(pThrowable, getView())) {
								return;
							}
							// This branch runs only when the common handler did not consume the
							// error. Code 1003 re-prompts for whichever field is empty in the
							// view's current text, not in the arguments passed in; any other code,
							// and any non-code error, only prints a stack trace and shows no
							// message.
							if (pThrowable instanceof HkUtilsErrorCodeException) {
								HkUtilsErrorCodeException mErrorCodeException = (HkUtilsErrorCodeException) pThrowable;
								RequestStatus requestStatus = mErrorCodeException.getRequestStatus();
								int stateCode = requestStatus.getStateCode();
								String stateMsg = requestStatus.getStateMsg();

								switch (stateCode) {
									case 1003:
										if (TextUtils.isEmpty(getView().getAccountString())) {
											getView().showInfo(getView().getResourceString(R.string.login_user_hint_text));
										} else if (TextUtils.isEmpty(getView().getPwdString())) {
											getView().showInfo(getView().getResourceString(R.string.login_password_hint_text));
										}
										break;
									default:
										pThrowable.printStackTrace();
										break;
								}

							} else {
								pThrowable.printStackTrace();
							}

						}

					});
			// The subscription is added after subscribe returns, so a request that completes
			// synchronously has already run its callback by this point.
			mCompositeSubscription.add(mSubscription);
		}

	}



	/**
	 * pwd is the salted MD5 hash, never the plain password. The request carries the account, the
	 * hash, an IP string in the GUID slot, the push registration ID, the client type and the
	 * language.
	 */
	private void doLogin(Context context, String account, String pwd) {

		if (isViewAttached()) {

			showLoadingDialog();
			String registrationID4Jpush = getView().getRegistrationID4Jpush();

			long clientType = HkUtilsModule.getInstance().getClientType();
			long language = HkUtilsModule.getInstance().getLanguageType();
			// SysRes.getIPAddress(true) supplies the value sent as the GUID.
			String mGUID = SysRes.getIPAddress(true);
			mUserLogin.setUserLoginInfo(account, pwd, mGUID, registrationID4Jpush, clientType, language);

			Subscription mSubscription = PersonalCenterDataManager.UserLogin(context, mUserLogin)
					.subscribe(new Action1<String>() {
						@Override
						public void call(String pData) {

							// The settings cache is destroyed on every successful login, even when
							// the view has already detached.
							dismissLoadingDialog();
							// 清空主页设置缓存
							SettingDataManager.destroyCache();
							// rememberUser receives the raw credentials stored by doGetUserInfo,
							// and it runs before loginSuccess so they are saved before the view
							// reacts.
							if (isViewAttached()) {
								// 记录user的存取状态
								rememberUser(mUserName, mPassword);
								// 登陆成功的实践分发
								getView().loginSuccess(pData);
							}
						}
					}, new Action1<Throwable>() {
						@SuppressWarnings("ConstantConditions")
						@Override
						public void call(Throwable pThrowable) {

							dismissLoadingDialog();

							if (!isViewAttached()) {
								return;
							}

							// 请求错误
							boolean mIsNoSuchElementException = (pThrowable instanceof NoSuchElementException);
							// 通用请求
							if (HkUtilsBgErrorException.dealBgErrorException(context, pThrowable, getView())) {
								return;
							}
							// Error codes map to messages: 40002 shows the ID-not-found text,
							// 40001 wrong password, 2001 failed to get data, and 1006 account
							// expired. Other codes, and errors without a code, only print a stack
							// trace.
							if (pThrowable instanceof HkUtilsErrorCodeException) {
								HkUtilsErrorCodeException mErrorCodeException = (HkUtilsErrorCodeException) pThrowable;
								RequestStatus requestStatus = mErrorCodeException.getRequestStatus();
								int stateCode = requestStatus.getStateCode();
								String stateMsg = requestStatus.getStateMsg();

								switch (stateCode) {
									case 40002:
										getView().showInfo(getView().getResourceString(R.string.login_The_ID_does_not_exist_try_again));
										break;
									case 40001:
										getView().showInfo(getView().getResourceString(R.string.login_error_password));
										break;
									case 2001:
										getView().showInfo(getView().getResourceString(com.welbelia.utils.pdf.R.string.util_toast_failed_get_data));
										break;
									case 1006:
										showInfo(R.string.login_Your_account_has_expired);
										break;
									default:
										pThrowable.printStackTrace();
										break;
								}

							} else {
								pThrowable.printStackTrace();
							}

						}
					});

			// 使用 CompositeSubscription 来持有所有的 Subscriptions
			mCompositeSubscription.add(mSubscription);
		}
	}

	/**
	 * 初始化 UI
	 */
	public void init(Context context,String userName, String psd, boolean checkboxNum, boolean checkboxPsd) {

		// The checkbox flags are set first because the clearing below depends on them. For
		// example, both boxes checked with userName "" and psd "x" gives userName null, which in
		// turn clears psd, so the view shows two empty fields.
		mUsernameState = checkboxNum;
		mPasswordState = checkboxPsd;

		if (!mUsernameState || TextUtils.isEmpty(userName)) {
			userName = null;
		}
		if (userName == null || !mPasswordState || psd.isEmpty()) {
			psd = null;
		}
		getView().setEtUi(userName, psd);
		getView().setCbUi(mUsernameState, mPasswordState);

	}

	/**
	 * 点击记住用户 名字
	 */
	public void clickRemenberUserName(boolean pState) {
		// Unchecking the username also unchecks the password, which keeps the rule that a password
		// is never remembered without its username.
		mUsernameState = pState;
		if (!mUsernameState) {
			mPasswordState = false;
		}
		getView().setCbUi(mUsernameState, mPasswordState);
	}

	/**
	 * 点击记住用户 密码（密码会强制性同时记住用户）
	 */
	public void clickRemenberPassWord(boolean pState) {
		// Checking the password forces the username on; unchecking the password leaves the
		// username flag as it was.
		mPasswordState = pState;
		if (mPasswordState) {
			mUsernameState = true;
		}
		getView().setCbUi(mUsernameState, mPasswordState);
	}



	/**
	 * 记住用户
	 */
	public void rememberUser(String pUserName, String pPassWord) {

		// 记住用户名 & 状态
		String userNameState = mUsernameState ? pUserName : "";
		// When a flag is off, an empty string is saved in place of the value together with the
		// false state.
		getView().saveUserNameAndState(userNameState, mUsernameState);

		// 记录秘密和状态
		String paswordState = mPasswordState ? pPassWord : "";
		getView().savePasswordAndState(paswordState, mPasswordState);
	}

	/**
	 * 忘记密码
	 */
	public void forgetPassword() {
		// callManagerPhone is inherited from CallSettingPhonePresenter and receives the localized
		// forgot-password message.
		callManagerPhone(getView().getResourceString(R.string.login_forget_password_message));
	}

	/**
	 * 设置用户登陆接口V2
	 */
	public LoginPresenter setUserLoginInterfaceV2(){
		// Only requests sent after this call use the V2 objects. Returning this allows the call to
		// be chained onto the presenter right after construction.
		mGetUserLoginInfo = new PersonalCenterInterface.GetUserLoginInfoV2();
		mUserLogin = new PersonalCenterInterface.UserLoginV2();
		return this;
	}
}
