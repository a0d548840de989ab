/*
 * Shows the details of one coupon, given as a CouponTypeBean in the fragment arguments by the
 * nested Builder. onViewCreated reads that bean, attaches two presenters, binds the views and
 * fills the page from the list bean. It then shows the loading child and asks for the full detail,
 * either grouped by coupon type id (status 1) or by coupon user id. showCouponUserDetailViewSuccUi
 * refills the page from the detail bean and draws its QR code, while showGetPagedPromotionsFailUi
 * switches to an error child. The "use now" dialog sends a reward-use request, and its success
 * callback marks couponTypeBean as used (status 3). The screen is kept on from onResume until
 * onDestroyView.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.model.bean.CouponUserStatusBean;
import com.welbelia.fun.asp.other.presenter.CouponUserDetailPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponUserDetailView;
import com.welbelia.fun.ecard.dialog.rewards.ECardCouponUseByRewardDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.rewards.other.model.bean.RewardResultBean;
import com.welbelia.fun.rewards.other.presenter.CouponUseByRewardPresenter;
import com.welbelia.fun.rewards.other.view.inter.CouponUseByRewardView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Hashtable;

import rx.Subscription;

/**
 * ECard优惠券列表的详情
 */
public class EcardMyCouoonsDetailsFragment extends ECardBaseFragment implements CouponUserDetailView, CouponUseByRewardView {

    /**
     * Key that Builder.create stores the CouponTypeBean under and onViewCreated reads it back
     * from, so both sides must keep using this same constant.
     */
    public static final String ARG_BEAN = "ARG_Bean";
    /**
     * Tag returned by Builder.getPageTag, taken from the simple class name.
     */
    public static final String PAGE_TAG = EcardMyCouoonsDetailsFragment.class.getSimpleName();
    /**
     * View references are assigned by findViews during onViewCreated and stay null before that, so
     * no method that touches them may run earlier.
     */
    View iv_return;
    ImageView iv;
    TextView tvName;
    TextView tvTime;
    ImageView ivQrCode;
    TextView tvBarCode;
    LinearLayout llPoints;
    View view_web_v1;
    View view_web_v2;
    TextView tvTimeNameV1;
    TextView tvTimeNameV2;
    TextView tvTimeV1;
    TextView tvTimeV2;
    WebView webViewV1;
    WebView webViewV2;
    View iv_bg;
    ImageView iv_used;
    TextView tv_label;
    LinearLayout ll_vebview;
    View ll_time;
    View tv_use_now;
    ImageView iv_create;
    ViewAnimator viewAnimator;

    /**
     * Detail from the latest successful detail response, null until one arrives; the "use now"
     * handler falls back to couponTypeBean's coupon number while it is null.
     */
    CouponUserDetailBean DetailBean;

    /**
     * Coupon passed in through the arguments; initViews fills the page from it before any detail
     * arrives, and showCouponUseByRewardSuccUi changes its status in place.
     */
    private CouponTypeBean couponTypeBean;

    /**
     * Unsubscribed in onDestroyView when it is not null.
     */
    private Subscription mSubscription;
    /**
     * Created and attached in onViewCreated with this fragment as its view, before any request is
     * sent through it.
     */
    private CouponUserDetailPresenter presenter;
    private CouponUseByRewardPresenter mCouponUseByRewardPresenter;

    /**
     * Runs before any view exists; dataAction only reaches initArgs, which does nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Ties the root view's visibility to menu visibility: false gives GONE and true gives VISIBLE.
     * Before onCreateView has returned there is no view yet, so nothing changes.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflated with attachToRoot false, so the fragment machinery adds the view; container only
     * supplies layout params.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ecard_my_coupons_details_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before uiAction, because initViews reads couponTypeBean straight away; a
        // missing argument would throw a NullPointerException there.
        couponTypeBean = (CouponTypeBean) getArguments().getSerializable(ARG_BEAN);
        presenter = new CouponUserDetailPresenter();
        presenter.attachView(this);

        mCouponUseByRewardPresenter = new CouponUseByRewardPresenter();
        mCouponUseByRewardPresenter.attachView(this);

        // Binds views first, because viewAnimator is only assigned inside findViews and is used on
        // the next line.
        uiAction();
        //显示loading
        viewAnimator.setDisplayedChild(1);
        //数据请求
        if (couponTypeBean.getStatus() == 1) {
            presenter.CouponUserGroupByCouponTypeId(couponTypeBean.getCouponTypeId());
        } else {
            presenter.CouponUserDetail(couponTypeBean.getCouponUserId());
        }
    }

    /**
     * Undoes the keep-screen-on flag added in onResume; onPause does not clear it, so it holds
     * until the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) mSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake each time the fragment resumes.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * getView() is non-null only after onCreateView returns, so this is valid only from
     * onViewCreated onward.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Each cast throws ClassCastException if the layout gives that id a different widget type.
     */
    private void findViews(View root) {
        iv_return = root.findViewById(R.id.iv_return);
        iv = (ImageView) root.findViewById(R.id.iv);
        tvName = (TextView) root.findViewById(R.id.tv_name);
        tvTime = (TextView) root.findViewById(R.id.tv_time);
        ivQrCode = (ImageView) root.findViewById(R.id.iv_qr_code);
        tvBarCode = (TextView) root.findViewById(R.id.tv_bar_code);
        llPoints = (LinearLayout) root.findViewById(R.id.ll_points);
        tvTimeNameV1 = (TextView) root.findViewById(R.id.tv_time_name_v1);
        tvTimeNameV2 = (TextView) root.findViewById(R.id.tv_time_name_v2);
        tvTimeV1 = (TextView) root.findViewById(R.id.tv_time_v1);
        tvTimeV2 = (TextView) root.findViewById(R.id.tv_time_v2);
        webViewV1 = (WebView) root.findViewById(R.id.web_view_v1);
        webViewV2 = (WebView) root.findViewById(R.id.web_view_v2);
        view_web_v1 = (View) root.findViewById(R.id.view_web_v1);
        view_web_v2 = (View) root.findViewById(R.id.view_web_v2);
        iv_bg = root.findViewById(R.id.iv_bg);
        iv_used = (ImageView) root.findViewById(R.id.iv_used);
        ll_vebview = (LinearLayout) root.findViewById(R.id.ll_vebview);
        tv_label = (TextView) root.findViewById(R.id.tv_label);
        ll_time = root.findViewById(R.id.ll_time);
        tv_use_now = root.findViewById(R.id.tv_use_now);
        iv_create = (ImageView) root.findViewById(R.id.iv_create);
        viewAnimator = (ViewAnimator) root.findViewById(R.id.viewAnimator_ecard_fragment);
    }


    /**
     * 初始化UI
     */
    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    /**
     * Back finishes the whole host activity rather than popping this fragment; "use now" opens a
     * confirmation dialog behind a debounced click.
     */
    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        tv_use_now.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                ECardCouponUseByRewardDialog dialog = new ECardCouponUseByRewardDialog(getActivity());
                dialog.OnClickItem(new OnClickItemListener() {
                    @Override
                    public void OnClickItem(int index) {
                        // Only dialog index 1 sends the request; any other index closes with no
                        // effect.
                        if (index == 1) {
                            // Prefers the detail's coupon number and falls back to the list bean
                            // before the detail has loaded; if both are null nothing is sent.
                            if (DetailBean != null)
                            mCouponUseByRewardPresenter.CouponUseByReward(DetailBean.getCouponNo());
                            else if (couponTypeBean != null){
                                mCouponUseByRewardPresenter.CouponUseByReward(couponTypeBean.getCouponNo());
                            }

                        }

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 设置ToolBar
        getToolBarManager()
                .setTitle("")
                .dismissToolBarView();
        // 图片初始大小
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Banner height keeps a 310:230 ratio to screen width; for a 1080 px wide screen, 1080 *
        // 230 / 310 = 801 after integer division. Multiplying before dividing avoids losing
        // precision.
        int w_screen = dm.widthPixels;
        int h_ad = w_screen * 230 / 310;

        // The cast requires iv's parent to be a FrameLayout, or it throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.height = h_ad;
        layoutParams.width = w_screen;
        iv.setLayoutParams(layoutParams);

        tvName.setText(couponTypeBean.getTypeName());

        new ImageBuilder().display(iv, couponTypeBean.getCouponImg());
        // Tapping the banner previews its single image; an empty or null URL does nothing.
        // showCouponUserDetailViewSuccUi later replaces this listener with one bound to the detail
        // bean.
        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String url = couponTypeBean.getCouponImg();
                if (!TextUtils.isEmpty(url)) {
                    // 预览图片
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urls, 0);
                }
            }
        });

        // tvTime and tvTimeV1 get the same start-to-end range, each end formatted with the pattern
        // "dd MMM YY" by Ecard_Helper_Date.
        tvTime.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityStart(), "dd MMM YY") + " - "
                + Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityEnd(), "dd MMM YY"));

        tvTimeV1.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityStart(), "dd MMM YY") + " - "
                + Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityEnd(), "dd MMM YY"));

        tv_label.setText(couponTypeBean.getLevelTypeName());

        // Coupon type 4 shows iv_create; every other type hides it.
        if (couponTypeBean.getCouponType() == 4) {
            iv_create.setVisibility(View.VISIBLE);
        } else {
            iv_create.setVisibility(View.GONE);
        }
        //判断优惠券状态
        if (couponTypeBean.getStatus() != 1) {
            iv_bg.setVisibility(View.VISIBLE);
            iv_used.setVisibility(View.VISIBLE);
            if (couponTypeBean.getStatus() == 2) {
                tvTimeV2.setVisibility(View.INVISIBLE);
                tvTimeNameV2.setVisibility(View.INVISIBLE);
                iv_used.setImageResource(R.drawable.my_coupons_qrcode_expired);
            } else if (couponTypeBean.getStatus() == 3) {
                // getUserList must not be null; an empty list leaves the usage time untouched.
                // Otherwise the last entry's time is shown, e.g. index 2 for a list of three.
                if (couponTypeBean.getUserList().size() > 0) {
                    int lastpostion = couponTypeBean.getUserList().size() - 1;
                    tvTimeV2.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getUserList().get(lastpostion).getUserTime(), "dd MMM YY"));
                    tvTimeNameV2.setVisibility(View.VISIBLE);
                    tvTimeV2.setVisibility(View.VISIBLE);
                }
                iv_used.setImageResource(R.drawable.my_coupons_qrcode_used);
            } else {
                iv_used.setImageResource(R.drawable.my_coupons_qrcode_inalid);
            }
        }
        // A validity flag of 0 removes the time row (GONE) but only hides tvTime (INVISIBLE), so
        // tvTime keeps its space in the layout.
        if (couponTypeBean.getValidityTrue() == 0) {
            ll_time.setVisibility(View.GONE);
            tvTime.setVisibility(View.INVISIBLE);
        } else {
            ll_time.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
        }

        //有效且为积分商城兑换（getWay == 11）的优惠券显示立即使用
        try {
            if (couponTypeBean.getStatus() == 1 && couponTypeBean.getGetWay() == 11) {
                tv_use_now.setVisibility(View.VISIBLE);
            } else {
                tv_use_now.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches from loading to content (child 0) and stores the detail for the "use now" handler.
     * It then fills the same fields as initViews from the detail, plus the descriptions, bar code
     * and QR code.
     */
    @Override
    public void showCouponUserDetailViewSuccUi(final CouponUserDetailBean bean) {
        viewAnimator.setDisplayedChild(0);
        DetailBean = bean;
        tvName.setText(bean.getTypeName());
        new ImageBuilder().display(iv, bean.getCouponImg());
        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                String url = bean.getCouponImg();
                if (!TextUtils.isEmpty(url)) {
                    // 预览图片
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), urls, 0);
                }
            }
        });
        if (bean.getValidityTrue() == 0) {
            ll_time.setVisibility(View.GONE);
            tvTime.setVisibility(View.INVISIBLE);
        } else {
            ll_time.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
        }
        tvTime.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityStart(), "dd MMM YY") + " - "
                + Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityEnd(), "dd MMM YY"));

        tvTimeV1.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityStart(), "dd MMM YY") + " - "
                + Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityEnd(), "dd MMM YY"));
        tv_label.setText(bean.getLevelTypeName());

        // A description section is hidden when its HTML is empty or null, but both web views are
        // still loaded below.
        if (TextUtils.isEmpty(bean.getCouponDesc())) {
            view_web_v1.setVisibility(View.GONE);
            webViewV1.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bean.getCouponConditions())) {
            view_web_v2.setVisibility(View.GONE);
            webViewV2.setVisibility(View.GONE);
        }
        // A null base URL loads the HTML with no origin for relative links.
        webViewV1.loadDataWithBaseURL(null, bean.getCouponDesc(), "text/html", "utf-8", null);
        webViewV2.loadDataWithBaseURL(null, bean.getCouponConditions(), "text/html", "utf-8", null);

        // The bar code is shown as text only; the QR image is drawn from a separate field.
        tvBarCode.setText(bean.getBarCode());
        try {
            // Draws an 800x800 px QR code with UTF-8 text, error correction "H" and margin "1".
            // Any exception is printed and leaves the image view unchanged.
            Bitmap bitMap = createQRCodeBitmap(bean.getQrCode(), 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            ivQrCode.setImageBitmap(bitMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bean.getCouponType() == 4) {
            iv_create.setVisibility(View.VISIBLE);
        } else {
            iv_create.setVisibility(View.GONE);
        }

        //判断优惠券状态
        if (bean.getStatus() != 1) {
            iv_bg.setVisibility(View.VISIBLE);
            iv_used.setVisibility(View.VISIBLE);
            if (bean.getStatus() == 2) {
                tvTimeV2.setVisibility(View.INVISIBLE);
                tvTimeNameV2.setVisibility(View.INVISIBLE);
                iv_used.setImageResource(R.drawable.my_coupons_qrcode_expired);
            } else if (bean.getStatus() == 3) {

                if (bean.getUserList().size() > 0) {
                    int lastpostion = bean.getUserList().size() - 1;
                    tvTimeV2.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getUserList().get(lastpostion).getUserTime(), "dd MMM YY"));
                    tvTimeNameV2.setVisibility(View.VISIBLE);
                    tvTimeV2.setVisibility(View.VISIBLE);
                }

                iv_used.setImageResource(R.drawable.my_coupons_qrcode_used);
            } else {
                iv_used.setImageResource(R.drawable.my_coupons_qrcode_inalid);
            }
        } else {
            iv_bg.setVisibility(View.GONE);
            iv_used.setVisibility(View.GONE);
        }
        //有效且为积分商城兑换（getWay == 11）的优惠券显示立即使用
        try {
            if (bean.getStatus() == 1 && bean.getGetWay() == 11) {
                tv_use_now.setVisibility(View.VISIBLE);
            } else {
                tv_use_now.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when content is empty or null, when either size is negative, or when encoding
     * throws WriterException. Each hint is added only when its string is non-empty. The matrix is
     * copied row by row into an ARGB_8888 bitmap.
     */
    public Bitmap createQRCodeBitmap(String content, int width, int height,
                                     String character_set, String error_correction,
                                     String margin, int color_black, int color_white) {
        if (TextUtils.isEmpty(content)) return null;
        // Only negative sizes are rejected; zero passes through to the encoder.
        if (width < 0 || height < 0) return null;
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable();
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row-major at y * width + x; for width 800, point (5, 2) lands at
            // index 1605. An 800x800 code needs 640000 ints.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Status results are ignored by this page.
     */
    @Override
    public void showCouponUserStatusSuccUi(CouponUserStatusBean bean) {

    }

    /**
     * Replaces the loading child with child 3 for a network error and child 2 for any other
     * failure.
     */
    @Override
    public void showGetPagedPromotionsFailUi(boolean isNetError) {
        if (isNetError)
            viewAnimator.setDisplayedChild(3);
        else
            viewAnimator.setDisplayedChild(2);

    }

    /**
     * Marks only couponTypeBean as used (status 3) and shows the used overlay; DetailBean is left
     * as it was. The usage time is taken from the last entry of couponTypeBean's user list when
     * that list is non-empty.
     */
    @Override
    public void showCouponUseByRewardSuccUi(RewardResultBean bean) {
        //优惠券使用成功，更改优惠券状态和使用状态
        couponTypeBean.setStatus(3);

        iv_bg.setVisibility(View.VISIBLE);
        iv_used.setVisibility(View.VISIBLE);

        if (couponTypeBean.getUserList().size() > 0) {
            int lastpostion = couponTypeBean.getUserList().size() - 1;
            tvTimeV2.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getUserList().get(lastpostion).getUserTime(), "dd MMM YY"));
            tvTimeNameV2.setVisibility(View.VISIBLE);
            tvTimeV2.setVisibility(View.VISIBLE);
        }

        iv_used.setImageResource(R.drawable.my_coupons_qrcode_used);

        // Once status is set to 3, the status check fails and the button is hidden, unless a
        // getter throws.
        try {
            if (couponTypeBean.getStatus() == 1 && couponTypeBean.getGetWay() == 11) {
                tv_use_now.setVisibility(View.VISIBLE);
            } else {
                tv_use_now.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Empty; it is reached from onAttach through dataAction.
     */
    private void initArgs() {
    }

    /**
     * Carries the coupon until create() puts it into a new fragment's arguments under ARG_BEAN. As
     * a Parcelable, only Bean is written; the Parcel constructor calls the no-argument super
     * constructor, so the context is not restored.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyCouoonsDetailsFragment> implements Parcelable {
        private CouponTypeBean Bean;
        public Builder(Context context, CouponTypeBean Bean) {
            super(context);
            this.Bean = Bean;
        }

        @Override
        public EcardMyCouoonsDetailsFragment create() {
            EcardMyCouoonsDetailsFragment fragment = new EcardMyCouoonsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_BEAN, Bean);
            fragment.setArguments(bundle);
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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeSerializable(Bean);
        }

        protected Builder(Parcel in) {
            this.Bean = (CouponTypeBean) in.readSerializable();
        }

        /**
         * Parcelable creator that rebuilds a Builder through the protected Parcel constructor.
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
    }
}
