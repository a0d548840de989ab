/*
 * Loads one announcement's details for an attached view and shows them according to the
 * announcement's content format. A notice id and a requester are set first, either by the caller
 * through the chained setters or by setDefaultGetNoticeContentRequester, which uses the logged-in
 * user and the module's estate and language. reqAnnounceItem then fills in any missing parse and
 * error-code functions and asks AnnounceDataManager for the bean. PDF and unrecognised formats go
 * on to a second subscription, which reuses or downloads the file on an io thread before the view
 * shows it. Both subscriptions are kept in fields so that detachView can cancel them.
 */
package com.welbelia.fun.universalAnnounce.presenter;

import android.net.Uri;
import android.util.Log;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.UniversalAnnounceModule;
import com.welbelia.fun.universalAnnounce.model.AnnounceDataManager;
import com.welbelia.fun.universalAnnounce.model.AnnounceServerInterface;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceDetailView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.other.ConnectUtil;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AnnounceDetailPresenter<P extends AnnounceDetailView> extends BasePresenter<P> {
    /**
     * Zero means no announcement is chosen, and reqAnnounceItem then does nothing.
     */
    private long mNoticeId;
    /**
     * When null, reqAnnounceItem builds the default request for mNoticeId. The String overload of
     * checkAndSelectAnnounceItem changes only mNoticeId, so it keeps whatever requester was
     * already here.
     */
    private HttpRequestable mGetNoticeContentRequester;
    /**
     * Filled lazily with a plain Gson parser when no caller supplied one.
     */
    private Func1<String, AnnounceBean> mStrResultParseFunc;
    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;
    private Subscription mSubscription;
    private Subscription mPdfSubscription;
    /**
     * Last bean delivered, stored even if the view had already detached.
     */
    private AnnounceBean mAnnounceDetailBean;

    /**
     * Leaves mNoticeId at zero, so nothing loads until an id is given through
     * checkAndSelectAnnounceItem or selectAnnounceItem.
     */
    public AnnounceDetailPresenter(){}

    public AnnounceDetailPresenter(long noticeId){
        this.mNoticeId = noticeId;
    }

    /**
     * The setters only matter before the first request, because reqAnnounceItem replaces only the
     * fields that are still null.
     */
    public AnnounceDetailPresenter setGetNoticeContentRequester(HttpRequestable requester){
        this.mGetNoticeContentRequester = requester;
        return this;
    }

    public AnnounceDetailPresenter setStrResultParseFunc(Func1<String, AnnounceBean> func){
        this.mStrResultParseFunc = func;
        return this;
    }

    public AnnounceDetailPresenter setPreHandleErrorCodeFunc(Func1<String, Observable<String>> func){
        this.mPreHandleErrorCodeFunc = func;
        return this;
    }


    @Override
    public void attachView(P announceDetailView) {
        super.attachView(announceDetailView);
    }

    //  参数为noticeId，重设默认请求后请求通告详情
    public void checkAndSelectAnnounceItem(long noticeId){
        setDefaultGetNoticeContentRequester(noticeId);
        // Passes checkCache=true to AnnounceDataManager.GetAnnounceDetail, whereas the
        // selectAnnounceItem overloads pass false.
        reqAnnounceItem(true);
    }

    //  参数为字符串形式的noticeId，沿用现有请求
    public void checkAndSelectAnnounceItem(String noticeId){
        // Long.parseLong throws NumberFormatException on input such as "abc"; "42" sets the id to
        // 42 and leaves the requester unchanged.
        this.mNoticeId = Long.parseLong(noticeId);
        reqAnnounceItem(true);
    }

    //  参数为noticeId，直接选中通告列表项目
    public void selectAnnounceItem(long noticeId){
        setDefaultGetNoticeContentRequester(noticeId);
        reqAnnounceItem(false);
    }

    //  不带参数，直接选中当前通告
    public void selectAnnounceItem(){
        reqAnnounceItem(false);
    }

    /**
     * Shared path for all four entry points: it checks its preconditions, fills defaults, shows
     * the loading UI, then hands the result or error to the view.
     */
    private void reqAnnounceItem(boolean checkCache){
        if(!isViewAttached())
            return;
        if(mNoticeId == 0)
            return;
        if(mGetNoticeContentRequester == null){
            // Runs only for the first request; later id changes must come through
            // setDefaultGetNoticeContentRequester to change what is fetched.
            setDefaultGetNoticeContentRequester(mNoticeId);
        }

        if(mStrResultParseFunc == null){
            mStrResultParseFunc = new Func1<String, AnnounceBean>() {
                @Override
                public AnnounceBean call(String s) {
                    Gson gson = new Gson();
                    AnnounceBean bean = gson.fromJson(s, new TypeToken<AnnounceBean>(){}.getType());
                    return bean;
                }
            };
        }

        if(mPreHandleErrorCodeFunc == null){
            mPreHandleErrorCodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        }

        // Every callback exit while the view is attached dismisses this loading state before
        // showing anything else.
        getView().showLoadingAnnounceDetailUi();

        mSubscription = AnnounceDataManager.GetAnnounceDetail(getView().getContext(), mNoticeId, checkCache,
                mGetNoticeContentRequester, mStrResultParseFunc, mPreHandleErrorCodeFunc)
                .subscribe(new Action1<AnnounceBean>() {
                    @Override
                    public void call(AnnounceBean announceBean) {
                        // Stored before the attach check, so getAnnounceDetailBean still returns
                        // it after the view has left.
                        mAnnounceDetailBean = announceBean;

                        if(!isViewAttached()){
                            return;
                        }

                        dismissLoadingDialog();
                        String contentFormat = announceBean.getContentFormat();
                        // "pdf" and any format not listed share one branch, so an unknown value
                        // such as "video" takes the PDF download path.
                        switch (contentFormat){
                            case "pdf":
                            default:
                                showAnnouncePdfUi(announceBean);
                                break;
                            case "picture":
                                getView().showAnnouncePictureUi(announceBean);
                                break;
                            case "webLink":
                                getView().showAnnounceHtmlUi(announceBean);
                                break;
                            case "richText":
                                getView().showAnnounceRichTextUi(announceBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        dismissLoadingDialog();

                        // The empty-announcement UI is shown for every failure before the error
                        // type is examined.
                        getView().showNoAnnounceUi(mNoticeId);

                        // NoSuchElementException stops here with only the empty UI and no message.
                        if(throwable instanceof NoSuchElementException){
                            return;
                        }

                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The bad-authority helper runs first and ends handling when it
                            // returns true. The cast requires the view to implement
                            // UserBadAuthorityView.
                            if(HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            int code = requestStatus.getStateCode();
                            String mess = requestStatus.getStateMsg();
                            // 1004 shows the kick-out action with the server's message; 2002 and
                            // every other code show the same expired-message string.
                            switch (code){
                                case 1004:
                                    getView().showKickOutUiAction(mess);
                                    break;
                                case 2002:
                                    String no_detail_message = getView().getResourceString(R.string.AnnounceModule_The_message_has_expired);
                                    getView().showInfo(no_detail_message);
                                    break;
                                default:
                                    String expired = getView().getResourceString(R.string.AnnounceModule_The_message_has_expired);
                                    getView().showInfo(expired);
                            }
                            return;
                        }

                        // Errors other than these are only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Builds a GetNoticeContent request from the user's id and token, the module's estate id and
     * language type, and the given id, and stores both the id and the request. If no user is
     * logged in, the view's user-missing action runs and neither field changes, because mNoticeId
     * is assigned only after getUser_2 succeeds. getView() is used without an attach check.
     */
    public AnnounceDetailPresenter<P> setDefaultGetNoticeContentRequester(long noticeId) {
        try {
            UserInterface user = getView().getUser_2();
            this.mNoticeId = noticeId;
            String estate_id = UniversalAnnounceModule.getInstance().getEstateId();
            int languageType = UniversalAnnounceModule.getInstance().getLanguageType();
            AnnounceServerInterface.GetNoticeContent getNoticeContent =
                    new AnnounceServerInterface.GetNoticeContent(mNoticeId, user.getUserId(), user.getUserToken(), 2L, languageType, estate_id);
            this.mGetNoticeContentRequester = getNoticeContent;
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
        }
        return this;
    }

    //  pdf格式：只支持通告标题、pdf链接
    private void showAnnouncePdfUi(AnnounceBean announceBean){
        String title = announceBean.getTitle();
        getView().showAnnounceDetailTitle(title);

        // An invalid announcement shows the expired message and the empty UI and skips the
        // download entirely.
        boolean valid = announceBean.isValid();
        if(valid){
            // The file lookup and download run on an io thread. The file's Uri is then attached to
            // the bean, and the view is called back on the main thread.
            mPdfSubscription = Observable.just(announceBean)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<AnnounceBean, Observable<File>>() {
                        @Override
                        public Observable<File> call(AnnounceBean announceBean) {
                            return getFileObservable4Url(announceBean.getMobileContent());
                        }
                    }).map(new Func1<File, AnnounceBean>() {
                        @Override
                        public AnnounceBean call(File file) {
                            Uri pdfUri = Uri.fromFile(file);
                            // Mutates the bean in place; it is the same object stored in
                            // mAnnounceDetailBean.
                            announceBean.setDownloadPdfFilePath(pdfUri);
                            return announceBean;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AnnounceBean>() {
                        @Override
                        public void call(AnnounceBean announceBean) {
                            if(!isViewAttached()){
                                return;
                            }
                            getView().showAnnouncePdfUi(announceBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            if(!isViewAttached()){
                                return;
                            }
                            // Download failures, including the NoSuchElementException raised when
                            // nothing could be fetched, end in the empty-announcement UI.
                            getView().showNoAnnounceUi(mNoticeId);
                        }
                    });
        }else{
            String noItem = getView().getResourceString(R.string.AnnounceModule_The_message_has_expired);
            getView().showInfo(noItem);
            getView().showNoAnnounceUi(mNoticeId);
        }
    }

    /**
     * Emits a local copy of url. An existing file is reused only when its size equals the server's
     * Content-Length; otherwise it is deleted and downloaded again. getContentLength returns -1
     * when the length is unknown, which never equals a file's size, so an unknown length always
     * forces a fresh download.
     */
    private Observable<File> getFileObservable4Url(String url){
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File file = FileUtil.getUrlFile(getContext(), "pdf", url);

                boolean needDown = true;
                if(file.exists()){
                    Log.e("test", "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd");
                    HttpURLConnection conn = null;
                    try {
                        URL mURL = new URL(url);
                        conn = (HttpURLConnection) mURL.openConnection();
                        // Gives the length check a 10000 ms connect timeout.
                        conn.setConnectTimeout(10000);
                        conn.setRequestMethod("GET");
                        int length = conn.getContentLength();
                        conn.disconnect();
                        //  本地文件与远程长度一致时直接使用本地文件
                        if(length == file.length()){
                            // For example, a remote length of 52000 and a local size of 52000
                            // reuse the file, while 52000 against 48000 deletes it and falls
                            // through to the download below.
                            needDown = false;
                            Log.e("test", "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\u04b3\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                            subscriber.onNext(file);
                            subscriber.onCompleted();
                        }else{
                            Log.e("test", "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\u04b3\ufffd\ufffd\u0232\ufffd\ufffd\ufffd\ufffd");
                            file.delete();
                        }
                    } catch (IOException e) {
                        // An I/O failure during the length check ends the stream without trying a
                        // download.
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }
                }

                if(needDown){
                    try {
                        // The file is created empty before streaming. Every failure below deletes
                        // it, so a partial file cannot later pass the length comparison.
                        file.createNewFile();
                        // A null stream is treated like a failed download.
                        InputStream is = ConnectUtil.getInputStream(url, null, 1);
                        if(is != null){
                            boolean downloaded = ConnectUtil.DownloadFile(is, file);
                            Log.d("test", "\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffddownloadFile\ufffd\ufffd" + downloaded);
                            if(downloaded){
                                subscriber.onNext(file);
                                subscriber.onCompleted();
                            }else{
                                file.delete();
                                // NoSuchElementException marks content that could not be fetched,
                                // as opposed to an I/O exception.
                                subscriber.onError(new NoSuchElementException());
                            }
                        }else{
                            Log.d("test", "is: " + is);
                            file.delete();
                            subscriber.onError(new NoSuchElementException());
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        if(mPdfSubscription != null && !mPdfSubscription.isUnsubscribed())
            mPdfSubscription.unsubscribe();
    }

    public AnnounceBean getAnnounceDetailBean() {
        return mAnnounceDetailBean;
    }

    public void clearCache(){
        // Clears the detail cache through a static call on AnnounceDataManager, so it is not
        // limited to this presenter instance.
        AnnounceDataManager.destroyAnnounceDataCache();
    }

}
