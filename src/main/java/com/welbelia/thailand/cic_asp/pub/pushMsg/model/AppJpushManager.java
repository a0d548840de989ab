/*
 * Configures JPush for the current session and installs the listeners that turn an incoming push
 * into the push message page. It first stops or resumes the push service from the app
 * configuration. It then sets the logged-in user's alias and tags, or deletes them when push is
 * off or no user bean is stored in MMKV. Both listener lists are cleared before adding, so calling
 * this again after a login, logout or settings change replaces the handlers instead of stacking
 * them. Each handler parses classID and msgID from the JSON payload into a PushMsgBean and opens
 * AppPushMsgActivity, either directly or through MainActivityV2 plus a sticky EventBus event.
 */
package com.welbelia.thailand.cic_asp.pub.pushMsg.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.main.view.base.MainActivityV2;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.bean.PushMsgBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.view.page.AppPushMsgActivity;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.thirdParty.jPush.JpushManager;
import com.welbelia.utils.thirdParty.jPush.JpushReceiver;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppJpushManager {

    public static void registerJpushManager() {
        boolean openJpushNotification = AppConfiguration.getInstance().isOpenJpushNotification();
        //按需启用/禁用推送
        JpushManager.getInstance().stopOrResumeJpush(openJpushNotification);
        // A stored user bean means someone is logged in, and null means no one is.
        UserLoginBean userBean = MMKVHelper.getUserBean(UserLoginBean.class);
        if (userBean != null) {
            String tagsListStr = userBean.getTagsList();
            // The tags are stored as one comma-separated string. For example, "A,B" becomes ["A",
            // "B"], and an empty string yields a single empty tag.
            String[] tags = tagsListStr.split(",");
            JpushManager.TagAlia tagAlia = new JpushManager.TagAlia(userBean.getAlias(), tags);
            L.d("登陆", "tagAlias=" + tagAlia.getAlias() + "  Tags=" + Arrays.toString(tagAlia.getTags()));
            if (openJpushNotification) {
                //适用于：已登陆且接受推送
                JpushManager.getInstance().setTagsAndAlias(tagAlia);
            } else {
                //适用于：已登陆且不接受推送
                JpushManager.getInstance().deleteTagsAndAlias();
            }
        } else {
            String estateTag = "Estate" + AppConfiguration.getInstance().getCurrentSelectedEstate().getAppCode4Old();
            String[] tags = {estateTag};
            JpushManager.TagAlia tagAlia = new JpushManager.TagAlia("EmptyAlias" + System.currentTimeMillis(), tags);
            L.d("未登陆", "tagAlias=" + tagAlia.getAlias() + "  Tags=" + Arrays.toString(tagAlia.getTags()));
            //适用于：未登陆
            JpushManager.getInstance().deleteTagsAndAlias();
        }
        // 收到自定义消息时打开推送消息页面
        JpushManager.getInstance().clearOtherActionListener();
        JpushManager.getInstance().addOtherActionListener(new JpushManager.JpushMessageReceiveListener() {
            @Override
            public void OnReceiveJpushMessage(String jpushMessageAction, int result, String message, String error) {
                // Only the custom-message action is handled here, and any other action reaching
                // this listener is ignored. classID is read as a long and narrowed to int, and the
                // listener's error argument becomes the bean's alert text. A payload that is not
                // JSON or lacks either field is dropped without output.
                if (message != null && jpushMessageAction.equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
                    int classId;
                    String msgId;
                    try {
                        JSONObject jSONObject = new JSONObject(message);
                        long l = jSONObject.getLong("classID");
                        classId = (int) l;
                        msgId = jSONObject.getString("msgID");
                        PushMsgBean pushMsgBean = new PushMsgBean(classId, msgId, error);
                        AppPushMsgActivity.start(AppApplication.getContext(), pushMsgBean);
                    } catch (JSONException e) {
                    }
                }
            }
        });
        // app 在前台时直接打开推送消息页面，否则先启动主页再发送粘性事件
        JpushManager.getInstance().clearReceiveListener();
        // Unlike the listener above, this one reacts to any action with a non-null message, and a
        // malformed payload only prints a stack trace.
        JpushManager.getInstance().addReceiveListener(new JpushManager.JpushMessageReceiveListener() {
            @Override
            public void OnReceiveJpushMessage(String jpushMessageAction, int result, String message, String error) {
                if (message != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(message);
                        long l = jSONObject.getLong("classID");
                        final int classId = (int) l;
                        final String msgId = jSONObject.getString("msgID");
                        // The application context is used because no activity is certain to exist
                        // when a push arrives. Starting an activity from it needs
                        // FLAG_ACTIVITY_NEW_TASK, which the intents built below add.
                        final Context context = AppApplication.getContext();
                        String packageName = context.getApplicationContext().getPackageName();
                        // isAppInFront() returns a Boolean that can be null. When it is true or
                        // false it decides the branch directly; when it is null, checkAppRunState
                        // on the package name decides instead.
                        if (JpushManager.getInstance().isAppInFront() != null) {
                            if (JpushManager.getInstance().isAppInFront()) {
                                AppPushMsgActivity.start(context, new PushMsgBean(classId, msgId, error));
                            } else {
                                Intent intent = new Intent(context, MainActivityV2.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                // The main page starts first, and the bean is posted as a sticky
                                // event one second later, so a subscriber that registers after the
                                // page appears still receives the latest PushMsgBean. new
                                // Handler() binds to the calling thread's Looper, so this listener
                                // must run on a thread that has one.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(new PushMsgBean(classId, msgId, error));
                                    }
                                }, 1000);
                            }
                        } else {
                            // This is the same split as the branch above: open the message page
                            // directly while the app process runs, otherwise go through the main
                            // page and the delayed sticky event.
                            if (JpushReceiver.checkAppRunState(context.getApplicationContext(), packageName)) {
                                AppPushMsgActivity.start(context, new PushMsgBean(classId, msgId, error));
                            } else {
                                Intent intent = new Intent(context, MainActivityV2.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().postSticky(new PushMsgBean(classId, msgId, error));
                                    }
                                }, 1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
