/*
 * Exposes each booking server call as an RxJava Observable, and every call is built the same way.
 * A ModelSource gets the app context, the server option, a request object from
 * OtherServerInterface, and a parser that turns the JSON reply string into a bean with Gson. Each
 * call also sets a non-null validity check, an error-code pre-handler, log mode and mode 2 before
 * its Observable is returned. Context and server option are fetched from the OtherModule singleton
 * each time a call is built, so a changed stored server option applies to calls built afterwards.
 */
package com.welbelia.fun.ecard.view.page.booking.other.model;

import android.content.Context;

import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.view.page.booking.other.OtherModule;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.AreaCodeBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetListBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetTitleMessageBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.BookingGetUserInfoResultBean;
import com.welbelia.fun.ecard.view.page.booking.other.model.bean.ShopListByCouponTypeIdBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();


    /**
     * Fetches the shops for one coupon type; the reply is parsed as a JSON array into a list of
     * shop beans.
     */
    public static Observable<List<ShopListByCouponTypeIdBean>> GetShopListByCouponTypeIdObservable(String couponTypeId) {


        ModelSource<List<ShopListByCouponTypeIdBean>> modelSource = new
                ModelSource<List<ShopListByCouponTypeIdBean>>(getContext(), getServerOption(), new OtherServerInterface
                .GetShopListByCouponTypeId(couponTypeId), new Func1<String, List<ShopListByCouponTypeIdBean>>() {
            @Override
            public List<ShopListByCouponTypeIdBean> call(String jsonString) {
                // The anonymous TypeToken subclass keeps the element type after erasure, so Gson
                // builds ShopListByCouponTypeIdBean objects rather than generic maps.
                List<ShopListByCouponTypeIdBean> list = new Gson().fromJson(jsonString, new
                        TypeToken<ArrayList<ShopListByCouponTypeIdBean>>() {
                        }.getType());
                return list;
            }
        });

        modelSource
                .setIsDataValidFun(new Func1<List<ShopListByCouponTypeIdBean>, Boolean>() {
                    @Override
                    public Boolean call(List<ShopListByCouponTypeIdBean> bean) {
                        // Only a null parse result counts as invalid; an empty list passes this
                        // check.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        // The same mode value is passed to ModelSource by every call in this class.
        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Fetches the user's booking profile; the request takes no arguments and the reply is parsed
     * as a single object, not an array.
     */
    public static Observable<BookingGetUserInfoResultBean> BookingGetUserInfoObservable() {


        ModelSource<BookingGetUserInfoResultBean> modelSource = new
                ModelSource<BookingGetUserInfoResultBean>(getContext(), getServerOption(), new OtherServerInterface
                .BookingGetUserInfo(), new Func1<String, BookingGetUserInfoResultBean>() {
            @Override
            public BookingGetUserInfoResultBean call(String jsonString) {
                // With a non-generic type the TypeToken resolves to just that class, so this
                // parses the same as passing the class directly.
                BookingGetUserInfoResultBean bean = new Gson().fromJson(jsonString, new
                        TypeToken<BookingGetUserInfoResultBean>() {
                        }.getType());
                return bean;
            }
        });

        modelSource
                .setIsDataValidFun(new Func1<BookingGetUserInfoResultBean, Boolean>() {
                    @Override
                    public Boolean call(BookingGetUserInfoResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * 获取区号
     */
    public static Observable<List<AreaCodeBean>> GetAreaCodeListObservable() {


        // Takes no argument and parses the reply as a list, in the same way as the shop list call.
        ModelSource<List<AreaCodeBean>> modelSource = new ModelSource<List<AreaCodeBean>>(getContext(), getServerOption(), new OtherServerInterface.GetAreaCodeList(), new Func1<String, List<AreaCodeBean>>() {
            @Override
            public List<AreaCodeBean> call(String jsonString) {
                List<AreaCodeBean> list = new Gson().fromJson(jsonString, new TypeToken<ArrayList<AreaCodeBean>>() {
                }.getType());
                return list;
            }
        });

        modelSource
                .setIsDataValidFun(new Func1<List<AreaCodeBean>, Boolean>() {
                    @Override
                    public Boolean call(List<AreaCodeBean> bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Sends a BookingCreateArg wrapped in a BookingProceed request; BookingCreateObservable takes
     * the same argument type but wraps it in BookingCreate, so which request is sent is chosen by
     * the method, not by the argument.
     */
    public static Observable<ResultBean> BookingProceedObservable(OtherServerInterface.BookingCreateArg bookingCreateArg) {


        ModelSource<ResultBean> modelSource =
                new ModelSource<ResultBean>(getContext(), getServerOption(), new OtherServerInterface.BookingProceed
                        (bookingCreateArg), new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonString) {
                        // The reply becomes a ResultBean; callers get it only if it is non-null
                        // and passes the pre-handler.
                        ResultBean bean = new Gson().fromJson(jsonString, new
                                TypeToken<ResultBean>() {
                                }.getType());
                        return bean;
                    }
                });

        modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Same shape as BookingProceedObservable but built on the BookingCreate request, with the
     * reply also parsed as a ResultBean.
     */
    public static Observable<ResultBean> BookingCreateObservable(OtherServerInterface.BookingCreateArg bookingCreateArg) {


        ModelSource<ResultBean> modelSource =
                new ModelSource<ResultBean>(getContext(), getServerOption(), new OtherServerInterface.BookingCreate(
                        bookingCreateArg), new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonString) {
                        ResultBean bean = new Gson().fromJson(jsonString, new
                                TypeToken<ResultBean>() {
                                }.getType());
                        return bean;
                    }
                });

        modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Paged booking list: pageIndex, pageSize and status go straight into the request, and no
     * range checks are made here.
     */
    public static Observable<List<BookingGetListBean>> BookingGetListObservable(int pageIndex, int pageSize, String status) {


        ModelSource<List<BookingGetListBean>> modelSource =
                new ModelSource<List<BookingGetListBean>>(getContext(), getServerOption(), new OtherServerInterface
                        .BookingGetList(pageIndex, pageSize, status), new Func1<String,
                        List<BookingGetListBean>>() {
                    @Override
                    public List<BookingGetListBean> call(String jsonString) {
                        // The reply must be a JSON array; each element becomes one
                        // BookingGetListBean, the type MyBookingsListAdapter binds.
                        List<BookingGetListBean> bean = new Gson().fromJson(jsonString, new
                                TypeToken<ArrayList<BookingGetListBean>>() {
                                }.getType());
                        return bean;
                    }
                });

        modelSource
                .setIsDataValidFun(new Func1<List<BookingGetListBean>, Boolean>() {
                    @Override
                    public Boolean call(List<BookingGetListBean> bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Sends the same BookingGetList request with the same three arguments, but parses the reply as
     * one BookingGetTitleMessageBean, so the reply must be a JSON object rather than an array.
     */
    public static Observable<BookingGetTitleMessageBean> BookingGetListObservableV2(int pageIndex, int pageSize, String status) {


        ModelSource<BookingGetTitleMessageBean> modelSource =
                new ModelSource<BookingGetTitleMessageBean>(getContext(), getServerOption(), new OtherServerInterface
                        .BookingGetList(pageIndex, pageSize, status), new Func1<String,
                        BookingGetTitleMessageBean>() {
                    @Override
                    public BookingGetTitleMessageBean call(String jsonString) {
                        BookingGetTitleMessageBean bean = new Gson().fromJson(jsonString, new
                                TypeToken<BookingGetTitleMessageBean>() {
                                }.getType());
                        return bean;
                    }
                });

        modelSource
                .setIsDataValidFun(new Func1<BookingGetTitleMessageBean, Boolean>() {
                    @Override
                    public Boolean call(BookingGetTitleMessageBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Marks a coupon as used by its barcode string; the reply is parsed as a ResultBean.
     */
    public static Observable<ResultBean> BookingUseObservable(String couponBarcode) {


        ModelSource<ResultBean> modelSource =
                new ModelSource<ResultBean>(getContext(), getServerOption(), new OtherServerInterface.BookingUse
                        (couponBarcode), new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonString) {
                        ResultBean bean = new Gson().fromJson(jsonString, new
                                TypeToken<ResultBean>() {
                                }.getType());
                        return bean;
                    }
                });

        modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Cancels one booking by its numeric id; the reply is parsed as a ResultBean.
     */
    public static Observable<ResultBean> BookingCancelObservable(long id) {


        ModelSource<ResultBean> modelSource =
                new ModelSource<ResultBean>(getContext(), getServerOption(), new OtherServerInterface.BookingCancel(id),
                        new Func1<String, ResultBean>() {
                            @Override
                            public ResultBean call(String jsonString) {
                                ResultBean bean = new Gson().fromJson(jsonString, new
                                        TypeToken<ResultBean>() {
                                        }.getType());
                                return bean;
                            }
                        });

        modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Fetches one booking by id and parses it into the same bean type that each element of the
     * list call yields.
     */
    public static Observable<BookingGetListBean> BookingGetDetailById(long id) {


        ModelSource<BookingGetListBean> modelSource =
                new ModelSource<BookingGetListBean>(getContext(), getServerOption(), new OtherServerInterface
                        .BookingGetDetailById(id), new Func1<String, BookingGetListBean>() {
                    @Override
                    public BookingGetListBean call(String jsonString) {
                        BookingGetListBean bean = new Gson().fromJson(jsonString, new
                                TypeToken<BookingGetListBean>() {
                                }.getType());
                        return bean;
                    }
                });

        modelSource
                .setIsDataValidFun(new Func1<BookingGetListBean, Boolean>() {
                    @Override
                    public Boolean call(BookingGetListBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);


        modelSource.setMode(2);
        return modelSource.Observable();
    }

    /**
     * Resolved through the singleton on each call, so each new ModelSource gets the context
     * current at build time.
     */
    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    /**
     * Reads the stored server option on each call rather than caching it in this class.
     */
    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }


    /**
     * Delegates to the singleton, which reads the stored language on each call.
     */
    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }


    /**
     * Returns a function that wraps the result string in an Observable which emits it once and
     * then completes, without inspecting its contents. Observable.create runs the OnSubscribe on
     * every subscription, so each subscriber gets the same string; for a result "abc" a subscriber
     * sees onNext("abc") then onCompleted.
     */
    public static Func1<String, Observable<String>> createPreHandleErrorcodeFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
            }
        };
    }

}
