/*
 * Wraps server requests for coupons, promotions, membership cards, points records, sign-in, user
 * info and building information as RxJava 1 Observables. Every public static method builds a fresh
 * ModelSource from three things: the module Context and background ServerOption read from
 * OtherModule, a request object from OtherServerInterface, and a Func1 that turns the response
 * text into a bean or list with Gson. Each chain then sets a non-null validity check, the shared
 * error-code pre-handler, log mode (true, true) and mode 2, and ends with Observable(). The class
 * holds no state of its own, so calls may be made in any order.
 */
package com.welbelia.fun.asp.other.model;

import android.content.Context;

import com.welbelia.fun.asp.other.OtherModule;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationBean;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationLabelBean;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationSearchHistoryBean;
import com.welbelia.fun.asp.other.model.bean.BuildingInformationTypeBean;
import com.welbelia.fun.asp.other.model.bean.CouponExchangeChkBean;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.model.bean.MemberIntegralRecordBean;
import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.model.bean.PromotionDetailsBean;
import com.welbelia.fun.asp.other.model.bean.PromotionListBean;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * Static request factories only; no instance is ever needed, and no method here reads the result
 * of another, so each call stands alone.
 */
@SuppressWarnings("unused")
public class OtherDataModel {

    /**
     * Evaluates to "OtherDataModel", the simple name of this class.
     */
    private static final String TAG = OtherDataModel.class.getSimpleName();

    /**
     * pageIndex and pageSize go into the request object unchanged, so whether pages count from
     * zero or one, and any size limit, are left to OtherServerInterface and the server.
     */
    public static Observable<PromotionListBean> GetPagedPromotionsObservable(int pageIndex, int pageSize) {
        // A new ModelSource is built on every call, so two calls give two independent pipelines
        // that share no parser, validity function or settings.
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.GetPagedPromotions(
                pageIndex, pageSize),
                new Func1<String, PromotionListBean>() {
                    @Override
                    public PromotionListBean call(String s) {
                        // Gson maps the whole response text onto PromotionListBean; text that is
                        // not valid JSON makes fromJson throw JsonSyntaxException inside this
                        // function, while the literal JSON null yields null.
                        return new Gson().fromJson(s, PromotionListBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<PromotionListBean, Boolean>() {
                    @Override
                    public Boolean call(PromotionListBean promotionListBean) {
                        // Only a null parse result is rejected; an object whose fields are all
                        // absent still passes, since Gson leaves missing fields at their Java
                        // defaults, such as 0 for an int or null for a String.
                        return promotionListBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * The chain matches the paged promotion call except for the request object and target bean; id
     * is passed to the request as given.
     */
    public static Observable<PromotionDetailsBean> GetPromotionDetailsObservable(int id) {
        return new ModelSource<>(getContext(), getServerOption(), new OtherServerInterface.GetPromotionDetails(id),
                new Func1<String, PromotionDetailsBean>() {
                    @Override
                    public PromotionDetailsBean call(String s) {
                        // Parses into a single object, not a list; a response that is a JSON array
                        // would make Gson throw JsonSyntaxException here.
                        return new Gson().fromJson(s, PromotionDetailsBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<PromotionDetailsBean, Boolean>() {
                    @Override
                    public Boolean call(PromotionDetailsBean promotionDetailsBean) {
                        // A null result, such as from a body of the literal null, fails this
                        // check; any non-null bean passes.
                        return promotionDetailsBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 优惠券类型列表
    public static Observable<List<CouponTypeBean>> CouponTypeListObservable(int appId, String keyword, String coordinate) {
        // appId, keyword and coordinate go into the request as given; the String arguments are not
        // checked for null or blank in this method.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponTypeList(appId, keyword, coordinate),
                new Func1<String, List<CouponTypeBean>>() {
                    @Override
                    public List<CouponTypeBean> call(String s) {
                        // The anonymous TypeToken subclass keeps the full type
                        // List<CouponTypeBean> at run time; passing List.class instead would let
                        // erasure hide the element type, and Gson would fill the list with map
                        // objects.
                        return new Gson().fromJson(s, new TypeToken<List<CouponTypeBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<CouponTypeBean>, Boolean>() {
                    @Override
                    public Boolean call(List<CouponTypeBean> couponTypeBeans) {
                        // A JSON "[]" parses to an empty list, which is non-null and so counts as
                        // valid; only a null result fails.
                        return couponTypeBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    // 优惠券使用列表
    public static Observable<List<CouponTypeBean>> CouponUserList(int pIndex, int pageSize, long appId, String state) {
        // pIndex, pageSize, appId and state pass to the request in that order; appId is a long
        // here, while CouponTypeListObservable takes it as an int.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponUserList(pIndex, pageSize, appId, state),
                new Func1<String, List<CouponTypeBean>>() {
                    @Override
                    public List<CouponTypeBean> call(String s) {
                        // Elements are read as CouponTypeBean, the same element type as the coupon
                        // type list; Gson skips JSON fields the bean does not declare, so any data
                        // kept from this reply must have a field on that bean.
                        return new Gson().fromJson(s, new TypeToken<List<CouponTypeBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<CouponTypeBean>, Boolean>() {
                    @Override
                    public Boolean call(List<CouponTypeBean> couponTypeBeans) {
                        // An empty page arrives as an empty list and still passes, so callers tell
                        // the end of paging from the list size, not from this check.
                        return couponTypeBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    // 优惠券使用列表(分组)
    public static Observable<List<CouponTypeBean>> CouponUserListGroup(int pIndex, int pageSize, long appId, String state, int couponTypeId) {
        // Same chain as CouponUserList, with couponTypeId added as a fifth request argument after
        // state.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponUserListGroup(pIndex, pageSize, appId, state, couponTypeId),
                new Func1<String, List<CouponTypeBean>>() {
                    @Override
                    public List<CouponTypeBean> call(String s) {
                        // The grouped reply is parsed into the same List<CouponTypeBean> as the
                        // ungrouped one, so both results can be handled by the same code.
                        return new Gson().fromJson(s, new TypeToken<List<CouponTypeBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<CouponTypeBean>, Boolean>() {
                    @Override
                    public Boolean call(List<CouponTypeBean> couponTypeBeans) {
                        return couponTypeBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    // 用户会员卡列表
    public static Observable<List<MembershipCardBean>> MembershipCardListObservable() {
        // The request object is built with no arguments, so what it sends depends only on
        // OtherServerInterface.MembershipCardList and the ServerOption from getServerOption().
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.MembershipCardList(),
                new Func1<String, List<MembershipCardBean>>() {
                    @Override
                    public List<MembershipCardBean> call(String s) {
                        // The TypeToken here is needed for the same reason as in the coupon lists:
                        // erasure would otherwise lose MembershipCardBean as the element type.
                        return new Gson().fromJson(s, new TypeToken<List<MembershipCardBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<MembershipCardBean>, Boolean>() {
                    @Override
                    public Boolean call(List<MembershipCardBean> membershipCardBeans) {
                        return membershipCardBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 获取积分记录
    public static Observable<List<MemberIntegralRecordBean>> MemberIntegralRecord(int pIndex, int pageSize, long appId, String parkId) {
        // pIndex, pageSize, appId and parkId go into the request in that order; parkId is a String
        // while appId is a long, so swapping them would not compile.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.MemberIntegralRecord(pIndex, pageSize, appId, parkId),
                new Func1<String, List<MemberIntegralRecordBean>>() {
                    @Override
                    public List<MemberIntegralRecordBean> call(String s) {
                        // Each array element becomes one MemberIntegralRecordBean; a body of "[]"
                        // gives an empty list rather than null.
                        return new Gson().fromJson(s, new TypeToken<List<MemberIntegralRecordBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<MemberIntegralRecordBean>, Boolean>() {
                    @Override
                    public Boolean call(List<MemberIntegralRecordBean> memberIntegralRecordBeans) {
                        return memberIntegralRecordBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    // 获取近期活跃积分记录
    public static Observable<List<MemberIntegralRecordBean>> MemberIntegralRecordActive(long appId) {
        // Only appId is sent and no paging arguments, unlike MemberIntegralRecord, though both
        // parse into the same List<MemberIntegralRecordBean>.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.MemberIntegralRecordActive(appId),
                new Func1<String, List<MemberIntegralRecordBean>>() {
                    @Override
                    public List<MemberIntegralRecordBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<List<MemberIntegralRecordBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<MemberIntegralRecordBean>, Boolean>() {
                    @Override
                    public Boolean call(List<MemberIntegralRecordBean> memberIntegralRecordBeans) {
                        return memberIntegralRecordBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 获取用户签到情况
    public static Observable<MemberSigninBean> GetMemberSignin() {
        // Takes no arguments; the reply parses into MemberSigninBean, the same type MemberSignin
        // returns, so code reading either result can share handling.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.GetMemberSignin(),
                new Func1<String, MemberSigninBean>() {
                    @Override
                    public MemberSigninBean call(String s) {
                        // A body shaped as a JSON array instead of an object makes Gson throw here
                        // rather than return null.
                        return new Gson().fromJson(s, MemberSigninBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<MemberSigninBean, Boolean>() {
                    @Override
                    public Boolean call(MemberSigninBean memberSigninBean) {
                        return memberSigninBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    // 用户签到
    public static Observable<MemberSigninBean> MemberSignin() {
        // Differs from GetMemberSignin only in the request object,
        // OtherServerInterface.MemberSignin; the parse step and the null check are identical.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.MemberSignin(),
                new Func1<String, MemberSigninBean>() {
                    @Override
                    public MemberSigninBean call(String s) {
                        return new Gson().fromJson(s, MemberSigninBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<MemberSigninBean, Boolean>() {
                    @Override
                    public Boolean call(MemberSigninBean memberSigninBean) {
                        return memberSigninBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 获取当前用户信息
    public static Observable<String> GetCurrentUserInfo() {
        // The parse step is the identity function, so subscribers receive the raw response text
        // and must decode it themselves.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.GetCurrentUserInfo(),
                new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Returning s unchanged means malformed JSON cannot fail at this step; a
                        // bad body surfaces only where a caller parses it.
                        return s;
                    }
                })
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // An empty string is not null, so it passes this check.
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 修改保存用户信息
    public static Observable<ResultBean> EditUserInfoVJ(OtherServerInterface.EditUserInfoVJArg arg) {
        // The arg object is handed whole to the EditUserInfoVJ request; this method neither reads
        // nor changes its fields.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.EditUserInfoVJ(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        // The reply is parsed into ResultBean, the type also used by
                        // CouponExchange and DelBuildingInformationSearchHistory; whether the edit
                        // took effect must be read from that bean, since the check below rejects
                        // only null.
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                })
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

    // 指定优惠券用户详情
    public static Observable<CouponUserDetailBean> CouponUserDetail(long couponId) {
        // Looks up by couponId; CouponUserDetailGroup and CouponUserGroupByCouponTypeId parse into
        // the same CouponUserDetailBean but send different keys.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponUserDetail(couponId),
                new Func1<String, CouponUserDetailBean>() {
                    @Override
                    public CouponUserDetailBean call(String s) {
                        // A single object is expected; an empty JSON object "{}" gives a bean with
                        // default field values, which the check below accepts.
                        return new Gson().fromJson(s, CouponUserDetailBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<CouponUserDetailBean, Boolean>() {
                    @Override
                    public Boolean call(CouponUserDetailBean couponUserDetailBean) {
                        return couponUserDetailBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 获取指定优惠券里第一张(分组)
    public static Observable<CouponUserDetailBean> CouponUserDetailGroup(long appId) {
        // appId, a long, is the only value sent to the request.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponUserDetailGroup(appId),
                new Func1<String, CouponUserDetailBean>() {
                    @Override
                    public CouponUserDetailBean call(String s) {
                        return new Gson().fromJson(s, CouponUserDetailBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<CouponUserDetailBean, Boolean>() {
                    @Override
                    public Boolean call(CouponUserDetailBean couponUserDetailBean) {
                        return couponUserDetailBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 获取指定优惠券里第一张(根据类型id)
    public static Observable<CouponUserDetailBean> CouponUserGroupByCouponTypeId(long couponTypeId) {
        // Sends couponTypeId rather than a coupon's own id, yet the reply is parsed exactly as in
        // CouponUserDetail.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponUserGroupByCouponTypeId(couponTypeId),
                new Func1<String, CouponUserDetailBean>() {
                    @Override
                    public CouponUserDetailBean call(String s) {
                        return new Gson().fromJson(s, CouponUserDetailBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<CouponUserDetailBean, Boolean>() {
                    @Override
                    public Boolean call(CouponUserDetailBean couponUserDetailBean) {
                        return couponUserDetailBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    // 优惠券兑换检测
    public static Observable<CouponExchangeChkBean> CouponExchangeChk(long couponId) {
        // Parses into CouponExchangeChkBean, not the ResultBean that CouponExchange returns, so
        // the check and the exchange give results of different shapes.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponExchangeChk(couponId),
                new Func1<String, CouponExchangeChkBean>() {
                    @Override
                    public CouponExchangeChkBean call(String s) {
                        // Gson fills only the fields CouponExchangeChkBean declares; extra JSON
                        // members in the reply are dropped.
                        return new Gson().fromJson(s, CouponExchangeChkBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<CouponExchangeChkBean, Boolean>() {
                    @Override
                    public Boolean call(CouponExchangeChkBean couponExchangeChkBean) {
                        return couponExchangeChkBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 优惠券兑换
    public static Observable<ResultBean> CouponExchange(long couponId, long appId) {
        // couponId comes first and appId second; both are longs, so swapping them would still
        // compile, and the order must match the CouponExchange constructor.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponExchange(couponId, appId),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        // A non-null ResultBean passes validation whatever its contents, so an
                        // exchange refused by the server reaches subscribers unless the error-code
                        // pre-handler stops it first.
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                })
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

    // 优惠券本身详情
    public static Observable<CouponTypeBean> CouponTypeDetail(long couponId) {
        // Returns one CouponTypeBean, the element type of the coupon list calls, keyed by
        // couponId.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.CouponTypeDetail(couponId),
                new Func1<String, CouponTypeBean>() {
                    @Override
                    public CouponTypeBean call(String s) {
                        return new Gson().fromJson(s, CouponTypeBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<CouponTypeBean, Boolean>() {
                    @Override
                    public Boolean call(CouponTypeBean couponTypeBean) {
                        return couponTypeBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Every request builder calls this, so the Context is read from OtherModule's instance each
     * time a method runs; nothing is cached in this class.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    /**
     * Gives every request here the ServerOption from getBgServerOption(), so pointing all these
     * calls at another server option means changing what OtherModule returns.
     */
    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }
    /**
     * Reads the Locale from OtherModule each time it is called, with no caching, like the two
     * getters above.
     */
    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }

    // 获取建筑信息栏类型

    public static Observable<List<BuildingInformationTypeBean>> GetBuildingInformationType() {
        // The request takes no arguments; the reply is expected as a JSON array and parsed into a
        // list of BuildingInformationTypeBean.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.GetBuildingInformationType(),
                new Func1<String, List<BuildingInformationTypeBean>>() {
                    @Override
                    public List<BuildingInformationTypeBean> call(String s) {
                        // Without the TypeToken, erasure would hide BuildingInformationTypeBean
                        // and Gson would build map objects for the elements.
                        return new Gson().fromJson(s, new TypeToken<List<BuildingInformationTypeBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<BuildingInformationTypeBean>, Boolean>() {
                    @Override
                    public Boolean call(List<BuildingInformationTypeBean> getBuildingInformationTypeList) {
                        return getBuildingInformationTypeList != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 获取建筑信息栏列表



    public static Observable<List<BuildingInformationBean>> GetBuildingInformation(int pIndex, long ppara1, long ppara2, String pstr, String pSize) {
        // pIndex, ppara1, ppara2, pstr and pSize go to the request in declaration order; pSize is
        // a String, unlike the int pageSize of the other paged calls, so it is passed on with no
        // numeric check here.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.GetBuildingInformation(pIndex, ppara1, ppara2, pstr, pSize),
                new Func1<String, List<BuildingInformationBean>>() {
                    @Override
                    public List<BuildingInformationBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<List<BuildingInformationBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<BuildingInformationBean>, Boolean>() {
                    @Override
                    public Boolean call(List<BuildingInformationBean> buildingInformationBeans) {
                        // A page with no matches parses to an empty list and still counts as
                        // valid.
                        return buildingInformationBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 获取建筑信息栏的标签



    public static Observable<List<BuildingInformationLabelBean>> GetBuildingInformationLabel() {
        // No arguments are sent; the label list is parsed with the same TypeToken pattern as the
        // other list calls.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.GetBuildingInformationLabel(),
                new Func1<String, List<BuildingInformationLabelBean>>() {
                    @Override
                    public List<BuildingInformationLabelBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<List<BuildingInformationLabelBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<BuildingInformationLabelBean>, Boolean>() {
                    @Override
                    public Boolean call(List<BuildingInformationLabelBean> buildingInformationLabelBeans) {
                        return buildingInformationLabelBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 获取建筑搜索历史记录



    public static Observable<List<BuildingInformationSearchHistoryBean>> GetBuildingInformationSearchHistory() {
        // No arguments are sent; the reply is parsed into a list of
        // BuildingInformationSearchHistoryBean, and an empty history comes back as an empty list.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.GetBuildingInformationSearchHistory(),
                new Func1<String, List<BuildingInformationSearchHistoryBean>>() {
                    @Override
                    public List<BuildingInformationSearchHistoryBean> call(String s) {
                        return new Gson().fromJson(s, new TypeToken<List<BuildingInformationSearchHistoryBean>>(){}.getType());
                    }
                })
                .setIsDataValidFun(new Func1<List<BuildingInformationSearchHistoryBean>, Boolean>() {
                    @Override
                    public Boolean call(List<BuildingInformationSearchHistoryBean> buildingInformationSearchHistoryBeans) {
                        return buildingInformationSearchHistoryBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    // 删除建筑搜索历史记录



    public static Observable<ResultBean> DelBuildingInformationSearchHistory(long searchId) {
        // searchId is the only value sent; the reply is parsed as ResultBean, as in EditUserInfoVJ
        // and CouponExchange.
        return new ModelSource<>(getContext(), getServerOption(),
                new OtherServerInterface.DelBuildingInformationSearchHistory(searchId),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        // Only null is rejected, so a ResultBean whose fields report a failed
                        // delete still reaches subscribers.
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


}
