/*
 * Runs a once-per-second countdown and pushes the remaining minutes and seconds to the view.
 * startTheCountdown cancels any countdown that is already running, then emits a fixed number of
 * ticks from an interval timer. It delivers each tick on the Android main thread, where the tick
 * is turned into the remaining time. detachView cancels the timer.
 */
package com.welbelia.fun.ecard.presenter;

import com.welbelia.fun.ecard.view.inter.ECardRefreshCountdownView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ECardRefreshCountdownPresenter extends BasePresenter<ECardRefreshCountdownView> {

	private Subscription mSubscription;

	// User can call startTheCountdown(60); to start a countdown.
	public void startTheCountdown(final int mTime) {
		if (!isViewAttached()) return;

		// Cancelling first keeps two timers from updating the view at once.
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}

		// Values of 1 or less fall back to 60. E.g. startTheCountdown(90) gives ticks 0 to 89,
		// with tick 0 shown as 1:29 and tick 89 as 0:00.
		final int max = mTime > 1 ? mTime : 60;
		// The zero initial delay makes the first tick arrive at once, so the view shows the full
		// remaining time without waiting a second.
		mSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
				.take(max)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<Long>() {
					@Override
					public void call(Long integer) {
						if (!isViewAttached()) {
							return;
						}
						int realMax = max - 1;
						int countdown = realMax - integer.intValue();
						int mCountdownMinute = countdown / 60;
						int mCountdownSeconds = countdown % 60;

						// call the view
						getView().countdownRefresh(mCountdownMinute, mCountdownSeconds, true);
					}
				})
				.doOnCompleted(new Action0() {
					@Override
					public void call() {
						if (!isViewAttached()) {
						}
					}
				})
				.subscribe();
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}
}
