/*
 * Wraps five card payment server calls as RxJava Observables: listing pay ways, creating an order,
 * getting a payment token, querying the result and deleting a pending order. Each method pairs the
 * matching request object from OtherServerInterface with a Gson function that turns the response
 * string into a bean. It then hands both, with the context and server option read from
 * OtherModule, to a ModelSource. That ModelSource gets a non-null check, the shared error-code
 * pre-handler, logging and mode 2 before Observable() is called. The methods share no state of
 * their own.
 */
package com.welbelia.fun.pay.Pay.model;

import android.content.Context;

import com.welbelia.fun.pay.Pay.OtherModule;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPayWayBean;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPayWayResultBean;
import com.welbelia.fun.pay.Pay.model.bean.CardAppPaymentToken;
import com.welbelia.fun.pay.Pay.model.bean.CreateCardAppPaymentOrderBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {

    private static final String TAG = OtherDataModel.class.getSimpleName();

    //=============================//

    /**
     * 01、获取支付方式列表
     */
    public static Observable<List<CardAppPayWayBean>> CardAppPayWay() {
        // Context and server option are read from OtherModule at the moment this method runs and
        // are handed to ModelSource as they are then, not looked up again at subscription.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestableV2 httpRequestable = new OtherServerInterface.CardAppPayWay();
        Func1<String, List<CardAppPayWayBean>> transformJsonString2BeanFunc = new Func1<String, List<CardAppPayWayBean>>() {
            @Override
            public List<CardAppPayWayBean> call(String s) {
                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would lose; with a plain List type Gson would fill the list with generic map
                // objects instead of CardAppPayWayBean.
                Type type = new TypeToken<ArrayList<CardAppPayWayBean>>() {
                }.getType();
                // A JSON array response maps to the list; malformed JSON makes Gson throw
                // JsonSyntaxException, and a null string gives null, which the validity check
                // below rejects.
                return new Gson().fromJson(s, type);
            }
        };
        // The validity function and the error-code pre-handler are set on the builder before
        // Observable() builds the stream; both log flags are true and mode 2 matches the other
        // four calls.
        return new ModelSource<>(context, serverOption, httpRequestable, transformJsonString2BeanFunc)
                // 此处加入对返回数据有效性的校验
                .setIsDataValidFun(new Func1<List<CardAppPayWayBean>, Boolean>() {
                    @Override
                    public Boolean call(List<CardAppPayWayBean> bean) {
                        // Only null counts as invalid, so an empty array from the server, parsed
                        // as an empty list, still passes.
                        return bean != null;
                    }
                })
                // 此时需要注意返回的数据是否为错误结果
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    //=============================//

    /**
     * 02、支付第一步-创建支付订单
     */
    public static Observable<CreateCardAppPaymentOrderBean> CreateCardAppPaymentOrder(final OtherServerInterface.CreateCardAppPaymentOrderArg createCardAppPaymentOrderArg) {
        // The argument goes straight into the request object, which reads it only when its request
        // arguments are built.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestableV2 httpRequestable = new OtherServerInterface.CreateCardAppPaymentOrder(createCardAppPaymentOrderArg);
        Func1<String, CreateCardAppPaymentOrderBean> transformJsonString2BeanFunc = new Func1<String, CreateCardAppPaymentOrderBean>() {
            @Override
            public CreateCardAppPaymentOrderBean call(String s) {
                // The order bean is not generic, so the plain Class overload of fromJson is enough
                // here and in the later methods.
                return new Gson().fromJson(s, CreateCardAppPaymentOrderBean.class);
            }
        };
        return new ModelSource<>(context, serverOption, httpRequestable, transformJsonString2BeanFunc)
                // 此处加入对返回数据有效性的校验
                .setIsDataValidFun(new Func1<CreateCardAppPaymentOrderBean, Boolean>() {
                    @Override
                    public Boolean call(CreateCardAppPaymentOrderBean bean) {
                        return bean != null;
                    }
                })
                // 此时需要注意返回的数据是否为错误结果
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    //=============================//

    /**
     * 03、支付第二步-預下單或獲取支付網關
     */
    public static Observable<CardAppPaymentToken> GetCardAppPaymentToken(final OtherServerInterface.GetCardAppPaymentTokenArg getCardAppPaymentTokenArg) {
        // Second payment step: the argument carries the order code and pay config key id that
        // GetCardAppPaymentToken writes into its request body.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestableV2 httpRequestable = new OtherServerInterface.GetCardAppPaymentToken(getCardAppPaymentTokenArg);
        Func1<String, CardAppPaymentToken> transformJsonString2BeanFunc = new Func1<String, CardAppPaymentToken>() {
            @Override
            public CardAppPaymentToken call(String s) {
                return new Gson().fromJson(s, CardAppPaymentToken.class);
            }
        };
        return new ModelSource<>(context, serverOption, httpRequestable, transformJsonString2BeanFunc)
                // 此处加入对返回数据有效性的校验
                .setIsDataValidFun(new Func1<CardAppPaymentToken, Boolean>() {
                    @Override
                    public Boolean call(CardAppPaymentToken bean) {
                        return bean != null;
                    }
                })
                // 此时需要注意返回的数据是否为错误结果
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    //=============================//

    /**
     * 04、支付第三步-查詢支付結果
     */
    public static Observable<CardAppPayWayResultBean> GetCardAppPaymentPayResult(final OtherServerInterface.GetCardAppPaymentPayResultArg getCardAppPaymentPayResultArg) {
        // The third step queries the result by order code only; this call and the delete call
        // below both parse their response into CardAppPayWayResultBean.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestableV2 httpRequestable = new OtherServerInterface.GetCardAppPaymentPayResult(getCardAppPaymentPayResultArg);
        Func1<String, CardAppPayWayResultBean> transformJsonString2BeanFunc = new Func1<String, CardAppPayWayResultBean>() {
            @Override
            public CardAppPayWayResultBean call(String s) {
                return new Gson().fromJson(s, CardAppPayWayResultBean.class);
            }
        };
        return new ModelSource<>(context, serverOption, httpRequestable, transformJsonString2BeanFunc)
                // 此处加入对返回数据有效性的校验
                .setIsDataValidFun(new Func1<CardAppPayWayResultBean, Boolean>() {
                    @Override
                    public Boolean call(CardAppPayWayResultBean bean) {
                        return bean != null;
                    }
                })
                // 此时需要注意返回的数据是否为错误结果
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    //=============================//

    /**
     * 05、刪除待支付的支付單
     */
    public static Observable<CardAppPayWayResultBean> DeleteCardAppPaymentOrder(final OtherServerInterface.DeleteCardAppPaymentOrderArg deleteCardAppPaymentOrderArg) {
        // Deletes a pending order by order code; the response uses the same result bean type and
        // the same checks as the result query, so a subscriber gets the same shape from both.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestableV2 httpRequestable = new OtherServerInterface.DeleteCardAppPaymentOrder(deleteCardAppPaymentOrderArg);
        Func1<String, CardAppPayWayResultBean> transformJsonString2BeanFunc = new Func1<String, CardAppPayWayResultBean>() {
            @Override
            public CardAppPayWayResultBean call(String s) {
                return new Gson().fromJson(s, CardAppPayWayResultBean.class);
            }
        };
        return new ModelSource<>(context, serverOption, httpRequestable, transformJsonString2BeanFunc)
                // 此处加入对返回数据有效性的校验
                .setIsDataValidFun(new Func1<CardAppPayWayResultBean, Boolean>() {
                    @Override
                    public Boolean call(CardAppPayWayResultBean bean) {
                        return bean != null;
                    }
                })
                // 此时需要注意返回的数据是否为错误结果
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    //=============================//

    protected static Context getContext() {
        // These helpers go through OtherModule on every call, so each request picks up the context
        // and server option current at that moment.
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }

    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
