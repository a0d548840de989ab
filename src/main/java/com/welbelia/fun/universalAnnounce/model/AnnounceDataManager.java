/*
 * Caches announcement data in process-wide static state and builds RxJava Observables that fetch
 * announcement categories, details and paged item lists from the background server. Each Get
 * method wraps a request in a ModelSource and gives it three things: a validity check, a memory
 * getter that reads the static caches and a memory setter that writes them. Fetched results go
 * into AnnounceDataCache, which holds categories and details by notice id, or into
 * AnnounceItemListCache, which holds one flat list split into pages of 10. The paged list call
 * routes its requester through the item cache so that page number and server time are set before
 * the request is built. The destroy methods swap in new empty caches.
 */
package com.welbelia.fun.universalAnnounce.model;

import android.content.Context;

import com.welbelia.fun.universalAnnounce.R;
import com.welbelia.fun.universalAnnounce.UniversalAnnounceModule;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceClassBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 业务数据管理
 */
public class AnnounceDataManager {

    public static final int ANDROID_CLIENT = 2;

    /**
     * Static and shared by every Get call. The destroy methods replace these caches rather than
     * clear them, so a reference obtained earlier from a getter keeps pointing at the old cache.
     */
    private static AnnounceDataCache sAnnounceDataCache = new AnnounceDataCache();
    private static AnnounceItemListCache sAnnounceItemListCache = new AnnounceItemListCache();

    public static AnnounceDataCache getAnnounceDataCache() {
        return sAnnounceDataCache;
    }

    public static AnnounceItemListCache getAnnounceItemListCache() {
        return sAnnounceItemListCache;
    }

    public static void destroyAnnounceDataCache() {
        sAnnounceDataCache = new AnnounceDataCache();
    }

    public static void destroyAnnounceItemListCache() {
        sAnnounceItemListCache = new AnnounceItemListCache();
    }

    /**
     * Turns a parseable date-time string into a relative label. A time older than 24 hours but
     * newer than three days gives the whole days elapsed plus a day-ago string. Anything newer,
     * including a future time, gives the my_today string. Three days or older gives yyyy-MM-dd. A
     * string the DateTime constructor rejects is caught, its stack trace printed, and null
     * returned.
     */
    public static String generateTimeTip4Style_of_time_003(Context context, String dt1) {
        try {
            DateTime dt2 = DateTime.now();
            DateTime dt = new DateTime(dt1);

            DateTime dateTime_3days = dt2.plusDays(-3);
            if (dateTime_3days.isBefore(dt)) {
                DateTime dateTime_yestoday = dt2.plusDays(-1);
                if (dateTime_3days.isBefore(dt) && dateTime_yestoday.isAfter(dt)) {
                    // Example: 50 hours ago gives 180000 seconds, and 180000/3600/24 = 2 by
                    // integer division, so the result is "2 " plus the more_day_ago string.
                    // Anything from 24 up to 48 hours gives 1 and one_day_ago.
                    long seconds = (dt2.getMillis() - dt.getMillis()) / 1000;
                    long day = Math.abs(seconds / 3600 / 24);
                    int tipStringId = day == 1 ? R.string.one_day_ago : R.string.more_day_ago;

                    return day + " " + context.getResources().getString(tipStringId);
                } else {
                    DateTime dateTime_this_tine = dt2.plusHours(-1);
                    if (dateTime_yestoday.isBefore(dt) && dateTime_this_tine.isAfter(dt)) {
                        return context.getResources().getString(R.string.my_today);
                    } else {
                        return context.getResources().getString(R.string.my_today);
                    }
                }
            } else {
                // Reached when the time is at or before three days ago; dt1 is parsed a second
                // time here, giving the same value as dt.
                DateTime dt_out = new DateTime(dt1);
                return dt_out.toString("yyyy-MM-dd");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an empty Observable, emitting nothing, when the module has no Context yet. Otherwise
     * the ModelSource gets the given requester, parser and error-code pre-handler, and mode 1. A
     * result counts as valid only when it is non-null and non-empty.
     */
    public static Observable<ArrayList<AnnounceClassBean>> GetAnnounceClassList(HttpRequestable _requestable,  Func1<String, ArrayList<AnnounceClassBean> > _parseFun, Func1<String, Observable<String>> _handleErrorcodeFun) {
        Context context = UniversalAnnounceModule.getInstance().getContext();
        if (context == null)
            return Observable.empty();

        ServerOption bgServerOption = UniversalAnnounceModule.getInstance().getBgServerOption();
        return new ModelSource<ArrayList<AnnounceClassBean> >(context, bgServerOption, _requestable, _parseFun).setIsDataValidFun(new Func1<ArrayList<AnnounceClassBean> , Boolean>() {
            @Override
            public Boolean call(ArrayList<AnnounceClassBean>  announceBeenList) {
                return announceBeenList != null && announceBeenList.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(_handleErrorcodeFun).setLogMode(true, true)
                .setMemoryFun(new Func1<HttpRequestable, ArrayList<AnnounceClassBean> >() {
                                  @Override
                                  public ArrayList<AnnounceClassBean>  call(HttpRequestable integer) {
                                      return sAnnounceDataCache.getAnnounceClassList();
                                  }
                              }, new Action1<ArrayList<AnnounceClassBean> >() {
                                  @Override
                                  public void call(ArrayList<AnnounceClassBean>  announceBeenList) {
                                      sAnnounceDataCache.setAnnounceClassList(announceBeenList);
                                  }
                              }
                ).setMode(1)
                .Observable();
    }

    /**
     * @param _handleErrorcodeFun  可以直接在内部处理的 errocode, 外部无需在处理
     */
    public static Observable<AnnounceBean> GetAnnounceDetail(Context _context, final long _noticeId, boolean _isAstonishAgain, HttpRequestable _requestable, Func1<String, AnnounceBean> _parseFun, Func1<String, Observable<String>> _handleErrorcodeFun) {
        ServerOption bgServerOption = UniversalAnnounceModule.getInstance().getBgServerOption();
        ModelSource<AnnounceBean> modelSource = new ModelSource<AnnounceBean>(_context, bgServerOption, _requestable, _parseFun);
        int mode = _isAstonishAgain ? 2 : 1;
        return modelSource.setIsDataValidFun(new Func1<AnnounceBean, Boolean>() {
            @Override
            public Boolean call(AnnounceBean announceBeen) {
                return announceBeen != null;
            }
        }).setPreHandleErrorcodeFunc(_handleErrorcodeFun).setLogMode(true, true)
                .setMemoryFun(new Func1<HttpRequestable, AnnounceBean>() {
                                  @Override
                                  public AnnounceBean call(HttpRequestable integer) {
                                      return sAnnounceDataCache.getAnnounceDetailBean(_noticeId);
                                  }
                              }, new Action1<AnnounceBean>() {
                                  @Override
                                  public void call(AnnounceBean announceBeen) {
                                      sAnnounceDataCache.setAnnounceDetailBean(_noticeId, announceBeen);
                                  }
                              }
                ).setMode(mode)
                .Observable();
    }

    /**
     * Before the request is built, the item cache supplies the requester it keeps, which is the
     * first one ever passed in. It sets that requester's page to _curpage and, when the cache has
     * a first item, its server time from that item. Results are read from and written to the
     * page-sized slice of the cached list for _curpage. A null or empty page is not valid.
     */
    public static Observable<ArrayList<AnnounceBean>> GetAnnounceItemList(final int _curpage, boolean _isAstonishAgain, MutiPageRequester _requestable, Func1<String, ArrayList<AnnounceBean> > _parseFun, Func1<String, Observable<String>> _handleErrorcodeFun) {
        Context context = UniversalAnnounceModule.getInstance().getContext();
        if (context == null)
            return Observable.empty();

        ServerOption bgServerOption = UniversalAnnounceModule.getInstance().getBgServerOption();
        MutiPageRequester requestable = sAnnounceItemListCache.requester4GetNoticeListByClassId(_curpage, _requestable);
        int mode = _isAstonishAgain ? 2 : 1;
        return new ModelSource<ArrayList<AnnounceBean> >(context, bgServerOption, requestable, _parseFun).setIsDataValidFun(new Func1<ArrayList<AnnounceBean> , Boolean>() {
            @Override
            public Boolean call(ArrayList<AnnounceBean>  announceBeenList) {
                return announceBeenList != null && announceBeenList.size() > 0;
            }
        }).setPreHandleErrorcodeFunc(_handleErrorcodeFun).setLogMode(true, true)
                .setMemoryFun(new Func1<MutiPageRequester, ArrayList<AnnounceBean> >() {
                                  @Override
                                  public ArrayList<AnnounceBean>  call(MutiPageRequester pageRequester) {
                                      return sAnnounceItemListCache.getAnnounceItemBeanList8page(_curpage);
                                  }
                              }, new Action1<ArrayList<AnnounceBean> >() {
                                  @Override
                                  public void call(ArrayList<AnnounceBean>  announceBeenList) {
                                      sAnnounceItemListCache.setAnnounceItemBeanList8page(_curpage, announceBeenList);
                                  }
                              }
                ).setMode(mode)
                .Observable();
    }

    /**
     * Holds the category list and a map from notice id to detail bean; the list getter returns the
     * stored list itself, so callers share it and can modify it.
     */
    public static class AnnounceDataCache {

        public ArrayList<AnnounceClassBean> mAnnounceClassBeenList = new ArrayList<>();
        private HashMap<Long, AnnounceBean> mAnnounceBeanHashMap = new HashMap<>();

        public ArrayList<AnnounceClassBean> getAnnounceClassList() {
            return mAnnounceClassBeenList;
        }

        public void setAnnounceClassList(ArrayList<AnnounceClassBean> mAnnounceClassBeenList) {
            this.mAnnounceClassBeenList = mAnnounceClassBeenList;
        }

        /**
         * Returns null for an id never stored, and also for one stored with a null bean.
         */
        public AnnounceBean getAnnounceDetailBean(long _noticeId) {
            return mAnnounceBeanHashMap.get(_noticeId);
        }

        public void setAnnounceDetailBean(long _noticeId, AnnounceBean _AnnounceBean) {
            mAnnounceBeanHashMap.put(_noticeId, _AnnounceBean);
        }

        /**
         * Swaps in a new empty list instead of clearing the old one, so a list handed out earlier
         * keeps its contents.
         */
        public void clearAnnounceClassBeenList() {
            mAnnounceClassBeenList = new ArrayList<>();
        }
    }

    /**
     * One flat list of items in which page p (1-based) occupies indices (p-1)*10 to (p-1)*10+9;
     * every page and index helper below uses this mapping.
     */
    public static class AnnounceItemListCache {
        private static final int INT_PAGE_SIZE = 10;

        /**
         * Set by the first requester4GetNoticeListByClassId call and reused after that. A later
         * call with a different requester, for example one for another class id, is ignored until
         * this cache is replaced.
         */
        private MutiPageRequester mGetNoticeListByClassId;
        private ArrayList<AnnounceBean> mAnnounceItemBeanList = new ArrayList<>();
        /**
         * Only stored and returned here; nothing in this class derives it from the data.
         */
        private boolean mReachEnd;


        /**
         * Writes a page into its slots. A slot past the list end is appended, and an existing slot
         * is overwritten with the item at the same offset (i % 10) in the new page. When the new
         * page runs out, appending stops, but each existing slot the page lacks is removed,
         * keeping i in place and shrinking the bound, so later pages shift down. Example: with 20
         * cached items, page 2 arriving with 7 overwrites slots 10 to 16, and three removals drop
         * old slots 17 to 19, leaving 17. A null page hits the same caught exceptions as an empty
         * one.
         */
        public void setAnnounceItemBeanList8page(int _page, List<AnnounceBean> announceItemBeanList) {
            int startIndex = getStartIndex(_page);
            int endIndex = getStartIndex(_page);
            for (int i = startIndex; i < endIndex + INT_PAGE_SIZE; i++) {

                int remainder = i % INT_PAGE_SIZE;
                if (mAnnounceItemBeanList.size() <= i) {
                    try {
                        AnnounceBean announceBean = announceItemBeanList.get(remainder);
                        mAnnounceItemBeanList.add(announceBean);
                    } catch (Exception ex) {
                        break;
                    }

                } else {
                    try {
                        AnnounceBean announceBean = announceItemBeanList.get(remainder);
                        mAnnounceItemBeanList.set(i, announceBean);
                    } catch (Exception ex) {
                        mAnnounceItemBeanList.remove(i);
                        i--;
                        endIndex--;
                    }
                }
            }
        }
        /**
         * Returns a copy of the slice for _page, never the live sublist. Example for page 2,
         * indices 10 to 19: 10 or fewer cached items give an empty list, 15 give indices 10 to 14,
         * and 20 or more give exactly ten.
         */
        public ArrayList<AnnounceBean> getAnnounceItemBeanList8page(int _page) {
            int startIndex = getStartIndex(_page);
            int endIndex = getEndIndex(_page);

            int size = mAnnounceItemBeanList.size();
            if (size <= startIndex) {
                return new ArrayList<>();
            } else if (size > startIndex && size <= endIndex) {
                return new ArrayList<>(mAnnounceItemBeanList.subList(startIndex, size));
            } else {
                // endIndex is inclusive, subList's end is exclusive
                return new ArrayList<>(mAnnounceItemBeanList.subList(startIndex, endIndex + 1));
            }
        }
        /**
         * Sets the page on the retained requester and, if the list has a first item, copies that
         * item's current server time into it. On an empty list the get throws, the exception is
         * swallowed, and the requester keeps its previous server time.
         */
        public MutiPageRequester requester4GetNoticeListByClassId(int _page, MutiPageRequester _MutiPageRequester) {
            if (mGetNoticeListByClassId == null)
                mGetNoticeListByClassId = _MutiPageRequester;

            mGetNoticeListByClassId.setPage(_page);
            try {
                String currentServerTime = mAnnounceItemBeanList.get(0).getCurrentServerTime();
                mGetNoticeListByClassId.setDtNow(currentServerTime);
            } catch (Exception _ex) {
            }
            return mGetNoticeListByClassId;
        }

        /**
         * Out-of-range positions, including negative ones, return null instead of throwing.
         */
        public AnnounceBean getAnnounceItemBean8Position(int position) {
            try {
                return mAnnounceItemBeanList.get(position);
            } catch (Exception ex) {
                return null;
            }
        }
        public int getAnnounceItemBeanListCount() {
            return mAnnounceItemBeanList.size();
        }
        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<AnnounceBean> getAnnounceItemBeanList() {
            return mAnnounceItemBeanList;
        }
        /**
         * Page holding the last cached item, or null when empty; with 23 items the last index is
         * 22, and 22/10+1 = 3.
         */
        public Integer getLatestPage() {
            int count = getAnnounceItemBeanListCount();
            if (count <= 0) {
                return null;
            } else {
                int listIndex = getAnnounceItemBeanListCount() - 1;
                return getPageIndex4ListIndex(listIndex);
            }
        }
        /**
         * One past the latest page: 1 for an empty list and 4 for 23 items, so a partly filled
         * last page still counts as loaded.
         */
        public Integer getNextPage() {
            Integer latestPage = getLatestPage();
            if (latestPage == null) {
                return 1;
            } else {
                return latestPage + 1;
            }
        }
        public boolean isReachEnd() {
            return mReachEnd;
        }
        public void setReachEnd(boolean mReachEnd) {
            this.mReachEnd = mReachEnd;
        }
        /**
         * Integer division maps indices 0 to 9 to page 1 and 10 to 19 to page 2.
         */
        public int getPageIndex4ListIndex(int listIndex) {
            return listIndex / INT_PAGE_SIZE + 1;
        }


        /**
         * Scans linearly for the first item with this notice id; returns null when there is none,
         * else that item's page, so index 14 gives page 2.
         */
        public Integer getPage8NoticeId(long noticeId) {
            Integer listIndex = getListIndex8noticeId(noticeId);
            if (listIndex == null) {
                return null;
            } else {
                return getPageIndex4ListIndex(listIndex);
            }
        }
        private Integer getListIndex8noticeId(long noticeId) {
            for (int i = 0; i < mAnnounceItemBeanList.size(); i++) {
                if (mAnnounceItemBeanList.get(i).getNoticeId() == noticeId) {
                    return i;
                }
            }
            return null;
        }

        public boolean isEmpty() {
            return mAnnounceItemBeanList.size() < 1;
        }

        /**
         * Inclusive last index of a page: page 2 gives 19.
         */
        private int getEndIndex(int _page) {
            return (_page - 1) * INT_PAGE_SIZE + INT_PAGE_SIZE - 1;
        }
        private int getStartIndex(int _page) {
            return (_page - 1) * INT_PAGE_SIZE;
        }
    }
}
