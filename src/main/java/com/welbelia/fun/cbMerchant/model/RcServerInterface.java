/*
 * Defines the server calls used by the shop and promotion models, each as a pair of an argument
 * holder and an HttpRequestable or MutiPageRequester that names the server method. Every request
 * class turns its argument into a single JsonData form value. It does this by registering a custom
 * JsonSerializer with Gson, which writes ClientType 2, a Language id and the fields specific to
 * that call. The Language id is computed inside getHttpRequestArgs, not when the request object is
 * built. As a result, one object can produce different bodies after the module's locale changes.
 * Private static helpers read shared state from the CbMerchantModule singleton.
 */
package com.welbelia.fun.cbMerchant.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.cbMerchant.CbMerchantModule;
import com.welbelia.utils.resource.LanguageHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class RcServerInterface {

    /**
     * Delegates to LanguageHelper with the locale and four candidate ids; the Integer returned is
     * written unchanged as the Language property.
     */
    static private Integer getLanguageId(Locale languageMode){
        return LanguageHelper.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1, 2);
    }

    static private boolean isOwnerSide(){
        return CbMerchantModule.getInstance().isOwnerSide();
    }

    static private String getMasterSecret(){
        return CbMerchantModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Reads the module's language mode on each call; the serializers invoke it while
     * getHttpRequestArgs runs, so the id reflects the locale at that moment.
     */
    static private Integer getLanguageId(){
        return getLanguageId(CbMerchantModule.getInstance().getLanguageMode());
    }

    static private String getDeviceInfoStr(){
        return SysRes.getDeviceInfo(CbMerchantModule.getInstance().getContext());
    }

    static private String getAppEstateId(){
        return CbMerchantModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * 获取楼层平面图列表
     */
    public static class GetFloorPlanListArg{
    }

    /**
     * 获取楼层平面图列表
     */
    public static class GetFloorPlanList implements HttpRequestable {

        /**
         * The constructor is private, so this factory is the only way to create the request; it
         * stores the arg reference as given.
         */
        public static GetFloorPlanList getInstance(GetFloorPlanListArg arg) {
            return new GetFloorPlanList(arg);
        }

        private GetFloorPlanListArg mArg;

        private GetFloorPlanList(GetFloorPlanListArg arg) {
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetFloorPlanList";
        }

        @Override
        public String getTypeTag() {
            return GetFloorPlanList.class.getSimpleName();
        }

        /**
         * The serializer ignores src, so the body carries only ClientType and Language, e.g.
         * {"ClientType":2,"Language":<id>}; if mArg is null, Gson.toJson returns the text null
         * without calling the serializer.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetFloorPlanListArg> ser = new JsonSerializer<GetFloorPlanListArg>() {
                @Override
                public JsonElement serialize(GetFloorPlanListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject arg = new JsonObject();
                    arg.addProperty("ClientType", 2);
                    arg.addProperty("Language", getLanguageId());
                    return arg;
                }
            };
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetFloorPlanListArg.class, ser)
                    .serializeNulls()
                    .create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

    }

    /**
     * The serializer names every JSON key itself, so these field names do not reach the request
     * body; only the serializer's strings do.
     */
    public static class SearchShopClassListArg {
        String Keyword ;
        boolean IsPromotion;

        public SearchShopClassListArg(String keyword, boolean isPromotion) {
            Keyword = keyword;
            IsPromotion = isPromotion;
        }
    }

    public static class SearchShopClassList implements HttpRequestable {
        public static SearchShopClassList getInstance(SearchShopClassListArg arg){
            return new SearchShopClassList(arg);
        }

        private SearchShopClassListArg mArg;

        private SearchShopClassList(SearchShopClassListArg arg){
            this.mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "SearchShopClassList";
        }

        @Override
        public String getTypeTag() {
            return SearchShopClassList.class.getSimpleName();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<SearchShopClassListArg> ser = new JsonSerializer<SearchShopClassListArg>() {
                @Override
                public JsonElement serialize(SearchShopClassListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject arg = new JsonObject();
                    arg.addProperty("ClientType", 2);
                    arg.addProperty("Language", getLanguageId());
                    arg.addProperty("Keyword", src.Keyword);
                    arg.addProperty("IsPromotion", src.IsPromotion);
                    return arg;
                }
            };
            // With serializeNulls, a null keyword is sent as "Keyword":null instead of being
            // dropped from the object.
            Gson gson = new GsonBuilder().registerTypeAdapter(SearchShopClassListArg.class, ser)
                    .serializeNulls().create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }
    }

    /**
     * Also serves as the detail key for BaseBuzObjDataManager: getIdStr renders ShopId in decimal,
     * so 1024 gives "1024".
     */
    public static class GetShopDetailsArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        long ShopId;

        public GetShopDetailsArg(long shopId) {
            ShopId = shopId;
        }

        @Override
        public String getIdStr() {
            return String.valueOf(ShopId);
        }
    }

    public static class GetShopDetails implements HttpRequestable {
        public static GetShopDetails getInstance(GetShopDetailsArg arg) {
            return new GetShopDetails(arg);
        }

        private GetShopDetailsArg mArg;

        private GetShopDetails(GetShopDetailsArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetShopDetails";
        }

        @Override
        public String getTypeTag() {
            return GetShopDetails.class.getSimpleName();
        }

        /**
         * For new GetShopDetailsArg(7) the JsonData value is
         * {"ClientType":2,"Language":<id>,"ShopId":7}.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetShopDetailsArg> ser = new JsonSerializer<GetShopDetailsArg>() {
                @Override
                public JsonElement serialize(GetShopDetailsArg src, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject arg = new JsonObject();
                    arg.addProperty("ClientType", 2);
                    arg.addProperty("Language", getLanguageId());
                    arg.addProperty("ShopId", src.ShopId);
                    return arg;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetShopDetailsArg.class, ser)
                    .serializeNulls().create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }
    }

    /**
     * Search filter for the paged shop list; a null Keyword is sent as JSON null because the
     * serializer below keeps nulls.
     */
    public static class GetShopListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        boolean IsPromotion;
        long ShopClassId;
        String Keyword;

        public GetShopListArg(boolean isPromotion, long shopClassId, String keyword) {
            IsPromotion = isPromotion;
            ShopClassId = shopClassId;
            Keyword = keyword;
        }
    }

    /**
     * Paged request whose page and start tag live in MutiPageRequester and are read back through
     * getPage and getStartTag each time the arguments are built.
     */
    public static class GetShopList extends MutiPageRequester {
        public static MutiPageRequester getInstance(GetShopListArg arg, Locale locale) {
            // Does not use the locale, and always starts at page 1 with a fixed timestamp string
            // as the start tag.
            return new GetShopList(1, "2015-08-01T00:00:00", arg);
        }

        private GetShopListArg mArg;

        private GetShopList(int startPageIndex, String nextTag, GetShopListArg arg) {
            super(startPageIndex, nextTag);
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetShopList";
        }

        @Override
        public String getTypeTag() {
            return GetShopList.class.getSimpleName();
        }

        /**
         * Properties appear in the order they are added: for arg (true, 5, "tea") the body holds
         * ClientType 2, Language, CurrentServerTime, page, then IsPromotion true, ShopClassId 5
         * and Keyword "tea".
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetShopListArg> ser = new JsonSerializer<GetShopListArg>() {
                @Override
                public JsonElement serialize(GetShopListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject arg = new JsonObject();
                    arg.addProperty("ClientType", 2);
                    arg.addProperty("Language", getLanguageId());
                    // Filled from whatever getStartTag and getPage return when serialization runs,
                    // so the same object yields the body for its current page state.
                    arg.addProperty("CurrentServerTime", getStartTag());
                    arg.addProperty("page", getPage());
                    arg.addProperty("IsPromotion", src.IsPromotion);
                    arg.addProperty("ShopClassId", src.ShopClassId);
                    arg.addProperty("Keyword", src.Keyword);
                    return arg;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetShopListArg.class, ser)
                    .serializeNulls().create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }

    }

    public static class GetPromotionPosterListArg{
    }

    //获取促销海报列表
    public static class GetPromotionPosterList implements HttpRequestable {
        public static GetPromotionPosterList getInstance(GetPromotionPosterListArg arg) {
            return new GetPromotionPosterList(arg);
        }

        private GetPromotionPosterListArg mArg;

        private GetPromotionPosterList(GetPromotionPosterListArg arg) {
            mArg = arg;
        }

        @Override
        public String getMethodName() {
            return "GetPromotionPosterList";
        }

        @Override
        public String getTypeTag() {
            return GetPromotionPosterList.class.getSimpleName();
        }

        /**
         * As with GetFloorPlanList, the arg class has no fields, so only ClientType and Language
         * are written.
         */
        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<GetPromotionPosterListArg> ser = new JsonSerializer<GetPromotionPosterListArg>() {
                @Override
                public JsonElement serialize(GetPromotionPosterListArg src, Type typeOfSrc,
                                             JsonSerializationContext context) {
                    JsonObject arg = new JsonObject();
                    arg.addProperty("ClientType", 2);
                    arg.addProperty("Language", getLanguageId());
                    return arg;
                }
            };
            Gson gson = new GsonBuilder().registerTypeAdapter(GetPromotionPosterListArg.class, ser)
                    .serializeNulls().create();
            return new RequestArg[]{new RequestArg("JsonData", gson.toJson(mArg))};
        }
    }

}
