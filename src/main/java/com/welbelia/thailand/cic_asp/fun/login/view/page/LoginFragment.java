/*
 * Runs the login screen: it wires the login form to a LoginPresenter and also acts as the view for
 * a forgot-password presenter and a setting-info presenter. createPresenter builds the presenters,
 * onViewCreated attaches the two extra ones and onDestroyView detaches them, and onCreateView
 * binds the form views through ButterKnife. Saved credentials from MPSharePreference fill the
 * fields when the view is created and again on every resume. Clicks forward field text and
 * checkbox states to the presenter, which calls back through the LoginView methods to save
 * preferences, fill the widgets and report success. A separate SOAP-over-HTTPS path loads a
 * keystore from a raw resource and trusts only its certificates.
 */
package com.welbelia.thailand.cic_asp.fun.login.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.hkUtils.pc_hk.inter.LoginView;
import com.welbelia.hkUtils.pc_hk.presenter.ForgetPasswordPresenter;
import com.welbelia.hkUtils.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.hkUtils.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.thailand.cic_asp.fun.login.presenter.LoginPresenter;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginBaseFragment;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginFragmentBuilder;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.view.inter.SettingInfoDetailView;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.model.data.MPSharePreference;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsServiceConnectionSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginFragment extends LoginBaseFragment<LoginView, LoginPresenter> implements LoginView,ForgetPasswordView, SettingInfoDetailView {

    public static final int REQUEST_CODE_select_estate = 1;
    public static final String PAGE_TAG = LoginFragment.class.getSimpleName();
    EditText mEditPassWord;
    EditText mEditUserName;
    /**
     * Snapshot of the field text taken only in the login button's click handler.
     */
    private String mPassWord, mUserName;
    View mBtnLogin;
    ImageView mImageView;
    TextView mForgetPassword;
    CheckBox mRememberUserName;
    CheckBox mRememberPassWord;
    TextView mLoginTipsTv;
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    private SettingInfoDetailPresenter mSettingInfoDetailPresenter;
    /**
     * Static, so every instance shares it. setAccountPsd sets it, and setAccountPsdFromRegister
     * replaces it from preferences and clears it to null.
     */
    public static String sEmailAccountFromRegister;
    public static String sUsersPasswordFromRegister;

    /**
     * Besides returning the main presenter, this builds the two secondary presenters.
     * onViewCreated and onDestroyView dereference those fields, so this must run before the view
     * is created.
     */
    @Override
    public LoginPresenter createPresenter() {
        mSettingInfoDetailPresenter = new SettingInfoDetailPresenter();
        mForgetPasswordPresenter = new ForgetPasswordPresenter();
        return new LoginPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Refills the fields from preferences on every resume, after page analytics start. The
     * password field is always replaced, and the username field only when a saved name exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Login");
        MobclickAgent.onResume(getActivity());
        setAccountPsdFromRegister();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Login");
        MobclickAgent.onPause(getActivity());
    }

    private void dataAction() {
        initArgs();
    }

    @Override
    public String getRegistrationID4Jpush() {
        return JPushInterface.getRegistrationID(mContainerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.welbelia.awc.awcconnext.R.layout.login_fragment_main, container, false);
        // Binding has to happen here, before onViewCreated, because initViews and the listeners
        // use the bound fields.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The secondary presenters receive this fragment as their view before uiAction wires the
        // listeners that can trigger them.
        mForgetPasswordPresenter.attachView(this);
        mSettingInfoDetailPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        mForgetPasswordPresenter.detachView(false);
        mSettingInfoDetailPresenter.detachView(false);
        super.onDestroyView();
    }

    void uiAction() {
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * Removes the toolbar, renders the tips text from an HTML string resource, and hands the saved
     * username and password to presenter.init with two true flags.
     */
    private void initViews() {
        mPubToolBarManager.removeToolBarManager();
        String username = MPSharePreference.getUsername(mContainerView);
        String password = MPSharePreference.getPassword(mContainerView);
        mLoginTipsTv.setText(Html.fromHtml(getString(com.welbelia.pc_hk.R.string.login_tips_no_account_html)));
        presenter.init(mContainerView, username, password, true, true);
    }

    /**
     * Parses the response with Gson. If parsing yields null (Gson returns null for an empty
     * string), all side effects are skipped and the page stays open.
     */
    @Override
    public void loginSuccess(String respone) {
        Toast.Short(mContainerView, mContainerView.getString(com.welbelia.pc_hk.R.string.login_success));
        UserLoginBean userLoginBean = new Gson().fromJson(respone, new TypeToken<UserLoginBean>() {}.getType());
        // Malformed JSON here is only logged and does not stop the method.
        try {
            JSONObject jsonObject = new JSONObject(respone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (userLoginBean != null) {
            AppConfiguration.getInstance()
                            .setUserLoginBean(userLoginBean)
                            .commitSave();
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The broadcast fires 2000 ms later, after finish below has
            // already been called, and reads mContainerView only when the runnable runs.
            final Intent intent = new Intent("android.intent.action.LOGIN_BROADCAST");
            new Handler().postDelayed(new Runnable()
            {
                public void run() {
                    //发出Login后的Broadcast
                    mContainerView.sendBroadcast(intent);
                }
            }, 2000);//延时2S发送广播

            // Push registration and the OK result happen at once, so the caller receives RESULT_OK
            // before the login broadcast goes out.
            AppJpushManager.registerJpushManager();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Called back by the presenter; persists the name together with its remember flag so the two
     * stay in step.
     */
    @Override
    public void saveUserNameAndState(String userName, boolean state) {
        MPSharePreference.saveUsername(mContainerView, userName);
        MPSharePreference.saveUsernameState(mContainerView, state);
    }

    @Override
    public void savePasswordAndState(String password, boolean state) {
        MPSharePreference.savePassword(mContainerView, password);
        MPSharePreference.savePasswordState(mContainerView, state);
    }

    /**
     * Writes both values verbatim and overwrites whatever the user has typed.
     */
    @Override
    public void setEtUi(String userName, String password) {
        mEditUserName.setText(userName);
        mEditPassWord.setText(password);
    }

    @Override
    public void setCbUi(boolean userNameState, boolean passwordState) {
        mRememberUserName.setChecked(userNameState);
        mRememberPassWord.setChecked(passwordState);
    }

    @Override
    public String getAccountString() {
        return mEditUserName.getText()
                            .toString();
    }

    @Override
    public String getPwdString() {
        return mEditPassWord.getText()
                            .toString();
    }

    /**
     * Only the positive button has a listener. The negative button just dismisses the dialog
     * without calling uiCallBack.
     */
    @Override
    public void showCallSettingPhoneUi(String msg, String positive, String negative, final CallSettingPhonePresenter.UiCallBack uiCallBack) {
        new AlertDialog.Builder(mContainerView).setMessage(msg)
                                               .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialogInterface, int i) {
                                                       uiCallBack.onConfirmBtnClick();
                                                   }
                                               })
                                               .setNegativeButton(negative, null)
                                               .show();
    }

    /**
     * Every listener is debounced, so rapid repeated taps run the action once per debounce window,
     * and each logs its method path first.
     */
    private void setOnInteractListener() {
        //记住用户名
        mRememberUserName.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the state the user just chose.
                boolean userNameState = mRememberUserName.isChecked();
                presenter.clickRemenberUserName(userNameState);
            }
        });

        //记住密码
        mRememberPassWord.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                boolean passwordState = mRememberPassWord.isChecked();
                presenter.clickRemenberPassWord(passwordState);
            }
        });

        //关闭按钮
        mImageView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Finishes the host directly with no result set, unlike a successful login.
                mContainerView.finish();
            }
        });

        //登录的按钮
        mBtnLogin.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Takes a snapshot of both fields into mUserName and mPassWord and sends them with
                // the container as context. Empty strings are passed on unchanged from here.
                mUserName = mEditUserName.getText()
                                         .toString();
                mPassWord = mEditPassWord.getText()
                                         .toString();
                presenter.doGetUserInfo(mContainerView, mUserName, mPassWord);
            }
        });

        //忘记密码
        mForgetPassword.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Opens the email-based password recovery page rather than the phone dialog that
                // the setting-info presenter drives.
                showFindPassword8EmailUiAction();
            }
        });
        // Tapping the tips text only logs the method path.
        mLoginTipsTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });
    }

    /**
     * Runs one SOAP call: the raw keystore stream is emitted, and getFromNetWork uses it on an io
     * scheduler thread. Any thrown error is printed by the error action, and the onNext action is
     * empty, so nothing reaches the UI.
     */
    private void tempTest() {
        // openRawResource runs on the calling thread when just() is evaluated; only the doOnNext
        // work moves to Schedulers.io().
        Observable.just(getResources().openRawResource(com.welbelia.awc.awcconnext.R.raw.hk_cic)) //证书的InputStream流
                  .subscribeOn(Schedulers.io())
                  .doOnNext(new Action1<InputStream>() {
                      @Override
                      public void call(InputStream inputStream) {
                          HttpRequestable request = new HttpRequestable() {
                              @Override
                              public RequestArg[] getHttpRequestArgs() {
                                  return new RequestArg[]{new RequestArg("username", "111222"), new RequestArg("Language", "1")};
                              }

                              @Override
                              public String getMethodName() {
                                  return "GetUserLoginInfoV2";
                              }

                              @Override
                              public String getTypeTag() {
                                  return null;
                              }
                          };
                          ServerOption serverOption = new ServerOption("https://mobile.example/MobileService.svc",
                                                                       "IHangYickService");
                          getFromNetWork(request, serverOption, inputStream);
                      }
                  })
                  .subscribe(new Action1<InputStream>() {
                                 @Override
                                 public void call(InputStream inputStream) {
                                 }
                             },
                             new Action1<Throwable>() {
                                 @Override
                                 public void call(Throwable throwable) {
                                     throwable.printStackTrace();
                                 }
                             });
    }

    /**
     * Builds a SOAP 1.1 request from the requestable's method name and arguments and picks HTTP or
     * HTTPS transport from the URL scheme. It sends the call, then looks up the method's Result
     * property. Network, parse and keystore failures are printed and swallowed, so the caller gets
     * no failure signal.
     */
    private void getFromNetWork(HttpRequestable requestable, ServerOption serverOption, InputStream inputStream) {
        final String namespace = "http://tempuri.org/";
        final String methodName = requestable.getMethodName();
        final RequestArg[] args = requestable.getHttpRequestArgs();
        final SoapObject request = new SoapObject(namespace, methodName);
        // Arguments are added in array order, which becomes the element order inside the SOAP
        // body.
        for (int i = 0; i < args.length; i++) {
            final RequestArg ra = args[i];
            request.addProperty(ra.getName(), ra.getValue());
        }

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet switches ksoap2 to .NET-style element handling, and registering MarshalBase64
        // lets byte[] values serialize as base64.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
        MarshalBase64 marshal = new MarshalBase64();
        marshal.register(envelope);

        final String webserviceUrl = serverOption.getWebserviceUrl();
        // The action is namespace + remote interface + "/" + method name. With interface
        // IHangYickService and method GetUserLoginInfoV2, it ends in
        // IHangYickService/GetUserLoginInfoV2.
        final String soapAction = namespace + serverOption.getRemoteInterface() + "/" + methodName;
        URL url;

        try {
            url = new URL(webserviceUrl);
        } catch (MalformedURLException e) {
            // A malformed URL ends the method silently without sending anything.
            return;
        }

        HttpTransportSE ht = null;
        try {
            if ("https".equals(url.getProtocol())) {
                String host = url.getHost();
                String file = url.getFile();
                // For HTTPS, the transport is built from the URL's host and file part, and the
                // last argument is the ksoap2 timeout of 1000.
                ht = new HttpsTransportSE(host, 80, file, 1000);
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                try {
                    // The finally block closes the stream whether or not the keystore loads.
                    keyStore.load(inputStream, "<keystore-password>".toCharArray());
                } finally {
                    inputStream.close();
                }
                HttpsServiceConnectionSE sc = (HttpsServiceConnectionSE) ht.getServiceConnection();
                // The connection uses a factory whose trust managers come from the loaded
                // keystore, so only servers whose certificates chain to its entries are accepted.
                sc.setSSLSocketFactory(getSSLSocketFactory(keyStore));
            } else {
                ht = new HttpTransportSE(webserviceUrl, 1000);
            }
            // debug keeps the request and response dumps on the transport.
            ht.debug = true;
            ht.call(soapAction, envelope);
        } catch (SocketTimeoutException | XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SoapObject body = null;
        // bodyIn stays null if the call threw before a response was parsed. A SOAP fault is not a
        // SoapObject, so it lands in the catch. Both cases skip the lookup below.
        try {
            body = (SoapObject) envelope.bodyIn;
        } catch (ClassCastException e) {
            // bodyIn不是SoapObject时忽略
        }
        if (body != null && body.getPropertyCount() != 0) {
            // The value is looked up under the method name plus "Result", for example
            // GetUserLoginInfoV2Result.
            getPropertyAsString(body, methodName + "Result");
        }
    }

    /**
     * Unwraps a PropertyInfo to its value before converting. String.valueOf turns a null value
     * into the text "null", not into null.
     */
    public static String getPropertyAsString(SoapObject soapObject, String key) {
        Object result = soapObject.getProperty(key);
        if (result instanceof PropertyInfo) {
            PropertyInfo propertyInfo = (PropertyInfo) result;
            result = propertyInfo.getValue();
        }
        return String.valueOf(result);
    }

    /**
     * Uses the given store only as a trust source. Key managers are null, so no client certificate
     * is offered, and the null SecureRandom leaves the default source in place.
     */
    private SSLSocketFactory getSSLSocketFactory(KeyStore clientKeyStore) throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(clientKeyStore);
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, factory.getTrustManagers(), null);
        return sslContext.getSocketFactory();
    }

    private void initArgs() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The title is the localized dial-or-not prompt followed by the number. Yes passes the same
     * number to callPhone, and No only dismisses.
     */
    private void showCallPhoneDialog(final String phoneNumber) {
        showDialog(new AlertDialog.Builder(mContainerView).setTitle(getResourceString(com.welbelia.pay.R.string.util_toast_dialornot) + phoneNumber)
                                                          .setPositiveButton(com.welbelia.pay.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                                                              @Override
                                                              public void onClick(DialogInterface dialog, int which) {
                                                                  callPhone(phoneNumber);
                                                              }
                                                          })
                                                          .setNegativeButton(com.welbelia.pay.R.string.util_text_no, null));
    }

    @Override
    public void showFindPassword8EmailUiAction() {
        new FindPassword8EmailFragment.Builder(mContainerView).display();
    }

    @Override
    public void showLoadingSettingInfoDetailUi() {

    }

    @Override
    public void showEmptySettingInfoDetailUi() {

    }

    @Override
    public void showFailSettingInfoDetailUi() {

    }

    /**
     * Called when the setting-info presenter has data. It reads the loss-password phone number
     * from that presenter's bean, so the bean must be loaded before this callback.
     */
    @Override
    public void showSettingInfoDetailUi() {
        showCallPhoneDialog(mSettingInfoDetailPresenter.getSettingInfoBean().getLossPasswordTel());
    }

    @Override
    public void showAccountExpiredUiAction() {
        // Shows the invalid-account message through the base class's showInfo.
        showInfo(getString(com.welbelia.pay.R.string.utils_User_tips_Invalid_account));
    }

    /**
     * Stores credentials in the shared statics; setAccountPsdFromRegister reassigns both from
     * preferences before using them.
     */
    public static void setAccountPsd(String accountString, String psdString) {
        sEmailAccountFromRegister = accountString;
        sUsersPasswordFromRegister = psdString;
    }

    /**
     * Copies saved credentials into the fields. The username is applied and focused only when
     * non-empty, and the password field is cleared when no password is saved. Each static is reset
     * to null once applied.
     */
    private void setAccountPsdFromRegister() {
        sEmailAccountFromRegister = MPSharePreference.getUsername(getActivity());
        sUsersPasswordFromRegister = MPSharePreference.getPassword(getActivity());
        if(!TextUtils.isEmpty(sEmailAccountFromRegister)){
            // Clearing first and then appending leaves only the saved text in the field.
            mEditUserName.setText("");
            mEditUserName.append(sEmailAccountFromRegister);
            mEditUserName.requestFocus();
            sEmailAccountFromRegister = null;
        }
        if(!TextUtils.isEmpty(sUsersPasswordFromRegister)){
            mEditPassWord.setText("");
            mEditPassWord.append(sUsersPasswordFromRegister);
            sUsersPasswordFromRegister = null;
        }else{
            mEditPassWord.setText("");
        }
    }

    /**
     * Builder for LoginFragmentBuilder. create gives the fragment an empty argument Bundle, and
     * getPageTag returns the simple class name, LoginFragment.
     */
    public static class Builder extends LoginFragmentBuilder<LoginFragment> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public LoginFragment create() {
            LoginFragment fragment = new LoginFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
