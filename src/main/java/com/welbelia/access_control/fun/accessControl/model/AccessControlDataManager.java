/*
 * Static data layer of the access control module. Plain settings and the last opened door are
 * single SharedPreferences values written with apply. Door-opening records that could not be sent
 * are kept as one JSON array, rewritten with commit under the class lock and resent by
 * uploadMultiLocalDoOpenDoorRecord. Prize record pages live in a lazily created in-memory cache
 * shared by every request. Server calls are built as ModelSource observables, and upload answers
 * that carry a prize are published to getRewardObservable subscribers.
 */
package com.welbelia.access_control.fun.accessControl.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.model.bean.AppUserOpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.model.bean.PrizeRecordBean;
import com.welbelia.access_control.fun.accessControl.model.bean.RewardBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The access control module's data: the door settings, the last door opened and the records whose
 * upload failed (kept in SharedPreferences of the module's context), the prize record pages in
 * memory, and the server requests.
 */
public class AccessControlDataManager {

    private static final String TAG = "AccessControlDataManager";
    private static final String PREFS = "AccessControlDataManager";
    private static final String KEY_AUTO_OPEN_DOOR = "AutoOpenDoor";
    private static final String KEY_SHAKE_OPEN_DOOR = "ShakeOpenDoor";
    private static final String KEY_SHOW_IN_HOMEPAGE = "ShowInHomepage";
    private static final String KEY_LAST_OPEN_DOOR_RECORD = "LastOpenDoorRecord";
    /**
     * Holds a JSON array of the records' toJson output, in the order the records were saved.
     */
    private static final String KEY_LOCAL_OPEN_DOOR_RECORDS = "LocalDoOpenDoorRecords";

    /**
     * Created on the first getPrizeRecordDataCache call and dropped by
     * destroyPrizeRecordDataCache; both are guarded by the class lock.
     */
    private static PrizeRecordDataCache sPrizeRecordDataCache;
    /**
     * Serialized so that emissions from different request threads reach subscribers one at a time;
     * as a PublishSubject it delivers only the prizes published after a subscriber joined.
     */
    private static final Subject<RewardBean, RewardBean> sRewardSubject =
            new SerializedSubject<RewardBean, RewardBean>(PublishSubject.<RewardBean>create());

    private static SharedPreferences getPrefs() {
        Context context = AccessControl.getApplicationContext();
        // Null until AccessControl has a context; every reader then returns its default and every
        // writer does nothing.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(String key, boolean def) {
        SharedPreferences prefs = getPrefs();
        return prefs == null ? def : prefs.getBoolean(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            // apply changes memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    //================ settings ================

    public static boolean isAutoOpenDoor() {
        return getBoolean(KEY_AUTO_OPEN_DOOR, false);
    }

    public static void setAutoOpenDoor(boolean isOn) {
        putBoolean(KEY_AUTO_OPEN_DOOR, isOn);
    }

    public static boolean isShakeOpenDoor() {
        return getBoolean(KEY_SHAKE_OPEN_DOOR, false);
    }

    public static void setShakeOpenDoor(boolean isOn) {
        putBoolean(KEY_SHAKE_OPEN_DOOR, isOn);
    }

    public static boolean isShowInHomepage() {
        // Unlike the other two settings, this one is on until turned off.
        return getBoolean(KEY_SHOW_IN_HOMEPAGE, true);
    }

    public static void setShowInHomepage(boolean isShow) {
        putBoolean(KEY_SHOW_IN_HOMEPAGE, isShow);
    }

    /**
     * @return the name of the last door opened (it holds "I5" for an entry, "O5" for an exit), or
     * null
     */
    public static String getLastOpenDoorRecord() {
        SharedPreferences prefs = getPrefs();
        return prefs == null ? null : prefs.getString(KEY_LAST_OPEN_DOOR_RECORD, null);
    }

    public static void setLastOpenDoorRecord(String deviceName) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            // Passing null removes the key, so getLastOpenDoorRecord returns null again.
            prefs.edit().putString(KEY_LAST_OPEN_DOOR_RECORD, deviceName).apply();
        }
    }

    //================ prize records ================

    public static class PrizeRecordDataCache {
        /**
         * Highest page number stored; it is read without the lock and changed only inside putPage.
         */
        private int mPrizeRecordListPageNo;
        /**
         * Maps a page number to that page's records; a reloaded page replaces the earlier list.
         */
        private final HashMap<Long, ArrayList<PrizeRecordBean>> mPages = new HashMap<>();

        /**
         * @return the highest page loaded so far (0: none)
         */
        public int getPrizeRecordListPageNo() {
            return mPrizeRecordListPageNo;
        }

        synchronized ArrayList<PrizeRecordBean> getPage(long page) {
            return mPages.get(page);
        }

        synchronized void putPage(long page, ArrayList<PrizeRecordBean> records) {
            mPages.put(page, records);
            // E.g. storing pages 1, 3 and then 2 leaves the counter at 3.
            if (page > mPrizeRecordListPageNo) {
                mPrizeRecordListPageNo = (int) page;
            }
        }
    }

    public static synchronized PrizeRecordDataCache getPrizeRecordDataCache() {
        // Lazy creation under the class lock, so concurrent callers share one cache.
        if (sPrizeRecordDataCache == null) {
            sPrizeRecordDataCache = new PrizeRecordDataCache();
        }
        return sPrizeRecordDataCache;
    }

    public static synchronized void destroyPrizeRecordDataCache() {
        // Later calls get a new empty cache with its page counter back at 0.
        sPrizeRecordDataCache = null;
    }

    /**
     * One page of the prize records; a page already loaded comes from memory unless isReload. An
     * empty page (no more records) ends in a NoSuchElementException.
     */
    public static Observable<ArrayList<PrizeRecordBean>> GetOpenDooRewardrRecordObservable(Context context, String estateId, final long page, boolean isReload, String userToken, ServerOption serverOption) {
        // Captured once, so results of this request go to the cache that existed when it was
        // built, even if that cache is destroyed in the meantime.
        final PrizeRecordDataCache cache = getPrizeRecordDataCache();
        AccessControlServerInterface.GetOpenDoorRewardRecord request = new AccessControlServerInterface.GetOpenDoorRewardRecord(
                context, getMasterSecret(serverOption), estateId, userToken, page);
        return new ModelSource<ArrayList<PrizeRecordBean>>(context, serverOption, request, new Func1<String, ArrayList<PrizeRecordBean>>() {
            @Override
            public ArrayList<PrizeRecordBean> call(String s) {
                // An empty answer becomes an empty list, which the validity check below reports as
                // invalid.
                if (TextUtils.isEmpty(s)) {
                    return new ArrayList<>();
                }
                return new Gson().fromJson(s, new TypeToken<ArrayList<PrizeRecordBean>>() {
                }.getType());
            }
        })
                .setMode(isReload ? ModelSource.MODE_NETWORK : ModelSource.MODE_MEMORY_FIRST)
                .setIsDataValidFun(new Func1<ArrayList<PrizeRecordBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<PrizeRecordBean> prizeRecordBeen) {
                        return prizeRecordBeen != null && !prizeRecordBeen.isEmpty();
                    }
                })
                .setMemoryFun(new Func1<AccessControlServerInterface.GetOpenDoorRewardRecord, ArrayList<PrizeRecordBean>>() {
                    @Override
                    public ArrayList<PrizeRecordBean> call(AccessControlServerInterface.GetOpenDoorRewardRecord r) {
                        // Looks the page up by the request's own page index; the result is null
                        // when that page was never stored.
                        return cache.getPage(r.getPageIndex());
                    }
                }, new Action1<ArrayList<PrizeRecordBean>>() {
                    @Override
                    public void call(ArrayList<PrizeRecordBean> prizeRecordBeen) {
                        // Stores the page under the page argument, the same number the request was
                        // built with.
                        cache.putPage(page, prizeRecordBeen);
                    }
                })
                .setLogMode(true, true)
                .Observable();
    }

    public static Observable<String> ClearRewardRecordObservable(Context context, String estateId, String userToken, ServerOption serverOption) {
        AccessControlServerInterface.ClearRewardRecord request = new AccessControlServerInterface.ClearRewardRecord(
                context, getMasterSecret(serverOption), estateId, userToken);
        // The answer body is passed on as text, with null turned into an empty string.
        return new ModelSource<String>(context, serverOption, request, getStringParseFun())
                .setLogMode(true, true)
                .Observable();
    }

    //================ open-door records ================

    /**
     * The prizes the uploaded records won, as the answers carry them.
     */
    public static Observable<RewardBean> getRewardObservable() {
        return sRewardSubject;
    }

    /**
     * Uploads one door opening.
     *
     * @param isLocalRecord true: a record kept locally, sent again (its prize is not announced)
     */
    public static Observable<String> DoOpenDoorRecordObservable(Context context, ServerOption serverOption, DoOpenDoorRecordArg arg, final boolean isLocalRecord) {
        // Only fresh uploads announce a prize: a resent local record, which
        // uploadMultiLocalDoOpenDoorRecord marks true, never reaches sRewardSubject.
        return new ModelSource<String>(context, serverOption, new AccessControlServerInterface.DoOpenDoorRecord(arg), getStringParseFun())
                .setLogMode(true, true)
                .Observable()
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!isLocalRecord) {
                            // A null or unreadable answer, or one without a prize, publishes
                            // nothing.
                            RewardBean reward = parseReward(s);
                            if (reward != null) {
                                sRewardSubject.onNext(reward);
                            }
                        }
                    }
                });
    }

    private static RewardBean parseReward(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(s);
            // An answer counts as a prize only when it is a JSON object with a ValueType field;
            // other shapes, including arrays and plain strings, give null.
            if (element.isJsonObject() && element.getAsJsonObject().has("ValueType")) {
                return new Gson().fromJson(element, RewardBean.class);
            }
        } catch (RuntimeException e) {
            L.e(TAG, "no reward in " + s);
        }
        return null;
    }

    public static Observable<AppUserOpenDoorInfoBean> GetAppUserOpenDoorInfoObservable(Context context, String userToken, String estateId, ServerOption serverOption) {
        AccessControlServerInterface.GetAppUserOpenDoorInfo request = new AccessControlServerInterface.GetAppUserOpenDoorInfo(
                context, getMasterSecret(serverOption), userToken, estateId);
        return new ModelSource<AppUserOpenDoorInfoBean>(context, serverOption, request, new Func1<String, AppUserOpenDoorInfoBean>() {
            @Override
            public AppUserOpenDoorInfoBean call(String s) {
                // A null or empty answer maps to null rather than failing.
                return new Gson().fromJson(s, AppUserOpenDoorInfoBean.class);
            }
        })
                .setLogMode(true, true)
                .Observable();
    }

    /**
     * Synchronized on the class lock together with the remove and read methods, so a concurrent
     * save and remove cannot overwrite each other's read-modify-write.
     */
    static synchronized void saveLocalDoOpenDoorRecord(DoOpenDoorRecordArg arg) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        JSONArray records = readLocalRecords(prefs);
        records.put(arg.toJson());
        // commit writes synchronously, so the record is on disk before the caller goes on.
        prefs.edit().putString(KEY_LOCAL_OPEN_DOOR_RECORDS, records.toString()).commit();
    }

    /**
     * Removes only the first equal string; if the same record was saved twice, one copy stays for
     * the next upload.
     */
    private static synchronized void removeLocalDoOpenDoorRecord(String json) {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return;
        }
        JSONArray records = readLocalRecords(prefs);
        JSONArray left = new JSONArray();
        boolean removed = false;
        for (int i = 0; i < records.length(); i++) {
            String record = records.optString(i);
            if (!removed && record.equals(json)) {
                removed = true;
            } else {
                left.put(record);
            }
        }
        prefs.edit().putString(KEY_LOCAL_OPEN_DOOR_RECORDS, left.toString()).commit();
    }

    private static JSONArray readLocalRecords(SharedPreferences prefs) {
        try {
            // A missing key reads as an empty array; a malformed value also becomes empty, and the
            // next write replaces it.
            return new JSONArray(prefs.getString(KEY_LOCAL_OPEN_DOOR_RECORDS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * @return the records kept locally, waiting to be uploaded
     */
    public static synchronized ArrayList<DoOpenDoorRecordArg> getLocalDoOpenDoorRecords() {
        ArrayList<DoOpenDoorRecordArg> result = new ArrayList<>();
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return result;
        }
        JSONArray records = readLocalRecords(prefs);
        for (int i = 0; i < records.length(); i++) {
            // Each element is rebuilt from its string; the returned list is a snapshot and does
            // not change with later saves.
            result.add(DoOpenDoorRecordArg.fromJson(records.optString(i)));
        }
        return result;
    }

    /**
     * Sends the records kept locally again, to the module's server; each one sent is dropped, the
     * others stay for the next time.
     */
    public static void uploadMultiLocalDoOpenDoorRecord() {
        Context context = AccessControl.getApplicationContext();
        AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();
        // Without a context or a server option nothing is sent, and all records stay.
        if (context == null || configuration == null || configuration.getServerOption() == null) {
            return;
        }
        ServerOption serverOption = configuration.getServerOption();
        // Each record is sent on its own subscription, so one failure neither stops nor drops the
        // others.
        for (DoOpenDoorRecordArg arg : getLocalDoOpenDoorRecords()) {
            // After a successful send, removal looks for a stored entry equal to this string.
            final String json = arg.toJson();
            DoOpenDoorRecordObservable(context, serverOption, arg, true)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // Runs for each answer; each successful send removes one matching
                            // entry.
                            removeLocalDoOpenDoorRecord(json);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The record is kept, so it is sent again the next time this method
                            // runs.
                            L.e(TAG, "local open-door record not uploaded: " + throwable);
                        }
                    });
        }
    }

    private static String getMasterSecret(ServerOption serverOption) {
        // A null server option gives a null secret, which is passed on to the request as it is.
        return serverOption == null ? null : serverOption.getMasterSecret();
    }

    private static Func1<String, String> getStringParseFun() {
        return new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Turns a null body into an empty string for subscribers.
                return s == null ? "" : s;
            }
        };
    }
}
