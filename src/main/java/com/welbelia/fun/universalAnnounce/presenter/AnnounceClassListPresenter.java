/*
 * Loads the list of announcement classes for an attached view and keeps the last result for
 * position-based lookups. A caller may inject the requester, the parse function and the error-code
 * pre-handler through chained setters. Any of the three still null at load time is filled with a
 * default, which is then reused on later loads. All three go to
 * AnnounceDataManager.GetAnnounceClassList. A success replaces the stored list and updates the
 * view, while failures are sorted into common, empty, error-code and other cases. Detaching clears
 * the data manager's class-list cache and cancels the pending subscription.
 */
package com.welbelia.fun.universalAnnounce.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.universalAnnounce.UniversalAnnounceModule;
import com.welbelia.fun.universalAnnounce.model.AnnounceDataManager;
import com.welbelia.fun.universalAnnounce.model.AnnounceServerInterface;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceClassBean;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceClassListView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AnnounceClassListPresenter extends BasePresenter<AnnounceClassListView> {
    /**
     * Starts empty, so the count is 0 and getAnnounceClassBean throws until the first successful
     * load.
     */
    private ArrayList<AnnounceClassBean> mAnnounceClassListBeen = new ArrayList<>();

    private HttpRequestable mGetNoticeClassListRequester;
    private Func1<String, ArrayList<AnnounceClassBean>> mStrResultParseFunc;
    private Func1<String, Observable<String>> mPreHandleErrorCodeFunc;
    private Subscription mSubscription;

    public AnnounceClassListPresenter() {
        super();
    }


    @Override
    public void attachView(AnnounceClassListView mvpView) {
        super.attachView(mvpView);
    }

    /**
     * Whatever is set here is used by the next getAnnounceClassList call, because defaults are
     * built only for fields that are still null.
     */
    public AnnounceClassListPresenter setGetNoticeClassListRequester(
            HttpRequestable getNoticeClassListRequester) {
        this.mGetNoticeClassListRequester = getNoticeClassListRequester;
        return this;
    }

    public AnnounceClassListPresenter setStrResultParseFunc(
            Func1<String, ArrayList<AnnounceClassBean>> strResultParseFunc) {
        this.mStrResultParseFunc = strResultParseFunc;
        return this;
    }

    public AnnounceClassListPresenter setPreHandleErrorCodeFunc(
            Func1<String, Observable<String>> preHandleErrorCodeFunc) {
        this.mPreHandleErrorCodeFunc = preHandleErrorCodeFunc;
        return this;
    }

    /**
     * Order matters here. The view check and the user lookup come first, then the loading UI is
     * shown, then defaults are filled, and finally the subscription starts.
     */
    public void getAnnounceClassList() {
        if (!isViewAttached()) {
            return;
        }

        UserInterface user;

        try {
            // Throws UserNotLoginException when no user is logged in. In that case the no-user UI
            // is shown and loading never starts.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        getView().showPageLoadingUi();

        // Built only once, from the user's id and token at that moment; later loads reuse it even
        // if the user or the estate changes.
        if (mGetNoticeClassListRequester == null) {
            String estateId = UniversalAnnounceModule.getInstance().getEstateId();
            mGetNoticeClassListRequester = new AnnounceServerInterface.GetNoticeClassList(
                    user.getUserId(),
                    user.getUserToken(),
                    2
                    , UniversalAnnounceModule.getInstance().getLanguageType()
                    , estateId);
        }

        if (mStrResultParseFunc == null) {
            mStrResultParseFunc = new Func1<String, ArrayList<AnnounceClassBean>>() {
                @Override
                public ArrayList<AnnounceClassBean> call(String strData) {
                    Gson gson = new Gson();
                    // Gson returns null for empty input, so an empty list is returned in that
                    // case.
                    ArrayList<AnnounceClassBean> announceClassBeanArrayList = gson.fromJson(strData, new TypeToken<ArrayList<AnnounceClassBean>>() {
                    }.getType());
                    return announceClassBeanArrayList != null ? announceClassBeanArrayList : new ArrayList<AnnounceClassBean>();
                }
            };
        }

        if (mPreHandleErrorCodeFunc == null) {
            // Default pre-handler that turns server error codes into errors before parsing.
            mPreHandleErrorCodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        }

        // Only the latest subscription is kept, and that is the one detachView cancels.
        mSubscription = AnnounceDataManager.GetAnnounceClassList(
                mGetNoticeClassListRequester
                , mStrResultParseFunc
                , mPreHandleErrorCodeFunc
        ).subscribe(new Action1<ArrayList<AnnounceClassBean>>() {
            @Override
            public void call(ArrayList<AnnounceClassBean> announceClassBeanList) {
                // Stored before the view check, so the position getters reflect the new list even
                // when no view is attached.
                mAnnounceClassListBeen = announceClassBeanList;

                if (!isViewAttached()) {
                    return;
                }
                getView().showAnnounceClassListUi(announceClassBeanList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // The common-exception handler is tried first. Only if it declines are the empty,
                // error-code and other cases checked.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailAnnounceClassListUi();
                } else if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyAnnounceClassListUi();
                } else if (throwable instanceof ErrorCodeException) {
                    //处理ErrorCode
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // The cast requires the attached view to also implement UserBadAuthorityView;
                    // otherwise a ClassCastException is thrown here. When the helper handles the
                    // code, nothing more happens, and no stack trace is printed.
                    if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    } else {
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        // TODO: 添加未处理项目
                        if (stateCode == 1004) {
                            return;
                        }
                        getView().showFailAnnounceClassListUi();
                    }
                } else {
                    getView().showFailAnnounceClassListUi();
                }
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs on every detach, including when retainInstance is true, so a later load cannot
        // reuse the cached class list.
        AnnounceDataManager.getAnnounceDataCache().clearAnnounceClassBeenList();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public AnnounceClassBean getAnnounceClassBean(int position) {
        // Throws IndexOutOfBoundsException when position is outside 0 to count-1.
        return mAnnounceClassListBeen.get(position);
    }

    public int getAnnounceClassListCount() {
        return mAnnounceClassListBeen.size();
    }

    public ArrayList<AnnounceClassBean> getAnnounceClassListObservable() {
        // Returns the stored list itself rather than a copy, so changes made by the caller affect
        // what the getters return.
        return mAnnounceClassListBeen;
    }

    public void clearCache() {
        // Destroys the whole announcement data cache, not just the class list that detachView
        // clears.
        AnnounceDataManager.destroyAnnounceDataCache();
    }
}
