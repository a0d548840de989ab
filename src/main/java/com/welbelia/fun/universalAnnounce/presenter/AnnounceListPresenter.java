/*
 * Pages through the announcements of one class and keeps AnnounceDataManager's shared item-list
 * cache in step with an attached list view. reLoadFirstPage clears that cache and fetches page 1.
 * loadNextPage asks for the cache's next page until the end flag is set, and
 * updateAnnounList8NoticeId refetches the page that holds a given notice. All of them go through
 * GetAnnounceItemList, which allows only one request in flight at a time, and the view reads rows
 * back through the accessors, which read the cache directly.
 */
package com.welbelia.fun.universalAnnounce.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.universalAnnounce.UniversalAnnounceModule;
import com.welbelia.fun.universalAnnounce.model.AnnounceDataManager;
import com.welbelia.fun.universalAnnounce.model.AnnounceServerInterface;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceItemListView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AnnounceListPresenter extends BasePresenter<AnnounceItemListView> {
    private long mNoticeClassId;
    /**
     * Built once on first use with the first logged-in user seen; the page number is passed
     * separately on each call.
     */
    private MutiPageRequester mGetNoticeListRequester;
    private Func1<String, ArrayList<AnnounceBean>> mStrResultParseFunc;
    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;
    /**
     * While this is active, further page requests are dropped.
     */
    private Subscription mSubscription;

    public AnnounceListPresenter(long noticeClassId){
        this.mNoticeClassId = noticeClassId;
    }

    public AnnounceListPresenter setGetNoticeListRequester(MutiPageRequester getNoticeListRequester) {
        this.mGetNoticeListRequester = getNoticeListRequester;
        return this;
    }

    public AnnounceListPresenter setStrResultParseFunc(Func1<String, ArrayList<AnnounceBean>> strResultParseFunc) {
        this.mStrResultParseFunc = strResultParseFunc;
        return this;
    }

    public AnnounceListPresenter setPreHandleErrorCodeFunc(Func1<String, Observable<String>> preHandleErrorCodeFunc) {
        this.mPreHandleErrorCodeFunc = preHandleErrorCodeFunc;
        return this;
    }

    @Override
    public void attachView(AnnounceItemListView announceItemListView) {
        super.attachView(announceItemListView);
    }

    //  清空缓存后从第1页重新加载
    public void reLoadFirstPage() {
        AnnounceDataManager.destroyAnnounceItemListCache();
        // The end flag is reset so that loadNextPage works again after a reload.
        AnnounceDataManager.getAnnounceItemListCache().setReachEnd(false);
        // The view redraws from the emptied cache before page 1 arrives.
        getView().updateAnnounceItemListUi();
        GetAnnounceItemList(1, false);
    }

    public void loadNextPage(){
        // The end flag is set when a request fails with NoSuchElementException.
        if(AnnounceDataManager.getAnnounceItemListCache().isReachEnd())
            return;
        GetAnnounceItemList(AnnounceDataManager.getAnnounceItemListCache().getNextPage(), false);
    }

    private void GetAnnounceItemList(int page, boolean checkCache) {
        if(!isViewAttached())
            return;
        // A missing login ends the call before any request is made.
        UserInterface user = null;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // Rx unsubscribes after a terminal event, so this blocks only overlapping calls. For
        // example, two quick loadNextPage calls fetch one page. A reLoadFirstPage dropped here has
        // still cleared the cache.
        if(mSubscription != null && !mSubscription.isUnsubscribed())
            return;

        if(mGetNoticeListRequester == null){
            String estate_id = UniversalAnnounceModule.getInstance().getEstateId();
            int languageType = UniversalAnnounceModule.getInstance().getLanguageType();
            mGetNoticeListRequester = AnnounceServerInterface.GetNoticeListByClassId
                    .getInstance(mNoticeClassId, user, 2, languageType, estate_id);
        }

        if(mStrResultParseFunc == null){
            mStrResultParseFunc = new Func1<String, ArrayList<AnnounceBean>>() {
                @Override
                public ArrayList<AnnounceBean> call(String s) {
                    Gson gson = new Gson();
                    ArrayList<AnnounceBean> beans = gson.fromJson(s, new TypeToken<ArrayList<AnnounceBean>>(){}.getType());
                    return beans;
                }
            };
        }

        if(mPreHandleErrorCodeFunc == null){
            mPreHandleErrorCodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        }

        // True only while the cache holds no items, which is passed as the first flag of the
        // loading UI.
        boolean pullToRefresh = AnnounceDataManager.getAnnounceItemListCache().isEmpty();
        getView().showLoadingAnnounceItemListUi(pullToRefresh, true, false);
        mSubscription = AnnounceDataManager.GetAnnounceItemList(
                page, checkCache,
                mGetNoticeListRequester,
                mStrResultParseFunc, mPreHandleErrorCodeFunc)
                .subscribe(new Action1<ArrayList<AnnounceBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceBean> announceBeen) {
                        if(!isViewAttached())
                            return;
                        getView().showLoadingAnnounceItemListUi(false, false, false);
                        getView().updateAnnounceItemListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached())
                            return;
                        // ModelSourceExceptionUtils gets the first chance; when it handles the
                        // error, only the failure UI is added.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            getView().showLoadingAnnounceItemListUi(false, false, false);
                            getView().showFailAnnounceItemListUi();
                            return;
                        }
                        // NoSuchElementException means there are no more pages. If no page was
                        // ever loaded, the list is shown as empty and the shared class list is
                        // cleared too.
                        if(throwable instanceof NoSuchElementException){
                            getView().showLoadingAnnounceItemListUi(false, false, true);
                            AnnounceDataManager.getAnnounceItemListCache().setReachEnd(true);
                            if(AnnounceDataManager.getAnnounceItemListCache().getLatestPage() == null){
                                getView().showEmptyAnnounceItemListUi();
                                AnnounceDataManager.getAnnounceDataCache().clearAnnounceClassBeenList();
                            }
                            return;
                        }
                        getView().showLoadingAnnounceItemListUi(false, false, false);
                        getView().showFailAnnounceItemListUi();

                        // After the failure UI, bad-authority errors go to the helper and code
                        // 1004 ends quietly; anything else is printed.
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if(HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            int code = requestStatus.getStateCode();
                            if(code == 1004)
                                return;
                        }

                        throwable.printStackTrace();
                    }
                });
    }


    //  重新请求noticeId所在的页
    public void updateAnnounList8NoticeId(long noticeId){
        // Null when the notice is not in any cached page, in which case nothing is requested. The
        // refetch passes checkCache=true.
        Integer page = AnnounceDataManager.getAnnounceItemListCache().getPage8NoticeId(noticeId);
        if(page != null)
            GetAnnounceItemList(page, true);
    }



    @Override
    public void detachView(boolean retainInstance) {
        // Cancels an in-flight page request, which also frees the single-request guard for the
        // next attached view.
        super.detachView(retainInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Row data is served from the shared cache, not from this presenter, so it survives the
     * presenter being replaced.
     */
    public AnnounceBean getAnnounceItemListBean(int position){
        return AnnounceDataManager.getAnnounceItemListCache().getAnnounceItemBean8Position(position);
    }

    public int getAnnounceItemListCount(){
        return AnnounceDataManager.getAnnounceItemListCache().getAnnounceItemBeanListCount();
    }

    public ArrayList<AnnounceBean> getAnnounceItemListBeen(){
        return AnnounceDataManager.getAnnounceItemListCache().getAnnounceItemBeanList();
    }

    public void clearCache(){
        // Leaves the end flag alone; reLoadFirstPage is the path that resets it.
        AnnounceDataManager.destroyAnnounceItemListCache();
    }
}
