/*
 * Drives the screen that creates a visitor registration record: it uploads the shared upload
 * argument after a login step, queries remaining parking spaces, fetches a disclaimer and opens
 * date and time pickers, sending each outcome to the attached view. The upload argument, the last
 * parking count and the last disclaimer result are kept in fields so callers can read them back
 * through getters. Each of the three network requests follows the same shape: check the view, show
 * a loading dialog, subscribe, dismiss the dialog, recheck the view, then branch on the result or
 * on the kind of error. The latest request subscription is kept so detachView can cancel it.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.pub.view.newbase.UserBean;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.DisclaimerBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 创建访客登记记录
 */
public class RegisterRecordCreatorPresenter extends BasePresenter<RegisterRecordCreatorView> {
    /**
     * One argument instance lives as long as the presenter. The editor UI is shown with it,
     * getUploadBuzObjArg returns it, and uploadEditedRegisterRecord sets its user and passes it to
     * the upload call, so whatever it holds at that moment is what the upload receives.
     */
    private RegisterRecordServerInterface.UploadRegisterRecordArg mUploadBuzObjArg = new RegisterRecordServerInterface.UploadRegisterRecordArg();

    //剩余车位数量
    Integer mRemainingParkingSpacesCount;
    //返回数据的信息
    private DisclaimerBean mResultBean;

    /**
     * Returns null until a parking query succeeds. After that it holds the count from the last
     * query that finished while a view was attached.
     */
    public Integer getRemainingParkingSpacesCount() {
        return mRemainingParkingSpacesCount;
    }

    /**
     * Always returns the Asia/Bangkok zone, whatever the device zone is.
     * pickEstimatedCompletionTime uses it so that "now" is taken in that zone.
     */
    public DateTimeZone getDataTime() {
        DateTimeZone timeZone = DateTimeZone.forID("Asia/Bangkok");
        return timeZone;

    }

    /**
     * Supplies the visitor date that seeds the date picker. setRecordBean must be called before
     * pickEstimatedCompletionTime, which reads this field without a null check.
     */
    private RegisterRecordBean mRecordBean;

    public void setRecordBean(RegisterRecordBean recordBean) {
        mRecordBean = recordBean;
    }


    @Override
    public void attachView(RegisterRecordCreatorView view) {
        super.attachView(view);
    }


    /**
     * Hands the shared upload argument to the view to render, and does nothing when no view is
     * attached.
     */
    public void updateRegisterRecordEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showRegisterRecordEditorUI(mUploadBuzObjArg);
    }

    /**
     * 上传
     */
    public void uploadEditedRegisterRecord() {
        //创建一个上传的请求，根据该请求来持续更新状态信息
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        //1. 获取用户信息
        mSubscription = getView()
                .showUserLoginUiAction()
                //2. 通过用户信息上传数据
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user comes from the login step, so it is set on the shared argument
                        // only once login emits. The upload request is then built from that filled
                        // argument.
                        mUploadBuzObjArg.setUser(userInterface);
                        return RegisterRecordDataManager.sRegisterRecordDataModel
                                .uploadBuzObjResultObservable(mUploadBuzObjArg)
                                .Observable();
                    }
                })
                //3. 反馈结果
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   // The dismiss runs before the view check, so it happens even
                                   // when the view is no longer attached.
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   String msg = resultBean.getResultMessage();
                                   int type = resultBean.getResultType();
                                   // Result types 0 and 1 both count as success. Any other value,
                                   // for example 2, takes the failure branch. That branch shows
                                   // the server message when SysRes.isNotNAstring accepts it and
                                   // otherwise a fallback submission-failed string, then shows the
                                   // failure UI.
                                   if (type == 0 || type == 1) {
                                       getView().showUploadEditedRegisterRecordSuccUi(mUploadBuzObjArg, resultBean);
                                   } else {
                                       if (SysRes.isNotNAstring(msg)) {
                                           getView().showInfo(msg);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The shared helper handles common exceptions first. When it
                                // reports one as handled, no failure UI is shown here.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    //说明用户取消了获取用户登录信息
                                    return;
                                }

                                // Reached only for errors the helper did not handle and that are
                                // not a login cancel. The failure UI is shown before the
                                // error-code handling below, so it appears even when the authority
                                // handler then takes over.
                                getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The view must also implement UserBadAuthorityView, or this
                                    // cast throws ClassCastException. When the helper consumes the
                                    // status, the server message is not shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                        return;
                                    }
                                    int code = status.getStateCode();
                                    String msg = status.getStateMsg();
                                    showInfo(msg);
                                } else {
                                    // Errors other than ErrorCodeException show no message here,
                                    // only the failure UI set above and a printed stack trace.
                                    throwable.printStackTrace();
                                }

                            }
                        });

    }


    /**
     * <p>剩余车位数</p>
     *
     * @param floorId  一级机构Id
     * @param buildId  楼栋Id
     */
    public void queriesRemainingParkingSpaces(String floorId, String buildId, final DateTime lVisitorStartTime, final DateTime lVisitorEndTime) {
        if (!isViewAttached()) {
            return;
        }
        // Shows both the view's parking-loading state and the presenter's loading dialog before
        // the request starts.
        getView().showLoadingQueriesRemainingParkingSpacesUi();
        // Only the floor and building ids go into the query. The start and end times are not sent;
        // they are only handed back to the view along with the count.
        RegisterRecordServerInterface.QueriesRemainingParkingSpacesArg arg = new RegisterRecordServerInterface.QueriesRemainingParkingSpacesArg(floorId, buildId);
        showLoadingDialog();
        mSubscription = RegisterRecordDataManager
                .queriesRemainingParkingSpacesObservable(arg)
                .subscribe(new Action1<Integer>() {
                               @Override
                               public void call(Integer integer) {
                                   dismissLoadingDialog();

                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The count is stored only while a view is attached, so a
                                   // result that arrives after detach leaves the previous count in
                                   // place.
                                   mRemainingParkingSpacesCount = integer;
                                   getView().showQueriesRemainingParkingSpacesUi(mRemainingParkingSpacesCount, lVisitorStartTime, lVisitorEndTime);
                               }

                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }

                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    //说明用户取消了验证
                                    return;
                                }
                                // An error-code failure shows the server's message, and any other
                                // error shows the generic failed-to-get-data text. Unlike the
                                // upload path, no authority check is made here.
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    int code = status.getStateCode();
                                    String msg = status.getStateMsg();
                                    showInfo(msg);
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        });

    }

    public DisclaimerBean getDisclaimerBean() {
        return mResultBean;
    }


    /**
     * 获取免责声明
     */
    public void getHtmlDisclaimer(String floorId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingQueriesRemainingParkingSpacesUi();
        RegisterRecordServerInterface.GetDisclaimerArg arg = new RegisterRecordServerInterface.GetDisclaimerArg();
        // The floor id is sent as the argument's flag, and the user is read from the MMKV store
        // rather than from a login prompt, so the request starts without user interaction.
        arg.setFlag(floorId);
        arg.setUser(MMKVHelper.getUserBean(UserBean.class));//当前用户信息
        showLoadingDialog();
        mSubscription = RegisterRecordDataManager
                .GetDisclaimerObservable(arg)
                .subscribe(new Action1<DisclaimerBean>() {
                               @Override
                               public void call(DisclaimerBean resultBean) {
                                   // The result is stored before the view check, so
                                   // getDisclaimerBean returns the latest disclaimer result even
                                   // if no view is attached when it arrives.
                                   mResultBean = resultBean;

                                   dismissLoadingDialog();

                                   if (!isViewAttached()) {
                                       return;
                                   }

                                   String msg = resultBean.getResultMessage();
                                   int type = resultBean.getResultType();
                                   // On type 0 or 1, a message (or the submission-success
                                   // fallback) is shown and the detail UI opens. Any other type
                                   // shows a message and calls the loading variant of the detail
                                   // UI instead.
                                   if (type == 0 || type == 1) {
                                       if (SysRes.isNotNAstring(msg)) {
                                           getView().showInfo(msg);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_successfully);
                                       }
                                       getView().showVistorOtherInfoDetailUi();

                                   } else {
                                       if (SysRes.isNotNAstring(msg)) {
                                           getView().showInfo(msg);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showLoadingVistorOtherInfoDetailUi();
                                   }
                               }

                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissLoadingDialog();
                                if (!isViewAttached()) {
                                    return;
                                }

                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    return;
                                }

                                // Like the other paths, a cancel ends quietly with no message.
                                // Error-code failures below show the server message, and other
                                // errors show the generic text.
                                if (throwable instanceof NoSuchElementException) {
                                    //说明用户取消了验证
                                    return;
                                }
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    int code = status.getStateCode();
                                    String msg = status.getStateMsg();
                                    showInfo(msg);
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        });

    }

    /**
     * 结束可能存在的请求
     *
     * @param retainInstance
     */
    @Override
    public void detachView(boolean retainInstance) {
        // Only the subscription stored last in mSubscription is cancelled. Each request method
        // overwrites that field, and the picker subscriptions are never stored in it.
        super.detachView(retainInstance);
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

    private Subscription mSubscription;
    private Subscription mSubscription2;

    /**
     * Returns the same instance the editor shows and the upload sends.
     */
    public RegisterRecordServerInterface.UploadRegisterRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }


    /**
     * 选择预计完成时间
     */
    public void pickEstimatedCompletionTime() {
        // The picker starts at the record's visitor date if it has one, otherwise at the current
        // time in the Bangkok zone. The second argument is always the current time in that zone,
        // so a record without a visitor date passes "now" for both.
        DateTime now = null;
        if (mRecordBean.getVisitorDate() != null) {
            now = mRecordBean.getVisitorDate();
        }
        if (now == null) {
            now = DateTime.now(getDataTime());
        }
        DateTime end = DateTime.now(getDataTime());

        // No attached-view check is made here, so a view must be attached when this runs. A picked
        // date goes to updateTimeStrUi, and picker errors are only printed.
        getView().showDatePickerUiAction(now, end, null)
                .subscribe(new Action1<DateTime>() {
                               @Override
                               public void call(DateTime date) {
                                   updateTimeStrUi(date);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    public void pickStartTime() {
        // Both picker arguments are DateTime.now() in the default zone, not the Bangkok zone used
        // by pickEstimatedCompletionTime.
        getView().showTimePickerUiAction(DateTime.now(), DateTime.now(), null)
                .subscribe(new Action1<DateTime>() {
                               @Override
                               public void call(DateTime date) {
                                   //选择结果暂不处理
                               }
                           });
    }

    public void pickEndTime() {
        // Uses the same default-zone "now" for both picker arguments as pickStartTime does.
        getView().showTimePickerUiAction(DateTime.now(), DateTime.now(), null)
                .subscribe(new Action1<DateTime>() {
                               @Override
                               public void call(DateTime date) {
                                   //选择结果暂不处理
                               }
                           });
    }

    /**
     * Ignores a null date; otherwise it passes the DateTime itself to the view.
     */
    private void updateTimeStrUi(DateTime date) {
        if (date == null) {
            return;
        }
        String timeStr = date.toString("yyyy-MM-dd");
        getView().showEstimatedDoneTimeUi(date);
    }
}
