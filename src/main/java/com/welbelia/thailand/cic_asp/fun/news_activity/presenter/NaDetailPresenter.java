/*
 * Loads one notice's detail for NaDetailView and shares that view with an inner
 * NaLikeNoticePresenter that handles likes. attachView attaches both presenters. getNaDetail reads
 * the login token, user id and language type, then subscribes to the model's observable. On
 * success it shows the result and caches it for getNaDetailBean; on error it shows the failure
 * state. detachView detaches both presenters and cancels the pending request.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.NaDataManager;
import com.welbelia.thailand.cic_asp.fun.news_activity.model.bean.NaDetailBean;
import com.welbelia.thailand.cic_asp.fun.news_activity.view.inter.NaDetailView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class NaDetailPresenter extends BasePresenter<NaDetailView> {
    private Subscription mSubscription;

    private NaLikeNoticePresenter mNaLikeNoticePresenter;

    public NaDetailPresenter() {
        mNaLikeNoticePresenter = new NaLikeNoticePresenter();
    }

    @Override
    public void attachView(NaDetailView mvpView) {
        // The like presenter is attached to the same view first, so both presenters can drive it.
        mNaLikeNoticePresenter.attachView(mvpView);
        super.attachView(mvpView);
    }

    public void getNaDetail(long noticeId) {
        if (!isViewAttached()) {
            return;
        }
        // When no user is logged in, token stays "" and userId is set to "0" in the catch block,
        // so the request still goes out as an anonymous user.
        String token = "";
        String userId = "";
        try {
            UserLoginBean userLoginBean = AppConfiguration.getInstance().getUserLoginBean();
            token = userLoginBean.getUserToken();
            userId = userLoginBean.getUserId();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
            userId = "0";
        }
        long type = AppConfiguration.getInstance().getLanguageType();
        // Each call replaces mSubscription, so detachView cancels only the most recent request.
        mSubscription = NaDataManager.sNaDataModel//
                .getNoticeContentObservable(token, noticeId, userId, type)//
                .subscribe(new Action1<NaDetailBean>() {
                               @Override
                               public void call(NaDetailBean naDetailBean) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   NaDetailPresenter.this.getView().showNoticeDetailSucc(naDetailBean);
                                   // Cached after the view has been updated; getNaDetailBean
                                   // returns null until the first successful load.
                                   mNaDetailBean = naDetailBean;
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On any error the view shows its failure state, and the cached
                                // bean keeps its previous value.
                                NaDetailPresenter.this.getView().showNoticeDetailFail();
                            }
                        });

    }

    public NaDetailBean getNaDetailBean() {
        return mNaDetailBean;
    }

    NaDetailBean mNaDetailBean;

    @Override
    public void detachView(boolean retainInstance) {
        // The like presenter is always detached with retainInstance false, whatever value is
        // passed in.
        mNaLikeNoticePresenter.detachView(false);
        super.detachView(retainInstance);
        // Unsubscribing stops a response that arrives later from reaching either callback.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Exposes the inner like presenter so the view can trigger like actions on the same attached
     * view.
     */
    public NaLikeNoticePresenter getNaLikeNoticePresenter() {
        return mNaLikeNoticePresenter;
    }

}
