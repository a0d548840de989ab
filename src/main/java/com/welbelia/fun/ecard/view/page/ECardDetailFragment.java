/*
 * Fragment that shows a member card. Once its view exists it reads a card id from the arguments,
 * builds three presenters for that id with itself as their view, binds views and requests the card
 * detail and image. Presenter callbacks switch a ViewAnimator between content, loading, empty and
 * failure children. Rendering the detail loads the card image, sizes it to a 250:157 ratio, draws
 * the QR code, fills number and name, and starts a timer that re-requests the detail once the QR
 * code's effective duration has passed. While resumed the window runs at full brightness and stays
 * on; onDestroyView restores both, cancels the timer and detaches the presenters.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.fun.ecard.model.bean.SettingInfoBean;
import com.welbelia.fun.ecard.presenter.ECardDetailPresenter;
import com.welbelia.fun.ecard.presenter.ECardImagePresenter;
import com.welbelia.fun.ecard.presenter.ECardInfoPresenter;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardDetailView;
import com.welbelia.fun.ecard.view.inter.ECardImageView;
import com.welbelia.fun.ecard.view.inter.ECardInfoView;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ECardDetailFragment extends ECardBaseFragment implements ECardDetailView, ECardImageView, ECardInfoView {

    //View----------------
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    View mEmptyTv;
    ImageView mQrCodeIv;
    /**
     * ImageView for the card picture; its height is derived from its width in showECardDetailUi.
     */
    ImageView mCardTv;
    TextView mNoTv;
    TextView mNameTv;

    //attribute-----------
    public static final String PAGE_TAG = ECardDetailFragment.class.getSimpleName();
    /**
     * All three presenters are created in onViewCreated with the same card id and detached in
     * onDestroyView.
     */
    private ECardDetailPresenter mECardDetailPresenter;
    private ECardImagePresenter mECardImagePresenter;
    private ECardInfoPresenter mECardInfoPresenter;
    /**
     * Pending QR refresh timer, assigned each time the detail is rendered and cancelled in
     * onDestroyView.
     */
    private Subscription mSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String ecardId = getArguments().getString("ARG_ECardId");
        mECardInfoPresenter = new ECardInfoPresenter(ecardId);
        // Each presenter is attached before any request, so its callbacks have a view to call.
        mECardInfoPresenter.attachView(this);

        mECardDetailPresenter = new ECardDetailPresenter(ecardId);
        mECardDetailPresenter.attachView(this);

        mECardImagePresenter = new ECardImagePresenter(ecardId);
        mECardImagePresenter.attachView(this);

        // Views are bound before the loads start, because the callbacks write to mViewAnimator and
        // the other view fields.
        uiAction();
        mECardDetailPresenter.updateECardDetail();
        mECardImagePresenter.updateECardImage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A negative screenBrightness drops the window override and returns to the user's
        // preferred brightness.
        setWindowBrightness(-1f);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Null until a detail has been rendered, since only showECardDetailUi creates the timer.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mECardImagePresenter.detachView(false);
        mECardInfoPresenter.detachView(false);
        mECardDetailPresenter.detachView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 1f is full brightness for this window only; it is undone in onDestroyView, not in
        // onPause.
        setWindowBrightness(1f);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Changes only screenBrightness in the window attributes and reapplies them with setAttributes
     * so the change takes effect.
     */
    private void setWindowBrightness(float value) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value;
        window.setAttributes(lp);
    }

    // data action Start---------------------------------------------------------------------------

    void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    // data action End-----------------------------------------------------------------------------

    // ui action Start-----------------------------------------------------------------------------

    void uiAction() {
        // Needs the view created by onCreateView; called from onViewCreated.
        findViews(getView());
        initUI();
    }

    /**
     * find views by id
     *
     * @param view view
     */
    private void findViews(final View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_ecard_fragment_detail);
        mEmptyTv = view.findViewById(R.id.emptyTv_ecard_fragment_detail);
        mQrCodeIv = (ImageView) view.findViewById(R.id.qrCodeIv_ecard_fragment_detail);
        mCardTv = (ImageView) view.findViewById(R.id.cardBg_ecard_fragment_detail);
        mNoTv = (TextView) view.findViewById(R.id.NoTv_ecard_fragment_detail);
        mNameTv = (TextView) view.findViewById(R.id.NameTv_ecard_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Opaque ARGB colours: white title on a black toolbar.
        getToolBarManager().setTitleTextColor(0xffffffff);
        getToolBarManager().getToolbar().setBackgroundColor(0xff000000);
        getToolBarManager().getToolbar().setNavigationIcon(R.drawable.member_ic_close);
        // setTitle returns the title bar, so the calls chain; the e-card button is hidden but its
        // click handler is still registered.
        getToolBarManager().setTitle(R.string.resident_card)
                .showECard(false).clickECard(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The image value is fetched from the presenter at click time, so it reflects the
                // latest image load.
                getContainerView().openHtmlContent(mECardImagePresenter.getECardImage()
                        , getString(R.string.resident_card_rule));
            }
        });
    }

    private void setOnInteractListener() {
    }

    // ui action end-------------------------------------------------------------------------------

    public static class Builder extends ECardBaseFragmentBuilder<ECardDetailFragment> implements Parcelable {

        public Builder(@NonNull final Context context) {
            super(context);
        }

        @Override
        public ECardDetailFragment create() {
            // The Builder holds no state, so create attaches an empty arguments bundle and the
            // parcel methods write and read nothing.
            final ECardDetailFragment fragment = new ECardDetailFragment();
            final Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    @Override
    public void showLoadingECardInfoUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardInfoUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardInfoUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Info and image results change nothing on screen here; the image is read on demand by the
     * e-card click handler.
     */
    @Override
    public void showECardInfoUi() {

    }

    @Override
    public void showECardImageUi() {

    }

    @Override
    public void showECardDetailUi() {
        final ECardBean bean = mECardDetailPresenter.getECardBean();
        new ImageBuilder().setOnLoadingListener(new ImageBuilder.OnLoadingListener() {

            @Override
            public void loadSucc() {
                // Runs after the image has loaded. For example, a 520px-wide view with 10px
                // padding on each side gives w = 500, so the height is 500 * 157 / 250 = 314.
                // Multiplying before dividing matters: 157 / 250 alone is 0 in integer math.
                final ViewGroup.LayoutParams layoutParams = mCardTv.getLayoutParams();
                final int w = mCardTv.getWidth() - mCardTv.getPaddingLeft() - mCardTv.getPaddingRight();
                layoutParams.height = w * 157 / 250; // 250 × 157 aspect ratio
                mCardTv.setLayoutParams(layoutParams);
            }

            @Override
            public void loadFail() {
            }

            @Override
            public void loading(int loadProgress) {
            }
        }).display(mCardTv, bean.getCICMemberImage());

        // createQrBitmap may return null; the previous QR image then stays on screen.
        final Bitmap qrCodeBitmap = QrHelper.createQrBitmap(bean.getCICMemberQRCode());
        if (qrCodeBitmap != null) {
            mQrCodeIv.setImageBitmap(qrCodeBitmap);
        }

        final String ProductNo = "No.:" + bean.getClubCardNo();
        mNoTv.setText(bean.getMemberShipCardNumber());
        mNameTv.setText(bean.getFirstName() + " " + bean.getLastName());

        // The timer emits once after the bean's duration in seconds on RxJava's computation
        // scheduler, so observeOn moves the reload to the main thread. If the reload ends in this
        // method again, a new timer starts, so the QR code refreshes each period until the view is
        // destroyed.
        mSubscription = Observable.timer(bean.getQRCodeEffectiveDuration(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mECardDetailPresenter.updateECardDetail();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Timer errors are only logged; no retry is scheduled.
                        throwable.printStackTrace();
                    }
                });
        // Content child is shown only after every field above has been filled.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingECardDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyECardDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }


    @Override
    public void showLoadingECardImageUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    /**
     * Setting info is ignored on this screen.
     */
    @Override
    public void successGetSettingInfo(SettingInfoBean info) {

    }

    @Override
    public void showEmptyECardImageUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailECardImageUi() {
        mViewAnimator.setDisplayedChild(3);
    }


}
