/*
 * Bridges an Rx subscription to a separate scan activity through a static registry of subscribers
 * keyed by an increasing request id. start registers the subscriber and launches the activity with
 * that id. The activity then calls deliver for each code and finish when it closes. deliver with
 * isLast and finish both remove the entry, so whichever runs second finds nothing, and each
 * request completes or fails at most once.
 */
package com.welbelia.utils.qrscanner;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import java.util.concurrent.CancellationException;

import rx.Observable;
import rx.Subscriber;

/**
 * Opens the scan screen and gives what it reads as text.
 * <p>
 * The observable emits each code read on the main thread. With finishOnResult the screen closes
 * after the first code and the observable completes; without it the screen stays open for more
 * codes and completes when the user leaves. Leaving before any code gives a CancellationException.
 */
public class QrScanner {

    static final String EXTRA_REQUEST_ID = "QrScanner_requestId";
    static final String EXTRA_FINISH_ON_RESULT = "QrScanner_finishOnResult";

    /**
     * The subscribing thread and the activity's callbacks share this registry, so every read and
     * write goes through its lock. Subscriber callbacks are made only after the lock is released.
     */
    private static final SparseArray<Subscriber<? super String>> sSubscribers = new SparseArray<>();
    private static int sNextRequestId = 1;

    public static Observable<String> start(final Activity activity, final boolean finishOnResult) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // This runs again for each subscription, so subscribing twice opens two screens
                // with two ids.
                int requestId;
                synchronized (sSubscribers) {
                    // Ids count up from 1, so the activity's fallback id of 0 finds no subscriber.
                    requestId = sNextRequestId++;
                    sSubscribers.put(requestId, subscriber);
                }
                Intent intent = new Intent(activity, QrScannerActivity.class);
                intent.putExtra(EXTRA_REQUEST_ID, requestId);
                intent.putExtra(EXTRA_FINISH_ON_RESULT, finishOnResult);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Hands one code to the subscriber of the request.
     *
     * @return false when nobody waits for it any more
     */
    static boolean deliver(int requestId, String code, boolean isLast) {
        Subscriber<? super String> subscriber;
        synchronized (sSubscribers) {
            subscriber = sSubscribers.get(requestId);
            if (isLast) {
                sSubscribers.remove(requestId);
            }
        }
        // An unknown id, an already finished request and an unsubscribed consumer all end here.
        // When the code is not the last, an unsubscribed entry stays in the registry until finish
        // removes it.
        if (subscriber == null || subscriber.isUnsubscribed()) {
            return false;
        }
        subscriber.onNext(code);
        if (isLast) {
            subscriber.onCompleted();
        }
        return true;
    }

    /**
     * The scan screen closed: completes the request, or fails it when no code was read.
     */
    static void finish(int requestId, boolean anyCodeRead) {
        Subscriber<? super String> subscriber;
        synchronized (sSubscribers) {
            subscriber = sSubscribers.get(requestId);
            sSubscribers.remove(requestId);
        }
        if (subscriber == null || subscriber.isUnsubscribed()) {
            return;
        }
        if (anyCodeRead) {
            subscriber.onCompleted();
        } else {
            subscriber.onError(new CancellationException("scan cancelled"));
        }
    }
}
