/*
 * Checks and submits an activity registration for the notice held in the given detail bean. submit
 * validates contact number, email and participant count against the bean's per-user limit, then
 * waits for the view's login flow to give a user before uploading. The upload shows a loading
 * dialog, maps the server's result type to a toast, and maps errors to a toast or to the
 * bad-authority handling.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaDataManager;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaServerInterface;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaDetailBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaRegisterBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaRegisterResultBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaRegisterView;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaRegisterPresenter extends BasePresenter<NaRegisterView> {
	private Subscription mSubscription;
	private final NaDetailBean mNaDetailBean;

	public NaRegisterPresenter(NaDetailBean detailBean) {
		mNaDetailBean = detailBean;
	}

	public NaDetailBean getNaDetailBean() {
		return mNaDetailBean;

	}

	/**
	 * 注册
	 * @param companyName
	 * @param contractNumber
	 * @param email
	 * @param countString
	 */
	public void submit(String name, String companyName, final String contractNumber, final String email, String countString, String dob, String arrivalTime, String departureTime) {
		// The contact number is required; the email is optional but must pass
		// SysRes.isEmailStrValid when it is given.
		if (TextUtils.isEmpty(contractNumber)) {
			showInfo(R.string.utils_Please_enter_a_valid_Contact_Number);
			return;
		}

		if (!TextUtils.isEmpty(email)) {
			if(!SysRes.isEmailStrValid(email)){
				showInfo(R.string.utils_Please_enter_a_valid_Email_Address);
				return;
			}
		}

		long allCount = 0;
		// An empty count becomes 0, which is rejected below.
		if (TextUtils.isEmpty(countString)) {
			allCount = 0;
		} else{
			// A non-numeric or out-of-range count is treated as 0 and rejected below.
			try {
				allCount = Long.parseLong(countString);
			} catch (NumberFormatException e) {
				allCount = 0;
			}
		}

		// The remaining places are the per-user limit minus those already registered. For example,
		// a limit of 5 with 2 registered leaves 3, so a count of 4 gets "at most 3", and with 5
		// registered it leaves 0, so any count gets the registration-full message.
		long availableCount = mNaDetailBean.getRegisterLimitPerUser() - mNaDetailBean.getHasRegistered();
		if(allCount == 0 ){
			showInfo(String.format(getResourceString(com.welbelia.awc.awcconnext.R.string.na_The_number_of_participants_0), availableCount));
			return;
		}
		if (allCount > availableCount) {
			String errorInfo = "";
			if (availableCount <= 0) {
				errorInfo = getResourceString(com.welbelia.awc.awcconnext.R.string.na_register_registration_is_full);
			} else {
				errorInfo = String.format(getResourceString(com.welbelia.awc.awcconnext.R.string.na_register_You_can_register_at_most), availableCount);
			}

			showInfo(errorInfo);
			return;
		}

		// The count is sent as the parsed number, so "007" goes to the server as "7".
		final NaRegisterBean registerBean = new NaRegisterBean(name, companyName, contractNumber, email, String.valueOf(allCount), dob, arrivalTime, departureTime);

		//检查登陆
		getView().showUserLoginUiAction().subscribe(new Action1<UserInterface>() {
			@Override
			public void call(UserInterface userInterface) {
				// The user from the login flow is cast to UserLoginBean; when it is null nothing
				// is uploaded.
				UserLoginBean userLoginBean = (UserLoginBean) userInterface;
				if (userLoginBean != null) {
					uploadRegisterInfo(userLoginBean, registerBean);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				//未登录
			}
		});
	}

	/**
	 * 上传注册信息
	 * @param userLoginBean
	 * @param registerBean
	 */
	private void uploadRegisterInfo(UserLoginBean userLoginBean, NaRegisterBean registerBean) {
		// Takes the notice id from the bean given to the constructor.
		uploadRegisterInfo(mNaDetailBean.getNoticeId(), registerBean, userLoginBean);
	}

	/**
	 * 上传用户注册信息
	 * noticeId: 资讯id
	 */
	public void uploadRegisterInfo(long noticeId, NaRegisterBean registerBean, UserLoginBean userLoginBean) {
		if (!isViewAttached()) {
			return;
		}

		NaServerInterface.RegActivityArg regActivityArg = new NaServerInterface.RegActivityArg(noticeId, userLoginBean, registerBean);
		// On success the dialog is dismissed before the attach check; on error it is dismissed
		// only when the view is still attached.
		showLoadingDialog();

		NaDataManager.sNaDataModel.registerActivityObservable(regActivityArg)
				.subscribe(new Action1<NaRegisterResultBean>() {
					@Override
					public void call(NaRegisterResultBean resultBean) {
						dismissLoadingDialog();
						//确保activity还在栈内
						if (!isViewAttached()) {
							return;
						}
						int resultType = resultBean.getResultType();
						// Result types outside 0 to 3 show no toast and call nothing on the view.
						switch (resultType) {
							case 0://注册失败
								showInfo(com.welbelia.awc.awcconnext.R.string.na_register_fail_toast);
								break;
							case 1://注册成功
								showInfo(com.welbelia.awc.awcconnext.R.string.na_register_succ_toast);
								getView().uploadRegisterInfoSucc(resultBean);
								break;
							case 2://活动不存在
								showInfo(com.welbelia.awc.awcconnext.R.string.na_register_fail_activity_not_exist);
								break;
							case 3://名额已满
								showInfo(com.welbelia.awc.awcconnext.R.string.na_register_registration_is_full);
								break;
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						//确保activity还在栈内
						if (!isViewAttached()) {
							return;
						}
						// Even when the common handler has dealt with the error, the
						// registration-failed toast is still shown.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							dismissLoadingDialog();
							showInfo(com.welbelia.awc.awcconnext.R.string.na_register_fail_toast);
							return;
						}
						if (throwable instanceof NoSuchElementException) {
							dismissLoadingDialog();
							showInfo(com.welbelia.awc.awcconnext.R.string.na_register_fail_toast);
							return;
						}
						dismissLoadingDialog();
						// An error code is first offered to the bad-authority helper; if it is not
						// handled, the raw state code is shown.
						if (throwable instanceof ErrorCodeException) {
							RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
							//处理未登录
							boolean dealed = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus);
							if (dealed) {
								return;
							}
							int stateCode = requestStatus.getStateCode();
							String stateMsg = requestStatus.getStateMsg();
							showInfo("System Error (" + stateCode + ")");
						} else {
							showInfo(com.welbelia.awc.awcconnext.R.string.na_register_fail_toast);
							throwable.printStackTrace();
						}
					}
				});
	}


	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

}
