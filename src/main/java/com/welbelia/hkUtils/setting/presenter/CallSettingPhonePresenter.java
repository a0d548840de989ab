/*
 * Reads the property service phone through SettingDataManager and shows a confirm prompt. The
 * prompt's text is the caller's message followed by the phone, with the system OK and Cancel
 * labels. Confirming opens the dialer with the number filled in. callManagerPhone stores its
 * subscription in mCallPhoneSubscription, and detachView cancels it, so an answer that comes after
 * the page has gone shows nothing.
 */
package com.welbelia.hkUtils.setting.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hkUtils.setting.modle.bean.SettingInfo;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Offers to call the property service: reads its phone from the estate's settings, asks the user
 * through the view and opens the dialer with it.
 */
public class CallSettingPhonePresenter<V extends CallSettingPhonePresenter.CallSettingPhoneView> extends BasePresenter<V> {

    /**
     * The pending settings read; detachView cancels it.
     */
    private Subscription mCallPhoneSubscription;

    /**
     * @param msg the question shown to the user
     */
    public void callManagerPhone(final String msg) {
        // No view means no prompt, so the settings are not even read.
        if (!isViewAttached()) {
            return;
        }
        mCallPhoneSubscription = SettingDataManager.getSettingInfoObservable()
                .subscribe(new Action1<SettingInfo>() {
                    @Override
                    public void call(SettingInfo settingInfo) {
                        final String phone = settingInfo.getPSPhone();
                        // An empty phone silently ends the offer; the user sees no prompt and no
                        // error.
                        if (!isViewAttached() || TextUtils.isEmpty(phone)) {
                            return;
                        }
                        // Example: msg "Call the property service?" and phone "12345678" show as
                        // two lines, the question and then the number.
                        getView().showCallSettingPhoneUi(msg + "\n" + phone,
                                getContext().getString(android.R.string.ok),
                                getContext().getString(android.R.string.cancel),
                                new UiCallBack() {
                                    @Override
                                    public void onConfirmBtnClick() {
                                        // phone is captured when the settings arrive; the context
                                        // is looked up only when the user confirms.
                                        dial(getContext(), phone);
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed settings read is only printed; the user gets no prompt.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Android refuses to start an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mCallPhoneSubscription != null && !mCallPhoneSubscription.isUnsubscribed()) {
            mCallPhoneSubscription.unsubscribe();
        }
    }

    /** The view asks the user and calls back when they agree. */
    public interface CallSettingPhoneView extends BaseView {

        /**
         * msg already includes the phone; uiCallBack runs only on the positive button.
         */
        void showCallSettingPhoneUi(String msg, String positive, String negative, UiCallBack uiCallBack);
    }

    public interface UiCallBack {
        void onConfirmBtnClick();
    }
}
