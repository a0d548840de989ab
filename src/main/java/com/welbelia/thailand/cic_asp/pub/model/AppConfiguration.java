/*
 * Holds the app-wide configuration singleton: the logged-in user, the selected estate, the
 * language mode and a few UI flags, on top of BaseCicAppConfiguration. The setters for user,
 * estate and language pass each new value on. The user is written to MMKV as Gson JSON, and the
 * language is also written to MMKV. HkUtilsModule is told about a new estate, and on language
 * change so are the repair module, the merchant module and the settings cache. The instance is
 * created by Builder with the default estate and English. getInstance works only after that
 * initialisation. Parcelling adds mSampleArg after the base state.
 */
package com.welbelia.thailand.cic_asp.pub.model;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.BaseCicAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorInfoBean;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.fun.cbMerchant.CbMerchantModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.SettingInfoDataManager;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.page.PersonalInformationFragment;
import com.welbelia.thailand.cic_asp.pub.model.bean.EstateBean;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.LanguageHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

public class AppConfiguration extends BaseCicAppConfiguration {

    /**
     * Starts true and becomes false only through saveNoFirstLogin. This flag, the flags below, the
     * open-door record and the disclaimer map are not written to the parcel, so an instance
     * rebuilt from a Parcel has them at their initial values.
     */
    private boolean isFirstLogin = true;
    private boolean mOpenJpushNotification = true;
    private boolean mShowGuidancePage = false;
    private boolean mFirstWarning=true;//是否第一次警告 true 显示警告

    /**
     * Rebuilds through the protected Parcel constructor, which reads the base state and then
     * mSampleArg.
     */
    public static final Parcelable.Creator<AppConfiguration> CREATOR = new Parcelable.Creator<AppConfiguration>() {
        @Override

        public AppConfiguration createFromParcel(Parcel source) {
            return new AppConfiguration(source);
        }

        @Override
        public AppConfiguration[] newArray(int size) {
            return new AppConfiguration[size];
        }
    };

    private String mSampleArg;

    //======== 声明单例实例 ===========

    public static AppConfiguration getInstance() {
        // _instance is filled by the base Builder's init, so any call before that throws
        // IllegalStateException. The cast below holds because this class's Builder creates an
        // AppConfiguration in createConfiguration.
        if (_instance == null) {
            throw new IllegalStateException("【！！必须在使用BaseAppConfiguration或子类的 getInstance()或getContext()方法之前调用new BaseAppConfiguration.Builder().init(getContext());进行初始化。】\n" +
                    "* 通常来讲最保险的位置是在：自定义application的oncreate方法中，即app一启动即进行初始化");
        }
        return (AppConfiguration) _instance;
    }

    //========= 声明私有的构造函数 ============

    private AppConfiguration(EstateBean estate) {
        super(estate);
    }


    //============ 业务功能 ======================

    @Override
    public UserLoginBean getUserLoginBean() throws UserNotLoginException {
        // Narrows the base result, which works only if the user was stored as a UserLoginBean; any
        // other UserInterface makes the cast throw ClassCastException.
        return (UserLoginBean)super.getUserLoginBean();
    }

    /**
     * 推荐使用{@link #setUserLoginBean(UserLoginBean)}方法
     */
    @Deprecated
    @Override
    public BaseAppConfiguration setUserLoginBean(UserInterface userLoginBean) {
        // Stores through the base class only and writes no JSON to MMKV. Overload resolution picks
        // this version whenever the argument's static type is UserInterface, even if the object is
        // a UserLoginBean.
        return super.setUserLoginBean(userLoginBean);
    }

    @Override
    public AppConfiguration setCurrentSelectedEstate(EstateInterface estate) {
        // The base call must run first so that getCurrentSelectedEstate returns the new estate.
        // That estate must be a non-null EstateBean, because it is cast and then dereferenced when
        // HkUtilsModule receives its code and the object.
        super.setCurrentSelectedEstate(estate);

        EstateBean currentSelectedEstate = getCurrentSelectedEstate();
        //通知 HkUtilsModule
        HkUtilsModule.getInstance().setEstateCode(currentSelectedEstate.getEstateCode4Old());
        HkUtilsModule.getInstance().setEstate(currentSelectedEstate);

        return this;
    }

    public AppConfiguration setUserLoginBean(UserLoginBean loginBean) {
        // The base state is updated before the MMKV write. Gson names the JSON keys after the
        // fields of UserLoginBean and its superclasses, so renaming those fields changes the saved
        // keys.
        super.setUserLoginBean(loginBean);

        //将loginBean转成JSON字符串，保存到MMKV
        String jsonStr = new Gson().toJson(loginBean);
        MMKVHelper.initObjs4UserBean(jsonStr);

        return this;
    }

    /**
     * The locale is stored in MMKV before the base call, and createNewLanguageConfigurationContext
     * reads it back from there.
     */
    @Override
    public BaseAppConfiguration setLanguageMode(Locale languageMode) {
        //保存到MMKV
        MMKVHelper.initObjs4CurrentLanguage(languageMode);

        return super.setLanguageMode(languageMode);
    }

    /**
     * 将JSON字符串转为UserLoginBean并设置
     *
     * @param userLoginBean UserLoginBean的JSON字符串
     * @return AppConfiguration 配置对象，便于链式调用
     */
    public AppConfiguration setUserLoginBeanStr(String userLoginBean) {
        //将字符串 转为 UserLoginBean对象
        UserLoginBean loginBean = new Gson().fromJson(userLoginBean, UserLoginBean.class);
        // Goes through the UserLoginBean overload, so the decoded user is also written back to
        // MMKV as JSON. Gson returns null for a null string, and that null is passed on unchanged.
        setUserLoginBean(loginBean);
        return this;
    }

    /**
     * 将JSON字符串转为UserLoginBean，使用PersonalInformationFragment中的token后设置
     *
     * @param userLoginBean UserLoginBean的JSON字符串
     * @return AppConfiguration 配置对象，便于链式调用
     */

    public AppConfiguration setUserLoginBeanStr1(String userLoginBean) {
        //将字符串 转为 UserLoginBean对象
        UserLoginBean loginBean = new Gson().fromJson(userLoginBean, UserLoginBean.class);
        // Before the user is stored, the token from the JSON is replaced by the static
        // PersonalInformationFragment.UserToken. The JSON must decode to a non-null object, or
        // setUserToken throws NullPointerException.
        loginBean.setUserToken(PersonalInformationFragment.UserToken);
        setUserLoginBean(loginBean);
        return this;
    }

    @Override
    protected Locale createAppLocaleFromSystemLocale(Locale sysLocale) {
        // Every branch returns Locale.ENGLISH. For example, a system locale of th_TH still yields
        // English, and so does any language not tested here.
        String curLanguage = sysLocale.getLanguage();
        String curCountry = Locale.getDefault().getCountry();

        if ("en".equals(curLanguage)) {
            return Locale.ENGLISH;
        }
        if ("th".equals(curLanguage)) {
            return Locale.ENGLISH;
        }

        return Locale.ENGLISH;
    }

    /**
     * 初始化本地语言，会根据手机自带语言 ，设置项目对应多语言类型
     */
    public static void initLanguage() {
        // The base initLanguage runs first so that getLanguageMode below returns the locale it has
        // just chosen. Each module then receives that same locale, and the settings cache is
        // discarded.
        BaseAppConfiguration.initLanguage();
        //通知模块：语言改变
        Locale languageMode = getInstance().getLanguageMode();

        //通知 HkUtilsModule
        HkUtilsModule.getInstance().setLanguageMode(languageMode);
        //清除设置信息缓存
        SettingInfoDataManager.destroyCache();
        //报修
        ReportRepairModule.getInstance().changeLanguageMode(languageMode);
        //mall
        CbMerchantModule.getInstance().changeLanguageMode(languageMode);
    }

    /**
     * 根据语言类型 选择对象
     */
    public static <T> T chooseObj8LanguageMode(T thiObjs, T mObjs) {
        // The first argument fills the first three candidate slots of LanguageHelper and the
        // second fills the fourth, which is the slot the three-argument overload uses for Thai.
        // The locale comes from the base singleton, so initialisation must already have run.
        Locale curLanguageMode = BaseAppConfiguration.getInstance().getLanguageMode();

        return LanguageHelper.chooseContentAccordingToLanguageMode(curLanguageMode, thiObjs, thiObjs, thiObjs, mObjs);
    }

    /**
     * 根据语言类型 选择对象：中文、泰文、英文
     */
    public static <T> T chooseObj8LanguageMode(T chineseObjs, T thaiObjs, T englishObjs) {
        Locale curLanguageMode = BaseAppConfiguration.getInstance().getLanguageMode();
        // Chinese fills the first two slots, English the third and Thai the fourth.
        return LanguageHelper.chooseContentAccordingToLanguageMode(curLanguageMode, chineseObjs, chineseObjs, englishObjs, thaiObjs);
    }

    /**
     * A context whose resources use the given language (the context itself when null).
     */
    public static Context updateResources(Context context, Locale languageMode) {
        if (languageMode == null) {
            return context;
        }
        // Locale.setDefault changes the process-wide default, not just this context. The
        // Configuration is copied, so the caller's context keeps its own configuration.
        // createConfigurationContext returns a separate Context whose resources use the new
        // locale.
        Locale.setDefault(languageMode);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(languageMode);
        return context.createConfigurationContext(configuration);
    }

    /**
     * A context whose resources use the language stored by {@link #setLanguageMode(Locale)}.
     */
    public static Context createNewLanguageConfigurationContext(Context context) {
        return updateResources(context, MMKVHelper.getCurrentLanguage());
    }


    @Override
    public EstateBean getCurrentSelectedEstate() {
        // Throws ClassCastException if setCurrentSelectedEstate stored an EstateInterface that is
        // not an EstateBean.
        return (EstateBean) super.getCurrentSelectedEstate();
    }

    public String getSampleArg() {
        return mSampleArg;
    }

    public AppConfiguration setSampleArg(String sampleArg) {
        mSampleArg = sampleArg;
        return this;
    }

    public int getLanguageType() {
        Locale locale = getLanguageMode();
        // Gives 2 only for the language that matches the fourth slot, the one the three-argument
        // chooser uses for Thai, and 1 otherwise. Under the English mode set by Builder the result
        // is 1.
        return LanguageHelper.chooseContentAccordingToLanguageMode(locale, 1, 1, 1, 2);
    }
    /**
     * The last open-door record is kept in memory only; it is neither parcelled nor saved here.
     */
    private OpenDoorInfoBean mLastOpenDoorRecord;
    public void setOpenDoorInfoBean(OpenDoorInfoBean enquireLoginBean){
        mLastOpenDoorRecord=enquireLoginBean;
    }

    public OpenDoorInfoBean getOpenDoorInfoBean() {
        return mLastOpenDoorRecord;
    }
    //============== Parcelable序列化代码 ================
    protected AppConfiguration(Parcel in) {
        super(in);
        mSampleArg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class state is written first, then mSampleArg, matching the parcel constructor
        // which calls super(in) before reading mSampleArg; write and read order must be
        // kept in step if fields are added.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mSampleArg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Builder extends InnerBuilder {

        @Override
        protected BaseAppConfiguration createConfiguration() {
            // The default estate from ServerUtil becomes the first selected estate. The overridden
            // setLanguageMode also writes English to MMKV, so each run of createConfiguration
            // overwrites the stored language with English.
            EstateBean estateBean = ServerUtil.getDefaultSelectedEstate();
            AppConfiguration appConfiguration = new AppConfiguration(estateBean);
            //设置多语言
            appConfiguration.setLanguageMode(Locale.ENGLISH);
            return appConfiguration;
        }
    }

    public void saveNoFirstLogin(){
        // Clears the flag before the base commitSave runs. Nothing in this class sets the flag
        // back to true.
        this.isFirstLogin=false;
        commitSave();
    }


    public boolean isFirstLogin(){
        return isFirstLogin;
    }

    public void setOpenJpushNotification(boolean isOpenNotification) {
        mOpenJpushNotification=isOpenNotification;
    }
    public boolean isOpenJpushNotification(){
        return mOpenJpushNotification;
    }


    /**
     * 查看是否显示完导航
     */
    public boolean isShowGuidancePage() {
        return this.mShowGuidancePage;
    }

    public AppConfiguration setShowGuidancePage(boolean showGuidancePage) {
        this.mShowGuidancePage = showGuidancePage;
        return this;
    }

    public boolean isFirstWarning() {
        return mFirstWarning;
    }

    public AppConfiguration setFirstWarning(boolean firstWarning) {
        this.mFirstWarning = firstWarning;
        return this;
    }

    /**
     * Keys are appEstateId values, and the presence of a key, not its value, marks the disclaimer
     * as shown.
     */
    private HashMap<String,Boolean> EstateDisclaimShowTag = new HashMap<>();//记录每个社区的免责协议 是否已经显示过

    public boolean isShowCurrentEstateDisclaimOrNot(){
        EstateBean currentSelectedEstate = getCurrentSelectedEstate();
        // With no selected estate the disclaimer is not shown.
        if (currentSelectedEstate==null){
            return false;
        }

        String appEstateId = currentSelectedEstate.getAppEstateId();
        // Returns true until setEstateShowedTag has stored this estate's id. A null appEstateId is
        // a valid HashMap key, so every estate without an id shares one entry.
        return EstateDisclaimShowTag.get(appEstateId)==null;
    }

    public BaseAppConfiguration setEstateShowedTag() {
        EstateBean currentSelectedEstate = getCurrentSelectedEstate();
        if (currentSelectedEstate==null){
            return this;
        }

        String appEstateId = currentSelectedEstate.getAppEstateId();
        // Storing true makes later checks for the same appEstateId return false.
        EstateDisclaimShowTag.put(appEstateId, true);
        return this;
    }
}
