/*
 * Supplies the e-card feature's data layer: the base manager's abstract hooks are filled in with
 * request builders from ECardServerInterface and Gson parsers, and one paged cache is kept for the
 * multi-page e-card list. Context, server options and locale are taken from the ECardModule
 * singleton each time they are needed. Most public methods build one ModelSource from a request
 * object and a parser that turns the response string into a bean or a single JSON field. Each then
 * adds a validity check that rejects null, the shared error-code pre-handler and logging, and
 * returns it as an Observable; three return the ModelSource itself. The paged cache is replaced
 * whenever caches are destroyed, and its list argument must be set through getBuzObjMultiPageCache
 * before its first page is requested.
 */
package com.welbelia.fun.ecard.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.ecard.ECardModule;
import com.welbelia.fun.ecard.model.bean.CreateOrderBean;
import com.welbelia.fun.ecard.model.bean.CreatePointsOrderBean;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.model.bean.ECardPromotionDetailBean;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.model.bean.EcardCartCountBean;
import com.welbelia.fun.ecard.model.bean.EcardCartListBean;
import com.welbelia.fun.ecard.model.bean.GetECardAWCBean;
import com.welbelia.fun.ecard.model.bean.GetUserAddressForAccessBean;
import com.welbelia.fun.ecard.model.bean.MyPointsBean;
import com.welbelia.fun.ecard.model.bean.OrderDetailBean;
import com.welbelia.fun.ecard.model.bean.OrderListBean;
import com.welbelia.fun.ecard.model.bean.PointSaleListBean;
import com.welbelia.fun.ecard.model.bean.PointsBean;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.fun.ecard.model.bean.SetDefaultFloorBean;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.model.bean.TaxInfBean;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * ECardBean is the business object and ResultBean the parsed result type, as the parse hooks below
 * show; the seven ECardServerInterface argument classes fill the request-building hooks for
 * upload, delete, detail, editing detail, list, multi-list and edit.
 */
public class ECardDataModel extends
        BaseBuzObjDataManager<ECardBean, ResultBean, ECardServerInterface.UploadECardArg,
                ECardServerInterface.DeleteECardArg,
                ECardServerInterface.GetECardDetailArg,
                ECardServerInterface.GetECardDetail4EditingArg,
                ECardServerInterface.GetECardListArg,
                ECardServerInterface.GetECardMultiListArg,
                ECardServerInterface.EditECardArg> {
    private static final String TAG = ECardDataModel.class.getSimpleName();
    /**
     * One shared paged cache with a page size of 10. It is public and is reassigned by
     * destroyAllCache and destroyBuzObjMultiCache, so a reference taken earlier from
     * getECardMultiPageCache points at the old instance after either runs and should be fetched
     * again.
     */
    public ECardMultiPageBuzObjCache mECardMultiPageCache = new ECardMultiPageBuzObjCache(10);

    /**
     * Does no setup. Context, server options and locale are fetched from ECardModule on each call,
     * so the module has to be ready only by the time a request is built, not when this model is
     * constructed.
     */
    public ECardDataModel() {
    }

    @Override
    public void destroyAllCache() {
        // The base manager clears its own caches first; the paged cache below is handled
        // separately because it is a field of this subclass.
        super.destroyAllCache();
        // Replaced rather than cleared, so the new instance starts with no multi-list argument and
        // getBuzObjMultiPageCache must run again before the next first-page request.
        mECardMultiPageCache = new ECardMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Resolved on every call rather than stored, so it always reflects the context the module
        // holds at that moment.
        return ECardModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        // Default server option, used by every ModelSource in this class except the one built in
        // GetRuleInfoVJObservable.
        return ECardModule.getInstance().getBgServerOption();
    }
    /**
     * Second server option, used only by GetRuleInfoVJObservable; unlike the other server option
     * getter it is not a base-class override.
     */
    protected ServerOption getServerOptionIot() {
        return ECardModule.getInstance().getBgServerOptionIot();
    }
    @Override
    protected Locale getLanguageMode() {
        // Locale handed to every request factory here that takes one, and read by the paged cache
        // when it builds its first-page requester.
        return ECardModule.getInstance().getLanguageMode();
    }

    /**
     * Same replacement as destroyAllCache but without calling super, so only the paged list is
     * dropped and whatever the base manager caches stays in place.
     */
    public void destroyBuzObjMultiCache() {
        mECardMultiPageCache = new ECardMultiPageBuzObjCache(10);
    }

    /**
     * Declared as an inner, non-static class so createFirstPageRequester can reach the enclosing
     * model's locale and requester factory through ECardDataModel.this; each instance therefore
     * holds a reference to its model.
     */
    public class ECardMultiPageBuzObjCache extends MultiPageBuzObjDataSet<ECardBean> {
        /**
         * Null until setGetBuzObjMultiListArg runs, and read only when the first-page requester is
         * built, so whichever argument was set last is the one sent.
         */
        private ECardServerInterface.GetECardMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(ECardServerInterface.GetECardMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         * The page size goes straight to MultiPageBuzObjDataSet; every instance created in this
         * class passes 10.
         */
        public ECardMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Read when the requester is built, not when the cache was created, so a language
            // change takes effect on the next first-page load.
            final Locale locale = ECardDataModel.this.getLanguageMode();
            // Goes through the enclosing model with page 1 and the argument last stored by
            // getBuzObjMultiPageCache; if none was stored, null is passed on.
            return ECardDataModel.this.createGetBuzObjMultiListRequestable(
                    locale, 1, mGetBuzObjMultiListArg);
        }
    }

    public ECardMultiPageBuzObjCache getECardMultiPageCache() {
        return mECardMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int pageIndex,
                                                                   ECardServerInterface.GetECardMultiListArg arg) {
        // The pageIndex parameter is not forwarded: GetMultiECardList.getInstance receives only
        // the argument and the locale, argument first.
        return ECardServerInterface.GetMultiECardList
                .getInstance(arg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<ECardBean> getBuzObjMultiPageCache(ECardServerInterface.GetECardMultiListArg arg) {
        // Stores the argument on the single shared cache and returns that same instance, so a
        // later call with a different argument redirects the cache's next first-page request
        // instead of creating a separate cache.
        mECardMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mECardMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, ECardServerInterface.GetECardListArg arg) {
        // Single-request list, as opposed to the paged list above; its response string is parsed
        // by parseBuzObjListFromResult.
        return ECardServerInterface.GetECardList.newInstance(locale, arg);
    }

    @Override
    protected List<ECardBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ECardBean> at runtime,
        // which a class literal cannot express. A new Gson is created per call, so no parser state
        // is shared between requests.
        return new Gson().fromJson(result, new TypeToken<ArrayList<ECardBean>>() {
        }.getType());
    }

    @Override
    protected ECardBean createDefaultBuzObjObservable(ECardServerInterface.GetECardDetail4EditingArg arg) {
        // The editing argument is ignored; every call returns a new ECardBean, so callers never
        // share one default object.
        return new ECardBean();
    }

    @Override
    protected String serializationBuzObj(ECardBean ECard) {
        // Counterpart of parseSingleBuzObjFromResult. Gson writes the bean's fields by reflection,
        // and a default Gson leaves out fields whose value is null.
        return new Gson().toJson(ECard);
    }

    @Override
    protected ECardBean parseSingleBuzObjFromResult(String result) {
        // Expects a single JSON object. A malformed body makes Gson throw JsonSyntaxException,
        // which is not caught here.
        return new Gson().fromJson(result, ECardBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale,
                                                               ECardServerInterface.GetECardDetailArg arg) {
        // The factory takes the locale first, whereas GetMultiECardList.getInstance takes the
        // argument first; keep the order when editing these calls.
        return ECardServerInterface.GetECardDetail.newInstance(locale,arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        // The same single-object Gson parse as parseSingleBuzObjFromResult, but into ResultBean.
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, ECardServerInterface.UploadECardArg arg) {
        // Built with UploadECard's addition factory; the edit hook below instead uses a
        // constructor and receives no locale.
        return ECardServerInterface.UploadECard.newAdditionInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, ECardServerInterface.DeleteECardArg arg) {
        return ECardServerInterface.DeleteECard.newInstance(locale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, ECardServerInterface.EditECardArg arg) {
        // The locale parameter is not passed to EditECard, so the request is built from the
        // argument alone, the same way EditECardObservable builds it.
        return new ECardServerInterface.EditECard(arg);
    }


    public Observable<ECardBean> getOtherECardObservable(String eCardId) {
        Func1<String, ECardBean> parser = new Func1<String, ECardBean>() {
            @Override
            public ECardBean call(String s) {

                // The response is read as a JSON array and only its first element is returned; an
                // empty array makes get(0) throw IndexOutOfBoundsException inside the parser.
                return ((List<ECardBean>) new Gson().fromJson(
                        s, new TypeToken<ArrayList<ECardBean>>() {
                        }.getType())).get(0);
            }
        };

        // Mode 1 is set here and in getSettingInfoObservable; every other ModelSource in this
        // class uses mode 2.
        return new ModelSource<ECardBean>(
                getContext(), getServerOption(), null, parser)
                .setIsDataValidFun(new Func1<ECardBean, Boolean>() {
                    @Override
                    public Boolean call(ECardBean o) {
                        // Only a null bean is rejected; a bean whose fields are all unset still
                        // counts as valid data.
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Builds the same EditECard request as createModifyBuzObjRequestable, but runs it directly
     * through a ModelSource instead of through that hook.
     */
    public Observable<ResultBean> EditECardObservable(ECardServerInterface.EditECardArg arg) {
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return (new Gson().fromJson(s, ResultBean.class));
            }
        };

        // Every ModelSource in this class gets the same validity test (non-null), the shared
        // pre-handler from ServerResultErrorCodePreHandler and setLogMode(true, true); only the
        // request, parser, server option and mode differ between methods.
        return new ModelSource<ResultBean>(
                getContext(), getServerOption(), new ECardServerInterface.EditECard(arg), parser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<SettingInfoBean> getSettingInfoObservable(ECardServerInterface.GetSettingInfoDetailArg arg) {
        Func1<String, SettingInfoBean> parser = new Func1<String, SettingInfoBean>() {
            @Override
            public SettingInfoBean call(String s) {

                // A TypeToken of a non-generic type yields the same Type as SettingInfoBean.class,
                // so this parses exactly like the class-literal parsers elsewhere.
                return (new Gson().fromJson(
                        s, new TypeToken<SettingInfoBean>() {
                        }.getType()));
            }
        };

        return new ModelSource<SettingInfoBean>(
                getContext(), getServerOption(), new  ECardServerInterface.GetSettingInfoDetail(arg), parser)
                .setIsDataValidFun(new Func1<SettingInfoBean, Boolean>() {
                    @Override
                    public Boolean call(SettingInfoBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(1)
                .Observable();
    }

    /**
     * Returns the configured ModelSource without calling Observable(), so the caller has to call
     * it to get a stream and can still change settings on the source before doing so.
     */
    public ModelSource<String> GetECardInfoObservable(ECardServerInterface.GetECardInfoArg arg) {
        Func1<String, String> parser = new Func1<String, String>() {
            @Override
            public String call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only the Content field is kept. A body that is not a JSON object, or has no
                    // Content key, throws JSONException, which becomes null and is then rejected
                    // by the validity check. A numeric or boolean Content comes back as its text
                    // form.
                    return jsonObject.getString("Content");
                } catch (JSONException e) {
                    return null;
                }
            }
        };

        return new ModelSource<String>(
                getContext(), getServerOption(), new  ECardServerInterface.GetECardInfo(arg), parser)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }
    /**
     * Same shape as GetECardInfoObservable, including returning the ModelSource rather than an
     * Observable, but it sends a GetECardImage request and keeps the eCardRules field.
     */
    public ModelSource<String> GetECardImageObservable(ECardServerInterface.GetECardImageArg arg) {
        Func1<String, String> parser = new Func1<String, String>() {
            @Override
            public String call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing eCardRules key, or a non-object body, turns into null here, and
                    // the validity check then treats the result as invalid.
                    return jsonObject.getString("eCardRules");
                } catch (JSONException e) {
                    return null;
                }
            }
        };

        return new ModelSource<String>(
                getContext(), getServerOption(), new  ECardServerInterface.GetECardImage(arg), parser)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }


    /**
     * Sends the same GetECardImage request with the same argument type as GetECardImageObservable,
     * but returns the StampsRules field instead of eCardRules; the caller still has to call
     * Observable().
     */
    public ModelSource<String> GetStampsRulesObservable(ECardServerInterface.GetECardImageArg arg) {
        Func1<String, String> parser = new Func1<String, String>() {
            @Override
            public String call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // As in the other field readers, a missing StampsRules key gives null, which
                    // the validity check below rejects.
                    return jsonObject.getString("StampsRules");
                } catch (JSONException e) {
                    return null;
                }
            }
        };

        return new ModelSource<String>(
                getContext(), getServerOption(), new  ECardServerInterface.GetECardImage(arg), parser)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2);
    }




    public Observable<ECardPromotionDetailBean> getPromotionDetailObservable(ECardServerInterface.GetECardPromotionDetailArg arg) {
        Func1<String, ECardPromotionDetailBean> parser = new Func1<String, ECardPromotionDetailBean>() {
            @Override
            public ECardPromotionDetailBean call(String s) {

                // Gson maps the JSON object directly onto ECardPromotionDetailBean; keys with no
                // matching field are ignored, and malformed JSON throws JsonSyntaxException
                // uncaught in this parser.
                return (new Gson().fromJson(s, ECardPromotionDetailBean.class));
            }
        };

        return new ModelSource<ECardPromotionDetailBean>(
                getContext(), getServerOption(), new  ECardServerInterface.GetECardPromotionDetail(arg), parser)
                .setIsDataValidFun(new Func1<ECardPromotionDetailBean, Boolean>() {
                    @Override
                    public Boolean call(ECardPromotionDetailBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * The response is parsed into ECardQrCodeBean, whose nested UserInfoBean is also the type read
     * from MMKV by GetUserAddressForAccessOrder and SetDefaultFloor.
     */
    public Observable<ECardQrCodeBean> getQRCodeScannerObservable(ECardServerInterface.QRCodeScannerArg arg) {
        Func1<String, ECardQrCodeBean> parser = new Func1<String, ECardQrCodeBean>() {
            @Override
            public ECardQrCodeBean call(String s) {

                return (new Gson().fromJson(s, ECardQrCodeBean.class));
            }
        };

        return new ModelSource<ECardQrCodeBean>(
                getContext(), getServerOption(), new  ECardServerInterface.QRCodeScanner(arg), parser)
                .setIsDataValidFun(new Func1<ECardQrCodeBean, Boolean>() {
                    @Override
                    public Boolean call(ECardQrCodeBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * RemoveFromCart, GetCartList, AddOneCart and RemoveOneCart all parse their response into
     * EcardCartListBean, so their results can be handled with one type.
     */
    public Observable<EcardCartListBean> RemoveFromCart( ECardServerInterface.RemoveFromCartArg arg) {
        Func1<String, EcardCartListBean> parser = new Func1<String, EcardCartListBean>() {
            @Override
            public EcardCartListBean call(String s) {

                return (new Gson().fromJson(s, EcardCartListBean.class));
            }
        };

        return new ModelSource<EcardCartListBean>(
                getContext(), getServerOption(), new ECardServerInterface.RemoveFromCart(arg), parser)
                .setIsDataValidFun(new Func1<EcardCartListBean, Boolean>() {
                    @Override
                    public Boolean call(EcardCartListBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Takes no argument; a new GetCartList request is built from its no-arg constructor on each
     * call.
     */
    public Observable<EcardCartListBean> GetCartList() {
        Func1<String, EcardCartListBean> parser = new Func1<String, EcardCartListBean>() {
            @Override
            public EcardCartListBean call(String s) {

                return (new Gson().fromJson(s, EcardCartListBean.class));
            }
        };

        return new ModelSource<EcardCartListBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetCartList(), parser)
                .setIsDataValidFun(new Func1<EcardCartListBean, Boolean>() {
                    @Override
                    public Boolean call(EcardCartListBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }



    /**
     * Parses into EcardCartListBean, like RemoveOneCart, whereas AddToCart further down returns
     * only a ResultBean.
     */
    public Observable<EcardCartListBean> AddOneCart( ECardServerInterface.AddOneCartArg arg) {
        Func1<String, EcardCartListBean> parser = new Func1<String, EcardCartListBean>() {
            @Override
            public EcardCartListBean call(String s) {

                return (new Gson().fromJson(s, EcardCartListBean.class));
            }
        };

        return new ModelSource<EcardCartListBean>(
                getContext(), getServerOption(), new ECardServerInterface.AddOneCart(arg), parser)
                .setIsDataValidFun(new Func1<EcardCartListBean, Boolean>() {
                    @Override
                    public Boolean call(EcardCartListBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }




    /**
     * Counterpart of AddOneCart with its own argument type; the response is parsed into the same
     * cart list bean.
     */
    public Observable<EcardCartListBean> RemoveOneCart( ECardServerInterface.RemoveOneCartArg arg) {
        Func1<String, EcardCartListBean> parser = new Func1<String, EcardCartListBean>() {
            @Override
            public EcardCartListBean call(String s) {

                return (new Gson().fromJson(s, EcardCartListBean.class));
            }
        };

        return new ModelSource<EcardCartListBean>(
                getContext(), getServerOption(), new ECardServerInterface.RemoveOneCart(arg), parser)
                .setIsDataValidFun(new Func1<EcardCartListBean, Boolean>() {
                    @Override
                    public Boolean call(EcardCartListBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }



    /**
     * Unlike AddOneCart and RemoveOneCart, the response is read as a ResultBean, so no cart list
     * comes back from this call.
     */
    public Observable<ResultBean> AddToCart( ECardServerInterface.AddToCartArg arg) {
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {

                return (new Gson().fromJson(s, ResultBean.class));
            }
        };

        return new ModelSource<ResultBean>(
                getContext(), getServerOption(), new ECardServerInterface.AddToCart(arg), parser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }



    /**
     * The count is parsed into its own bean, EcardCartCountBean, and is not read from the cart
     * list bean.
     */
    public Observable<EcardCartCountBean> GetCartCount() {
        Func1<String, EcardCartCountBean> parser = new Func1<String, EcardCartCountBean>() {
            @Override
            public EcardCartCountBean call(String s) {

                return (new Gson().fromJson(s, EcardCartCountBean.class));
            }
        };

        return new ModelSource<EcardCartCountBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetCartCount(), parser)
                .setIsDataValidFun(new Func1<EcardCartCountBean, Boolean>() {
                    @Override
                    public Boolean call(EcardCartCountBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * The order-creation response is parsed into CreateOrderBean; CreatePointsOrder further down
     * builds its request from a long id instead of an argument object.
     */
    public Observable<CreateOrderBean> CreateOrder( ECardServerInterface.CreateOrderArg arg) {
        Func1<String, CreateOrderBean> parser = new Func1<String, CreateOrderBean>() {
            @Override
            public CreateOrderBean call(String s) {

                return (new Gson().fromJson(s, CreateOrderBean.class));
            }
        };

        return new ModelSource<CreateOrderBean>(
                getContext(), getServerOption(), new ECardServerInterface.CreateOrder(arg), parser)
                .setIsDataValidFun(new Func1<CreateOrderBean, Boolean>() {
                    @Override
                    public Boolean call(CreateOrderBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    /**
     * Tax info is looked up by a String id; SaveTax and SaveTaxAndAccept send a TaxInfBean back
     * together with such an id.
     */
    public Observable<TaxInfBean> GetTaxInfo(String id) {
        Func1<String, TaxInfBean> parser = new Func1<String, TaxInfBean>() {
            @Override
            public TaxInfBean call(String s) {

                return (new Gson().fromJson(s, TaxInfBean.class));
            }
        };

        return new ModelSource<TaxInfBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetTaxInfo(id), parser)
                .setIsDataValidFun(new Func1<TaxInfBean, Boolean>() {
                    @Override
                    public Boolean call(TaxInfBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Sends both the edited TaxInfBean and the id in one SaveTax request; the result is only a
     * ResultBean, not the saved tax info.
     */
    public Observable<ResultBean> SaveTax(TaxInfBean taxInfo, String id) {
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {

                return (new Gson().fromJson(s, ResultBean.class));
            }
        };

        return new ModelSource<ResultBean>(
                getContext(), getServerOption(), new ECardServerInterface.SaveTax(taxInfo, id), parser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Same inputs as SaveTax but a SaveTaxAndAccept request; SaveTaxAccept further down sends the
     * id alone.
     */
    public Observable<ResultBean> SaveTaxAndAccept(TaxInfBean taxInfo, String id) {
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {

                return (new Gson().fromJson(s, ResultBean.class));
            }
        };

        return new ModelSource<ResultBean>(
                getContext(), getServerOption(), new ECardServerInterface.SaveTaxAndAccept(taxInfo, id), parser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Takes the order id as a String, while GetPointSaleDetail and CreatePointsOrder take long
     * ids.
     */
    public Observable<OrderDetailBean> GetOrderDetail(String orderId) {
        Func1<String, OrderDetailBean> parser = new Func1<String, OrderDetailBean>() {
            @Override
            public OrderDetailBean call(String s) {

                return (new Gson().fromJson(s, OrderDetailBean.class));
            }
        };

        return new ModelSource<OrderDetailBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetOrderDetail(orderId), parser)
                .setIsDataValidFun(new Func1<OrderDetailBean, Boolean>() {
                    @Override
                    public Boolean call(OrderDetailBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * pageIndex, param1 and param2 go unchanged into the GetOrderList request. Paging here is
     * driven by the caller passing each page index, not by the paged e-card cache.
     */
    public Observable<OrderListBean> GetOrderList(int pageIndex, String param1, String param2) {
        Func1<String, OrderListBean> parser = new Func1<String, OrderListBean>() {
            @Override
            public OrderListBean call(String s) {

                return (new Gson().fromJson(s, OrderListBean.class));
            }
        };

        return new ModelSource<OrderListBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetOrderList(pageIndex, param1, param2), parser)
                .setIsDataValidFun(new Func1<OrderListBean, Boolean>() {
                    @Override
                    public Boolean call(OrderListBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Takes no argument; the request is built from GetMyPoints' no-arg constructor on each call.
     */
    public Observable<MyPointsBean> GetMyPoints() {
        Func1<String, MyPointsBean> parser = new Func1<String, MyPointsBean>() {
            @Override
            public MyPointsBean call(String s) {

                return (new Gson().fromJson(s, MyPointsBean.class));
            }
        };

        return new ModelSource<MyPointsBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetMyPoints(), parser)
                .setIsDataValidFun(new Func1<MyPointsBean, Boolean>() {
                    @Override
                    public Boolean call(MyPointsBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    /**
     * Paged like GetOrderList: the caller supplies each pageIndex and one extra parameter, both
     * passed straight into the request.
     */
    public Observable<PointSaleListBean> GetPointSaleList(int pageIndex, String param) {
        Func1<String, PointSaleListBean> parser = new Func1<String, PointSaleListBean>() {
            @Override
            public PointSaleListBean call(String s) {

                return (new Gson().fromJson(s, PointSaleListBean.class));
            }
        };

        return new ModelSource<PointSaleListBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetPointSaleList(pageIndex, param), parser)
                .setIsDataValidFun(new Func1<PointSaleListBean, Boolean>() {
                    @Override
                    public Boolean call(PointSaleListBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * The detail id is a long here, matching CreatePointsOrder, whereas order ids elsewhere in
     * this class are Strings.
     */
    public Observable<PointsBean> GetPointSaleDetail(long id) {
        Func1<String, PointsBean> parser = new Func1<String, PointsBean>() {
            @Override
            public PointsBean call(String s) {

                return (new Gson().fromJson(s, PointsBean.class));
            }
        };

        return new ModelSource<PointsBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetPointSaleDetail(id), parser)
                .setIsDataValidFun(new Func1<PointsBean, Boolean>() {
                    @Override
                    public Boolean call(PointsBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Payment for an order is keyed by a String order id and answered with a ResultBean.
     */
    public Observable<ResultBean> OrderPayForPoints(String orderId) {
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {

                return (new Gson().fromJson(s, ResultBean.class));
            }
        };

        return new ModelSource<ResultBean>(
                getContext(), getServerOption(), new ECardServerInterface.OrderPayForPoints(orderId), parser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    /**
     * Sends only the id, with no TaxInfBean, unlike SaveTax and SaveTaxAndAccept.
     */
    public Observable<ResultBean> SaveTaxAccept(String id) {
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {

                return (new Gson().fromJson(s, ResultBean.class));
            }
        };

        return new ModelSource<ResultBean>(
                getContext(), getServerOption(), new ECardServerInterface.SaveTaxAccept(id), parser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    /**
     * Builds the points-order request from a long id, as GetPointSaleDetail does, and parses the
     * reply into CreatePointsOrderBean.
     */
    public Observable<CreatePointsOrderBean> CreatePointsOrder(long id) {
        Func1<String, CreatePointsOrderBean> parser = new Func1<String, CreatePointsOrderBean>() {
            @Override
            public CreatePointsOrderBean call(String s) {

                return (new Gson().fromJson(s, CreatePointsOrderBean.class));
            }
        };

        return new ModelSource<CreatePointsOrderBean>(
                getContext(), getServerOption(), new ECardServerInterface.CreatePointsOrder(id), parser)
                .setIsDataValidFun(new Func1<CreatePointsOrderBean, Boolean>() {
                    @Override
                    public Boolean call(CreatePointsOrderBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<GetUserAddressForAccessBean> GetUserAddressForAccessOrder() {
        Func1<String, GetUserAddressForAccessBean> parser = new Func1<String, GetUserAddressForAccessBean>() {
            @Override
            public GetUserAddressForAccessBean call(String s) {

                return (new Gson().fromJson(s, GetUserAddressForAccessBean.class));
            }
        };

        // The stored user is read from MMKV when this method is called, not when the Observable is
        // subscribed, so a later change to the stored user does not affect a request already
        // built.
        final ECardServerInterface.GetUserAddressForAccessArg arg = new ECardServerInterface.GetUserAddressForAccessArg(MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class));
        return new ModelSource<GetUserAddressForAccessBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetUserAddressForAccess(arg), parser)
                .setIsDataValidFun(new Func1<GetUserAddressForAccessBean, Boolean>() {
                    @Override
                    public Boolean call(GetUserAddressForAccessBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    public Observable<GetECardAWCBean> GetECardAWC( ECardServerInterface.GetECardAWCArg arg) {
        Func1<String, GetECardAWCBean> parser = new Func1<String, GetECardAWCBean>() {
            @Override
            public GetECardAWCBean call(String s) {

                // The argument is passed through untouched, unlike the two methods around it that
                // add the stored user to their request.
                return (new Gson().fromJson(s, GetECardAWCBean.class));
            }
        };

        return new ModelSource<GetECardAWCBean>(
                getContext(), getServerOption(), new ECardServerInterface.GetECardAWC(arg), parser)
                .setIsDataValidFun(new Func1<GetECardAWCBean, Boolean>() {
                    @Override
                    public Boolean call(GetECardAWCBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<SetDefaultFloorBean> SetDefaultFloor( ECardServerInterface.SetDefaultFloorArg arg) {
        Func1<String, SetDefaultFloorBean> parser = new Func1<String, SetDefaultFloorBean>() {
            @Override
            public SetDefaultFloorBean call(String s) {

                return (new Gson().fromJson(s, SetDefaultFloorBean.class));
            }
        };
        // Overwrites the user on the caller's own arg object before the request is built, so the
        // caller's instance is changed and any user it already held is replaced by the one stored
        // in MMKV.
        arg.setUser(MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class));
        return new ModelSource<SetDefaultFloorBean>(
                getContext(), getServerOption(), new ECardServerInterface.SetDefaultFloor(arg), parser)
                .setIsDataValidFun(new Func1<SetDefaultFloorBean, Boolean>() {
                    @Override
                    public Boolean call(SetDefaultFloorBean o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }



    public Observable<String> GetRuleInfoVJObservable(ECardServerInterface.GetRuleInfoVJArg arg) {
        Func1<String, String> parser = new Func1<String, String>() {
            @Override
            public String call(String s) {

                // The raw response string is passed on unparsed, so callers must decode it
                // themselves; only a null string is rejected by the validity check.
                return s;

            }
        };

        // The only request in this class sent with getServerOptionIot instead of getServerOption.
        return new ModelSource<String>(
                getContext(), getServerOptionIot(), new  ECardServerInterface.GetRuleInfoVJ(arg), parser)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String o) {
                        return o != null;
                    }
                })
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler
                                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

}
