/*
 * Holds the access-control module's state as a process-wide singleton and persists it across
 * restarts. init stores the application context and configuration and saves the module;
 * getInstance restores it from shared preferences, where it sits as a Parcel marshalled to Base64,
 * and creates an empty instance when nothing is read. Only the user token and the Serializable
 * configuration (server option, open-door user and language) travel through the Parcel. Static
 * helpers check whether the system supports door opening and show an upgrade dialog when it does
 * not.
 */
package com.welbelia.access_control.fun.accessControl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.presenter.OpenDoorPresenter;
import com.welbelia.utils.serverrequest.ServerOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;

public class AccessControl implements BaseModule, Parcelable {
    public static final    String NEIGHBOURHOOD_MODULE     = "neighbourhood_module";

    public static final    String SAVE_NEIGHBOURHOOD_MODULE     = "saveNeighbourhoodModule";

    private static AccessControl sAccessControl;
    /**
     * Application context set by init; getInstance and saveModule reach preferences through it, so
     * until init runs getInstance cannot restore anything and returns a fresh empty module.
     */
    private static Context       mContext;

    private String mEstateId;
    private String[] mAccessStrArr;

    private String mUserToken;
    private ModuleConfiguration mConfiguration;

    public static AccessControl getInstance() {
        // Restores from preferences on first use; readModule gives null when no context has been
        // set yet, and then an empty module is created and cached.
        if (sAccessControl == null) {
            synchronized (AccessControl.class) {
                sAccessControl = AccessControl.readModule(mContext);
                if (null == sAccessControl) {
                    sAccessControl = new AccessControl();
                }
            }
        }
        return sAccessControl;
    }

    public String getEstateId() {
        return mEstateId;
    }

    public void setEstateId(String estateId) {
        mEstateId = estateId;
    }

    public String[] getAccessStrArr() {
        return mAccessStrArr;
    }

    public AccessControl setAccessStrArr(String[] strAccessStr) {
        mAccessStrArr = strAccessStr;
        return this;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public AccessControl init(Context applicationContext, ModuleConfiguration configuration) {
        // Keeps the application context rather than the passed one, since it is held in a static
        // field for the life of the process.
        mContext = applicationContext.getApplicationContext();
        this.mConfiguration = configuration;
        // saveModule writes the static sAccessControl, so the saved state reflects this call only
        // when init runs on the instance getInstance returned.
        saveModule();
        return this;
    }

    @Override
    @Deprecated
    public void displayAsActivity() {
    }

    @Override
    public void displayInFragment(int constraintId) {

    }

    @Override
    public void displayInFragment(int containerId, OnModuleFragmentListener onModuleFragmentListener) {

    }

    public static AccessControl readModule(Context context) {
        AccessControl accessControl1;
        if (context != null) {
            // Reads the key SAVE_NEIGHBOURHOOD_MODULE, the same key saveModule writes under.
            accessControl1 = (AccessControl) readObject(context, SAVE_NEIGHBOURHOOD_MODULE);
            return accessControl1;
        } else {
            accessControl1 = null;
            return accessControl1;
        }
    }

    @Override
    public void popBack() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void reAttach() {
    }

    @Override
    public void changeLanguageMode(Locale languageMode) {
    }

    public void saveModule() {
        saveObject(mContext, sAccessControl, "saveNeighbourhoodModule");
    }

    private static void saveObject(Context context, Parcelable obj, String tag) {
        // The Parcelable bytes are Base64-encoded so they fit in a string preference; apply writes
        // asynchronously, so the log below does not confirm the disk write.
        SharedPreferences neighbourhoodModule = context.getSharedPreferences(NEIGHBOURHOOD_MODULE, Context.MODE_PRIVATE);
        byte[] parcelableBytes = ParcelableUtil.marshall(obj);
        String string = new String(Base64.encodeBase64(parcelableBytes));
        SharedPreferences.Editor neighbourhoodModuleEdit = neighbourhoodModule.edit();

        neighbourhoodModuleEdit.putString(tag, string);

        neighbourhoodModuleEdit.apply();

        String okStr = "ok";
        Log.i(okStr, "存储成功");
    }

    private static Object readObject(Context context, String tag) {
        SharedPreferences neighbourhoodModule = context.getSharedPreferences(NEIGHBOURHOOD_MODULE, Context.MODE_PRIVATE);
        // Reverses saveObject: it reads the string, Base64-decodes it and rebuilds an
        // AccessControl through CREATOR.
        String s = neighbourhoodModule.getString(tag, "");
        byte[] bytes = s.getBytes();
        final byte[] decodeBase64Bytes = Base64.decodeBase64(bytes);
        return ParcelableUtil.unmarshall(decodeBase64Bytes, CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below; the estate id and access
        // strings are not written, so they are null after a restore.
        dest.writeString(this.mUserToken);
        // writeSerializable uses Java serialization of the whole configuration, so its field types
        // must also be Serializable.
        dest.writeSerializable(this.mConfiguration);
    }

    public AccessControl() {
    }

    protected AccessControl(Parcel in) {
        this.mUserToken = in.readString();
        this.mConfiguration = (ModuleConfiguration) in.readSerializable();
    }

    public static final Parcelable.Creator<AccessControl> CREATOR = new Parcelable.Creator<AccessControl>() {
        @Override
        public AccessControl createFromParcel(Parcel source) {
            return new AccessControl(source);
        }

        @Override
        public AccessControl[] newArray(int size) {
            return new AccessControl[size];
        }
    };

    public ModuleConfiguration getConfiguration() {
        return mConfiguration;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    //检查系统版本是否支持，支持则显示，否则弹出提示
    public static boolean checkAndDisplay(Context context) {
        // On a supported system it calls displayAsActivity on the singleton; otherwise it shows an
        // upgrade dialog whose confirm button, having no listener, only dismisses it.
        boolean systemSupport = OpenDoorPresenter.isSystemSupport();
        if (systemSupport) {
            getInstance().displayAsActivity();
        } else {
            new AlertDialog.Builder(context)
                    .setMessage("仅支持安卓4.3及以上版本，请先升级系统")
                    .setPositiveButton(R.string.util_text_confirm, null)
                    .show();
        }
        return systemSupport;
    }

    public static boolean checkSystemSupportOrDialog(Context context){
        // Same check as checkAndDisplay without opening anything; it returns the support flag so
        // callers can decide what to do.
        boolean systemSupport = OpenDoorPresenter.isSystemSupport();
        if (!systemSupport){
            new AlertDialog.Builder(context)
                    .setMessage("仅支持安卓4.3及以上版本，请先升级系统")
                    .setPositiveButton(R.string.util_text_confirm, null)
                    .show();
        }
        return systemSupport;
    }

    /**
     * Serializable because it is written into the module's Parcel with writeSerializable.
     */
    public static class ModuleConfiguration implements Serializable {
        private ServerOption       mServerOption;
        private OpenDoorUserBean mOpenDoorUser;
        //语言模式
        private Locale             mLanguageMode;

        public ModuleConfiguration(ServerOption serverOption, OpenDoorUserBean openDoorUser, Locale languageMode) {
            mServerOption = serverOption;
            mOpenDoorUser = openDoorUser;
            mLanguageMode = languageMode;
        }

        public ServerOption getServerOption() {
            return mServerOption;
        }

        public OpenDoorUserBean getOpenDoorUser() {
            return mOpenDoorUser;
        }

        public void setOpenDoorUser(OpenDoorUserBean openDoorUser) {
            mOpenDoorUser = openDoorUser;
        }

        public void setServerOption(ServerOption serverOption) {
            mServerOption = serverOption;
        }

        /**
         * The estate and access accessors delegate to the open-door user, so they need a non-null
         * user.
         */
        public String getEstateId() {
            return mOpenDoorUser.getEstateId();
        }

        public void setEstateId(String estateId) {
            mOpenDoorUser.setEstateId(estateId);
        }

        public String[] getUserAccessStrArr() {
            return mOpenDoorUser.getUserAccessStrArr();
        }

        public void setDoorInfoBeen(ArrayList<OpenDoorInfoBean> doorInfoBeen) {
            mOpenDoorUser.setDoorBeen(doorInfoBeen);
        }

        /**
         * @return 语言模式
         */
        public Locale getLanguageMode() {
            return mLanguageMode;
        }

        public long getLanguage() {
            // Maps the locale to a numeric language code: English is matched on the whole Locale,
            // so only a plain "en" gives 1 and en_US gives 2, while Chinese is matched on the
            // language alone, so zh_CN gives 3; anything else gives 2, and mLanguageMode must not
            // be null.
            if (mLanguageMode.equals(Locale.ENGLISH)) {
                return 1;
            } else if (Locale.CHINESE.getLanguage().equals(mLanguageMode.getLanguage())) {
                return 3;
            } else {
                return 2;
            }
        }
    }
}
