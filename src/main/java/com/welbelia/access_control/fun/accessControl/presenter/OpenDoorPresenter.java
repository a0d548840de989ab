/*
 * Opens doors from taps, shakes and proximity through one DhAccessControlManager built for the
 * module's user. getAccessControlManager makes that manager lazily and replaces it whenever the
 * configured user object changes, cancelling the old manager's work first. Each new manager's log,
 * process and user message streams are then resubscribed so they reach the view. Taps and shakes
 * share one open flow, of which only one runs at a time; isOpening reports it, and auto-open and
 * the failure check hold back while it runs. The reward stream is subscribed once, in the
 * constructor, and every callback checks that a view is attached before touching it.
 */
package com.welbelia.access_control.fun.accessControl.presenter;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access_control.fun.accessControl.model.DhAccessControlManager;
import com.welbelia.access_control.fun.accessControl.model.bean.AcUserMessage;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access_control.fun.accessControl.view.OpenDoorView;
import com.welbelia.access_control.util.exception.AntiPassbackThrowable;
import com.welbelia.access_control.util.exception.MoveDeviceCloserThrowable;
import com.welbelia.access_control.util.exception.NoAccessForSpecificDeviceException;
import com.welbelia.access_control.util.exception.NoAccessThrowable;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Opens doors for the module's user (AccessControl's configuration) through the one
 * DhAccessControlManager: by a tap (click2OpenDoor), when the phone is shaken and when it comes near
 * a door, as the settings (AccessControlDataManager) turn the last two on. The presenter is shared
 * by the pages that show the door panel (getInstance); register arms the shake and auto-open for
 * the page attached, detachView disarms them.
 */
public class OpenDoorPresenter extends BasePresenter<OpenDoorView> {

    private static final String TAG = "OpenDoorPresenter";
    /** A shake is an acceleration of more than this many g. */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5F;
    /**
     * A shake less than this many milliseconds after the last accepted one is ignored, so one
     * shake spanning several sensor readings opens only once.
     */
    private static final long SHAKE_MIN_INTERVAL_MS = 2000;

    /**
     * Made on the first getInstance call and never cleared, so the manager and the subscriptions
     * it holds live as long as the process.
     */
    private static OpenDoorPresenter sInstance;

    private DhAccessControlManager mAccessControlManager;
    /**
     * The user the current manager was built for. It is compared by reference, so a new but equal
     * user object still causes a new manager.
     */
    private OpenDoorUserBean mManagerUser;
    /**
     * The application context of the current manager, used for getString; it is null until the
     * first manager is made.
     */
    private Context mContext;
    private boolean mIfLog;
    /**
     * Set when the manager posts a process or user message during the current open, so a failed
     * search doesn't add a second tip on top of it.
     */
    private boolean mProcessMessageShown;

    private Subscription mLogSubscription;
    private Subscription mProcessMessageSubscription;
    private Subscription mUserMessageSubscription;
    private Subscription mRewardSubscription;
    private Subscription mOpenSubscription;
    private Subscription mAutoFeelSubscription;
    private Subscription mCheckSubscription;

    private SensorManager mSensorManager;
    /**
     * Elapsed-realtime of the last accepted shake; 0 means none has been accepted since
     * registerShake armed the listener.
     */
    private long mLastShakeTime;
    private final SensorEventListener mShakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Dividing by standard gravity gives each axis in g, so a phone lying still reads
            // about 1 g in total. Readings of (20, 15, 9.81) m/s² give about (2.04, 1.53, 1.00) g
            // and a force of sqrt(4.16 + 2.34 + 1.00) ≈ 2.74, which passes the 2.5 threshold; the
            // still phone's 1.0 does not.
            float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
            float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
            float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
            double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
            // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so
            // setting the clock can't upset the interval.
            long now = SystemClock.elapsedRealtime();
            if (gForce > SHAKE_THRESHOLD_GRAVITY && (mLastShakeTime == 0 || now - mLastShakeTime > SHAKE_MIN_INTERVAL_MS)) {
                mLastShakeTime = now;
                shake2OpenDoor();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static synchronized OpenDoorPresenter getInstance() {
        if (sInstance == null) {
            sInstance = new OpenDoorPresenter();
        }
        return sInstance;
    }

    private OpenDoorPresenter() {
        // Neither cancelAll nor detachView cancels this subscription. A reward that arrives while
        // no view is attached is dropped rather than shown later.
        mRewardSubscription = AccessControlDataManager.getRewardObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RewardBean>() {
                    @Override
                    public void call(RewardBean rewardBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only VALUE_TYPE_NO_PRIZE gets the no-prize dialog; every other value
                        // type is shown as a prize.
                        if (RewardBean.VALUE_TYPE_NO_PRIZE == rewardBean.getValueType()) {
                            getView().createNoPrizeDialog(rewardBean);
                        } else {
                            getView().createPrizeDialog(rewardBean);
                        }
                    }
                });
    }

    /**
     * Bluetooth LE, which the door locks use, needs Android 4.3 (API 18).
     */
    public static boolean isSystemSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * The lowest signal strength (rssi) counted as in range of a door.
     */
    public static void setThresHold(int thresHold) {
        // Writes a static field of DhAccessControlManager, so the value is shared by the current
        // manager and any made later.
        DhAccessControlManager.ACCESS_THRESHOLD_MIN = thresHold;
    }

    private static OpenDoorUserBean getModuleUser() {
        AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();
        return configuration == null ? null : configuration.getOpenDoorUser();
    }

    /**
     * The manager of the module's user, made again when the module was set up with another user.
     */
    private DhAccessControlManager getAccessControlManager(Context context) {
        OpenDoorUserBean user = getModuleUser();
        // The same user object reuses the manager, while any other value, including null, rebuilds
        // it.
        if (mAccessControlManager == null || mManagerUser != user) {
            // Only the application context is kept, since this singleton outlives the pages that
            // pass their activities in. With no context at all, the old manager, possibly null, is
            // returned unchanged.
            Context appContext = context != null ? context.getApplicationContext() : AccessControl.getApplicationContext();
            if (appContext == null) {
                return mAccessControlManager;
            }
            mContext = appContext;
            if (mAccessControlManager != null) {
                // The old manager's open, auto-open, check and shake listener are stopped, and its
                // status reset, before it is replaced, so none of them keeps running against a
                // manager the presenter no longer holds.
                cancelAll();
                mAccessControlManager.resetStatus();
            }
            mAccessControlManager = new DhAccessControlManager(appContext, user);
            mManagerUser = user;
            subscribeManagerMessages(mAccessControlManager);
        }
        return mAccessControlManager;
    }

    private void subscribeManagerMessages(DhAccessControlManager manager) {
        // Drops the previous manager's streams first, so only the current manager's messages reach
        // the view. These three streams are not moved to the main thread here.
        unsubscribe(mLogSubscription);
        unsubscribe(mProcessMessageSubscription);
        unsubscribe(mUserMessageSubscription);
        mLogSubscription = manager.getLogMessageObservable().subscribe(new Action1<String>() {
            @Override
            public void call(String log) {
                // Log lines are dropped unless initDoorLog turned logging on and a view is
                // attached.
                if (mIfLog && isViewAttached()) {
                    getView().showDoorLog(log);
                }
            }
        });
        mProcessMessageSubscription = manager.getProcessMessageObservable().subscribe(new Action1<String>() {
            @Override
            public void call(String message) {
                mProcessMessageShown = true;
                showInfo(message);
            }
        });
        mUserMessageSubscription = manager.getUserMessageObservable().subscribe(new Action1<AcUserMessage>() {
            @Override
            public void call(AcUserMessage acUserMessage) {
                mProcessMessageShown = true;
                showInfo(mContext.getString(acUserMessage.getMessageContentResId()));
            }
        });
    }

    /**
     * @param ifLog show the door log in the view
     */
    public void initDoorLog(boolean ifLog, OpenDoorUserBean openDoorUser) {
        // Passing null makes the manager, if one is needed, from AccessControl's application
        // context.
        mIfLog = ifLog;
        getAccessControlManager(null);
    }

    /**
     * Arms shake-to-open and auto-open, as the settings say, for the page attached.
     */
    public void register(Activity activity) {
        if (activity == null || getAccessControlManager(activity) == null) {
            return;
        }
        registerShake(activity);
        registerAutoFeel(activity);
    }

    /**
     * Arms again after a setting changed.
     */
    public void reRegister(Context context, String estateId) {
        if (getAccessControlManager(context) == null) {
            return;
        }
        registerShake(context);
        registerAutoFeel(context);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        unregisterShake();
        // Auto-open is cancelled only if it was running. The manager's status is reset only when
        // no tap or shake open is under way, so detaching doesn't cut an open short; that open
        // still ends, and its callbacks skip the missing view.
        if (mAutoFeelSubscription != null && !mAutoFeelSubscription.isUnsubscribed()) {
            unsubscribe(mAutoFeelSubscription);
            if (mAccessControlManager != null && !isOpening()) {
                mAccessControlManager.resetStatus();
            }
        }
    }

    private void registerShake(Context context) {
        // Unregistering first keeps the listener from being registered twice when both register
        // and reRegister run.
        unregisterShake();
        if (!AccessControlDataManager.isShakeOpenDoor()) {
            return;
        }
        // Reset so the first shake after arming is accepted at once.
        mLastShakeTime = 0;
        mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer silently gets no shake-to-open.
        if (accelerometer != null) {
            mSensorManager.registerListener(mShakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterShake() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mShakeListener);
            mSensorManager = null;
        }
    }

    private void registerAutoFeel(Context context) {
        unsubscribe(mAutoFeelSubscription);
        // Auto-open isn't started while a tap or shake open runs, and nothing in this class arms
        // it again when that open ends.
        if (!AccessControlDataManager.isAutoOpenDoor() || isOpening()) {
            return;
        }
        OpenDoorUserBean user = getModuleUser();
        if (user == null) {
            return;
        }
        // The manager is not null here, because both callers return early without one. Unlike
        // open, this stream is not ended after a door opens, so every onNext reports a success. An
        // error ends it, is logged, and is reported to the view.
        mAutoFeelSubscription = mAccessControlManager.autoFeelDoor(context, user.getUserToken())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "auto open: " + e);
                        if (isViewAttached()) {
                            getView().onAutoFeelOpenFail();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (isViewAttached()) {
                            getView().showInfo(mContext.getString(R.string.open_door_success_toast));
                            getView().onAutoFeelOrShakeOpenSucc();
                        }
                    }
                });
    }

    private boolean isOpening() {
        // The open subscriber unsubscribes itself after a success or a completed scan, and Rx ends
        // it after an error, so this is true only while a flow is in progress.
        return mOpenSubscription != null && !mOpenSubscription.isUnsubscribed();
    }

    /**
     * Opens the door in range for the user tapping the button.
     */
    public void click2OpenDoor(Activity activity, OpenDoorUserBean openDoorUser, String appKey, ServerOption serverOption) {
        DhAccessControlManager manager = getAccessControlManager(activity);
        if (manager == null) {
            return;
        }
        AccessControl.ModuleConfiguration configuration = AccessControl.getInstance().getConfiguration();
        // A server option already in the configuration is kept; the one passed in only fills an
        // empty slot.
        if (configuration != null && configuration.getServerOption() == null) {
            configuration.setServerOption(serverOption);
        }
        if (isViewAttached()) {
            getView().showDoorActionAnimation();
        }
        // A tap opens for the user passed in, while shakes and auto-open use the module's user.
        open(manager, activity, openDoorUser, false);
    }

    private void shake2OpenDoor() {
        OpenDoorUserBean user = getModuleUser();
        // A shake during a running open is ignored instead of restarting it, and shakes need a
        // manager already made by register.
        if (mAccessControlManager == null || user == null || isOpening()) {
            return;
        }
        if (isViewAttached()) {
            getView().showDoorActionAnimation();
        }
        open(mAccessControlManager, mContext, user, true);
    }

    private void open(DhAccessControlManager manager, Context context, OpenDoorUserBean openDoorUser, final boolean isShake) {
        // Cancels any earlier open so only one flow runs, and clears the message flag so that only
        // this run's messages count.
        unsubscribe(mOpenSubscription);
        mProcessMessageShown = false;
        mOpenSubscription = manager.click2UnLockDoorV2(context, openDoorUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    // Belongs to this flow only; the first success sets it, so that a later
                    // onCompleted isn't taken as a failed search.
                    private boolean mOpened;

                    @Override
                    public void onCompleted() {
                        // Example: the scan ends with no door and the manager posted nothing, so
                        // the disconnect tip is shown. Had the manager posted a process message,
                        // only the view's search-fail callback would run.
                        if (!mOpened) {
                            // the scan found no door near enough
                            onSearchFail(!mProcessMessageShown);
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, "open door: " + e);
                        // Handled as a failed search that always shows the move-closer tip,
                        // whether or not the manager already posted a message.
                        if (e instanceof MoveDeviceCloserThrowable) {
                            onSearchFail(true);
                            return;
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().stopDoorActionAnimation();
                        // A device-specific refusal names the device. Any error other than the two
                        // excluded types gets the generic failure text, and taps and shakes then
                        // report failure through different view callbacks.
                        if (e instanceof NoAccessForSpecificDeviceException) {
                            getView().showInfo(mContext.getString(R.string.door_no_access_to_device,
                                    ((NoAccessForSpecificDeviceException) e).getDeviceName()));
                        } else if (!(e instanceof NoAccessThrowable) && !(e instanceof AntiPassbackThrowable)) {
                            // no access and anti-passback were told by the manager's message
                            getView().showInfo(mContext.getString(R.string.door_open_fail));
                        }
                        if (isShake) {
                            getView().onShakeOpenFail();
                        } else {
                            getView().onClickOpenDoorFail();
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Set before the attached check because, with no view, the method returns
                        // before unsubscribing, so the flow may still complete. This flag keeps
                        // that completion from reporting a failed search.
                        mOpened = true;
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showInfo(mContext.getString(R.string.open_door_success_toast));
                        if (isShake) {
                            getView().stopDoorActionAnimation();
                            getView().onAutoFeelOrShakeOpenSucc();
                        } else {
                            getView().onClickOpenSucc();
                        }
                        // the door is open: the flow ends here
                        unsubscribe();
                    }

                    private void onSearchFail(boolean tellMoveCloser) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().stopDoorActionAnimation();
                        if (tellMoveCloser) {
                            getView().showInfo(mContext.getString(R.string.disconnect_tips));
                        }
                        getView().onClickOrShakeSearchFail();
                    }
                });
    }

    /**
     * "Open failed?": scans all the doors around and tells the user why a door of theirs doesn't
     * open (none around, none of theirs, or the signal too weak).
     */
    public void check4OpenFail() {
        final OpenDoorUserBean user = getModuleUser();
        final DhAccessControlManager manager = getAccessControlManager(null);
        // Skipped while a tap or shake open runs, and when there is no manager or module user.
        if (manager == null || user == null || isOpening()) {
            return;
        }
        // Only the first access name is given to the scan, or "" when the user has no doors. The
        // Boolean the scan emits is ignored and the dialog is built from every door found. Errors
        // are only logged, so the user then sees no dialog.
        final String[] accessNames = user.getDoorBeen() == null ? new String[0] : user.getUserAccessStrArr();
        unsubscribe(mCheckSubscription);
        mCheckSubscription = manager.isTargetDoorExistInAllLEDeviceListObservable(accessNames.length > 0 ? accessNames[0] : "",
                mContext.getString(R.string.door_check_scanning))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        showDialog(getCheckResult(manager, accessNames));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(TAG, "check doors: " + throwable);
                    }
                });
    }

    private String getCheckResult(DhAccessControlManager manager, String[] accessNames) {
        // A comma-separated list of the door names the scan found; empty means no door is around.
        String around = manager.getAllLEDeviceListAroundDoor();
        if (TextUtils.isEmpty(around)) {
            return mContext.getString(R.string.door_check_no_door_around);
        }
        StringBuilder result = new StringBuilder(mContext.getString(R.string.door_check_doors_around, around));
        boolean hasAccess = false;
        // Example: with doors around of "A-Gate,B-Lobby" and access names {"Gate"}, "A-Gate"
        // contains "Gate", so it gets a signal line and hasAccess turns true. "B-Lobby" matches
        // nothing and gets no line, and no no-access line is added.
        for (String deviceName : around.split(",")) {
            for (String accessName : accessNames) {
                if (TextUtils.isEmpty(accessName) || !deviceName.contains(accessName)) {
                    continue;
                }
                hasAccess = true;
                // Blocks the calling thread, the main thread here, until the signal stream emits
                // its first value.
                boolean valid = manager.isTargetDoorSignalStrengthValidInObservable(deviceName).toBlocking().first();
                result.append('\n').append(valid
                        ? mContext.getString(R.string.door_check_signal_ok, deviceName)
                        : mContext.getString(R.string.door_check_signal_weak, deviceName,
                        manager.getTargetDoorSignalStrengthInfo(), manager.getDoorStrengthOpenInfo()));
                // Stops at the first matching access name, so each door is reported at most once.
                break;
            }
        }
        if (!hasAccess) {
            result.append('\n').append(mContext.getString(R.string.door_check_no_access));
        }
        return result.toString();
    }

    /**
     * Stops the work tied to the current manager before it is replaced. The reward and message
     * subscriptions are handled by the constructor and subscribeManagerMessages instead.
     */
    private void cancelAll() {
        unsubscribe(mOpenSubscription);
        unsubscribe(mAutoFeelSubscription);
        unsubscribe(mCheckSubscription);
        unregisterShake();
    }

    private static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
