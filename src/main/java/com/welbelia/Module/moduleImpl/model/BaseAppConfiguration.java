/*
 * Holds one app-wide configuration object in static state, set up by InnerBuilder.init, which
 * keeps the application context, asks the subclass for a default object, overlays what was last
 * stored and only then publishes it to getInstance. commitSave writes three parts to one
 * SharedPreferences file: the simple fields as JSON, and the user and the estate each as a class
 * name plus JSON so they can be read back as their concrete classes. initLanguage chooses the
 * language and applies it to the app's resources, and needs init first. Only the language and the
 * estate travel through a Parcel.
 */
package com.welbelia.Module.moduleImpl.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.resource.L;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * The app's configuration: the logged-in user (its login bean), the selected estate, the language
 * and the app's own settings (the simple fields of the subclass: flags, numbers, texts, locales).
 * One instance for the app, made by a subclass's Builder in {@link InnerBuilder#init(Context)}
 * (usually in Application.onCreate), which also reads back what {@link #commitSave()} stored.
 */
public abstract class BaseAppConfiguration implements Parcelable {

    private static final String TAG = "BaseAppConfiguration";
    private static final String SP_NAME = "BaseAppConfiguration";
    private static final String KEY_SETTINGS = "KEY_SETTINGS";
    private static final String KEY_USER_CLASS = "KEY_USER_CLASS";
    private static final String KEY_USER = "KEY_USER";
    private static final String KEY_ESTATE_CLASS = "KEY_ESTATE_CLASS";
    private static final String KEY_ESTATE = "KEY_ESTATE";

    /**
     * Set only at the end of init; until then getInstance throws.
     */
    protected static BaseAppConfiguration _instance;
    private static Context sContext;

    /**
     * Null until set or until initLanguage derives it from the phone; it is stored with the simple
     * settings, since Locale is among the kept types.
     */
    private Locale mLanguageMode;
    /**
     * Null means no user is logged in; getUserLoginBean throws then, and commitSave removes the
     * stored user.
     */
    private UserInterface mUserLoginBean;
    private EstateInterface mCurrentSelectedEstate;

    //======== 单例 ===========

    public static BaseAppConfiguration getInstance() {
        if (_instance == null) {
            throw new IllegalStateException("【！！必须在使用BaseAppConfiguration或子类的 getInstance()或getContext()方法之前调用new BaseAppConfiguration.Builder().init(getContext());进行初始化。】\n" +
                    "* 通常来讲最保险的位置是在：自定义application的oncreate方法中，即app一启动即进行初始化");
        }
        return _instance;
    }

    /**
     * @return the application context given to {@link InnerBuilder#init(Context)}
     */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("【！！必须在使用BaseAppConfiguration或子类的 getInstance()或getContext()方法之前调用new BaseAppConfiguration.Builder().init(getContext());进行初始化。】");
        }
        return sContext;
    }

    protected BaseAppConfiguration(EstateInterface estate) {
        mCurrentSelectedEstate = estate;
    }

    //============ 用户 ======================

    /**
     * @throws UserNotLoginException no user is logged in
     */
    public UserInterface getUserLoginBean() throws UserNotLoginException {
        // Fails with an exception rather than returning null, so callers that allow no user should
        // check ifIsLogin first.
        if (mUserLoginBean == null) {
            throw new UserNotLoginException("No user is logged in");
        }
        return mUserLoginBean;
    }

    /**
     * @param userLoginBean the logged-in user; null logs the user out
     */
    public BaseAppConfiguration setUserLoginBean(UserInterface userLoginBean) {
        // Only memory changes; nothing is stored until commitSave runs.
        mUserLoginBean = userLoginBean;
        return this;
    }

    public boolean ifIsLogin() {
        return mUserLoginBean != null;
    }

    //============ 社区 ======================

    public EstateInterface getCurrentSelectedEstate() {
        return mCurrentSelectedEstate;
    }

    public BaseAppConfiguration setCurrentSelectedEstate(EstateInterface estate) {
        mCurrentSelectedEstate = estate;
        return this;
    }

    //============ 语言 ======================

    public Locale getLanguageMode() {
        return mLanguageMode;
    }

    public BaseAppConfiguration setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
        return this;
    }

    /**
     * @return the app's language for the phone's language (by default the phone's language itself)
     */
    protected Locale createAppLocaleFromSystemLocale(Locale sysLocale) {
        // Subclasses override this to map a phone language onto one the app supports; a null
        // result makes initLanguage apply nothing to the resources.
        return sysLocale;
    }

    /**
     * 初始化本地语言：没有设置过语言时，根据手机自带语言设置项目对应的语言；并把该语言用于应用的资源
     */
    public static void initLanguage() {
        // Throws IllegalStateException if init hasn't run yet.
        BaseAppConfiguration configuration = getInstance();
        Locale languageMode = configuration.getLanguageMode();
        // A language chosen or restored earlier wins; only when none exists does it fall back to
        // the phone. Example: nothing stored, phone set to fr_FR, the default hook returns fr_FR,
        // which is kept in memory and applied, and is stored only at the next commitSave.
        if (languageMode == null) {
            languageMode = configuration.createAppLocaleFromSystemLocale(Locale.getDefault());
            configuration.setLanguageMode(languageMode);
        }
        // Updates the application context's resources, so strings read through them afterwards
        // follow this language.
        if (sContext != null && languageMode != null) {
            Resources resources = sContext.getResources();
            Configuration resConfiguration = resources.getConfiguration();
            resConfiguration.setLocale(languageMode);
            resources.updateConfiguration(resConfiguration, resources.getDisplayMetrics());
        }
    }

    //============ 保存 ======================

    /**
     * Stores the configuration (the user, the estate, the language and the subclass's simple
     * settings), so that the next {@link InnerBuilder#init(Context)} reads it back.
     */
    public BaseAppConfiguration commitSave() {
        // Before init there is no place to write, so nothing is stored, yet the call still returns
        // this for chaining.
        if (sContext == null) {
            return this;
        }
        SharedPreferences.Editor editor = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        // The settings JSON skips the user and estate fields, whose declared types are not simple;
        // Gson also leaves static fields out, so the singleton and the context are never written.
        editor.putString(KEY_SETTINGS, createSettingsGson(null).toJson(this));
        Gson gson = new Gson();
        // A logged-out user or an unselected estate removes both of its keys, so the next restore
        // finds nothing instead of an old value.
        if (mUserLoginBean == null) {
            editor.remove(KEY_USER_CLASS).remove(KEY_USER);
        } else {
            // The concrete class name is kept beside the JSON because the field's interface type
            // can't be instantiated when reading back.
            editor.putString(KEY_USER_CLASS, mUserLoginBean.getClass().getName())
                    .putString(KEY_USER, gson.toJson(mUserLoginBean));
        }
        if (mCurrentSelectedEstate == null) {
            editor.remove(KEY_ESTATE_CLASS).remove(KEY_ESTATE);
        } else {
            editor.putString(KEY_ESTATE_CLASS, mCurrentSelectedEstate.getClass().getName())
                    .putString(KEY_ESTATE, gson.toJson(mCurrentSelectedEstate));
        }
        // apply updates the preferences in memory at once and writes the file in the background.
        editor.apply();
        return this;
    }

    /**
     * Reads back what {@link #commitSave()} stored into this (newly created) configuration.
     */
    private void restore() {
        // Called from init after sContext is set and before the instance is published.
        SharedPreferences sp = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String settings = sp.getString(KEY_SETTINGS, null);
        try {
            if (settings != null) {
                // The InstanceCreator makes Gson fill this object rather than a new one, so the
                // returned value is dropped; fields absent from the JSON keep the defaults
                // createConfiguration gave.
                createSettingsGson(this).fromJson(settings, getClass());
            }
            // A missing entry, or a stored object that is not a UserInterface, leaves the user
            // null.
            Object user = readObject(sp.getString(KEY_USER_CLASS, null), sp.getString(KEY_USER, null));
            if (user instanceof UserInterface) {
                mUserLoginBean = (UserInterface) user;
            }
            Object estate = readObject(sp.getString(KEY_ESTATE_CLASS, null), sp.getString(KEY_ESTATE, null));
            if (estate instanceof EstateInterface) {
                mCurrentSelectedEstate = (EstateInterface) estate;
            }
        } catch (Exception e) {
            // One try covers all three reads: if the settings JSON fails, the user and the estate
            // are not read either, and the defaults stay.
            L.e(TAG, "stored configuration can't be read: " + e);
        }
    }

    private static Object readObject(String className, String json) throws ClassNotFoundException {
        // Either key missing means nothing was stored; an unknown class name throws
        // ClassNotFoundException, which restore catches and logs.
        if (className == null || json == null) {
            return null;
        }
        return new Gson().fromJson(json, Class.forName(className));
    }

    /**
     * A Gson for the simple fields only (primitives, texts, locales): the user and the estate are
     * stored apart with their classes, other objects are not stored.
     *
     * @param target the configuration to read into (null: for writing)
     */
    private Gson createSettingsGson(final BaseAppConfiguration target) {
        GsonBuilder builder = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Decided by the field's declared type: an int, Boolean, String or Locale field is
                // kept, while a UserInterface, EstateInterface or List field is skipped, as are
                // Short, Byte and Character boxes.
                Class<?> type = f.getDeclaredClass();
                boolean simple = type.isPrimitive() || type == String.class || type == Locale.class
                        || type == Boolean.class || type == Integer.class || type == Long.class
                        || type == Double.class || type == Float.class;
                return !simple;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        // Only reading needs the creator; for writing, the plain filtered Gson is enough.
        if (target != null) {
            builder.registerTypeAdapter(target.getClass(), new InstanceCreator<BaseAppConfiguration>() {
                @Override
                public BaseAppConfiguration createInstance(Type type) {
                    return target;
                }
            });
        }
        return builder.create();
    }

    //============== Parcelable序列化 ================

    protected BaseAppConfiguration(Parcel in) {
        // Reads in the order writeToParcel writes: the language as a Serializable, then the
        // estate; the user and the subclass settings are not in the Parcel.
        mLanguageMode = (Locale) in.readSerializable();
        // Uses this class's loader so that the estate's concrete Parcelable class can be found.
        mCurrentSelectedEstate = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mLanguageMode);
        dest.writeParcelable(mCurrentSelectedEstate, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //============== 初始化 ================

    /**
     * Makes the configuration of the app: a subclass's Builder gives {@link #createConfiguration()}.
     */
    public static abstract class InnerBuilder {

        /**
         * @return a new configuration with the app's defaults
         */
        protected abstract BaseAppConfiguration createConfiguration();

        public BaseAppConfiguration init(Context context) {
            // The application context lives as long as the process, so the static field holds no
            // activity; the given context is kept only when getApplicationContext returns null.
            Context appContext = context.getApplicationContext();
            sContext = appContext != null ? appContext : context;
            BaseAppConfiguration configuration = createConfiguration();
            // sContext is set before this so restore can open the preferences; _instance is set
            // after it so getInstance never returns a half-restored object.
            configuration.restore();
            // Each call replaces any earlier instance with a new one.
            _instance = configuration;
            return configuration;
        }
    }
}
