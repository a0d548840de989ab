/*
 * Submits an edited e-card email for the logged-in user and reports the outcome to the view. The
 * public editECard wraps the email in an EditECardArg. The private overload then gets the user
 * through the view's login action, attaches that user to the argument and chains into the data
 * model's modify request. The result callback picks a message and a success or failure UI from the
 * result type. The error callback passes exceptions through the shared handlers before falling
 * back to toasts, and the kept subscription lets detachView cancel a pending request.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.ECardDataManager;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.inter.ECardOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ECardOperationPresenter extends BasePresenter<ECardOperationsView> {
	private Subscription mSubscription;

	public void editECard(String email) {
		editECard(new ECardServerInterface.EditECardArg(email));
	}

	private void editECard(final ECardServerInterface.EditECardArg editECardArg) {
		if (!isViewAttached()) {
			return;
		}
		// Both callbacks dismiss the loading dialog as their first step, before the attachment
		// check, so the dialog is closed even when the view has already detached.
		showLoadingDialog();
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
					@Override
					public Observable<ResultBean> call(UserInterface userInterface) {
						// The user is only known once the login step emits, so it is set on the
						// argument here, inside flatMap, before the request is built. The same
						// argument object is later handed to the success and failure UI.
						editECardArg.setUser(userInterface);
						return ECardDataManager.sECardDataModel.modifyBuzObjResultObservable(editECardArg).Observable();
					}
				})
				.subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean resultBean) {
						dismissLoadingDialog();
						if (!isViewAttached()) return;

						String tempResultMsg = resultBean.getResultMessage();

						// Only result type 1 counts as success; any other value, such as 0 or 2,
						// takes the failure branch. In either branch the server message is shown
						// when SysRes.isNotNAstring accepts it, and a default string resource is
						// shown otherwise.
						switch (resultBean.getResultType()) {
							case 1:
								if (SysRes.isNotNAstring(tempResultMsg)) {
									getView().showInfo(tempResultMsg);
								} else {
									showInfo(R.string.utils_text_Submission_successfully);
								}
								getView().showEditECardSuccUi(editECardArg, resultBean);
								break;
							default:
								if (SysRes.isNotNAstring(tempResultMsg)) {
									getView().showInfo(tempResultMsg);
								} else {
									showInfo(R.string.utils_text_Submission_Failed);
								}
								getView().showEditECardFailUi(editECardArg);
								break;
						}

						dismissLoadingDialog();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();

						if (!isViewAttached()) {
							return;
						}

						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							dismissLoadingDialog();
							return;
						}

						if (throwable instanceof NoSuchElementException) {
							dismissLoadingDialog();
						} else {
							dismissLoadingDialog();
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
								// When the bad-authority helper reports that it handled the
								// status, no further toast is shown.
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
									return;
								}

								int errorCode = requestStatus.getStateCode();
								String errorMsg = requestStatus.getStateMsg();
								// Only the numeric state code reaches the user; e.g. code 500
								// shows "System Error (500)".
								showInfo("System Error (" + errorCode + ")");
							} else {
								showInfo(R.string.util_toast_failed_get_data);
								throwable.printStackTrace();
							}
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
