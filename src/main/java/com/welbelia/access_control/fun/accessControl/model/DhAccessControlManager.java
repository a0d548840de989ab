/*
 * Runs a Bluetooth door-lock SDK (BlueLockPub) through its phases of scan, connect, unlock and
 * disconnect, and exposes each phase as an RxJava 1 Observable. Each phase's Observable.create
 * stores its Subscriber in a field. The one registered BlueLockPubCallBack later pushes SDK
 * results into whichever subscriber is stored, so the stream builders and the callback share those
 * fields and the AcStatus object. The click path (click2UnLockDoorV2) and the auto path
 * (autoFeelDoor) chain several stages: scan, the permission and anti-passback filters, connect,
 * unlock, and an upload of the open-door record. Busy state is read from the text of
 * AcStatus.mProcessDescription, so the descriptions set along each chain also act as the state
 * flags. resetStatus clears that state. Separate streams carry progress, user and log messages.
 */
package com.welbelia.access_control.fun.accessControl.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access_control.fun.accessControl.model.bean.AppUserOpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.presenter.AcSettingFragmentPresenter;
import com.welbelia.access_control.util.exception.AntiPassbackThrowable;
import com.welbelia.access_control.util.exception.MoveDeviceCloserThrowable;
import com.welbelia.access_control.util.exception.NoAccessForSpecificDeviceException;
import com.welbelia.access_control.util.exception.NoAccessThrowable;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.schedulers.TimeInterval;

/**
 * One instance owns one BlueLockPub handle and keeps at most one live subscriber for each phase. A
 * second subscription to any phase replaces the stored subscriber, and the earlier subscriber
 * stops receiving SDK results.
 */
public class DhAccessControlManager {

    /**
     * RSSI window used by checkIfInRange: a reading counts only when it lies strictly between MIN
     * and MAX. For example, -64 passes, but -65 and 0 fail. MIN is not final, so code elsewhere
     * may change it at runtime.
     */
    public static final int ACCESS_THRESHOLD_MAX = 0;
    public static int ACCESS_THRESHOLD_MIN = -65;

    public static final String TAG = "门禁";
    /**
     * Milliseconds waited by the Rx delay before connecting and before unlocking. These fields are
     * not final, so code elsewhere may tune them.
     */
    public static int DELAY_BEFORE_2_CONNECT = 10;
    public static int DELAY_BEFORE_2_UNLOCK = 1;
    /**
     * Scan duration in milliseconds handed to scanDevice on the click path. When it runs out, the
     * SDK reports scanDeviceEndCallBack, which decides between a no-access error and a move-closer
     * error.
     */
    public static final int DELAY_DURING_DOOR_SEARCHING_ONCE = 1000;
    /**
     * Milliseconds unLockDoor waits after a successful open before it drops the connection.
     */
    public static final int DELAY_DURING_DOOR_OPENNING = 300;
    public static final String BLUETOOTH_ACCESS_PWD = "12345678";
    /**
     * Created once in the constructor. Every SDK call goes through it, and the callback registered
     * on it is the only source of SDK results.
     */
    private final BlueLockPub mBlueLockPub;
    /**
     * Subscriber of the current scanningObservable. scanDeviceCallBack forwards every sighting to
     * it, including repeated sightings of the same device. It is overwritten on each subscription
     * and nulled by cancelScan.
     */
    private Subscriber<? super LEDevice> mScanningSubscriber;
    /**
     * Devices seen in the current scan, with no address listed twice. The stream stages add to it;
     * the SDK callback never does. It is recreated by initScanning. At scan end, its size decides
     * whether the scan subscriber gets NoAccessForSpecificDeviceException or
     * MoveDeviceCloserThrowable.
     */
    private ArrayList<LEDevice> mScanningLEDevices;
    /**
     * Device under connection. stop and cancelConnectingState use it to disconnect.
     * getDhLEDeviceObservable treats a non-null value as "already chose a door" and drops later
     * candidates.
     */
    private LEDevice mConnectingLEDevice;
    /**
     * Fed by servicefoundCallBack, which emits on step 1 and completes on step 2.
     * connectDeviceCallBack also completes it when the link is reported closed.
     */
    private Subscriber<? super LEDevice> mConnectingSubscriber;
    /**
     * Receives the open result from openCloseDeviceCallBack. It must be stored before openDevice
     * is called, and unLockingObservable keeps that order.
     */
    private Subscriber<? super LEDevice> mUnLockingSubscriber;
    private LEDevice mUnLockingLEDevice;
    /**
     * Time base for the elapsed-millisecond prefix that sendLog puts on each log line.
     * initLogStartTime resets it at the start of every click or auto run.
     */
    private DateTime mStart;
    /**
     * Last device sighted by getAutoFeelDoorObservable. It is returned once the averaged RSSI
     * passes isAutoFeel.
     */
    private LEDevice mAutoFellingLeDevice;
    private Subscriber<? super DateTime> mDoorTimeGettingSubscriber;
    private LEDevice mTimeMappingLeDevice;
    /**
     * Subscriber of scanningListObservable. At scan end it receives the raw sighting list
     * mScanningListLEDevices, and then completes.
     */
    private Subscriber<? super ArrayList<LEDevice>> mScanningListSubscriber;
    /**
     * Set by getUserSelectedDhLEDeviceObservable. At scan end it receives mScanningLEDevices, and
     * then completes.
     */
    private Subscriber<? super ArrayList<LEDevice>> mScanListSubscriber;
    private Subscriber<? super String> mProcessMessageSubscriber;
    private Subscriber<? super AcUserMessage> mUserMessageSubscriber;
    /**
     * Shared state for every chain. resetStatus replaces the whole object, which clears the
     * description and both found-latches at once.
     */
    private AcStatus mAcStatus;
    private static final String AUTHENTICATION_PREFS = "AccessControlAuthenticationPreference";
    private static final String IF_AUTHENTICATED = "AccessControlIfAuthenticated";
    private Subscriber<? super String> mLogMessageSubscriber;
    /**
     * This class only ever sets it to true, in checkIfASPBleModule. Once any scanned name matches,
     * it stays true for the life of the instance.
     */
    public boolean IsASPBleModule = false;
    private boolean mIfLog = true;
    /**
     * Gap in milliseconds that autoFeelDoor allows between permitted devices. When no permitted
     * device arrives in that time, the chain switches to a fresh auto scan.
     */
    public static final int AUTO_OPEN_SCAN_TIME_OUT = 5000;
    /**
     * Used both as the scanDevice duration and as the Rx timeout in milliseconds. It is roughly
     * 22.5 days, so within a normal session that timeout does not end a scan.
     */
    public static final int INT_AUTO_OPEN_SCAN_TIME_OUT = 1944000000;
    /**
     * Milliseconds connectDeviceCallBack waits after a disconnect before it re-arms auto open
     * through the presenter.
     */
    public static final int DELAY_4_START_AUTO_OPEN_DOOR = 5000;
    /**
     * The only listener the SDK reports to. Most methods are empty. Only the scan, service-found,
     * open, clock, connect and disconnect callbacks move data into the stored Rx subscribers.
     */
    BlueLockPubCallBack mBlueLockPubCallBack = new BlueLockPubCallBack() {
        @Override
        public void modifyDevicePasswordCallBack(int status) {
        }

        @Override
        public void readDeviceConfigCallBack(int status, int doorLockM, int doorLockP, int keep, int delayDoorStatusAlarm, int doorStatusAlarm) {
        }
        @Override
        public void readDeviceConfigCallBack(int status, int doorLockM, int doorLockP, int keep, int exitDoor) {
        }

        @Override
        public void delLockRecordCallBack(int status) {
        }

        @Override
        public void readLockRecordCallBack(int status, int totalRecordCount, int currentIndexCount, List recordList) {

        }

        @Override
        public void flashReadKeyWithIndexCallBack(int status) {

        }

        @Override
        public void flashDeleteKeyCallBack(int status) {

        }

        @Override
        public void flashAddKeyCallBack(int status) {

        }

        @Override
        public void addPaswdAndCardKeyCallBack(int status) {

        }

        @Override
        public void registeDeviceCallBack(int status) {

        }

        @Override
        public void scanDeviceCallBack(LEDevice device, int i, int rssi) {
            // Each sighting goes both to the single-device scan stream and to the list stream. The
            // list stream adds the device only while a list scan is subscribed.
            String message = String.format("【1搜索门禁】：找到设备%1$s,%2$s", device.getDeviceName(), rssi);
            sendLog(message);
            if (null != mScanningSubscriber && !mScanningSubscriber.isUnsubscribed()){
                mScanningSubscriber.onNext(device);
            }

            emitDevice2ListSubscriber(device);
        }

        @Override
        public void scanDeviceEndCallBack(int status) {
            // Runs once per scan when the SDK's scan time runs out or the scan is stopped. It ends
            // every scan-based stream that is still open.
            sendLog("【1搜索门禁】：扫描结束");
            // The error branch is skipped while a click unlock is connecting or unlocking, so a
            // scan that ends mid-unlock does not fail the chain that is already running.
            if (!mAcStatus.isUnLockDooringOnClick() && null != mScanningSubscriber && !mScanningSubscriber.isUnsubscribed()) {
                if (mScanningLEDevices.size() > 0) {
                    // Devices were seen, but no name contains an access name from the user's door
                    // list. The error names the strongest one: with RSSI values -80, -55 and -70,
                    // the device at -55 is reported, because a higher RSSI is a stronger signal.
                    if (!isHaveAccessToTheSpecialDoor()) {
                        String lDeviceName = "N/A";
                        if (mScanningLEDevices != null && mScanningLEDevices.size() > 0) {
                            LEDevice lLeDevice = mScanningLEDevices.get(0);
                            for (LEDevice leDevice : mScanningLEDevices) {
                                if (leDevice.getRssi() > lLeDevice.getRssi()) {
                                    lLeDevice = leDevice;
                                }
                            }
                            lDeviceName = lLeDevice.getDeviceName();
                        }

                        mScanningSubscriber.onError(new NoAccessForSpecificDeviceException(lDeviceName));
                    }
                } else {
                    mScanningSubscriber.onError(new MoveDeviceCloserThrowable());
                }
            }
            // Completion follows the error handling for any scan subscriber still active, so a
            // scan that found an allowed device ends normally.
            if (null != mScanningSubscriber && !mScanningSubscriber.isUnsubscribed()) {
                mScanningSubscriber.onCompleted();
            }
            if (null != mScanListSubscriber && !mScanListSubscriber.isUnsubscribed()) {
                mScanListSubscriber.onNext(mScanningLEDevices);
                mScanListSubscriber.onCompleted();
            }
            // The list scan is completed even when it collected nothing, so its consumers always
            // get one list.
            completeListSubscriber();
        }

        @Override
        public void servicefoundCallBack(int status, int number) {
            // Acts only when a connect is pending and status is 0. Step number 1 emits the device,
            // which lets the connect chain go on to unlock. Number 2 completes the connect stream.
            if (null != mConnectingSubscriber && 0 == status) {
                if (1 == number) {
                    sendLog("【2连接门禁】：正在连接锁设备\n请稍后......");
                    if (mConnectingSubscriber != null) {
                        mConnectingSubscriber.onNext(mConnectingLEDevice);
                    }
                } else if (2 == number) {
                    mConnectingSubscriber.onCompleted();
                    sendLog("【2连接门禁】：连接成功");
                }
            }
        }

        @Override
        public void openCloseDeviceCallBack(int status, int schedePlanID1, String... schedePlanID2) {
            // Results count only while the description carries the unlocking tag set by
            // unLockDoor. Outside that state, any pending unlock subscriber is just completed,
            // without an item.
            if (mAcStatus.isUnLocking()) {
                if (0 == status) {
                    sendLog("【3开锁门禁】：门禁返回成功");
                    if (null != mUnLockingSubscriber) {
                        mUnLockingSubscriber.onNext(mUnLockingLEDevice);
                        mUnLockingSubscriber.onCompleted();
                    }

                } else if (11 == status) {
                    sendLog("【3开锁门禁】：开锁中。。。");
                } else {
                    sendLog("【3开锁门禁】：开锁失败");
                    // On failure the user message goes out first. Then the unlock and connect
                    // state are torn down, which disconnects the device because the description
                    // still says unlocking. Only after that does resetStatus replace mAcStatus.
                    sendUserMessage(AcUserMessage.newInLineInstance());
                    cancelUnLockingState();
                    cancelConnectingState();
                    if (null != mUnLockingSubscriber) {
                        mUnLockingSubscriber.onCompleted();
                    }
                    resetStatus();
                }
            } else {
                if (null != mUnLockingSubscriber) {
                    mUnLockingSubscriber.onCompleted();
                }
            }

        }

        @Override
        public void onBleInit(int status) {
        }

        @Override
        public void modifyDeviceNamCallBack(int status) {

        }

        @Override
        public void readDeviceInfoCallBack(int status, String hardVer, int softVerMain) {

        }

        @Override
        public void readVerInfoCallBack(int status, String ver, String cpuId, int state) {

        }

        @Override
        public void readGPRSAPNCallBack(int status, String apnName) {

        }

        @Override
        public void setGPRSAPNCallBack(int status) {

        }

        @Override
        public void readDeviceUnitCallBack(int status, String communityUnit, String devcieUnit) {

        }

        @Override
        public void readCommunityUnitCallBack(int status, int totalCommunitNum, int currentIndex, List communityList) {

        }

        @Override
        public void confCommunityUnitCallBack(int status) {

        }

        @Override
        public void delCommunityUnitCallBack(int status) {

        }

        @Override
        public void confDeviceIdAndUnitCallBack(int status) {

        }

        @Override
        public void readInputStatusCallBack(int status, int iputStatus) {

        }

        @Override
        public void readClockCallBack(int status, int year, int month, int day, int hour, int minute, int second) {
            String message = String.format("【匹配门禁时间】：result %1$s , %2$s %3$s %4$s %5$s %6$s %7$s ", status, year, month, day, hour, minute, second);
            sendLog(message);
            // The lock's clock fields replace the date and time of the current DateTime in the
            // default zone, with milliseconds set to 0. For example, hour 12, minute 30 and second
            // 5 give 12:30:05.000 on the reported day.
            org.joda.time.DateTime nTime = org.joda.time.DateTime.now();
            org.joda.time.DateTime initTime = nTime.withDate(year, month, day);
            initTime = initTime.withTime(hour, minute, second, 0);
            mDoorTimeGettingSubscriber.onNext(initTime);
        }

        @Override
        public void setClockCallBack(int status) {

        }

        @Override
        public void readPaswdAndCardKeyCallBack(int status, int totalNum, int index, String pswdAndCardKey, int type) {

        }

        @Override
        public void deletePaswdAndCardKeyCallBack(int status) {

        }

        @Override
        public void setDefaultDeviceCallBack(int status) {

        }

        @Override
        public void configServerCallBack(int status) {

        }

        @Override
        public void connectingDeviceCallBack(int status) {

        }

        @Override
        public void connectDeviceCallBack(int status, int schedePlanID1) {
            // Status 0 with schedePlanID1 0 is handled as the end of the link. The connect stream
            // completes and all state resets, which readies the manager for the next click or auto
            // run.
            if (mConnectingSubscriber != null && status == 0 && schedePlanID1 == 0) {
                sendLog("【4断开门禁】：已断开连接\n\n");
                mConnectingSubscriber.onCompleted();
                resetStatus();
                if (AccessControlDataManager.isAutoOpenDoor() && null != mAcSettingFragmentPresenter) {
                    // Handler() with no arguments binds to the Looper of the thread running this
                    // callback, so that thread must have one. After 5000 ms the presenter
                    // re-enables auto open with the saved setting.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String userToken = mOpenDoorUser.getUserToken();
                            mAcSettingFragmentPresenter.setAutoOpenDoor(mContext, userToken, AccessControlDataManager.isAutoOpenDoor());
                        }
                    }, DELAY_4_START_AUTO_OPEN_DOOR);
                }
            }
        }

        @Override
        public void disconnectDeviceCallBack(int status, int scedPlanId1) {
            // A confirmed disconnect clears the connect state. cancelConnectingState only acts
            // while the description says connecting or unlocking.
            if (0 == status) {
                cancelConnectingState();
            }
        }

        @Override
        public void resetDeviceCallBack(int status) {

        }

        @Override
        public void setDeviceConfigCallBack(int status) {

        }

        @Override
        public void configWifiHeartBeatCallBack(int status) {

        }

        @Override
        public void configWifiCallBack(int status) {

        }
    };
    /**
     * Used to turn auto open back on after a disconnect or an unlock timeout. The user token comes
     * from mOpenDoorUser.
     */
    AcSettingFragmentPresenter mAcSettingFragmentPresenter;
    private AutoUnlockCalculater mAutoUnlockCalculater = new AutoUnlockCalculater();
    /**
     * Values no RSSI can reach, so the first matching sighting replaces both. If no sighting
     * matches, getTargetDoorSignalStrengthInfo reports (1000,-1000).
     */
    private int mSignalStrengthMax = -1000;
    private int mSignalStrengthMin = 1000;
    private ArrayList<LEDevice> mScanningListLEDevices = new ArrayList<>();
    private OpenDoorUserBean mOpenDoorUser;
    private Context mContext;

    /**
     * The SDK is initialised and the callback is registered before any scan can start. mStart is
     * set here, so log prefixes count from construction until initLogStartTime runs.
     */
    public DhAccessControlManager(Context context, OpenDoorUserBean openDoorUser) {
        mOpenDoorUser = openDoorUser;
        mBlueLockPub = BlueLockPub.bleLockInit(context);
        mBlueLockPub.setResultCallBack(mBlueLockPubCallBack);
        mAcSettingFragmentPresenter = new AcSettingFragmentPresenter();
        mScanningLEDevices = new ArrayList<>();
        mStart = DateTime.now();
        mAcStatus = new AcStatus();
        mContext = context;
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public static boolean setIfAuthentication(Context context, boolean isAuth) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IF_AUTHENTICATED, isAuth);
        return editor.commit();
    }

    /**
     * Returns false when the flag was never stored.
     */
    public static boolean getIfAuthenticated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AUTHENTICATION_PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IF_AUTHENTICATED, false);
    }

    /**
     * Stops scanning, releases the SDK, then disconnects the remembered device if there is one.
     * mAcStatus and the stored subscribers are left as they are.
     */
    public void stop() {
        mBlueLockPub.stopScanDevice();
        BlueLockPub.bleLockUnInit();
        if (null != mConnectingLEDevice) {
            mBlueLockPub.disconnectDevice(mConnectingLEDevice);
        }
    }

    /**
     * Order matters here. cancelUnLockingState and cancelConnectingState read the old mAcStatus
     * description to decide whether to disconnect and drop device references, so both must run
     * before the new AcStatus replaces it.
     */
    public void resetStatus() {
        cancelScan();
        cancelUnLockingState();
        cancelConnectingState();
        mBlueLockPub.stopScanDevice();
        mAcStatus = new AcStatus();
        mUnLockingLEDevice = null;

    }

    /**
     * True when any scanned device name contains any access name from the user's door list, a
     * substring match. An empty scan list gives false.
     */
    private boolean isHaveAccessToTheSpecialDoor() {
        ArrayList<OpenDoorInfoBean> doorBeen = AccessControl.getInstance().getConfiguration().getOpenDoorUser().getDoorBeen();
        boolean isHave = false;
        for (LEDevice LELeDevice :   mScanningLEDevices
                ) {
            for (OpenDoorInfoBean va : doorBeen
                    ) {

                if (LELeDevice.getDeviceName().contains(va.getAccessName())) {
                    isHave = true;
                }

            }
        }


        return isHave;
    }

    private Observable<LEDevice> getUserSelectedDhLEDeviceObservable() {
        return scanningObservable(2000)
                .flatMap(new Func1<LEDevice, Observable<ArrayList<LEDevice>>>() {
                    @Override
                    public Observable<ArrayList<LEDevice>> call(LEDevice leDevice) {
                        return getLEDeviceListObservable(leDevice);
                    }
                })
                .flatMap(new Func1<ArrayList<LEDevice>, Observable<ArrayList<LEDevice>>>() {
                    @Override
                    public Observable<ArrayList<LEDevice>> call(ArrayList<LEDevice> leDevices) {
                        return Observable.create(new Observable.OnSubscribe<ArrayList<LEDevice>>() {
                            @Override
                            public void call(Subscriber<? super ArrayList<LEDevice>> subscriber) {
                                // The stored subscriber gets nothing until scanDeviceEndCallBack
                                // pushes the full mScanningLEDevices and completes it, so this
                                // stage emits once per scan end.
                                mScanListSubscriber = subscriber;
                            }
                        });
                    }
                })
                .flatMap(new Func1<ArrayList<LEDevice>, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(ArrayList<LEDevice> leDevices) {
                        return createUserSelectedObservable(leDevices);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        String message = "【1搜索门禁】：找到门禁" + mConnectingLEDevice.getDeviceName();
                        sendLog(message);
                        mConnectingLEDevice = leDevice;
                    }
                });
    }

    private Observable<LEDevice> createUserSelectedObservable(ArrayList<LEDevice> leDevices) {
        return Observable.create(new Observable.OnSubscribe<LEDevice>() {
            @Override
            public void call(Subscriber<? super LEDevice> subscriber) {

            }
        });
    }

    /**
     * A 1000 ms scan. Each new address grows the shared list, and the filter takes the first
     * workable device in list order, but only while no device is chosen yet. Setting
     * mConnectingLEDevice inside the filter means every later list is dropped, and the scan is
     * stopped once a device passes.
     */
    private Observable<LEDevice> getDhLEDeviceObservable() {
        return scanningObservable(DELAY_DURING_DOOR_SEARCHING_ONCE)
                .flatMap(new Func1<LEDevice, Observable<ArrayList<LEDevice>>>() {
                    @Override
                    public Observable<ArrayList<LEDevice>> call(LEDevice leDevice) {
                        return getLEDeviceListObservable(leDevice);
                    }
                })
                .filter(new Func1<ArrayList<LEDevice>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<LEDevice> leDevices) {
                        LEDevice leDevice = getDhLEDeviceFromList(leDevices);
                        if (null == leDevice || null != mConnectingLEDevice) {
                            return false;
                        } else {
                            mConnectingLEDevice = leDevice;
                            return true;
                        }
                    }
                })
                .map(new Func1<ArrayList<LEDevice>, LEDevice>() {
                    @Override
                    public LEDevice call(ArrayList<LEDevice> leDevices) {
                        String message = "【1搜索门禁】：找到门禁" + mConnectingLEDevice.getDeviceName();
                        sendLog(message);
                        return mConnectingLEDevice;
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        mBlueLockPub.stopScanDevice();
                    }
                });
    }

    /**
     * The scan behind the click path. It passes only names with a module marker, records each new
     * address for scanDeviceEndCallBack, and lets through only the first device in range of a
     * permitted door. The device is also dropped while connecting, and the scan stops as soon as
     * one passes.
     */
    private Observable<LEDevice> getDhLEDeviceObservableV3() {
        return scanningObservable(DELAY_DURING_DOOR_SEARCHING_ONCE)
                //过滤非ASP蓝牙模块
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return checkIfASPBleModule(leDevice);
                    }
                })

                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice nLeDevice) {
                        boolean equ = false;
                        for (int i = 0; i < mScanningLEDevices.size(); i++) {
                            if (nLeDevice.getDeviceAddr().equals(mScanningLEDevices.get(i).getDeviceAddr())) {
                                equ = true;
                            }
                        }
                        if (!equ) {
                            if (null == mScanningLEDevices)
                                mScanningLEDevices = new ArrayList<LEDevice>();
                            mScanningLEDevices.add(nLeDevice);
                        }

                    }
                })
                //过滤蓝牙模块是不是在指定有权限的门禁范围内
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        boolean currentDevsAddr = checkIfInRangeOfSpecialDoor(leDevice);
                        // mIfAlreadyFound latches so that at most one device gets through per run.
                        // click2UnLockDoorV2 resets it after a connect or a rejection, so later
                        // sightings can be tried.
                        if (currentDevsAddr && !mAcStatus.mIfAlreadyFound) {
                            mAcStatus.mIfAlreadyFound = true;
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                //过滤正在连接状态
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        // The description still carries the connect tag until
                        // getConnectDeviceObservable clears it, so new sightings during a connect
                        // are dropped here.
                        return !mAcStatus.isConnecting();
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        mBlueLockPub.stopScanDevice();
                    }
                });
    }

    /**
     * Bounds are strict on both sides: -65 gives false, -64 gives true, and 0 gives false.
     */
    private boolean checkIfInRange(int rsi) {
        return rsi > ACCESS_THRESHOLD_MIN && rsi < ACCESS_THRESHOLD_MAX;
    }

    /**
     * A case-sensitive substring check against fixed markers. Any match also sets the public
     * IsASPBleModule flag.
     */
    private boolean checkIfASPBleModule(LEDevice device) {
        String deviceName = device.getDeviceName();
        boolean isASP = false;
        if (deviceName.contains("MTT") || deviceName.contains("CRC") || deviceName.contains("CAP") || deviceName.contains("KL") || deviceName.contains("Dzjb")) {
            isASP = true;
            IsASPBleModule = true;
        }
        return isASP;
    }

    /**
     * The matched door's own threshold replaces the global minimum. With threshold -70, RSSI -68
     * is in range and -72 is not. An RSSI of 0 or above always fails the upper bound. A device
     * that matches no door gives false.
     */
    private boolean checkIfInRangeOfSpecialDoor(LEDevice device) {
        int rssi = device.getRssi();
        OpenDoorInfoBean doorInfoBean = getBtDoorFromUser(device);
        boolean hasDoor = doorInfoBean != null;
        if (hasDoor) {
            sendLog("    有權限門禁：" + doorInfoBean.getAccessName() + "->" + doorInfoBean.getThreshold());
            long lMin = hasDoor ? doorInfoBean.getThreshold() : ACCESS_THRESHOLD_MIN;
            boolean lIfInRange = rssi > lMin && rssi < ACCESS_THRESHOLD_MAX;
            sendLog("    比对：rssi: " + rssi + " - lMin " + lMin + ",为" + lIfInRange);
            return lIfInRange;
        }
        return false;
    }


    /**
     * Returns the first door, in list order, whose access name is contained in the device name, or
     * null. If names overlap, the earlier list entry wins.
     */
    private OpenDoorInfoBean getBtDoorFromUser(LEDevice leDevice) {
        ArrayList<OpenDoorInfoBean> openDoorInfoBeen = AccessControl.getInstance().getConfiguration().getOpenDoorUser().getDoorBeen();
        String lName = leDevice.getDeviceName();
        for (OpenDoorInfoBean doorInfoBean : openDoorInfoBeen
                ) {
            if (lName.contains(doorInfoBean.getAccessName())) {
                return doorInfoBean;
            }
        }

        return null;
    }

    /**
     * Returns the first workable device in list order. A null list, or no match, gives null.
     */
    private LEDevice getDhLEDeviceFromList(ArrayList<LEDevice> leDevices) {
        if (null == leDevices) {
            return null;
        }
        for (int i = 0; i < leDevices.size(); i++) {
            LEDevice leDevice = leDevices.get(i);
            if (!isWorkableDhLEDevice(leDevice)) {
                continue;
            }
            return leDevice;
        }
        return null;
    }

    private void initScanning() {
        mScanningLEDevices = new ArrayList<>();
    }

    /**
     * The code before return runs when this method is called, not when the result is subscribed.
     * It stops any scan, clears the seen list and drops the scan, unlock and connect subscribers.
     * The new scan starts only on subscription, on a new thread. Because the field holds one
     * subscriber, two live scans cannot both receive sightings.
     */
    private Observable<LEDevice> scanningObservable(final int scanTimeoutMillis) {
        sendLog("【1搜索门禁】：开始");
        mBlueLockPub.stopScanDevice();
        initScanning();
        mScanningSubscriber = null;
        cancelUnLockingState();
        mUnLockingSubscriber = null;
        cancelConnectingState();
        mConnectingSubscriber = null;
        return Observable.create(new Observable.OnSubscribe<LEDevice>() {
            @Override
            public void call(Subscriber<? super LEDevice> subscriber) {
                mScanningSubscriber = subscriber;
                mBlueLockPub.scanDevice(scanTimeoutMillis);
            }
        })
                .timeout(INT_AUTO_OPEN_SCAN_TIME_OUT, TimeUnit.MILLISECONDS)
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return true;
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Completing the subscriber ends the stream it feeds. Nulling it makes later SDK sightings go
     * nowhere.
     */
    private void cancelScan() {
        if (null != mBlueLockPub) {
            mBlueLockPub.stopScanDevice();
        }
        if (null != mScanningSubscriber) {
            mScanningSubscriber.onCompleted();
            mScanningSubscriber = null;
        }
    }

    /**
     * Emits the shared list itself when the address is new, and emits nothing for a repeat. For
     * addresses X, Y, X the emissions are [X] and then [X,Y]; the second X emits nothing.
     * Downstream is moved to the main thread.
     */
    public Observable<ArrayList<LEDevice>> getLEDeviceListObservable(LEDevice leDevice) {
        return Observable.just(leDevice)
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        boolean equ = false;
                        for (int i = 0; i < mScanningLEDevices.size(); i++) {
                            if (leDevice.getDeviceAddr().equals(mScanningLEDevices.get(i).getDeviceAddr())) {
                                equ = true;
                            }
                        }
                        return !equ;
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<ArrayList<LEDevice>>>() {
                    @Override
                    public Observable<ArrayList<LEDevice>> call(LEDevice leDevice) {
                        mScanningLEDevices.add(leDevice);
                        return Observable.just(mScanningLEDevices);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * The description holds the connect tag from the start of the wait until success, so
     * isConnecting is true for that whole span. It is then set to empty. The delay runs on the Rx
     * computation scheduler. The connected device is emitted only when servicefoundCallBack
     * reports step 1.
     */
    public Observable<LEDevice> getConnectDeviceObservable(final LEDevice leDevice) {
        return Observable.just(leDevice)
                .doOnNext(getProcessDescriptionSettingAction("【2连接门禁】 连接前等待"))
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendLog("【2连接门禁】：连接前等待系统响应，延时" + DELAY_BEFORE_2_CONNECT + "毫秒");
                    }
                })
                .delay(DELAY_BEFORE_2_CONNECT, TimeUnit.MILLISECONDS)
                .doOnNext(getProcessDescriptionSettingAction("【2连接门禁】 正在连接"))
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return connectingDeviceObservable(leDevice);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendLog("【2连接门禁】：成功");
                    }
                })
                .doOnNext(getProcessDescriptionSettingAction(""));
    }

    /**
     * The description set here is both the text shown to the user and the state read by AcStatus,
     * so changing these strings changes the busy checks.
     */
    private Action1<LEDevice> getProcessDescriptionSettingAction(final String processDescription) {
        return new Action1<LEDevice>() {
            @Override
            public void call(LEDevice leDevice) {
                mAcStatus.mProcessDescription = processDescription;
            }
        };
    }

    /**
     * mConnectingLEDevice is set as soon as this is built. connectDevice runs only on
     * subscription, and the outcome arrives through servicefoundCallBack.
     */
    private Observable<LEDevice> connectingDeviceObservable(final LEDevice leDevice) {
        String deviceAddr = leDevice.getDeviceAddr();
        sendLog(String.format("【2连接门禁】：开始连接%1$s,地址为%2$s", leDevice.getDeviceName(), deviceAddr));
        mConnectingLEDevice = leDevice;
        return Observable.create(new Observable.OnSubscribe<LEDevice>() {
            @Override
            public void call(Subscriber<? super LEDevice> subscriber) {
                mConnectingSubscriber = subscriber;
                mBlueLockPub.connectDevice(leDevice);
            }
        });

    }

    /**
     * Every check runs, so when several substrings are present the last match wins. The result is
     * the label in parentheses, or an empty string.
     */
    private String getKineerDoorName(String beeName) {
        String kineerDoorName = null;

        if (beeName.contains("BB"))
            kineerDoorName = "南左3门";
        if (beeName.contains("D8"))
            kineerDoorName = "南左2门";
        if (beeName.contains("BC"))
            kineerDoorName = "南左1门";
        if (beeName.contains("49"))
            kineerDoorName = "南右3门";
        if (beeName.contains("0F"))
            kineerDoorName = "南右2门";
        if (beeName.contains("F8"))
            kineerDoorName = "南右1门";


        return kineerDoorName != null ? "(" + kineerDoorName + ")" : "";
    }

    /**
     * Disconnects and forgets the device only while the description says connecting or unlocking.
     * When idle, the device reference is kept, so stop can still disconnect it.
     */
    private void cancelConnectingState() {
        if (mBlueLockPub != null && mConnectingLEDevice != null && (mAcStatus.isConnecting() || mAcStatus.isUnLocking())) {
            mBlueLockPub.disconnectDevice(mConnectingLEDevice);
        }

        if (mAcStatus.isConnecting() || mAcStatus.isUnLocking()) {
            mConnectingLEDevice = null;
        }
    }

    /**
     * A second unlock while one is running is filtered out and completes empty. The unlocking tag
     * must be in the description before openDevice is called, because openCloseDeviceCallBack
     * ignores results without it.
     */
    private Observable<LEDevice> unLockDoor(final Context context, final LEDevice leDevice) {
        return Observable.just(leDevice)
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        return !mAcStatus.isUnLocking();
                    }
                })
                .doOnNext(getProcessDescriptionSettingAction(AcStatus.PROCESS_DESCRIPTION_UNLOCK_OPENNING + " " + "发送开锁指令"))
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return unLockingObservable(leDevice, mPassword);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendLog("【3开锁门禁】：成功");
                        // While this is true, getStatusMessage shows the success text to a user
                        // who clicks again during the 300 ms wait.
                        mAcStatus.mIsWaittingAfterUnlockSucc = true;
                    }
                })
                .doOnNext(getProcessDescriptionSettingAction(AcStatus.PROCESS_DESCRIPTION_UNLOCK_OPENNING + " " + "等待门禁关闭，延时"
                        + DELAY_DURING_DOOR_OPENNING + "毫秒断开连接"))
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendLog("【3开锁门禁】：等待门禁关闭，延时" + DELAY_DURING_DOOR_OPENNING + "毫秒断开连接");
                    }
                })
                .delay(DELAY_DURING_DOOR_OPENNING, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        // The description still carries the unlocking tag here, so
                        // cancelConnectingState does disconnect the device.
                        mAcStatus.mIsWaittingAfterUnlockSucc = false;
                        cancelUnLockingState();
                        cancelConnectingState();
                    }
                })
                ;
    }

    /**
     * Clears all state, re-arms auto open with the saved setting, and returns a stream of one
     * empty LEDevice.
     */
    private Observable<LEDevice> getUnLockingTimeOutObservable(final Context context) {
        cancelUnLockingState();
        resetStatus();
        if (null != mAcSettingFragmentPresenter) {
            String userToken = mOpenDoorUser.getUserToken();
            mAcSettingFragmentPresenter.setAutoOpenDoor(context, userToken, AccessControlDataManager.isAutoOpenDoor());
        }

        return Observable.just(new LEDevice());
    }

    /**
     * The device is stored before subscription, and the subscriber before openDevice, so
     * openCloseDeviceCallBack always finds both. The SDK is given the device's id and the
     * password.
     */
    private Observable<LEDevice> unLockingObservable(final LEDevice leDevice, final String password) {
        sendLog("【3开锁门禁】：开始");
        mUnLockingLEDevice = leDevice;
        return Observable.create(new Observable.OnSubscribe<LEDevice>() {
            @Override
            public void call(Subscriber<? super LEDevice> subscriber) {
                mUnLockingSubscriber = subscriber;
                String deviceId = mUnLockingLEDevice.getDeviceId();
                mBlueLockPub.openDevice(mUnLockingLEDevice, deviceId, password);
            }
        });
    }

    /**
     * Drops the device reference only while unlocking, so a cleared description leaves it in
     * place.
     */
    private void cancelUnLockingState() {
        if (mAcStatus.isUnLocking()) {
            mUnLockingLEDevice = null;
        }
    }

    /**
     * For example, "TOUCH01" and "XACCESS" are accepted, while "TOUCHD2" is refused, because
     * containing TOUCHD excludes a name even though it also contains TOUCH.
     */
    private boolean isWorkableDhLEDevice(LEDevice leDevice) {
        boolean contain1 = leDevice.getDeviceName().contains("TOUCH");
        boolean contain0 = leDevice.getDeviceName().contains("ACCESS");
        boolean contain2 = leDevice.getDeviceName().contains("TOUCHD");

        return (contain1 || contain0) && !contain2;
    }

    /**
     * The descriptions set before unLockDoor contain neither the connect tag nor the unlocking
     * tag, so isUnLockDooringOnClick is false during this short wait. After the open succeeds, the
     * record upload starts without being awaited, one empty string is emitted, and the description
     * is cleared.
     */
    public Observable<String> req2UnLockDoor(final Context context, final OpenDoorUserBean openDoorUserBean, LEDevice nLeDevice) {
        return Observable.just(nLeDevice)
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        mAcStatus.mProcessDescription = "【3开锁门禁】3，开锁前等待系统响应，延时" + DELAY_BEFORE_2_UNLOCK + "毫秒";
                        sendLog("【3开锁门禁】：开锁前等待系统响应，延时" + DELAY_BEFORE_2_UNLOCK + "毫秒");
                    }
                })
                .delay(DELAY_BEFORE_2_UNLOCK, TimeUnit.MILLISECONDS)
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        mAcStatus.mProcessDescription = "【3开锁门禁】4，开门";
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return unLockDoor(context, leDevice);
                    }
                })
                .doOnNext(getProcessDescriptionSettingAction("【3开锁门禁】 5，记录用户开门信息"))
                .flatMap(new Func1<LEDevice, Observable<String>>() {
                    @Override
                    public Observable<String> call(LEDevice leDevice) {
                        uploadOpenDoorRecordForSuccess(leDevice, context);
                        return Observable.just("");
                    }
                }).doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mAcStatus.mProcessDescription = "";
                    }
                });
    }

    /**
     * The last opened door name is stored locally before anything else, even when configuration is
     * missing. The anti-passback filter reads it on the next click. The start and end times are
     * both the current moment. A failed upload saves the argument through save().
     */
    private void uploadOpenDoorRecordForSuccess(LEDevice leDevice, final Context context) {
        AccessControlDataManager.setLastOpenDoorRecord(leDevice.getDeviceName());
        AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();

        if (configuration != null) {
            ServerOption serverOption = configuration.getServerOption();
            OpenDoorUserBean openDoorUserBean = configuration.getOpenDoorUser();
            String startTime = DateTime.now().toString();
            String endTime = DateTime.now().toString();
            if (serverOption != null) {
                String appVersion = SysRes.getAppVersionString(mContext);
                String deviceType = Build.MODEL; // 设备型号
                String deviceVersion = Build.VERSION.RELEASE; // 系统版本
                ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();
                // With no active network, the type is recorded as "N/A".
                String netWorkType = mobNetInfo != null ? mobNetInfo.getTypeName() : "N/A";
                String uploadMobile = openDoorUserBean.getUserMobile();

                String osStatus = configuration.getServerOption().getMasterSecret();
                final DoOpenDoorRecordArg nDoOpenDoorRecordArg = new DoOpenDoorRecordArg(osStatus,
                        "1.0.0", "", 2,
                        configuration.getLanguage(),
                        openDoorUserBean.getUserId(), openDoorUserBean.getUserToken(),
                        true, leDevice.getDeviceName(),
                        String.valueOf(leDevice.getRssi()),
                        "Success", startTime, endTime, "",
                        appVersion, deviceType, deviceVersion, netWorkType, uploadMobile);
                AccessControlDataManager.DoOpenDoorRecordObservable(context, serverOption, nDoOpenDoorRecordArg, false)
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                sendLog(context.getString(R.string.upload_open_record_succ));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                sendLog(context.getString(R.string.upload_open_record_fail));
                                nDoOpenDoorRecordArg.save();
                            }
                        });
            }
        }


    }


    /**
     * Same sequence as req2UnLockDoor, for the auto path. The upload happens inside the flatMap
     * once the unlock has succeeded.
     */
    public Observable<String> req2UnLockDoorFromAuto(final Context context, final String userToken, LEDevice nLeDevice) {
        return
                Observable.just(nLeDevice)
                        .doOnNext(new Action1<LEDevice>() {
                            @Override
                            public void call(LEDevice leDevice) {
                                mAcStatus.mProcessDescription = "【3开锁门禁】3，开锁前等待系统响应，延时" + DELAY_BEFORE_2_UNLOCK + "毫秒";
                                sendLog("【3开锁门禁】：开锁前等待系统响应，延时" + DELAY_BEFORE_2_UNLOCK + "毫秒");
                            }
                        })
                        .delay(DELAY_BEFORE_2_UNLOCK, TimeUnit.MILLISECONDS)
                        .doOnNext(new Action1<LEDevice>() {
                            @Override
                            public void call(LEDevice leDevice) {
                                mAcStatus.mProcessDescription = "【3开锁门禁】4，开门";
                            }
                        })
                        .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                            @Override
                            public Observable<LEDevice> call(LEDevice leDevice) {
                                return unLockDoor(context, leDevice);
                            }
                        })

                        .doOnNext(getProcessDescriptionSettingAction("【3开锁门禁】 5，记录用户开门信息"))
                        .flatMap(new Func1<LEDevice, Observable<String>>() {
                            @Override
                            public Observable<String> call(LEDevice leDevice) {
                                AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();

                                if (configuration != null) {
                                    ServerOption serverOption = configuration.getServerOption();
                                    OpenDoorUserBean openDoorUserBean = configuration.getOpenDoorUser();
                                }


                                uploadOpenDoorRecordForSuccess(leDevice, context);

                                return Observable.just("");
                            }
                        }).doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mAcStatus.mProcessDescription = "";
                    }
                });
    }


    /**
     * Asks the server for the user's open-door info. The device passes only when the returned role
     * is 3; any other role completes without an item.
     */
    private Observable<LEDevice> checkUnlockAuthentication(final Context context, final String lUserToken, final LEDevice leDevice, final String estateId, final ServerOption serverOption) {
        return
                Observable.just(leDevice)
                        .doOnNext(getProcessDescriptionSettingAction("【3开锁门禁】 1，请求后台用户开门权限"))
                        .flatMap(new Func1<LEDevice, Observable<AppUserOpenDoorInfoBean>>() {
                            @Override
                            public Observable<AppUserOpenDoorInfoBean> call(LEDevice leDevice) {
                                return AccessControlDataManager.GetAppUserOpenDoorInfoObservable(context, lUserToken, estateId, serverOption);
                            }
                        })
                        .doOnNext(new Action1<AppUserOpenDoorInfoBean>() {
                            @Override
                            public void call(AppUserOpenDoorInfoBean appUserOpenDoorInfoBean) {
                                mAcStatus.mProcessDescription = "【3开锁门禁】 2，验证权限";
                            }
                        })
                        .filter(new Func1<AppUserOpenDoorInfoBean, Boolean>() {
                            @Override
                            public Boolean call(AppUserOpenDoorInfoBean appUserOpenDoorInfoBean) {
                                if (3 == appUserOpenDoorInfoBean.getUserRole()) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        })
                        .map(new Func1<AppUserOpenDoorInfoBean, LEDevice>() {
                            @Override
                            public LEDevice call(AppUserOpenDoorInfoBean appUserOpenDoorInfoBean) {
                                return leDevice;
                            }
                        });
    }


    /**
     * just(1) with flatMap defers building the server request until subscription, so nothing is
     * sent when this method is only called.
     */
    public static Observable<AppUserOpenDoorInfoBean> checkUnlockAuthenticationV2(final Context context, final String lUserToken, final String estateId, final ServerOption serverOption) {
        return
                Observable.just(1)

                        .flatMap(new Func1<Integer, Observable<AppUserOpenDoorInfoBean>>() {
                            @Override
                            public Observable<AppUserOpenDoorInfoBean> call(Integer i) {
                                return AccessControlDataManager.GetAppUserOpenDoorInfoObservable(context, lUserToken, estateId, serverOption);
                            }
                        });
    }


    /**
     * Click flow: refuse if busy, scan with the V3 rules, check the access list, apply
     * anti-passback, connect, reset the found latch, then unlock and upload. If a step is refused,
     * no string is emitted. Rejections after the scan end the chain with an error sent into the
     * scan subscriber.
     */
    public Observable<String> click2UnLockDoorV2(final Context context, final OpenDoorUserBean openDoorUserBean) {
        initLogStartTime();
        return Observable.just(mAcStatus)
                .filter(new Func1<AcStatus, Boolean>() {
                    @Override
                    public Boolean call(AcStatus acStatus) {
                        // When auto open is on, its scan is cancelled first, so this click can
                        // take over the shared scan subscriber.
                        if (AccessControlDataManager.isAutoOpenDoor())
                            cancelScan();
                        if (mAcStatus.isConnecting()) {
                            sendLog("错误！正在连接门禁");
                        }
                        if (mAcStatus.isScanning()) {
                            sendLog("错误！正在扫描门禁");
                        }
                        if (mAcStatus.isUnLocking()) {
                            sendLog("错误！正在开锁门禁");
                        }
                        // A busy state sends the current status text to the progress stream, and
                        // the chain completes empty.
                        boolean ret = mAcStatus.isUnLockDooringOnClick();
                        if (ret) {
                            sendProcessMessage(mAcStatus.getStatusMessage(context));
                        }
                        return !ret;
                    }
                })
                .flatMap(new Func1<AcStatus, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(AcStatus acStatus) {
                        return getDhLEDeviceObservableV3();
                    }
                })
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        // A device passes when its name contains any entry of the user's access
                        // array. Otherwise the latch is reset and NoAccessThrowable is pushed into
                        // the scan subscriber, which ends the click chain with that error.
                        String[] openDoorArray =
                                AccessControl.getInstance()
                                        .getConfiguration()
                                        .getUserAccessStrArr();
                        String leDeviceName = leDevice.getDeviceName();
                        for (String doorName : openDoorArray) {
                            if (leDeviceName.contains(doorName)) {
                                return true;
                            }
                        }
                        mAcStatus.mIfAlreadyFound = false;
                        mScanningSubscriber.onError(new NoAccessThrowable());
                        sendProcessMessage(mContext.getString(R.string.no_access_to_open_door));
                        return false;
                    }
                })
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        String lastOpenDoorRecorse = AccessControlDataManager.getLastOpenDoorRecord();
                        // Anti-passback is skipped when no door has been opened yet, or when the
                        // user ignores it. Otherwise two doors in a row may not both carry the
                        // same marker. For example, last "X-I5" and current "Y-I5" is refused,
                        // while last "X-I5" and current "Y-O5" passes.
                        if (null == lastOpenDoorRecorse || mOpenDoorUser.isIngornAntipassback()) {
                            return true;
                        }
                        String current = leDevice.getDeviceName();
                        if (current.contains("I5") && lastOpenDoorRecorse.contains("I5")) {
                            sendProcessMessage(mContext.getString(R.string.anti_passback_please_access_out));
                            mAcStatus.mIfAlreadyFound = false;
                            mScanningSubscriber.onError(new AntiPassbackThrowable(current));

                            return false;
                        } else if (current.contains("O5") && lastOpenDoorRecorse.contains("O5")) {
                            sendProcessMessage(mContext.getString(R.string.anti_passback_please_access_in));
                            mAcStatus.mIfAlreadyFound = false;
                            mScanningSubscriber.onError(new AntiPassbackThrowable(current));

                            return false;
                        } else {
                            return true;
                        }

                    }
                })
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return getConnectDeviceObservable(leDevice);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        // The latch is cleared once connected, so the next click can pick a door
                        // again.
                        mAcStatus.mIfAlreadyFound = false;
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<String>>() {
                    @Override
                    public Observable<String> call(LEDevice leDevice) {
                        return req2UnLockDoor(context, openDoorUserBean, leDevice);
                    }
                });
    }

    /**
     * Auto flow: scan until a permitted door is in range, connect, unlock, and upload. The timeout
     * measures the gap before the first and each following device. If 5000 ms pass, the chain
     * switches to the stream built by getScanDeviceTimeOutObservable, which is a fresh auto scan.
     * Results are delivered on the main thread.
     */
    public Observable<String> autoFeelDoor(final Context context, final String lUserToken) {
        initLogStartTime();
        return getAutoFeelDoorObservableV2(INT_AUTO_OPEN_SCAN_TIME_OUT)
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice leDevice) {
                        String[] openDoorArray =
                                AccessControl.getInstance()
                                        .getConfiguration()
                                        .getUserAccessStrArr();
                        String leDeviceName = leDevice.getDeviceName();
                        for (String doorName : openDoorArray) {
                            if (leDeviceName.contains(doorName)) {
                                return true;
                            }
                        }
                        mScanningSubscriber.onError(new NoAccessThrowable());
                        sendProcessMessage(mContext.getString(R.string.no_access_to_open_door));
                        return false;
                    }
                })
                .timeout(AUTO_OPEN_SCAN_TIME_OUT, TimeUnit.MILLISECONDS, getScanDeviceTimeOutObservable(context))
                .flatMap(new Func1<LEDevice, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(LEDevice leDevice) {
                        return getConnectDeviceObservable(leDevice);
                    }
                })

                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        // Cleared after connecting, so a later auto scan can accept a door again.
                        mAcStatus.mIfAleadyFoundForAuto = false;
                    }
                })
                .flatMap(new Func1<LEDevice, Observable<String>>() {
                    @Override
                    public Observable<String> call(LEDevice leDevice) {
                        return req2UnLockDoorFromAuto(context, lUserToken, leDevice);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * Clears all state and returns a stream of one empty LEDevice.
     */
    private Observable<LEDevice> getConnectTimeOutObservable(Context context) {
        cancelConnectingState();
        resetStatus();
        return Observable.just(new LEDevice());
    }

    private Observable<LEDevice> getScanDeviceTimeOutObservable(Context context) {
        return getAutoFeelDoorObservableV2(INT_AUTO_OPEN_SCAN_TIME_OUT);
    }

    /**
     * Wrapping scanningObservable in just(1).flatMap moves its side effects to subscription time.
     * This matters for the timeout fallback, which is built early but must not reset the running
     * scan until it is used. The mIfAleadyFoundForAuto latch and the immediate stop let only one
     * in-range door through per scan.
     */
    private Observable<LEDevice> getAutoFeelDoorObservableV2(final int scanTimeOut) {
        return Observable.just(1)
                .flatMap(new Func1<Integer, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(Integer integer) {
                        return scanningObservable(scanTimeOut);
                    }
                })
                .filter(new Func1<LEDevice, Boolean>() {
                    @Override
                    public Boolean call(LEDevice device) {
                        //门禁列表指定了权限，而且到了门禁信号区域
                        boolean isSpecialDoor = checkIfInRangeOfSpecialDoor(device);
                        if (isSpecialDoor && !mAcStatus.mIfAleadyFoundForAuto) {
                            mAcStatus.mIfAleadyFoundForAuto = true;
                            mBlueLockPub.stopScanDevice();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * Starts a new scan 10 ms after subscription and then every 5000 ms. Each new
     * scanningObservable overwrites the shared subscriber fields, so only the newest scan receives
     * sightings. Each tick's gap is sent as a progress message.
     */
    private Observable<LEDevice> getAutoFeelDoorObservableV3(final int scanTimeOut) {
        return Observable.interval(10,5000, TimeUnit.MILLISECONDS)
                .timeInterval()
                .flatMap(new Func1<TimeInterval<Long>, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(TimeInterval<Long> interval) {
                        sendProcessMessage("Interval Test:" + interval.getIntervalInMilliseconds());
                        return scanningObservable(scanTimeOut);
                    }
                })
                .doOnNext(new Action1<LEDevice>() {
                    @Override
                    public void call(LEDevice leDevice) {
                        sendProcessMessage("device rssi:" + leDevice.getRssi());
                    }
                });
    }

    /**
     * Samples RSSI and emits the last sighted device once the readings look like an approach.
     * Readings are grouped 11 at a time and averaged, the average's rate of change is computed,
     * and isAutoFeel decides. In RxJava 1 the subscribeOn nearest the source sets where
     * subscription happens. The other stages run on whichever thread emits.
     */
    private Observable<LEDevice> getAutoFeelDoorObservable() {
        return Observable.just(1)
                .flatMap(new Func1<Integer, Observable<LEDevice>>() {
                    @Override
                    public Observable<LEDevice> call(Integer integer) {
                        return scanningObservable(INT_AUTO_OPEN_SCAN_TIME_OUT);
                    }
                })
                .map(new Func1<LEDevice, Integer>() {
                    @Override
                    public Integer call(LEDevice leDevice) {
                        mAutoFellingLeDevice = leDevice;
                        return leDevice.getRssi();
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer rssi) {
                        mAutoUnlockCalculater.mTempValueIntegerArrayList.add(rssi);
                    }
                })
                .filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        // Passes on the 11th reading, so every average covers exactly 11 samples
                        // before the list is renewed.
                        return mAutoUnlockCalculater.mTempValueIntegerArrayList.size() > 10;
                    }
                })
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        // Integer division truncates toward zero. For example, 11 readings summing
                        // to -665 give -60, not -60.45.
                        return mAutoUnlockCalculater.getTempValueListAverage();
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mAutoUnlockCalculater.mTempValueIntegerArrayList = new ArrayList<Integer>();
                    }
                })
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        mAutoUnlockCalculater.mCurrentStrengthValue = value;
                        mAutoUnlockCalculater.mSumValueIntegerArrayList.add(value);
                        L.e(TAG, "\n强度：" + value);
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, Float>() {
                    @Override
                    public Float call(Integer value) {
                        // The first value is compared against a start of 0 at time 0. The elapsed
                        // time is then the whole epoch in milliseconds, so the first rate is near
                        // 0, and only the strength-only rule in isAutoFeel can fire.
                        return mAutoUnlockCalculater.getAccelerationValue(value);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Float>() {
                    @Override
                    public void call(Float aFloat) {
                        mAutoUnlockCalculater.mCurrentAccelerationValue = aFloat;
                        L.e(TAG, "               加速度" + aFloat);
                        L.e(TAG, "加速度" + aFloat);
                    }
                })
                .subscribeOn(Schedulers.io())
                .filter(new Func1<Float, Boolean>() {
                    @Override
                    public Boolean call(Float aFloat) {
                        return mAutoUnlockCalculater.isAutoFeel();
                    }
                })
                .map(new Func1<Float, LEDevice>() {
                    @Override
                    public LEDevice call(Float aFloat) {
                        return mAutoFellingLeDevice;
                    }
                });
    }

    /**
     * Each subscription replaces the single stored subscriber, so only the latest one gets
     * messages. This class never completes the stream.
     */
    public Observable<String> getProcessMessageObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                mProcessMessageSubscriber = subscriber;
            }
        })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Messages sent with no live subscriber are dropped and not queued.
     */
    private void sendProcessMessage(String message) {
        if (null != mProcessMessageSubscriber && !mProcessMessageSubscriber.isUnsubscribed()) {
            mProcessMessageSubscriber.onNext(message);
        }
    }

    /**
     * Same single-subscriber rule as the progress stream, for AcUserMessage values such as the one
     * sent on unlock failure.
     */
    public Observable<AcUserMessage> getUserMessageObservable() {
        return Observable.create(new Observable.OnSubscribe<AcUserMessage>() {
            @Override
            public void call(Subscriber<? super AcUserMessage> subscriber) {
                mUserMessageSubscriber = subscriber;
            }
        })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void sendUserMessage(AcUserMessage message) {
        if (null != mUserMessageSubscriber && !mUserMessageSubscriber.isUnsubscribed()) {
            mUserMessageSubscriber.onNext(message);
        }
    }

    /**
     * Same single-subscriber rule, for log lines.
     */
    public Observable<String> getLogMessageObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                mLogMessageSubscriber = subscriber;
            }
        })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void sendLog(String message) {
        // The elapsed milliseconds are prepended with no separator. For example, 1500 ms after
        // mStart the line reads "1500【1搜索门禁】：开始". Lines always reach L.e, even when no one has
        // subscribed.
        message = String.valueOf(DateTime.now().getMillis() - mStart.getMillis()) + message;
        L.e(TAG, message);
        if (null != mLogMessageSubscriber && !mLogMessageSubscriber.isUnsubscribed()) {
            mLogMessageSubscriber.onNext(message);
        }
    }

    private void initLogStartTime() {
        mStart = DateTime.now();
    }

    /**
     * Scans for 10000 ms and emits once at scan end. Unlike the unlock paths, this uses exact name
     * equality, not a substring match.
     */
    public Observable<Boolean> isTargetDoorExistInAllLEDeviceListObservable(final String accessName, String processMessage) {
        sendProcessMessage(processMessage);
        return scanningListObservable(10000)
                .map(new Func1<ArrayList<LEDevice>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<LEDevice> leDevices) {
                        for (LEDevice leDevice : leDevices) {
                            if (leDevice.getDeviceName().equals(accessName)) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Reads the list left by the last list scan, so it must run after
     * isTargetDoorExistInAllLEDeviceListObservable has emitted. Only the strongest sighting is
     * tested. For sightings -70, -58 and -66, max is -58 and in range, min is -70, and the info
     * reads (-70,-58).
     */
    public Observable<Boolean> isTargetDoorSignalStrengthValidInObservable(final String accessName) {
        return Observable
                .just(mScanningListLEDevices)
                .map(new Func1<ArrayList<LEDevice>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<LEDevice> leDevices) {

                        // Both bounds are reset on every call, so a later check never carries an
                        // earlier extreme.
                        mSignalStrengthMax = -1000;
                        mSignalStrengthMin = +1000;
                        for (LEDevice leDevice : leDevices) {
                            if (leDevice.getDeviceName().equals(accessName)) {
                                int tempSignalStrengthValue = leDevice.getRssi();
                                mSignalStrengthMax = tempSignalStrengthValue > mSignalStrengthMax ? tempSignalStrengthValue : mSignalStrengthMax;
                                mSignalStrengthMin = tempSignalStrengthValue < mSignalStrengthMin ? tempSignalStrengthValue : mSignalStrengthMin;
                            }
                        }
                        return checkIfInRange(mSignalStrengthMax);
                    }
                });
    }

    public String getTargetDoorSignalStrengthInfo() {
        return "(" + mSignalStrengthMin + "," + mSignalStrengthMax + ")";
    }

    public String getDoorStrengthOpenInfo() {
        return "(" + ACCESS_THRESHOLD_MIN + "," + ACCESS_THRESHOLD_MAX + ")";
    }

    /**
     * Like scanningObservable, it resets at call time and starts the scan on subscription. In
     * addition, it empties the list buffer and drops the previous list subscriber.
     */
    private Observable<ArrayList<LEDevice>> scanningListObservable(final int scanTimeoutMillis) {
        sendLog("【1搜索门禁列表】：开始");
        mBlueLockPub.stopScanDevice();
        initScanning();
        mScanningListSubscriber = null;
        mScanningListLEDevices = new ArrayList<>();
        cancelUnLockingState();
        mUnLockingSubscriber = null;
        cancelConnectingState();
        mConnectingSubscriber = null;
        return Observable.create(new Observable.OnSubscribe<ArrayList<LEDevice>>() {
            @Override
            public void call(Subscriber<? super ArrayList<LEDevice>> subscriber) {
                mScanningListSubscriber = subscriber;
                mBlueLockPub.scanDevice(scanTimeoutMillis);
            }
        })
                .timeout(INT_AUTO_OPEN_SCAN_TIME_OUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    private void emitDevice2ListSubscriber(LEDevice leDevice) {
        if (null != mScanningListSubscriber && !mScanningListSubscriber.isUnsubscribed()) {
            // Every sighting is appended, repeats included, so one device may appear several
            // times.
            mScanningListLEDevices.add(leDevice);
        }
    }

    private void completeListSubscriber() {
        if (null != mScanningListSubscriber && !mScanningListSubscriber.isUnsubscribed()) {
            mScanningListSubscriber.onNext(mScanningListLEDevices);
            mScanningListSubscriber.onCompleted();
        }
    }

    /**
     * Device names are deduplicated through the HashMap keys and joined with commas, and the
     * trailing comma is removed. Order follows HashMap iteration, not scan order: names A, B, A
     * give "A,B" or "B,A". No sightings give an empty string.
     */
    public String getAllLEDeviceListAroundDoor() {
        if (null == mScanningListLEDevices) {
            return "";
        }
        StringBuilder message = new StringBuilder();
        String result = message.toString();
        HashMap<String, Integer> keys = new HashMap<>();
        for (LEDevice device : mScanningListLEDevices) {
            keys.put(device.getDeviceName(), 1);
        }
        for (String key : keys.keySet()) {
            message.append(key);
            message.append(",");
        }
        result = message.toString();
        return !TextUtils.isEmpty(result) ? result.substring(0, result.length() - 1) : "";
    }

    /**
     * Quickselect over an Integer array, used to find the median. bOdd, kv and medium carry state
     * between findMedium and findK.
     */
    public class QuickSortMedium {
        /**
         * The pivot is the first element. Scanning from high first means the slot where low and
         * high meet holds a value no greater than the pivot, so it can move to start. Example
         * [5,3,8,1]: 8 and 1 swap, giving [5,3,1,8]; the meet is at index 2, so 1 goes to index 0
         * and 5 to index 2. The result is [1,3,5,8], and 2 is returned.
         */
        int partition(Integer a[], int low, int high) {
            int privotKey = a[low];
            int start = low;
            while (low < high) {
                while (low < high && a[high] >= privotKey)
                    --high;
                while (low < high && a[low] <= privotKey)
                    ++low;
                swap(a, low, high);
            }
            a[start] = a[low];
            a[low] = privotKey;
            return low;
        }


        /**
         * Same-index swaps return early. partition calls swap when low and high meet.
         */
        void swap(Integer[] numArr, int i, int j) {
            if (i == j)
                return;
            Integer t = numArr[i];
            numArr[i] = numArr[j];
            numArr[j] = t;
        }

        /**
         * kv is the 1-based rank sought. Eleven values give kv 6, the middle value. Ten values
         * also give 6, averaged with the 5th smallest. An empty list leaves the median at 0,
         * because findK returns at once.
         */
        void findMedium(ArrayList<Integer> mTempValueIntegerArrayList) {
            Integer numArr[] = mTempValueIntegerArrayList.toArray(new Integer[0]);
            // true when the count is even: the medium is then the mean of the two middle values
            bOdd = numArr.length % 2 == 0;
            kv = numArr.length / 2 + 1;
            medium = 0;
            findK(numArr, 0, numArr.length - 1, kv, -1);
        }

        /**
         * pk is the pivot's 1-based rank inside [low, hight]. Going right subtracts pk from k and
         * records the pivot in ppre. ppre is then the largest value below the range, which is the
         * (k-1)th value when the left part is empty.
         */
        void findK(Integer a[], int low, int hight, int k, int ppre) {
            if (low > hight)
                return;
            int pivot = partition(a, low, hight);
            int pk = pivot - low + 1;
            if (k > pk) {
                findK(a, pivot + 1, hight, k - pk, pivot);
            } else if (k < pk) {
                findK(a, low, pivot - 1, k, ppre);
            } else {
                // Example [5,3,8,1] with kv 3: the pivot lands at index 2 (value 5), and the max
                // of [1,3] is 3, so the median is 4. Integer division truncates: -60 and -63 give
                // -61.
                if (bOdd)
                    medium = (a[pivot] + (low >= pivot ? a[ppre] : findMax(a, low, pivot - 1))) / 2;
                else medium = a[pivot];
            }
        }

        /**
         * Callers must pass low ≤ hight. findK calls this only when pivot-1 ≥ low.
         */
        Integer findMax(Integer a[], int low, int hight) {
            Integer max = a[low];
            for (int i = low + 1; i <= hight; ++i) {
                if (a[i] > max) {
                    max = a[i];
                }
            }
            return max;
        }

        Integer getMedium() {
            return medium;
        }

        private int kv;
        private Integer medium;
        private boolean bOdd;
    }


    /**
     * Running state for the auto-feel rules: the latest 11-sample average, its rate of change, and
     * the previous value and time used to compute that rate.
     */
    private class AutoUnlockCalculater {
        private Integer mCurrentStrengthValue;
        private Float mCurrentAccelerationValue;
        private Integer mOldValueInteger;
        private long mOldTimeMillisLong;
        private long mOldAccelerationTimeMillisLong;
        private Float mOldAccelerationFloat;
        private ScrollView mValueSc;
        private ArrayList<Integer> mTempValueIntegerArrayList;
        private ArrayList<Integer> mSumValueIntegerArrayList;

        private AutoUnlockCalculater() {
            mOldValueInteger = 0;
            mOldAccelerationFloat = 0f;
            mTempValueIntegerArrayList = new ArrayList<>();
            mSumValueIntegerArrayList = new ArrayList<>();
        }

        /**
         * Truncating integer mean. An empty list would divide by zero; the only shown caller runs
         * after more than 10 samples.
         */
        public Integer getTempValueListAverage() {
            Integer sum = 0;
            for (Integer integer : mTempValueIntegerArrayList) {
                sum += integer;
            }
            return sum / mTempValueIntegerArrayList.size();
        }

        public Integer getTempValueListMedium() {
            QuickSortMedium medium = new QuickSortMedium();
            medium.findMedium(mTempValueIntegerArrayList);
            return medium.getMedium();
        }

        /**
         * The rate is the change per millisecond, scaled by 100. For example, -70 then -60 two
         * seconds later gives 10/2000*100 = 0.5. The previous value and time are then replaced by
         * the new ones.
         */
        public Float getAccelerationValue(Integer newValueInteger) {
            long newTimeMillisLong = System.currentTimeMillis();
            int deltaInteger = newValueInteger - mOldValueInteger;
            float deltaTimeMillisLong = newTimeMillisLong - mOldTimeMillisLong;
            Float lAccelerationFloat = deltaInteger / deltaTimeMillisLong * 100.0F;
            mOldValueInteger = newValueInteger;
            mOldTimeMillisLong = newTimeMillisLong;
            return lAccelerationFloat;
        }

        /**
         * Three ways to trigger: above -65 with a rate over 0.4, above -75 with a rate over 0.8,
         * or above -50 alone. For example, -72 needs a rate over 0.8, while -45 triggers
         * regardless of rate.
         */
        public Boolean isAutoFeel() {

            boolean autoFeelA = mCurrentStrengthValue > -65 && mCurrentAccelerationValue > 0.4;
            boolean autoFeelB = mCurrentStrengthValue > -75 && mCurrentAccelerationValue > 0.8;
            boolean autoFeelC = mCurrentStrengthValue > -50;

            return autoFeelA || autoFeelB || autoFeelC;
        }

    }

    /**
     * State is derived from the text of mProcessDescription, not from separate flags, so each
     * status check depends on which tag string that text contains.
     */
    private class AcStatus {
        public static final String PROCESS_DESCRIPTION_CONNECT = "【2连接门禁】";
        public static final String PROCESS_DESCRIPTION_UNLOCK = "【3开锁门禁】";
        public static final String PROCESS_DESCRIPTION_UNLOCK_OPENNING = "【3开锁门禁】 【开门】";
        public String mProcessDescription = "";
        private boolean mIsWaittingAfterUnlockSucc;

        private boolean mIfAlreadyFound = false;
        private boolean mIfAleadyFoundForAuto = false;

        /**
         * Always false, so isUnLockDooringOnClick depends only on the connect and unlocking tags.
         */
        private boolean isScanning() {
            return false;
        }

        /**
         * Substring test for the connect tag that getConnectDeviceObservable puts in the
         * description.
         */
        private boolean isConnecting() {
            return !TextUtils.isEmpty(mProcessDescription) && mProcessDescription.contains(PROCESS_DESCRIPTION_CONNECT);
        }

        /**
         * Substring test for the full opening tag. The plain unlock tag used by req2UnLockDoor
         * does not count.
         */
        private boolean isUnLocking() {
            return !TextUtils.isEmpty(mProcessDescription) && mProcessDescription.contains(PROCESS_DESCRIPTION_UNLOCK_OPENNING);
        }

        public boolean isUnLockDooringOnClick() {
            return isConnecting() || isScanning() || isUnLocking();
        }

        /**
         * The two tip strings are joined by default. During the wait after a successful unlock,
         * the success text is shown instead.
         */
        private String getStatusMessage(Context context) {
            String statusMessage = context.getResources().getString(R.string.open_door_tip_1)
                    + context.getResources().getString(R.string.open_door_tip_2);
            if (isUnLocking() && mIsWaittingAfterUnlockSucc) {
                statusMessage = context.getResources().getString(R.string.open_door_success_toast);
            }
            return statusMessage;
        }
    }

    private String mPassword = "12345678";
}
