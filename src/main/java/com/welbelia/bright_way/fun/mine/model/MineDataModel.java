/*
 * Builds RxJava Observables that send requests to the background server and turn each raw reply
 * string into a typed result, and also holds a static cache slot shared by every instance. Each
 * request method follows the same pipeline: a ModelSource gets the application context, the
 * background server option from ServerUtil, a request object from MineServerInterface and a parser
 * from String to the result type. A non-null check is then set as the validity function, the
 * shared error-code pre-handler is attached, both log flags are switched on, a mode number is set,
 * and Observable() yields the stream returned to the caller. The static cache is replaced each
 * time an instance is built or destroyMineDataCache runs, so getMineDataCache always returns the
 * most recently created cache.
 */
package com.welbelia.bright_way.fun.mine.model;

import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.bright_way.fun.mine.model.bean.AboutUsBean;
import com.welbelia.bright_way.fun.mine.model.bean.EventDetailBean;
import com.welbelia.bright_way.fun.mine.model.bean.InfoDetailBean;
import com.welbelia.bright_way.fun.mine.model.bean.MineBean;
import com.welbelia.bright_way.fun.mine.model.bean.ResultBean;
import com.welbelia.bright_way.fun.mine.model.bean.RuleDetailsBean;
import com.welbelia.bright_way.fun.mine.model.bean.RuleEnumListBean;
import com.welbelia.bright_way.fun.mine.model.bean.VerifyCodeBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Has no state of its own besides the static cache, so callers can create instances freely, but
 * each construction resets the cache shared by all of them.
 */
public class MineDataModel {
    /**
     * Static, so there is one slot per class loader rather than one per model; it stays null until
     * the first MineDataModel is constructed.
     */
    public static MineDataCache sMineDataCache;

    /**
     * Replaces the shared cache, so building a second model discards whatever a first model's
     * callers stored in the old one.
     */
    public MineDataModel() {
        sMineDataCache = new MineDataCache();
    }
    /**
     * Clears by swapping in a fresh empty cache instead of setting null, so getMineDataCache keeps
     * returning a usable object after this call.
     */
    public void destroyMineDataCache() {
        sMineDataCache = new MineDataCache();
    }
    /**
     * Static accessor for the shared slot; it returns null if called before any MineDataModel has
     * been constructed.
     */
    public static MineDataCache getMineDataCache() {
        return sMineDataCache;
    }

    /**
     * Non-static inner class, so each cache keeps a reference to the MineDataModel that created
     * it.
     */
    public class MineDataCache {
    }

    /**
     * Fetches the profile for one user and parses it into a UserLoginBean.
     */
    public Observable<UserLoginBean> getUserInfoObservable(String user_id) {
        // The setter calls chained after the constructor configure the same ModelSource before
        // Observable() is called, so any new setter has to be added before that final call.
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MineServerInterface.UserInformation.getInstance(user_id),
                new Func1<String, UserLoginBean>() {
                    @Override
                    public UserLoginBean call(String s) {
                        // Gson parses the reply into the bean type; with a null or empty reply it
                        // returns null, which the validity check below then rejects.
                        return new Gson().fromJson(s, new TypeToken<UserLoginBean>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<UserLoginBean, Boolean>() {
                    @Override
                    public Boolean call(UserLoginBean userInformationBean) {
                        // Accepts any parsed object, so a reply whose fields are all missing still
                        // counts as valid as long as Gson produced an instance.
                        return userInformationBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();

    }

    /**
     * Sends the updated profile fields; the server reply is reduced to a single boolean.
     */
    public Observable<Boolean> updateUserInfoObservable(String user_id,
                                                        int head_id,
                                                        int sex_type,
                                                        MineServerInterface.Update_UsersInfoArg infoArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MineServerInterface.Update_UsersInfo.getInstance(user_id, head_id, sex_type,
                        infoArg),
                new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Boolean.valueOf yields true only for the text "true" in any letter case,
                        // so a reply such as "1" or "ok" becomes false and not an error.
                        return Boolean.valueOf(s);
                    }
                }
        )
                .setIsDataValidFun(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Wraps the user id in a ContactUsArg and asks the server for the about-us details.
     */
    public Observable<AboutUsBean> getAboutUsDetailObservable(String user_id) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.AboutUsDetails(new MineServerInterface.ContactUsArg(user_id)),
                new Func1<String, AboutUsBean>() {
                    @Override
                    public AboutUsBean call(String s) {
                        // A TypeToken for a plain class gives the same result as passing
                        // AboutUsBean.class; the generic form only matters for the list types
                        // further down.
                        return new Gson().fromJson(s, new TypeToken<AboutUsBean>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<AboutUsBean, Boolean>() {
                    @Override
                    public Boolean call(AboutUsBean aboutUsBean) {
                        return aboutUsBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();

    }

    /**
     * Submits an email request built by the caller and parses the server's acknowledgement into a
     * ResultBean.
     */
    public Observable<ResultBean> sendEmailObservable( MineServerInterface.SendEmailArg sendEmailArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.SendEmail(sendEmailArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        // A fresh Gson instance is created on each parse, so the parsers share no
                        // state between requests.
                        return new Gson().fromJson(s,new TypeToken<ResultBean>(){}.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Requests one page of information entries of the given type; page_index and page_size are
     * passed to the request unchanged, so their numbering convention is the server's.
     */
    public Observable<InfoDetailBean> getInfoDetailObservable(String user_id,
                                                              int information_type,
                                                              int page_index,
                                                              int page_size) {
        // The request object comes from a static getInstance factory here, while several other
        // methods construct it directly with new.
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MineServerInterface.InformationDetails.getInstance(user_id, information_type,
                        page_index, page_size),
                new Func1<String, InfoDetailBean>() {
                    @Override
                    public InfoDetailBean call(String s) {
                        return new Gson().fromJson(s, new TypeToken<InfoDetailBean>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<InfoDetailBean, Boolean>() {
                    @Override
                    public Boolean call(InfoDetailBean infoDetailBean) {
                        return infoDetailBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Loads a list of event details; the reply is expected to be a JSON array, not a single
     * object.
     */
    public Observable<List<EventDetailBean>> getEventDetailObservable(MineServerInterface.GetEventDetailArg detailArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.GetEventDetail(detailArg),
                new Func1<String, List<EventDetailBean>>() {
                    @Override
                    public List<EventDetailBean> call(String s) {
                        // The anonymous TypeToken subclass keeps the element type EventDetailBean
                        // at runtime; without it Gson would fill the list with generic maps.
                        Type type = new TypeToken<List<EventDetailBean>> () {}.getType();
                        // An empty JSON array parses to an empty list, which passes the non-null
                        // check, so callers must handle zero events themselves.
                        return new Gson().fromJson(s,type);
                    }
                }
        )
                .setIsDataValidFun(new Func1<List<EventDetailBean>, Boolean>() {
                    @Override
                    public Boolean call(List<EventDetailBean> eventDetailBeans) {
                        return eventDetailBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Asks the server to issue a verification code for the details in the given argument.
     */
    public Observable<VerifyCodeBean> getVerifyCodeObservable(MineServerInterface.RequestVerificationCodeArg requestVerificationCodeArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.RequestVerificationCode(requestVerificationCodeArg),
                new Func1<String, VerifyCodeBean>() {
                    @Override
                    public VerifyCodeBean call(String s) {
                        // Uses the class literal directly, which is enough because VerifyCodeBean
                        // has no generic parameters.
                        return new Gson().fromJson(s, VerifyCodeBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<VerifyCodeBean, Boolean>() {
                    @Override
                    public Boolean call(VerifyCodeBean verifyCodeBean) {
                        return verifyCodeBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Submits a verification code for checking; the outcome arrives as a ResultBean.
     */
    public Observable<ResultBean> useVerifyCodeObservable(MineServerInterface.ValidationResultsArg validationsCodeArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.ValidationResults(validationsCodeArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        // Only a null parse result fails validation, so whether the code was
                        // accepted has to be read from the ResultBean fields by the caller.
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Starts a forgotten-password request with the caller's argument and parses the reply as a
     * ResultBean.
     */
    public Observable<ResultBean> forgetPwdObservable(MineServerInterface.ForgetPwdArg pwdArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.ForgetPwd(pwdArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Sends a lost-login-password request; it is built and parsed the same way as the
     * forgotten-password call but uses a different request class.
     */
    public Observable<ResultBean> lostLoginPasswordObservable(MineServerInterface.LostLoginPasswordArg lostLoginPasswordArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.LostLoginPassword(lostLoginPasswordArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Registers a user from the given argument; the server's answer is parsed into a ResultBean.
     */
    public Observable<ResultBean> userRegisterObservable(MineServerInterface.UserRegisterArg userRegisterArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.UserRegister(userRegisterArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Changes a password given the old value and the new one entered twice; the server's reply is
     * returned as an Integer code.
     */
    public Observable<Integer> changePwdObservable(String user_id,
                                                          String old_pwd,
                                                          String new_pwd,
                                                          String review_pwd) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MineServerInterface.ChangePwd.getInstance(user_id, old_pwd, new_pwd, review_pwd),
                new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // Integer.valueOf needs a plain decimal reply, so "3" becomes 3, while
                        // text such as "3.0" or "" throws NumberFormatException from inside the
                        // parser.
                        return Integer.valueOf(s);
                    }
                }
        )
                .setIsDataValidFun(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        // Integer.valueOf never returns null, so this check only matters if the
                        // parser is changed.
                        return integer != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Loads the list of rule entries for a user into an ArrayList.
     */
    public Observable<ArrayList<RuleEnumListBean>> getRuleEnumListObservable(String user_id) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MineServerInterface.GetRuleEnumList.getInstance(user_id),
                new Func1<String, ArrayList<RuleEnumListBean>>() {
                    @Override
                    public ArrayList<RuleEnumListBean> call(String s) {
                        // The TypeToken asks for ArrayList explicitly so the declared return type
                        // matches what Gson builds, with RuleEnumListBean elements instead of
                        // maps.
                        return new Gson().fromJson(s, new TypeToken<ArrayList<RuleEnumListBean>>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<ArrayList<RuleEnumListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<RuleEnumListBean> ruleEnumListBeans) {
                        return ruleEnumListBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Fetches the details of one rule, chosen by rule_type, for the given user.
     */
    public Observable<RuleDetailsBean> getRuleDetailsObservable(String user_id, int rule_type) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                MineServerInterface.GetRuleDetails.getInstance(user_id, rule_type),
                new Func1<String, RuleDetailsBean>() {
                    @Override
                    public RuleDetailsBean call(String s) {
                        return new Gson().fromJson(s, new TypeToken<RuleDetailsBean>() {
                        }.getType());
                    }
                }
        )
                .setIsDataValidFun(new Func1<RuleDetailsBean, Boolean>() {
                    @Override
                    public Boolean call(RuleDetailsBean ruleDetailsBean) {
                        return ruleDetailsBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Unlike the other methods, this one sets mode 1, and its parser expects an array reply of
     * which only the first element is used.
     */
    public Observable<MineBean> getOtherMineObservable(String user_id) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                null,
                new Func1<String, MineBean>() {
                    @Override
                    public MineBean call(String s) {
                        // The reply is parsed as a list even though a single MineBean is returned.
                        ArrayList<MineBean> other_mind = new Gson().fromJson(s, new TypeToken<ArrayList<MineBean>>() {
                        }.getType());
                        // Takes the first entry only; an empty array makes get(0) throw
                        // IndexOutOfBoundsException, and a null or empty reply makes the list null
                        // and this line throw NullPointerException.
                        return other_mind.get(0);
                    }
                }
        )
                .setIsDataValidFun(new Func1<MineBean, Boolean>() {
                    @Override
                    public Boolean call(MineBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Sends a password edit built from the given argument and parses the reply as a ResultBean.
     */
    public Observable<ResultBean> EditPasswordObservable(MineServerInterface.EditPasswordArg editPasswordArg) {
        return new ModelSource<>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                new MineServerInterface.EditPassword(editPasswordArg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        // Same parse-and-check pattern as the other ResultBean calls, so success
                        // or failure must be read from the bean's own fields.
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

}
