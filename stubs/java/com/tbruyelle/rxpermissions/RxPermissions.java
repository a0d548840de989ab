/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1 line), which is not served.
 * request(permissions...) asks Android for the permissions that are not granted yet and emits true
 * if all of them end up granted, false otherwise. From a plain Context it asks through
 * ShadowActivity, an invisible activity (declared in the app's manifest) that requests the
 * permissions and hands the answer back.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

public class RxPermissions {

    private static RxPermissions sSingleton;

    public static synchronized RxPermissions getInstance(Context context) {
        if (sSingleton == null) {
            sSingleton = new RxPermissions(context.getApplicationContext());
        }
        return sSingleton;
    }

    private final Context mContext;
    /** Pending answers by permission name. */
    private final Map<String, PublishSubject<Boolean>> mSubjects = new HashMap<String, PublishSubject<Boolean>>();

    RxPermissions(Context context) {
        mContext = context;
    }

    /** Emits once: true if every permission is granted after asking. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return requestNow(permissions);
            }
        });
    }

    private Observable<Boolean> requestNow(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.error(new IllegalArgumentException("RxPermissions.request requires at least one permission"));
        }
        List<Observable<Boolean>> answers = new ArrayList<Observable<Boolean>>();
        List<String> toAsk = new ArrayList<String>();
        synchronized (mSubjects) {
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    answers.add(Observable.just(true));
                    continue;
                }
                PublishSubject<Boolean> subject = mSubjects.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    mSubjects.put(permission, subject);
                    toAsk.add(permission);
                }
                answers.add(subject.take(1));
            }
        }
        if (!toAsk.isEmpty()) {
            Intent intent = new Intent(mContext, ShadowActivity.class);
            intent.putExtra(ShadowActivity.EXTRA_PERMISSIONS, toAsk.toArray(new String[toAsk.size()]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        return Observable.concat(Observable.from(answers))
                         .toList()
                         .map(new rx.functions.Func1<List<Boolean>, Boolean>() {
                             @Override
                             public Boolean call(List<Boolean> granted) {
                                 for (Boolean g : granted) {
                                     if (!g) {
                                         return false;
                                     }
                                 }
                                 return true;
                             }
                         });
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Called by ShadowActivity with Android's answer. */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Boolean> subject;
            synchronized (mSubjects) {
                subject = mSubjects.remove(permissions[i]);
            }
            if (subject != null) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(granted);
                subject.onCompleted();
            }
        }
    }
}
