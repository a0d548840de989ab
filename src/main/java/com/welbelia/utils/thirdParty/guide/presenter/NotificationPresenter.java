/*
 * Prompts the user to turn on notifications through a single reusable alert dialog and remembers
 * in global settings that the prompt was answered. isNotificationSetting reads that stored flag,
 * and isNotificationEnabled asks the system whether notifications are allowed. The dialog's
 * buttons either open system settings, hand a language-specific guide link to the attached view's
 * startWeb, or cancel. Only the settings and cancel buttons store true. detachView drops the
 * activity, so the dialog is meant to be shown while a view is attached.
 */
package com.welbelia.utils.thirdParty.guide.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.thirdParty.guide.utils.PermissionUtil;
import com.welbelia.utils.thirdParty.guide.view.NotificationView;
import com.welbelia.utils.thirdParty.jPush.R;

public class NotificationPresenter extends BasePresenter<NotificationView> {

	private Activity mActivity;
	private AlertDialog.Builder builder;
	private Dialog dialog;

	private String pass_us = "http://d.guide-docs.example//26_3VideoCallNotificationSettingGuideline/video_talk_message_us.html";
	private String pass_hk = "http://d.guide-docs.example//26_3VideoCallNotificationSettingGuideline/video_talk_message_hk.html";
	private String pass_cn = "http://d.guide-docs.example//26_3VideoCallNotificationSettingGuideline/video_talk_message_cn.html";

	private String notificationSettings = "NOTIFICATION_SETTINGS";

	public NotificationPresenter(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void attachView(NotificationView view) {
		super.attachView(view);
	}

	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Releases the activity reference so the presenter no longer holds it after detach.
		mActivity = null;
	}

	public boolean isNotificationSetting() {
		boolean isNotificationSettings = false;
		try {
			// A missing key yields null, which keeps the default false; any exception during the
			// read also leaves false.
			Boolean isCombined= MMKVHelper.getObj8Key4GlobalSettings(notificationSettings, Boolean.class);

			if (isCombined != null) {
				isNotificationSettings = isCombined;
			}
		} catch (Exception ignored) {

		}
		return isNotificationSettings;
	}

	public boolean isNotificationEnabled(Context context) {

		boolean isOpened = false;
		try {
			// Any failure while querying the system is reported as notifications being disabled.
			isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isOpened;

	}



	public void notificationDialog(){
		if (!isViewAttached())
			return;
		// The builder and dialog are created on the first call and reused on later calls, so
		// repeated calls never stack extra dialogs.
		if (builder==null){
			builder = new AlertDialog.Builder(getContext())
					.setTitle(R.string.open_notification_title)
					.setMessage(R.string.open_notification_message)
					.setPositiveButton(R.string.open_notification_setting, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PermissionUtil.GoToSetting(mActivity);
							MMKVHelper.setObj8Key4GlobalSettings(notificationSettings, true);
						}
					})
					.setNeutralButton(R.string.open_notification_view_guide, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The id is fetched again for each test: 3 selects the cn guide, 1 the
							// us guide, and any other value the hk guide.
							if (getLanguageId() == 3){
								openWeb(pass_cn);
							} else if (getLanguageId() == 1) {
								openWeb(pass_us);

							} else {
								openWeb(pass_hk);
							}
						}
					})
					.setNegativeButton(getResourceString(R.string.util_text_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MMKVHelper.setObj8Key4GlobalSettings(notificationSettings,true);
							dialog.dismiss();
						}
					});


			dialog = builder.create();
		}
		// Checking the dialog first keeps a second call from re-showing a dialog that is already
		// visible.
		if (!dialog.isShowing()){
			dialog.show();
		}
	}


	public void openWeb(String passWebLink){
		// With no attached view there is nothing to open the page, so the link is dropped.
		if (!isViewAttached())
			return;
		getView().startWeb(passWebLink);
	}

	private static Integer getLanguageId(){
		// Passes the current language mode with the candidate ids 3, 2, 1, 2; LanguageHelper
		// decides which one is returned.
		return LanguageHelper.chooseContentAccordingToLanguageMode(BaseAppConfiguration.getInstance().getLanguageMode(), 3, 2, 1, 2);
	}


}
