/*
 * Wraps each rewards and coupon server call as an RxJava Observable by assembling a ModelSource
 * from the shared context, the background server option, a request object from
 * OtherServerInterface and a Gson parser for the response text. Every method follows the same
 * chain: build the source, attach a non-null validity check, the common error-code pre-handler and
 * logging, set mode 2, then call Observable(). Context and server option come from the OtherModule
 * singleton through the helpers at the end, so they are read when each method is called, not when
 * the class loads.
 */
package com.welbelia.fun.rewards.other.model;

import android.content.Context;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserStatusBean;
import com.welbelia.fun.rewards.other.OtherModule;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeBannerBean;
import com.welbelia.fun.rewards.other.model.bean.CouponTypeLabelBean;
import com.welbelia.fun.rewards.other.model.bean.GetWebUrlBean;
import com.welbelia.fun.rewards.other.model.bean.PdpaGetActivePurposeBean;
import com.welbelia.fun.rewards.other.model.bean.PurposeBean;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds only static factory methods and helpers, with nothing instantiated or cached, so each call
 * builds a fresh ModelSource and request object.
 */
public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    // get available coupon list by reward type
    public static Observable<List<CouponTypeBean>> CouponTypeListByRewardObservable(final int tableId, final int pageNum, final String keyword,
                                                                                    final int sort, final int order, final String rewardLanguageCode) {

        // The parameters go into the request object unchanged and in the same order. No range
        // check is made here, so any value, including a zero or negative page number, sort or
        // order, reaches the request as given.
        return
                new ModelSource<List<CouponTypeBean>>(getContext(), getServerOption(),
                        new OtherServerInterface.CouponTypeListByReward(tableId, pageNum, keyword, sort, order, rewardLanguageCode),
                        new Func1<String, List<CouponTypeBean>>() {
                            @Override
                            public List<CouponTypeBean> call(String s) {
                                // A TypeToken subclass is needed because a plain List.class would
                                // lose the element type to erasure, and Gson would then build maps
                                // instead of CouponTypeBean objects. An empty response text makes
                                // fromJson return null.
                                return new Gson().fromJson(s, new TypeToken<ArrayList<CouponTypeBean>>() {
                                }.getType());
                            }
                        })
                        .setIsDataValidFun(new Func1<List<CouponTypeBean>, Boolean>() {
                            @Override
                            public Boolean call(List<CouponTypeBean> data) {
                                // Only null is rejected, so an empty JSON array still passes this
                                // check as an empty list.
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    // get my coupon list grouped by reward
    public static Observable<List<CouponTypeBean>> CouponUserListGroupByReward(final int pageNum, final int getLocalCount, final int userState, final
    String rewardLanguageCode) {

        // Uses the same chain as the list above with a different request; getLocalCount and
        // userState pass through to the request object unchanged.
        return
                new ModelSource<List<CouponTypeBean>>(getContext(), getServerOption(),
                        new OtherServerInterface.CouponUserListGroupByReward(pageNum, getLocalCount, userState, rewardLanguageCode),
                        new Func1<String, List<CouponTypeBean>>() {
                            @Override
                            public List<CouponTypeBean> call(String s) {
                                // The TypeToken names ArrayList, so Gson builds an ArrayList that
                                // is returned as a List. A JSON null literal or an empty text
                                // yields null, which the check below rejects.
                                return new Gson().fromJson(s, new TypeToken<ArrayList<CouponTypeBean>>() {
                                }.getType());
                            }
                        })
                        .setIsDataValidFun(new Func1<List<CouponTypeBean>, Boolean>() {
                            @Override
                            public Boolean call(List<CouponTypeBean> data) {
                                // A response holding an empty array parses to an empty list and
                                // passes.
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    // get my coupon list
    public static Observable<List<CouponTypeBean>> CouponUserList(final int pageNum, final int getLocalCount, final int userState, final
    String rewardLanguageCode) {

        // Differs from the grouped call only in the request object it sends. Its parameters,
        // parsing and validity rule are identical, so both return the same CouponTypeBean list
        // shape.
        return
                new ModelSource<List<CouponTypeBean>>(getContext(), getServerOption(),
                        new OtherServerInterface.CouponUserList(pageNum, getLocalCount, userState, rewardLanguageCode),
                        new Func1<String, List<CouponTypeBean>>() {
                            @Override
                            public List<CouponTypeBean> call(String s) {
                                // Each response gets a fresh Gson instance, so no parser object is
                                // shared between concurrent requests.
                                return new
                                        Gson().fromJson(s, new TypeToken<ArrayList<CouponTypeBean>>() {
                                }.getType());
                            }
                        })
                        .setIsDataValidFun(new Func1<List<CouponTypeBean>, Boolean>() {
                            @Override
                            public Boolean call(List<CouponTypeBean> data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    /**
     * Takes no parameters and builds its request with no arguments, so the result depends only on
     * the shared context, the server option and the response.
     */
    public static Observable<List<CouponTypeLabelBean>> GetCouponTypeLabel() {

        return
                new ModelSource<List<CouponTypeLabelBean>>(getContext(), getServerOption(),
                        new OtherServerInterface.GetCouponTypeLabel(),
                        new Func1<String, List<CouponTypeLabelBean>>() {
                            @Override
                            public List<CouponTypeLabelBean> call(String s) {
                                // Parses into CouponTypeLabelBean elements. An element missing
                                // some JSON fields still parses, and those fields are simply left
                                // unset.
                                return new Gson().fromJson(s, new TypeToken<ArrayList<CouponTypeLabelBean>>() {
                                }.getType());
                            }
                        })
                        .setIsDataValidFun(new Func1<List<CouponTypeLabelBean>, Boolean>() {
                            @Override
                            public Boolean call(List<CouponTypeLabelBean> data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    /**
     * couponUserType is the only input and goes unchanged into the banner request; any int is
     * accepted here.
     */
    public static Observable<List<CouponTypeBannerBean>> GetCouponTypeBanner(final int couponUserType) {

        return
                new ModelSource<List<CouponTypeBannerBean>>(getContext(), getServerOption(),
                        new OtherServerInterface.GetCouponTypeBanner(couponUserType),
                        new Func1<String, List<CouponTypeBannerBean>>() {
                            @Override
                            public List<CouponTypeBannerBean> call(String s) {
                                return new Gson().fromJson(s, new TypeToken<ArrayList<CouponTypeBannerBean>>() {
                                }.getType());
                            }
                        })
                        .setIsDataValidFun(new Func1<List<CouponTypeBannerBean>, Boolean>() {
                            @Override
                            public Boolean call(List<CouponTypeBannerBean> data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }


    // get coupon in exchange for points
    public static Observable<RewardResultBean> GetCouponForPoints(final long exchangedPoints) {

        // This call and the confirm call below take the same long argument and return the same
        // bean type, differing only in the request object. Nothing here enforces calling this one
        // before the confirm call. Using a long lets large point values pass without int overflow.
        return
                new ModelSource<RewardResultBean>(getContext(), getServerOption(),
                        new OtherServerInterface.GetCouponForPoints(exchangedPoints),
                        new Func1<String, RewardResultBean>() {
                            @Override
                            public RewardResultBean call(String s) {
                                // A single object is parsed with the class literal, since
                                // RewardResultBean has no generic type to preserve. An empty
                                // response gives null and fails the check below.
                                return new Gson().fromJson(s, RewardResultBean.class);
                            }
                        })
                        .setIsDataValidFun(new Func1<RewardResultBean, Boolean>() {
                            @Override
                            public Boolean call(RewardResultBean data) {
                                // Non-null is the only test applied here. The bean's own field
                                // values are not inspected, so whatever outcome they describe
                                // passes through unchanged.
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    // confirm getting a coupon in exchange for points
    public static Observable<RewardResultBean> GetCouponForPointsConfirm(final long exchangedPoints) {

        // Sends the same exchangedPoints value as GetCouponForPoints through a separate confirm
        // request; its parsing and validity match that method exactly.
        return
                new ModelSource<RewardResultBean>(getContext(), getServerOption(),
                        new OtherServerInterface.GetCouponForPointsConfirm(exchangedPoints),
                        new Func1<String, RewardResultBean>() {
                            @Override
                            public RewardResultBean call(String s) {
                                return new Gson().fromJson(s, RewardResultBean.class);
                            }
                        })
                        .setIsDataValidFun(new Func1<RewardResultBean, Boolean>() {
                            @Override
                            public Boolean call(RewardResultBean data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }


    // use coupon
    public static Observable<RewardResultBean> CouponUseByReward(final String couponCode) {

        // couponCode is passed as given, so a null or empty code is not rejected here and goes
        // straight into the request object.
        return
                new ModelSource<RewardResultBean>(getContext(), getServerOption(),
                        new OtherServerInterface.CouponUseByReward(couponCode),
                        new Func1<String, RewardResultBean>() {
                            @Override
                            public RewardResultBean call(String s) {
                                return new Gson().fromJson(s, RewardResultBean.class);
                            }
                        })
                        .setIsDataValidFun(new Func1<RewardResultBean, Boolean>() {
                            @Override
                            public Boolean call(RewardResultBean data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    // get coupon user status
    public static Observable<CouponUserStatusBean> CouponUserStatus(final String couponCode) {

        // Takes the same coupon code input as CouponUseByReward, but parses into
        // CouponUserStatusBean instead of the shared RewardResultBean.
        return
                new ModelSource<CouponUserStatusBean>(getContext(), getServerOption(),
                        new OtherServerInterface.CouponUserStatus(couponCode),
                        new Func1<String, CouponUserStatusBean>() {
                            @Override
                            public CouponUserStatusBean call(String s) {
                                return new Gson().fromJson(s, CouponUserStatusBean.class);
                            }
                        })
                        .setIsDataValidFun(new Func1<CouponUserStatusBean, Boolean>() {
                            @Override
                            public Boolean call(CouponUserStatusBean data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    // get web url
    public static Observable<GetWebUrlBean> GetWebUrl(final String language) {

        // The caller supplies the language argument, and getLanguageMode below is not consulted.
        // The caller therefore decides which language the URL is requested for.
        return
                new ModelSource<GetWebUrlBean>(getContext(), getServerOption(),
                        new OtherServerInterface.GetWebUrl(language),
                        new Func1<String, GetWebUrlBean>() {
                            @Override
                            public GetWebUrlBean call(String s) {
                                return new Gson().fromJson(s, GetWebUrlBean.class);
                            }
                        })
                        .setIsDataValidFun(new Func1<GetWebUrlBean, Boolean>() {
                            @Override
                            public Boolean call(GetWebUrlBean data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    /**
     * pdpa get purpose list
     */
    public static Observable<PdpaGetActivePurposeBean> pdpaGetActivePurpose() {

        // Takes no input, like GetCouponTypeLabel, but its response is one object, parsed with the
        // class literal rather than a TypeToken list.
        return
                new ModelSource<PdpaGetActivePurposeBean>(getContext(), getServerOption(),
                        new OtherServerInterface.pdpaGetActivePurpose(),
                        new Func1<String, PdpaGetActivePurposeBean>() {
                            @Override
                            public PdpaGetActivePurposeBean call(String s) {
                                return new Gson().fromJson(s, PdpaGetActivePurposeBean.class);
                            }
                        })
                        .setIsDataValidFun(new Func1<PdpaGetActivePurposeBean, Boolean>() {
                            @Override
                            public Boolean call(PdpaGetActivePurposeBean data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }

    /**
     * pdpa submit purpose
     */
    public static Observable<RewardResultBean> pdpaSubmitConsent(final List<PurposeBean> purpose) {

        // The purpose list goes to the request object as given; a null or empty list is not
        // checked here. The response reuses RewardResultBean, the same type the coupon exchange
        // calls return.
        return
                new ModelSource<RewardResultBean>(getContext(), getServerOption(),
                        new OtherServerInterface.pdpaSubmitConsent(purpose),
                        new Func1<String, RewardResultBean>() {
                            @Override
                            public RewardResultBean call(String s) {
                                return new Gson().fromJson(s, RewardResultBean.class);
                            }
                        })
                        .setIsDataValidFun(new Func1<RewardResultBean, Boolean>() {
                            @Override
                            public Boolean call(RewardResultBean data) {
                                return (data != null);
                            }
                        })
                        .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable()
                ;

    }


    /**
     * Every model method calls this when it is invoked. The context is therefore whatever
     * BaseAppConfiguration returns at that moment, reached through the OtherModule singleton.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }


    /**
     * Supplies the background server option read from MMKVHelper on each call. None of the methods
     * here use the GoShop background option that OtherModule also offers.
     */
    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }

    /**
     * Returns the stored current language through OtherModule. The methods above take their
     * language codes as parameters instead of calling this.
     */
    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }




}
