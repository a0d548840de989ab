/*
 * Turns a subclass's request builders and parsers into ModelSources that all share the same
 * error-code pre-handler, logging and network mode, and differ in parser, validity test and memory
 * pair. Three in-memory stores back them: one list slot for plain lists, a detail map keyed by id,
 * and per-argument page sets supplied by the subclass, in which each kept object carries its page
 * number. Paged reads pass the page set's start tag on later pages and mark the set ended when a
 * page comes back empty. Upload, delete and modify share one builder with no memory pair.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The data of one kind of business object (B) at the server: its list, its pages, one object's
 * detail, and the upload / delete / modify operations, whose answer is a result type (R). A data
 * model says how each request is made and how each answer is read (the protected hooks); this
 * class joins them into {@link ModelSource}s, keeps the list, the details and the pages read, and
 * hands the ModelSource back so that the caller can still change its mode or hooks before calling
 * Observable().
 *
 * @param <B>      the business object
 * @param <R>      the result of an upload, delete or modify
 * @param <Up>     the argument of an upload
 * @param <Del>    the argument of a delete
 * @param <Detail> the argument of a detail request
 * @param <Edit>   the argument of a detail to edit
 * @param <L>      the argument of a list request
 * @param <Multi>  the argument of a paged list request
 * @param <Modify> the argument of a modify
 */
public abstract class BaseBuzObjDataManager<B extends PageBuzObj, R extends BaseBuzObjDataManager.ResultType,
        Up extends BaseBuzObjDataManager.UploadBuzObjArg, Del extends BaseBuzObjDataManager.DeleteBuzObjArg,
        Detail extends BaseBuzObjDataManager.GetBuzObjDetailArg, Edit extends BaseBuzObjDataManager.GetBuzObjDetail4EditingArg,
        L extends BaseBuzObjDataManager.GetBuzObjListArg, Multi extends BaseBuzObjDataManager.GetBuzObjMultiListArg,
        Modify extends BaseBuzObjDataManager.ModifyBuzObjArg> {

    /**
     * A list kept for the data models that share one list between their requests.
     */
    protected static BaseCache sBaseCache = new BaseCache();

    /**
     * The list read by {@link #getBuzObjListObservable}.
     */
    private List<B> mBuzObjListCache;
    /**
     * The details read by {@link #getBuzObjDetailObservable}, by id.
     */
    private HashMap<String, B> mBuzObjDetailCache = new HashMap<>();

    //================ 数据模型提供 ================

    protected abstract Context getContext();

    /**
     * The request hooks below all receive getLanguageMode's result, read anew each time a
     * ModelSource is made, so a language change affects only ModelSources made later.
     */
    protected abstract ServerOption getServerOption();

    protected abstract Locale getLanguageMode();

    protected abstract HttpRequestable createGetBuzObjListRequestable(Locale languageMode, L getBuzObjListArg);

    /**
     * getBuzObjMultiListObservable sets the page again on the returned requester; a null return
     * skips that page and start tag setup.
     */
    protected abstract MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, Multi getBuzObjMultiListArg);

    protected abstract HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, Detail getBuzObjDetailArg);

    protected abstract HttpRequestable createUploadBuzObjRequestable(Locale languageMode, Up uploadBuzObjArg);

    protected abstract HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, Del deleteBuzObjArg);

    protected abstract HttpRequestable createModifyBuzObjRequestable(Locale languageMode, Modify modifyBuzObjArg);

    /**
     * @return the pages read so far of the list the argument asks for
     */
    protected abstract MultiPageBuzObjDataSet<B> getBuzObjMultiPageCache(Multi getBuzObjMultiListArg);

    /**
     * Used for plain and paged lists alike; a null or empty result counts as invalid data.
     */
    protected abstract List<B> parseBuzObjListFromResult(String result);

    protected abstract B parseSingleBuzObjFromResult(String result);

    protected abstract R parseResultTypeFromResult(String result);

    protected abstract String serializationBuzObj(B buzObj);

    /**
     * @return a new object to be filled in (for an object that is added, not read from the server)
     */
    protected abstract B createDefaultBuzObjObservable(Edit getBuzObjDetail4EditingArg);

    //================ 缓存 ================

    public void destroyAllCache() {
        // Empties only the list slot and the detail map; page sets and sBaseCache are left alone.
        // ModelSources made earlier read these fields through this object, so they also see the
        // emptied caches.
        mBuzObjListCache = null;
        mBuzObjDetailCache = new HashMap<>();
    }

    //================ 数据 ================

    /**
     * The list the argument asks for (not paged); kept in memory.
     */
    public ModelSource<List<B>> getBuzObjListObservable(L getBuzObjListArg) {
        // The language is read when the ModelSource is built, not when it is subscribed.
        HttpRequestable requestable = createGetBuzObjListRequestable(getLanguageMode(), getBuzObjListArg);
        return new ModelSource<List<B>>(getContext(), getServerOption(), requestable, new Func1<String, List<B>>() {
            @Override
            public List<B> call(String result) {
                return parseBuzObjListFromResult(result);
            }
        }).setIsDataValidFun(new Func1<List<B>, Boolean>() {
            @Override
            public Boolean call(List<B> buzObjList) {
                // An empty list is treated as invalid, just like null.
                return buzObjList != null && buzObjList.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NETWORK)
                .setMemoryFun(new Func1<HttpRequestable, List<B>>() {
                    @Override
                    public List<B> call(HttpRequestable httpRequestable) {
                        // One slot for every argument, not keyed by it: the list kept for one
                        // argument is what this returns for any other; null when nothing was read
                        // or after destroyAllCache.
                        return mBuzObjListCache;
                    }
                }, new Action1<List<B>>() {
                    @Override
                    public void call(List<B> buzObjList) {
                        mBuzObjListCache = buzObjList;
                    }
                });
    }

    /**
     * One page of the list the argument asks for. The page is put in the argument's
     * {@link MultiPageBuzObjDataSet} (see {@link #getBuzObjMultiPageCache}); a page without objects
     * ends the Observable with a NoSuchElementException and marks the end of the list.
     */
    public ModelSource<List<B>> getBuzObjMultiListObservable(final int page, Multi getBuzObjMultiListArg) {
        // May be null, in which case pages are neither looked up nor kept.
        final MultiPageBuzObjDataSet<B> dataSet = getBuzObjMultiPageCache(getBuzObjMultiListArg);
        MutiPageRequester requester = createGetBuzObjMultiListRequestable(getLanguageMode(), page, getBuzObjMultiListArg);
        if (requester != null) {
            requester.setPage(page);
            // Only later pages carry the start tag, so page 1 always starts the list afresh: page
            // 3 with a stored start tag sends page 3 plus that tag, while page 1 sends no tag even
            // when one is stored.
            if (page > 1 && dataSet != null && dataSet.getStartTag() != null) {
                requester.setStartTag(dataSet.getStartTag());
            }
        }
        return createPageListModelSource(requester, page, dataSet);
    }

    /**
     * The whole list the paged request gives at once (its first page), put in the argument's
     * {@link MultiPageBuzObjDataSet} as its only page.
     */
    public ModelSource<List<B>> getBuzObjSingleListObservable(Multi getBuzObjMultiListArg) {
        final MultiPageBuzObjDataSet<B> dataSet = getBuzObjMultiPageCache(getBuzObjMultiListArg);
        // Always asks for page 1 and, unlike the paged call, sets neither page nor start tag on
        // the requester.
        MutiPageRequester requester = createGetBuzObjMultiListRequestable(getLanguageMode(), 1, getBuzObjMultiListArg);
        ModelSource<List<B>> modelSource = createPageListModelSource(requester, 1, dataSet);
        // Passes its own memory pair after the shared builder's: it returns the whole kept list
        // rather than one page's filter.
        return modelSource.setMemoryFun(new Func1<HttpRequestable, List<B>>() {
            @Override
            public List<B> call(HttpRequestable httpRequestable) {
                // An empty set counts as nothing kept, giving null instead of an empty list.
                return dataSet == null || dataSet.isEmpty() ? null : dataSet.getPageBuzObjList();
            }
        }, new Action1<List<B>>() {
            @Override
            public void call(List<B> buzObjList) {
                if (dataSet != null) {
                    // The whole answer is stored as page 1 and the set is marked ended, since one
                    // request holds the full list.
                    dataSet.addPage(1, buzObjList);
                    dataSet.setReachEnd(true);
                }
            }
        });
    }

    private ModelSource<List<B>> createPageListModelSource(MutiPageRequester requester, final int page,
                                                          final MultiPageBuzObjDataSet<B> dataSet) {
        return new ModelSource<List<B>>(getContext(), getServerOption(), requester, new Func1<String, List<B>>() {
            @Override
            public List<B> call(String result) {
                List<B> buzObjList = parseBuzObjListFromResult(result);
                // Only an empty page ends the list; a short but non-empty last page doesn't mark
                // the end.
                if ((buzObjList == null || buzObjList.isEmpty()) && dataSet != null) {
                    // no object on this page: the list ends before it
                    dataSet.setReachEnd(true);
                }
                return buzObjList;
            }
        }).setIsDataValidFun(new Func1<List<B>, Boolean>() {
            @Override
            public Boolean call(List<B> buzObjList) {
                return buzObjList != null && buzObjList.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NETWORK)
                .setMemoryFun(new Func1<HttpRequestable, List<B>>() {
                    @Override
                    public List<B> call(HttpRequestable httpRequestable) {
                        // Answers from the kept objects whose pagination equals this page.
                        return getPageFromDataSet(dataSet, page);
                    }
                }, new Action1<List<B>>() {
                    @Override
                    public void call(List<B> buzObjList) {
                        if (dataSet != null) {
                            // Keeps the answered page under its own number.
                            dataSet.addPage(page, buzObjList);
                        }
                    }
                });
    }

    /**
     * Scans every kept object, so the cost grows with the whole set. Example: paginations 1, 1, 2
     * and page 2 give a one-object list; page 3 gives null, not an empty list.
     */
    private List<B> getPageFromDataSet(MultiPageBuzObjDataSet<B> dataSet, int page) {
        if (dataSet == null) {
            return null;
        }
        List<B> pageList = new ArrayList<>();
        for (B buzObj : dataSet.getPageBuzObjList()) {
            if (buzObj.getPagination() == page) {
                pageList.add(buzObj);
            }
        }
        return pageList.isEmpty() ? null : pageList;
    }

    /**
     * The detail of the object the argument names (by {@link GetBuzObjDetailArg#getIdStr()}); kept
     * in memory by id.
     */
    public ModelSource<B> getBuzObjDetailObservable(final Detail getBuzObjDetailArg) {
        HttpRequestable requestable = createGetBuzObjDetailRequestable(getLanguageMode(), getBuzObjDetailArg);
        // A null argument or id turns off both memory lookup and keeping for this request.
        final String id = getBuzObjDetailArg == null ? null : getBuzObjDetailArg.getIdStr();
        return new ModelSource<B>(getContext(), getServerOption(), requestable, new Func1<String, B>() {
            @Override
            public B call(String result) {
                return parseSingleBuzObjFromResult(result);
            }
        }).setIsDataValidFun(new Func1<B, Boolean>() {
            @Override
            public Boolean call(B buzObj) {
                return buzObj != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NETWORK)
                .setMemoryFun(new Func1<HttpRequestable, B>() {
                    @Override
                    public B call(HttpRequestable httpRequestable) {
                        return id == null ? null : mBuzObjDetailCache.get(id);
                    }
                }, new Action1<B>() {
                    @Override
                    public void call(B buzObj) {
                        if (id != null) {
                            // A later read of the same id replaces the kept detail.
                            mBuzObjDetailCache.put(id, buzObj);
                        }
                    }
                });
    }

    public ModelSource<R> uploadBuzObjResultObservable(Up uploadBuzObjArg) {
        // The three writes share one builder with no memory pair, so each result is taken from the
        // answer and never kept.
        return createResultModelSource(createUploadBuzObjRequestable(getLanguageMode(), uploadBuzObjArg));
    }

    public ModelSource<R> deleteBuzObjResultObservable(Del deleteBuzObjArg) {
        return createResultModelSource(createDeleteBuzObjRequestable(getLanguageMode(), deleteBuzObjArg));
    }

    public ModelSource<R> modifyBuzObjResultObservable(Modify modifyBuzObjArg) {
        return createResultModelSource(createModifyBuzObjRequestable(getLanguageMode(), modifyBuzObjArg));
    }

    private ModelSource<R> createResultModelSource(HttpRequestable requestable) {
        return new ModelSource<R>(getContext(), getServerOption(), requestable, new Func1<String, R>() {
            @Override
            public R call(String result) {
                return parseResultTypeFromResult(result);
            }
        }).setIsDataValidFun(new Func1<R, Boolean>() {
            @Override
            public Boolean call(R resultType) {
                // Only a null result is invalid; a result whose type reports a failure still
                // passes here.
                return resultType != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NETWORK);
    }

    //================ 参数与结果 ================

    /**
     * The answer of an upload, delete or modify. The results that carry the server's result type
     * and message give them.
     */
    public interface ResultType {

        /**
         * The defaults throw and name the concrete class, so a result that carries no type fails
         * at the first call instead of giving an invented value.
         */
        default int getResultType() {
            throw new UnsupportedOperationException(getClass().getName() + " carries no result type");
        }

        default String getResultMessage() {
            throw new UnsupportedOperationException(getClass().getName() + " carries no result message");
        }
    }

    public interface UploadBuzObjArg {
    }

    public interface DeleteBuzObjArg {
    }

    public interface ModifyBuzObjArg {
    }

    public interface GetBuzObjListArg {
    }

    public interface GetBuzObjMultiListArg {
    }

    public interface GetBuzObjDetailArg {

        /**
         * @return the id of the object whose detail is asked for
         */
        String getIdStr();
    }

    public interface GetBuzObjDetail4EditingArg {

        /**
         * @return true: the object is a new one, made here (not read from the server)
         */
        boolean isLocalAdditionBuzObj();

        /**
         * @return true: the edited object is kept on the disk
         */
        boolean isSaveLocalInDisk();
    }

    /**
     * A list shared by the data models that keep one (see {@link #sBaseCache}).
     */
    public static class BaseCache {

        /**
         * Held as a wildcard list so any element type can be stored; one static instance is shared
         * by every manager in the process.
         */
        private List<?> mBuzObjBeanList;

        @SuppressWarnings("unchecked")
        public <T> List<T> getBuzObjBeanList() {
            // The cast is unchecked: reading with the wrong T fails only when an element is used
            // as that type.
            return (List<T>) mBuzObjBeanList;
        }

        public <T> void setBuzObjBeanList(List<T> buzObjBeanList) {
            mBuzObjBeanList = buzObjBeanList;
        }
    }
}
