/*
 * Stand-in for the RxActivityResult library (rx_activity_result.RxActivityResult, RxJava 1 line).
 * RxActivityResult.on(activity | fragment).startIntent(intent) starts the intent for a result when
 * the Observable is subscribed and emits one Result (target UI, result code, data) when the started
 * activity returns. The request goes through a headless fragment added to the target's activity,
 * which receives onActivityResult and hands it on.
 */
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

public final class RxActivityResult {

    private static Application sApplication;

    private RxActivityResult() {
    }

    /** Called once from the app's Application.onCreate. */
    public static void register(Application application) {
        // The library sets up activity lifecycle callbacks here, and its Builder throws
        // IllegalStateException when register was never called; this stub only keeps the
        // application, and neither on nor startIntent reads it or checks that it is set.
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<T>(activity, null);
    }

    public static <T extends android.support.v4.app.Fragment> Builder<T> on(T fragment) {
        return new Builder<T>(null, fragment);
    }

    public static class Builder<T> {
        private final Activity mActivity;
        private final android.support.v4.app.Fragment mFragment;

        Builder(Activity activity, android.support.v4.app.Fragment fragment) {
            mActivity = activity;
            mFragment = fragment;
        }

        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.create(new Observable.OnSubscribe<Result<T>>() {
                @Override
                public void call(final Subscriber<? super Result<T>> subscriber) {
                    Runnable start = new Runnable() {
                        @Override
                        public void run() {
                            start(intent, subscriber);
                        }
                    };
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        start.run();
                    } else {
                        new Handler(Looper.getMainLooper()).post(start);
                    }
                }
            });
        }

        @SuppressWarnings("unchecked")
        private void start(Intent intent, final Subscriber<? super Result<T>> subscriber) {
            final Activity host = mFragment != null ? mFragment.getActivity() : mActivity;
            if (host == null || host.isFinishing()) {
                subscriber.onError(new IllegalStateException("RxActivityResult: the target is not attached to a running activity"));
                return;
            }
            final int id = Requests.add(new Requests.Receiver() {
                @Override
                public void onResult(Activity currentHost, int resultCode, Intent data) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    // An activity target resolves to the activity that holds the request now (it
                    // may have been recreated meanwhile); a fragment target is the fragment itself.
                    Object target = mFragment != null ? mFragment : currentHost;
                    subscriber.onNext(new Result<T>((T) target, resultCode, data));
                    subscriber.onCompleted();
                }
            });
            HolderFragment holder = new HolderFragment();
            Bundle args = new Bundle();
            args.putInt(HolderFragment.ARG_REQUEST_ID, id);
            args.putParcelable(HolderFragment.ARG_INTENT, intent);
            holder.setArguments(args);
            FragmentManager fm = host.getFragmentManager();
            fm.beginTransaction().add(holder, HolderFragment.TAG_PREFIX + id).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    /** Pending requests by id, so that a recreated holder still finds its receiver. */
    static final class Requests {
        interface Receiver {
            void onResult(Activity currentHost, int resultCode, Intent data);
        }

        private static final AtomicInteger sNextId = new AtomicInteger(1);
        private static final Map<Integer, Receiver> sReceivers = new HashMap<Integer, Receiver>();

        static synchronized int add(Receiver receiver) {
            int id = sNextId.getAndIncrement();
            sReceivers.put(id, receiver);
            return id;
        }

        static synchronized Receiver remove(int id) {
            return sReceivers.remove(id);
        }
    }

    /** Headless fragment that starts the intent and receives its result. */
    public static class HolderFragment extends android.app.Fragment {
        static final String TAG_PREFIX = "rx_activity_result.holder.";
        static final String ARG_REQUEST_ID = "rx_activity_result.requestId";
        static final String ARG_INTENT = "rx_activity_result.intent";
        private static final String STATE_STARTED = "rx_activity_result.started";
        private static final int REQUEST_CODE = 0x5AC;

        private boolean mStarted;

        public HolderFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mStarted = savedInstanceState != null && savedInstanceState.getBoolean(STATE_STARTED);
            if (!mStarted) {
                mStarted = true;
                Intent intent = getArguments().getParcelable(ARG_INTENT);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean(STATE_STARTED, mStarted);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity host = getActivity();
            Requests.Receiver receiver = Requests.remove(getArguments().getInt(ARG_REQUEST_ID));
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (receiver != null) {
                receiver.onResult(host, resultCode, data);
            }
        }
    }
}
