/*
 * Wraps the inbox server calls in ModelSource observables that parse the JSON with Gson. List
 * pages are stored in a paging cache as they arrive, and the unread count is saved on each
 * successful count call. The mark-read and delete calls return a result without touching either.
 * The cache can be swapped for a fresh one, and each list request writes into the cache that was
 * current when it began.
 */
package com.welbelia.fun.inboxMsg.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgResultBean;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgUnReadCountBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The inbox pages read so far and the unread count, shared by the inbox list and the side menu,
 * and the requests that read and change them.
 */
public class InboxMsgDataModel {

    /**
     * Page size for every inbox cache, including those made by destroyBuzObjMultiCache.
     */
    public static final int PAGE_SIZE = 10;

    private InboxMsgMultiPageBuzObjCache mInboxMsgMultiPageBuzObjCache = new InboxMsgMultiPageBuzObjCache(PAGE_SIZE);

    /**
     * Written only by the unread-count request; destroyBuzObjMultiCache does not clear it.
     */
    private long mUnReadMsgCount;

    /**
     * Requests are built with the application context, not a screen's.
     */
    private Context getContext() {
        return AppApplication.getContext();
    }

    private ServerOption getServerOption() {
        return ServerUtil.getBgServerOption();
    }

    public InboxMsgMultiPageBuzObjCache getInboxMsgMultiPageBuzObjCache() {
        return mInboxMsgMultiPageBuzObjCache;
    }

    /**
     * Replaces the cache instead of emptying it. Anyone holding the old one keeps its pages, and
     * requests already running still fill the old one.
     */
    public void destroyBuzObjMultiCache() {
        mInboxMsgMultiPageBuzObjCache = new InboxMsgMultiPageBuzObjCache(PAGE_SIZE);
    }

    /**
     * The unread count the last GetInboxMsgUnReadCount answered; 0 before the first.
     */
    public long getUnReadMsgCount() {
        return mUnReadMsgCount;
    }

    public class InboxMsgMultiPageBuzObjCache extends MultiPageBuzObjDataSet<InboxMsgBean> {

        /**
         * Set by getInboxMsgMultiListObservable just before a first-page requester is built from
         * it.
         */
        private InboxMsgServerInterface.GetInboxMsgMultiListArg mArg;

        public InboxMsgMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Page 1 is requested with a null start tag, unlike later pages, which pass the
            // cache's tag.
            return InboxMsgServerInterface.GetInboxMsgMultiList.getInstance(mArg, 1, null);
        }
    }

    /**
     * Reads one page of the inbox (page 1 starts the list anew) into the cache.
     */
    public Observable<List<InboxMsgBean>> getInboxMsgMultiListObservable(final int page,
            InboxMsgServerInterface.GetInboxMsgMultiListArg arg) {
        // Captured once, so the page is added to this cache even if destroyBuzObjMultiCache
        // replaces the field before the response.
        final InboxMsgMultiPageBuzObjCache cache = mInboxMsgMultiPageBuzObjCache;
        // Stored before createFirstPageRequester, which reads it.
        cache.mArg = arg;
        // Page 0 or below also counts as the first page; page 3 is requested with arg, 3 and the
        // start tag the cache returns now.
        HttpRequestable requestable = page <= 1
                ? cache.createFirstPageRequester()
                : InboxMsgServerInterface.GetInboxMsgMultiList.getInstance(arg, page, cache.getStartTag());

        Func1<String, List<InboxMsgBean>> parser = new Func1<String, List<InboxMsgBean>>() {
            @Override
            public List<InboxMsgBean> call(String json) {
                // A TypeToken is needed so Gson builds a list of InboxMsgBean rather than untyped
                // maps.
                return new Gson().fromJson(json, new TypeToken<ArrayList<InboxMsgBean>>() {
                }.getType());
            }
        };
        return new ModelSource<List<InboxMsgBean>>(getContext(), getServerOption(), requestable, parser)
                .setIsDataValidFun(new Func1<List<InboxMsgBean>, Boolean>() {
                    @Override
                    public Boolean call(List<InboxMsgBean> list) {
                        // Only a null parse result is invalid; an empty list passes and is handed
                        // to addPage.
                        return list != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<List<InboxMsgBean>>() {
                    @Override
                    public void call(List<InboxMsgBean> list) {
                        // Runs only for a successful emission, so a failed page leaves the cache
                        // as it was.
                        cache.addPage(page, list);
                    }
                });
    }

    /**
     * Asks the server for the number of unread messages and keeps it.
     */
    public Observable<InboxMsgUnReadCountBean> getUnReadMsgCountObservable(InboxMsgServerInterface.InboxMsgUserArg arg) {
        Func1<String, InboxMsgUnReadCountBean> parser = new Func1<String, InboxMsgUnReadCountBean>() {
            @Override
            public InboxMsgUnReadCountBean call(String json) {
                return new Gson().fromJson(json, InboxMsgUnReadCountBean.class);
            }
        };
        return new ModelSource<InboxMsgUnReadCountBean>(getContext(), getServerOption(),
                new InboxMsgServerInterface.GetInboxMsgUnReadCount(arg), parser)
                .setIsDataValidFun(new Func1<InboxMsgUnReadCountBean, Boolean>() {
                    @Override
                    public Boolean call(InboxMsgUnReadCountBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable()
                .doOnNext(new Action1<InboxMsgUnReadCountBean>() {
                    @Override
                    public void call(InboxMsgUnReadCountBean bean) {
                        // Overwritten on every successful reply, so getUnReadMsgCount reports the
                        // latest answer.
                        mUnReadMsgCount = bean.getUnReadMsgCount();
                    }
                });
    }

    /**
     * Mark-read, delete and markReadInboxMsg4Jpush all share getResultObservable and leave the
     * cache and unread count untouched.
     */
    public Observable<InboxMsgResultBean> markReadInboxMsgObservable(InboxMsgServerInterface.InboxMsgOperationArg arg) {
        return getResultObservable(new InboxMsgServerInterface.MarkReadInboxMsg(arg));
    }

    public Observable<InboxMsgResultBean> deleteInboxMsgObservable(InboxMsgServerInterface.InboxMsgOperationArg arg) {
        return getResultObservable(new InboxMsgServerInterface.DeleteInboxMsg(arg));
    }

    public Observable<InboxMsgResultBean> markReadInboxMsg4JpushObservable(InboxMsgServerInterface.MarkReadInboxMsg4JpushArg arg) {
        return getResultObservable(new InboxMsgServerInterface.MarkReadInboxMsg4Jpush(arg));
    }

    /**
     * Common pipeline for operations that answer with an InboxMsgResultBean; a null parse result
     * counts as invalid data.
     */
    private Observable<InboxMsgResultBean> getResultObservable(HttpRequestable requestable) {
        Func1<String, InboxMsgResultBean> parser = new Func1<String, InboxMsgResultBean>() {
            @Override
            public InboxMsgResultBean call(String json) {
                return new Gson().fromJson(json, InboxMsgResultBean.class);
            }
        };
        return new ModelSource<InboxMsgResultBean>(getContext(), getServerOption(), requestable, parser)
                .setIsDataValidFun(new Func1<InboxMsgResultBean, Boolean>() {
                    @Override
                    public Boolean call(InboxMsgResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
}
