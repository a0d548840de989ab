/*
 * Shows the member's account page: a header with avatar, upper-cased name and an ID-verification
 * prompt, plus rows that open the profile, card, history, settings and terms pages. Once the view
 * exists, it attaches a card-info presenter and a current-user presenter and wires throttled click
 * streams. On every resume it asks the user presenter for fresh data, stores the returned string
 * in AppConfiguration and redraws the header from the re-read bean. The terms row goes through the
 * card-info presenter, whose setting-info callback hands the HTML to getContainerView(). The
 * version text doubles as the login and logout control.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.presenter.CurrentUserPresenter;
import com.welbelia.fun.asp.other.view.inter.CurrentUserView;
import com.welbelia.fun.ecard.impl.ECardActivity;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.thailand.cic_asp.fun.login.view.base.LoginActivity;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.fun.settings.view.base.SettingsActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;
import com.welbelia.thailand.cic_asp.pub.pushMsg.model.AppJpushManager;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

//==============================Personal account main page==============================
public class PersonalAccountFragment extends ECardBaseFragment implements ECardInfoView, CurrentUserView{

    // ==============================Tags==================================
    public final static String PAGE_TAG=PersonalAccountFragment.class.getSimpleName();

    // ==============================interface control view==================
    TextView mUserName;
    ImageView mUserPicture;
    TextView tvEditProfile;
    TextView tvMembreCard;
    TextView tvRedemptionHistory;
    TextView tvPointsTransactionHistory;
    TextView tvTermsConditions;
    TextView tvSetting;
    TextView tvVersion;
    /**
     * Tapping tv_verify_now opens the ID verification page; its parent row ll_verify_now is shown
     * only while the stored user has no ID card number.
     */
    TextView tv_verify_now;
    LinearLayout ll_verify_now;
    /**
     * The whole name row, not just the name text, is the tap target that opens the account details
     * page.
     */
    LinearLayout ll_user_name;

    // ==============================Dependent control==============================
    private ECardInfoPresenter mECardInfoPresenter;
    private Subscription mSubscription;
    private CurrentUserPresenter currentUserPresenter;

    /**
     * Built lazily on the first logout request and reused afterwards, so it keeps the Context
     * passed that first time.
     */
    private AlertDialog mLogoutDialog;


    /**
     * Runs dataAction before any view exists; view lookup waits for onViewCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /*
        切换可见状态时，同步根视图的显示与隐藏
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // getView() is null until onCreateView has returned and after the view is destroyed, so in
        // those windows the visibility change only reaches the superclass.
        if(getView()!=null){
            getView().setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ecard_my_account_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both presenters are attached before uiAction, so the terms click handler and onResume,
        // which runs later, always find them non-null.
        mECardInfoPresenter = new ECardInfoPresenter();
        mECardInfoPresenter.attachView(this);

        currentUserPresenter = new CurrentUserPresenter();
        currentUserPresenter.attachView(this);

        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag added in onResume, so the screen can sleep again once
        // this page's view is gone.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fetches user data on every resume; the reply lands in showGetCurrentUserInfoViewSuccUi,
        // which saves it and redraws the header each time the page comes back.
        currentUserPresenter.GetCurrentUserInfo();

    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // findViews must run first because initViews and setOnInteractListener dereference the
        // fields it fills; getView() is non-null here since uiAction is called from onViewCreated.
        findViews(getView());
        initUI();
    }



    private  void findViews(View rootView){


        mUserName = (TextView) rootView.findViewById(R.id.userNameTv_personal_center_fragment_main);

        mUserPicture = (ImageView) rootView.findViewById(R.id.userAvatarIv_personal_center_fragment_main);

        tvEditProfile= (TextView) rootView.findViewById(R.id.tv_edit_profile);
        tvMembreCard= (TextView) rootView.findViewById(R.id.tv_membre_card);
        tvRedemptionHistory= (TextView) rootView.findViewById(R.id.tv_redemption_history);
        tvPointsTransactionHistory= (TextView) rootView.findViewById(R.id.tv_points_transaction_history);
        tvTermsConditions= (TextView) rootView.findViewById(R.id.tv_terms_conditions);
        tvSetting= (TextView) rootView.findViewById(R.id.tv_setting);
        tvVersion=(TextView)rootView.findViewById(R.id.tv_version);
        tv_verify_now=(TextView)rootView.findViewById(R.id.tv_verify_now);
        ll_verify_now=(LinearLayout)rootView.findViewById(R.id.ll_verify_now);
        ll_user_name=(LinearLayout)rootView.findViewById(R.id.ll_user_name);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }




    private void showDialog4Logout(
            Context context
    ) {
        if(mLogoutDialog == null){
            // Yes performs the logout; Cancel has a null listener, so it only dismisses the
            // dialog.
            mLogoutDialog = new AlertDialog.Builder(context)
                    .setTitle(com.welbelia.pc_hk.R.string.personCenter_Confirm_Logout)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rea2ConfirmLogout();
                        }
                    })
                    .setNegativeButton(com.welbelia.utils.pdf.R.string.util_text_cancel, null)
                    .create();
        }
        mLogoutDialog.show();
    }

    private void rea2ConfirmLogout() {

        // Removes the saved user and commits it, re-registers push afterwards, then starts
        // MainActivity and finishes the current activity so Back cannot return to the logged-in
        // page.
        AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        AppJpushManager.registerJpushManager();

        MainActivity.start(getActivity());
        getActivity().finish();
    }

    private void setOnInteractListener() {
        // Every row uses throttleFirst(1, SECONDS): the first tap passes and further taps within
        // the next second are dropped, e.g. taps at 0 ms and 400 ms open one page, and a tap at
        // 1100 ms opens another.
        RxView.clicks(tvVersion).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Logged in, the tap asks to confirm logout; logged out, it opens the login page
                // instead.
                if (AppConfiguration.getInstance().ifIsLogin()) {
                    showDialog4Logout(getActivity());
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        });

        RxView.clicks(ll_user_name).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PersonalCenterActivity.start(getActivity(),PersonalAccountDetailsFragment.PAGE_TAG);
            }
        });

        RxView.clicks(tvEditProfile).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PersonalCenterActivity.start(getActivity(),PersonalInformationFragment.PAGE_TAG);
            }
        });

        RxView.clicks(tv_verify_now).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PersonalCenterActivity.start(getActivity(),PersonalVerificationIDcardFragment.PAGE_TAG);
            }
        });

        RxView.clicks(tvMembreCard).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ECardActivity.startEcardMyCardFragmentPage(getActivity());
            }
        });

        RxView.clicks(tvRedemptionHistory).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ECardActivity.startEcardRedemptionHistoryFragmentPage(getActivity());
            }
        });

        RxView.clicks(tvPointsTransactionHistory).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ECardActivity.startEcardPointsTransactionHistoryFragmentPage(getActivity());
            }
        });

        RxView.clicks(tvSetting).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                SettingsActivity.start(getActivity());
            }
        });

        RxView.clicks(tvTermsConditions).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The terms text is requested on each tap and comes back through
                // successGetSettingInfo rather than being cached here.
                mECardInfoPresenter.getSettingInfo();
            }
        });


    }

    private void initViews() {
        // With no stored user the exception is swallowed, and the header keeps its layout defaults
        // until a later user-info reply is stored and read back.
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException unle) {

        }
    }

    /**
     * The loading, failure, empty and promotion-failure callbacks of the card-info view leave the
     * page unchanged; only the setting-info result is acted on.
     */
    @Override
    public void showECardInfoUi() {

    }

    @Override
    public void successGetSettingInfo(SettingInfoBean bean) {
        // Passes the disclaimer and privacy HTML, with a fixed English title, to the container's
        // openHtmlContent.
        getContainerView().openHtmlContent(bean.getDisclaimerAndPrivacyPolicy(), "TERMS & CONDITIONS");
    }

    @Override
    public void showLoadingECardInfoUi() {

    }

    @Override
    public void showFailECardInfoUi() {

    }

    @Override
    public void showGetPagedPromotionsFailUi(boolean isLoadMore) {

    }

    @Override
    public void showEmptyECardInfoUi() {

    }

    private void updateUi(
          final  UserLoginBean userInfo
    ) {

        // The picture itself comes from MainActivity.setUserImage, not from userInfo, while the
        // tap preview below reads userInfo.getAvatar().
        MainActivity.setUserImage(mUserPicture);
        // The listener captures this call's userInfo; each updateUi replaces it, so the preview
        // uses the most recently loaded bean.
        mUserPicture.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                final String url = userInfo.getAvatar();
                // An empty or null avatar URL makes the tap do nothing; otherwise a one-item list
                // opens the image preview at index 0.
                if (TextUtils.isEmpty(url)) return;

                final ArrayList<String> imgList = new ArrayList<String>();
                imgList.add(url);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgList, 0);
            }
        });

        // Example: first name "john", last name "smith" gives "JOHN SMITH"; an empty first name
        // shows only the upper-cased last name, without a leading space.
        if(!TextUtils.isEmpty(userInfo.getFirstNameEng())){
            mUserName.setText(lowerToCapital(userInfo.getFirstNameEng() + " " + userInfo.getLastNameEng()));
        }else{
            mUserName.setText(lowerToCapital(userInfo.getLastNameEng()));
        }

        // Example: a null or "" ID card number shows the verify row, and any stored number hides
        // it.
        ll_verify_now.setVisibility(TextUtils.isEmpty(userInfo.getIdCardNo())?View.VISIBLE:View.GONE);

    }
    /**
     * Upper-cases ASCII a to z only; digits, spaces and non-ASCII letters stay as they are. Each
     * lowercase letter met triggers a replace of all its occurrences, so later repeats are already
     * upper case. Example "ann lee": at a gives "Ann lee", at n "ANN lee", the second n changes
     * nothing, at l "ANN Lee", at e "ANN LEE".
     */
    private  String lowerToCapital(String str){
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {

            // 小写字母 a-z：把字符串中该字母的所有出现替换为大写
            if (chars[i] > '`'&&chars[i]<'{') {
                String temp = String.valueOf(chars[i]);
                temp = temp.toUpperCase();
                str = str.replace(String.valueOf(chars[i]), temp);
            }
        }
        return str;
    }
    private void initArgs() {

    }

    @Override
    public void showEditUserInfoVJViewSuccUi(ResultBean data) {

    }

    @Override
    public void showGetCurrentUserInfoViewSuccUi(String response) {
        // The raw response is saved first and then read back as a bean, so the header and other
        // readers of AppConfiguration use the same data; a UserNotLoginException from the
        // read-back is only printed.
        AppConfiguration.getInstance().setUserLoginBeanStr(response).commitSave();
        try {
            updateUi(AppConfiguration.getInstance().getUserLoginBean());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }


    /**
     * Carries no fields: writeToParcel writes nothing, and the Parcel constructor reads nothing
     * back.
     */
    public static class Builder extends ECardBaseFragmentBuilder<PersonalAccountFragment> implements Parcelable{

        /**
         * Android rebuilds a Builder from a Parcel through the Parcel constructor, and newArray
         * supplies arrays of the requested size.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        public Builder(Context context){
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public PersonalAccountFragment create() {
            // Each call returns a new fragment whose argument Bundle is empty, because the page
            // reads everything it shows from AppConfiguration and the presenters.
            final PersonalAccountFragment fragment = new PersonalAccountFragment();
            final Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
