/*
 * Loads one push message and shows either its content or an empty state. A GetPushMsgById request
 * is built from the message id, the module's client type and a language code. The data manager
 * receives the parser defined here, which unwraps ResultData and maps it to PushMsg, together with
 * the module's error-code pre-handler. setDefaultGetPushMsgByIdRequester can be called before
 * startGetPushMsg to choose the id or the language; otherwise the module's language mode is used.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.PushMsg;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.hkUtils.pc_hk.view.inter.PushMsgView;
import com.welbelia.thailand.cic_asp.fun.login.model.PersonalCenterDataManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches one push message by its id (GetPushMsgById) and shows its text.
 */
public class PushMsgPresenter extends BasePresenter<PushMsgView> {

    /**
     * The default id, used whenever setDefaultGetPushMsgByIdRequester is given a null id.
     */
    private final Long mMsgId;

    /**
     * Stays null until it is set; startGetPushMsg builds a default request once and then reuses
     * it.
     */
    private HttpRequestable mRequester;

    private Subscription mSubscription;

    public PushMsgPresenter(Long msgId) {
        mMsgId = msgId;
    }

    /**
     * Asks for the message in the given language.
     */
    public PushMsgPresenter setDefaultGetPushMsgByIdRequester(Long msgId, Locale languageMode) {
        // A non-null msgId overrides the constructor's id; the module maps the Locale to the
        // language code that is sent.
        mRequester = new GetPushMsgById(msgId != null ? msgId : mMsgId,
                HkUtilsModule.getInstance().getClientType(),
                HkUtilsModule.getLanguageType(languageMode));
        return this;
    }

    public void startGetPushMsg() {
        // The request is built only once, so a later language change needs
        // setDefaultGetPushMsgByIdRequester before the next fetch.
        if (mRequester == null) {
            setDefaultGetPushMsgByIdRequester(mMsgId, HkUtilsModule.getInstance().getLanguageMode());
        }
        // Cancels an earlier fetch so that only the newest answer reaches the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = PersonalCenterDataManager.getPushMsgByIdObservable(mRequester, new Func1<String, PushMsg>() {
            @Override
            public PushMsg call(String result) {
                // ResultData is unwrapped only when it is an object, so
                // {"ResultData":{"Content":"Hi"}} and {"Content":"Hi"} give the same PushMsg; any
                // other element is handed to Gson as it stands.
                JsonElement element = new JsonParser().parse(result);
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    if (object.has("ResultData") && object.get("ResultData").isJsonObject()) {
                        element = object.get("ResultData");
                    }
                }
                return new Gson().fromJson(element, PushMsg.class);
            }
        }, HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc())
                .subscribe(new Action1<PushMsg>() {
                    @Override
                    public void call(PushMsg pushMsg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A missing message and a message with null content both show the empty
                        // state, not a blank text.
                        if (pushMsg == null || pushMsg.getContent() == null) {
                            getView().showEmptyPushMsgUi();
                        } else {
                            getView().showPushMsgUi(pushMsg.getContent());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A NoSuchElementException also counts as "no message"; any other failure
                        // is only printed.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyPushMsgUi();
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * The request for one push message.
     */
    public static class GetPushMsgById implements HttpRequestable {

        private final long mMsgId;
        private final long mClientType;
        private final long mLanguage;

        public GetPushMsgById(long msgId, long clientType, long language) {
            mMsgId = msgId;
            mClientType = clientType;
            mLanguage = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The arguments are sent under these exact server names, in this order: MsgId,
            // ClientType, Language.
            return new RequestArg[]{
                    new RequestArg("MsgId", mMsgId),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage)
            };
        }

        @Override
        public String getMethodName() {
            // This is the server method that is called; getTypeTag below also yields
            // "GetPushMsgById", from the class's simple name.
            return "GetPushMsgById";
        }

        @Override
        public String getTypeTag() {
            return GetPushMsgById.class.getSimpleName();
        }
    }
}
