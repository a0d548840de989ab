/*
 * Checks a scanned QR string with the server and turns the outcome into view calls. scan(String)
 * fills the shared check argument with the code and, when available, the logged-in user.
 * scan(Observable) then runs the request built by CheckQrCodeObservable behind a loading dialog
 * and routes the parsed ResultBean or the error to the view's success or failure UI. A server
 * state code of 1006 sends the user through the view's login flow, after which the same argument
 * is sent again with the new user. attachView and detachView also forward to an embedded page
 * starter presenter so it shares the view.
 */
package com.welbelia.thailand.cic_asp.fun.qrScanner.presenter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.thailand.cic_asp.fun.qrScanner.QrCodeModule;
import com.welbelia.thailand.cic_asp.fun.qrScanner.model.QrCodeServerInterface;
import com.welbelia.thailand.cic_asp.fun.qrScanner.model.bean.ResultBean;
import com.welbelia.thailand.cic_asp.fun.qrScanner.view.inter.QrCodeResultView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class QrCodeResultPresenter extends BasePresenter<QrCodeResultView> {
    private Subscription mSubscription;
    /**
     * One argument object is reused for every scan and for the retry after login, and this same
     * instance is handed to the view's success and failure methods.
     */
    private QrCodeServerInterface.CheckQrCodeArg mCheckQrCodeArg = new QrCodeServerInterface.CheckQrCodeArg();
    private AppPageStarterPresenter mAppPageStarterPresenter = new AppPageStarterPresenter();

    @Override
    public void attachView(QrCodeResultView view) {
        super.attachView(view);
        mAppPageStarterPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mAppPageStarterPresenter.detachView(retainInstance);
    }

    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }

    public void scan(String resultString) {
        if (!isViewAttached()) {
            return;
        }
        mCheckQrCodeArg.setQRCode(resultString);
        try {
            // getUser_2 signals no login by throwing. In that case the user field is left as it
            // is, so a user set by an earlier scan or login stays on the argument.
            UserInterface user = getView().getUser_2();
            mCheckQrCodeArg.setUser(user);
        } catch (UserNotLoginException e) {
            // not logged in: check the code without a user
        }
        scan(CheckQrCodeObservable(mCheckQrCodeArg));
    }

    public void scan(Observable<ResultBean> observable) {
        // The dialog is shown before subscribing, and each callback dismisses it before its
        // attachment check, so it is closed even when the view has gone.
        showLoadingDialog();
        mSubscription = observable
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only type 1 reaches the success UI. -1, 0, 2 through 5 and any unknown
                        // value all end in the failure UI, each first showing the server message
                        // when isNotNAstring accepts it. For example, type 4 with a message shows
                        // that message and then the failure UI.
                        switch (resultBean.getResultType()) {
                            case -1://FAIL
                            case 0://FAIL
                            case 2://FAIL
                            default: {
                                String info = resultBean.getResultMessage();
                                if (SysRes.isNotNAstring(info)) {
                                    getView().showInfo(info);
                                }
                                getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
                            }
                            break;
                            case 1://SUCC
                            {
                                String info = resultBean.getResultMessage();
                                if (SysRes.isNotNAstring(info)) {
                                    getView().showInfo(info);
                                }

                                getView().showCheckQrCodeSuccUi(mCheckQrCodeArg, resultBean);
                            }
                            break;
                            case 3://FAIL
                            case 4://FAIL
                            case 5://FAIL
                            {
                                String info = resultBean.getResultMessage();
                                if (SysRes.isNotNAstring(info)) {
                                    getView().showInfo(info);
                                }
                                getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
                            }
                            break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the shared utility already handles for the view stop here; the
                        // rest are sorted by type below.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        // A NoSuchElementException only clears the loading dialog, with no message
                        // and no failure UI.
                        if (e instanceof NoSuchElementException) {
                            // nothing to show
                        } else if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                // 1006 skips the failure UI and starts login followed by a repeat
                                // of the check.
                                case 1006:
                                    go2LoginThenBack();
                                    return;
                                default:
                                    break;
                            }
                            // Any other server state code is reported as an invalid QR code.
                            showInfo(com.welbelia.awc.awcconnext.R.string.scanner_Invalid_QR_Code);
                            getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
                        } else {
                            // Any other throwable shows a generic data-failure message and the
                            // failure UI.
                            showInfo(com.welbelia.utils.pdf.R.string.util_toast_failed_get_data);
                            getView().showCheckQrCodeFailUi(mCheckQrCodeArg);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void go2LoginThenBack() {
        // The view's login observable emits the logged-in user, and flatMap stores that user on
        // the shared argument and chains a fresh check. Passing the chain to scan reuses the same
        // loading and result handling, so another 1006 would start login again.
        Observable<ResultBean> observable = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        mCheckQrCodeArg.setUser(userInterface);
                        return CheckQrCodeObservable(mCheckQrCodeArg);
                    }
                });
        scan(observable);
    }

    /**
     * Builds the request through the QR module's background server option. The raw response string
     * is parsed into a ResultBean with Gson, a null bean counts as invalid data, and server error
     * codes pass through the shared pre-handler.
     */
    public Observable<ResultBean> CheckQrCodeObservable(QrCodeServerInterface.CheckQrCodeArg arg) {
        return new ModelSource<ResultBean>(
                getContext(),
                QrCodeModule.getInstance().getBgServerOption(),
                new QrCodeServerInterface.CheckQrCode(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String result) {
                        return new Gson().fromJson(result, ResultBean.class);
                    }
                }
        ).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean != null;
            }
        }).setPreHandleErrorcodeFunc(
                ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc()
        ).setLogMode(true, true).setMode(2).Observable();
    }

}
