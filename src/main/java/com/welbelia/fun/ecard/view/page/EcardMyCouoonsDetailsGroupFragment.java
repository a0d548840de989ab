/*
 * Shows one coupon type: a banner image sized to the screen width, its name, description and
 * condition HTML, and a swipeable pager with one page and one ZXing QR code for each of the user's
 * coupons of that type. onViewCreated reads the CouponTypeBean argument, attaches two presenters,
 * shows the loading child of the ViewAnimator and asks for the coupon list. The detail callback
 * fills the web views and the pager, and a failure callback picks an error child. UserCouponList
 * is shared by the pager, the arrow buttons, the page listener and the use-now flow, and its index
 * always matches the pager position. The screen is kept on from onResume until onDestroyView.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.welbelia.fun.asp.other.model.bean.UserCouponBean;
import com.welbelia.fun.asp.other.presenter.CouponUserDetailPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponUserDetailView;
import com.welbelia.fun.ecard.dialog.rewards.ECardCouponUseByRewardDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.utils.MyViewPager;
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
import java.util.List;

import rx.Subscription;

public class EcardMyCouoonsDetailsGroupFragment extends ECardBaseFragment implements CouponUserDetailView , CouponUseByRewardView {

    /**
     * Returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = EcardMyCouoonsDetailsGroupFragment.class.getSimpleName();

    /**
     * Bundle key under which Builder.create stores the CouponTypeBean and onViewCreated reads it
     * back.
     */
    public static final String ARG_BEAN = "ARG_Bean";


    /**
     * Both presenters are created and attached in onViewCreated, so they are null before that
     * point.
     */
    private CouponUserDetailPresenter presenter;
    private CouponUseByRewardPresenter mCouponUseByRewardPresenter;

    /**
     * View references filled by findViews from the inflated layout; they are valid only after
     * onViewCreated has run.
     */
    View iv_return;
    ViewAnimator viewAnimator;
    ImageView iv;
    TextView tvName;
    WebView webViewV1, webViewV2;
    MyViewPager vp_view;
    View iv_qr_left, iv_qr_right;
    TextView tv_quantity;
    View tv_use_now;
    ImageView iv_create;
    LinearLayout ll_vebview;
    View view_web_v1,view_web_v2;

    /**
     * Read from the arguments in onViewCreated; initViews, the page listener and the use-now
     * success handler read it later.
     */
    private CouponTypeBean couponTypeBean;

    /**
     * Released in onDestroyView when it is non-null.
     */
    private Subscription mSubscription;
    /**
     * Starts empty so the arrow buttons have a size to check before data arrives; the detail
     * callback replaces it with the response list.
     */
    private List<UserCouponBean> UserCouponList = new ArrayList<>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before any view exists, so the work done here must not touch views.
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Makes the root view's visibility follow the menu visibility; getView() is null before
        // onCreateView, hence the null check.
        super.setMenuVisibility(menuVisible);
        if (null != getView()) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ecard_my_coupons_details_group_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments set by Builder.create; without them getArguments() returns null and
        // this line throws.
        couponTypeBean = (CouponTypeBean) getArguments().getSerializable(ARG_BEAN);
        presenter = new CouponUserDetailPresenter();
        // The fragment is attached as the view before any request, so presenter callbacks can
        // reach it.
        presenter.attachView(this);
        mCouponUseByRewardPresenter = new CouponUseByRewardPresenter();
        mCouponUseByRewardPresenter.attachView(this);

        // uiAction calls getView(), which is only set once onCreateView has returned, so it cannot
        // run in onAttach with dataAction.
        uiAction();
        // Child 1 is shown while loading; the success callback switches to child 0, and failure
        // switches to child 2 or 3.
        viewAnimator.setDisplayedChild(1);
        // The result arrives through showCouponUserDetailViewSuccUi or
        // showGetPagedPromotionsFailUi.
        presenter.CouponUserGroupByCouponTypeId(couponTypeBean.getCouponTypeId());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the keep-screen-on flag that onResume adds; it is cleared here, not in onPause.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != mSubscription) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added again on every resume, so the flag is back after returning from another screen.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {

        findViews(getView());

        initUI();
    }

    /**
     * Each cast must match the widget type in the layout, or a ClassCastException is thrown here.
     */
    private void findViews(View view) {


        iv_return = view.findViewById(R.id.iv_return);
        iv = (ImageView) view.findViewById(R.id.iv);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        webViewV1 = (WebView) view.findViewById(R.id.web_view_v1);
        webViewV2 = (WebView) view.findViewById(R.id.web_view_v2);
        view_web_v1 = view.findViewById(R.id.view_web_v1);
        view_web_v2 = view.findViewById(R.id.view_web_v2);
        ll_vebview= (LinearLayout) view.findViewById(R.id.ll_vebview);
        vp_view= (MyViewPager) view.findViewById(R.id.vp_view);
        iv_qr_left= view.findViewById(R.id.iv_qr_left);
        iv_qr_right= view.findViewById(R.id.iv_qr_right);
        tv_quantity= (TextView) view.findViewById(R.id.tv_quantity);
        tv_use_now= view.findViewById(R.id.tv_use_now);
        iv_create= (ImageView) view.findViewById(R.id.iv_create);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_ecard_fragment);
    }


    private void initUI() {

        initViews();

        setOnInteractListener();
    }


    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
            }
        });

        iv_qr_left.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Stops at page 0 so the index never goes negative.
                if (vp_view.getCurrentItem() > 0) {
                    vp_view.setCurrentItem(vp_view.getCurrentItem() - 1);
                }

            }
        });
        iv_qr_right.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The upper bound comes from the shared list; with an empty list, size - 1 is -1
                // and the pager never advances.
                if (vp_view.getCurrentItem() < UserCouponList.size() - 1) {
                    vp_view.setCurrentItem(vp_view.getCurrentItem() + 1);
                }
            }
        });

        tv_use_now.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                ECardCouponUseByRewardDialog ECardCouponUseByRewardDialog = new ECardCouponUseByRewardDialog(getActivity());
                ECardCouponUseByRewardDialog.OnClickItem(new OnClickItemListener() {
                    @Override
                    public void OnClickItem(int position) {
                        if (position == 1) {

                            // Dialog position 1 triggers redemption of the coupon on the current
                            // page; the list index equals the page index because the adapter is
                            // built from this same list.
                            mCouponUseByRewardPresenter.CouponUseByReward(UserCouponList.get(vp_view.getCurrentItem()).getCouponNo());
                        }
                    }
                });
                ECardCouponUseByRewardDialog.show();
            }
        });


        vp_view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The button is shown only for a status-1 coupon when the type's getGetWay() is
                // 11. This check uses couponTypeBean, while the first-page check in the detail
                // callback uses the response's value.
                if(UserCouponList.get(i).getStatus()==1&&couponTypeBean.getGetWay()==11){
                    tv_use_now.setVisibility(View.VISIBLE);
                }else{
                    tv_use_now.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initViews() {

        // Clears the toolbar title and hides the toolbar on this page.
        getToolBarManager().setTitle("").dismissToolBarView();

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        // Keeps a 310:230 width-to-height ratio with integer division; for example, a width of
        // 1080 px gives 1080*230/310 = 801.
        int h = w_screen * 230 / 310;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv.getLayoutParams();
        params.height = h;
        params.width = w_screen;
        iv.setLayoutParams(params);


        tvName.setText(couponTypeBean.getTypeName());
        new ImageBuilder().display(iv, couponTypeBean.getCouponImg());


        // A tap opens a one-image preview of the banner; an empty URL is ignored.
        iv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                final String img_url = couponTypeBean.getCouponImg();

                if (TextUtils.isEmpty(img_url))
                    return;

                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(img_url);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imgs, 0);
            }
        });

        // Set here from the argument bean, then set again from the response in the detail
        // callback.
        if (couponTypeBean.getCouponType() == 4) {
            iv_create.setVisibility(View.VISIBLE);
        } else {
            iv_create.setVisibility(View.GONE);
        }

        // Placeholder count from the argument bean, shown until the response text replaces it.
        tv_quantity.setText(couponTypeBean.getCouponCount() + " Coupon(s) Remaining");

    }


    /**
     * 显示优惠券组详情页数据
     */
    @Override
    public void showCouponUserDetailViewSuccUi(CouponUserDetailBean rspBean) {

        // Switches from the loading child to the content child.
        viewAnimator.setDisplayedChild(0);

        // The HTML strings are loaded with no base URL, so relative links in them are not resolved
        // against any site.
        webViewV1.loadDataWithBaseURL(null, rspBean.getCouponDesc(), "text/html", "utf-8", null);
        webViewV2.loadDataWithBaseURL(null, rspBean.getCouponConditions(), "text/html", "utf-8", null);

        // An empty section's web view and its companion view are hidden; no shown code makes them
        // visible again.
        if(TextUtils.isEmpty(rspBean.getCouponDesc())){
            view_web_v1.setVisibility(View.GONE);
            webViewV1.setVisibility(View.GONE);}
        if(TextUtils.isEmpty(rspBean.getCouponConditions())){
            view_web_v2.setVisibility(View.GONE);
            webViewV2.setVisibility(View.GONE);}


        // Replaces the shared list, so the arrows, the page listener and the use-now flow now
        // index into the response data.
        UserCouponList = rspBean.getUserCouponList();
        MyPagerAdapter harvestViewAdapter = new MyPagerAdapter(getActivity(), rspBean.getUserCouponList());
        vp_view.setAdapter(harvestViewAdapter);
        tv_quantity.setText("You have " + UserCouponList.size() + " Coupon(s) Remaining");

        try {
            // onPageSelected does not fire for the initial page 0, so the first coupon is checked
            // here; the catch covers an empty list, where get(0) throws.
            if(UserCouponList.get(0).getStatus()==1&&rspBean.getGetWay()==11){
                tv_use_now.setVisibility(View.VISIBLE);
            }else{
                tv_use_now.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


        if (rspBean.getCouponType() == 4) {
            iv_create.setVisibility(View.VISIBLE);
        } else {
            iv_create.setVisibility(View.GONE);
        }


    }

    /**
     * Builds one page per coupon in the list it is given; pages are not recycled, so each page is
     * inflated fresh every time it is created.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private Context mContext;

        private List<UserCouponBean> list;

        public MyPagerAdapter(Context mContext, List<UserCouponBean> list) {
            this.mContext = mContext;

            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflating with a null parent is fine here because the view is added to the container
            // at the end of this method.
            View view = View.inflate(mContext, R.layout.ecard_my_coupons_details_iten, null);

            TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            ImageView iv_qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);
            TextView tv_bar_code = (TextView) view.findViewById(R.id.tv_bar_code);
            TextView tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);

            final UserCouponBean userCouponBean = list.get(position);

            // INVISIBLE rather than GONE keeps the date row's space, so pages line up whatever
            // their validity flag.
            if(userCouponBean.getValidityTrue()==0){
                tv_time.setVisibility(View.INVISIBLE);
            }else{
                tv_time.setVisibility(View.VISIBLE);
            }


            View iv_bg = (View) view.findViewById(R.id.iv_bg);
            ImageView iv_used = (ImageView) view.findViewById(R.id.iv_used);

            // Any status other than 1 shows an overlay: 2 uses the expired image, 3 uses the used
            // image, and any other value uses the invalid image. The QR code and barcode are then
            // dimmed to half alpha.
            if (userCouponBean.getStatus() != 1) {
                iv_used.setVisibility(View.VISIBLE);
                switch (userCouponBean.getStatus()) {
                    case 2:
                        iv_used.setImageResource(R.drawable.my_coupons_qrcode_expired);
                        break;
                    case 3:
                        iv_used.setImageResource(R.drawable.my_coupons_qrcode_used);
                        break;
                    default:
                        iv_used.setImageResource(R.drawable.my_coupons_qrcode_inalid);
                }
                iv_qr_code.setAlpha(0.5f);
                tv_bar_code.setAlpha(0.5f);
            } else {
                iv_used.setVisibility(View.INVISIBLE);
                iv_qr_code.setAlpha(1.0f);
                tv_bar_code.setAlpha(1.0f);
            }



            tv_label.setText(userCouponBean.getLevelTypeName());
            // Both ends of the validity range use the same date pattern and are joined with " - ".
            tv_time.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(userCouponBean.getValidityStart(), "dd MMM YY") + " - " + Ecard_Helper_Date.Date_Transform_ToDateTime(userCouponBean.getValidityEnd(), "dd MMM YY"));
            tv_bar_code.setText(userCouponBean.getBarCode());
            try {
                // Builds an 800x800 code with UTF-8, error-correction level H and margin 1. An
                // empty QR string returns null, and setImageBitmap(null) leaves the image view
                // empty.
                Bitmap bitmap = createQRCodeBitmap(userCouponBean.getQrCode(), 800, 800, "UTF-8",
                        "H", "1", Color.BLACK, Color.WHITE);
                iv_qr_code.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_coupon.setText(userCouponBean.getRemark());


            // The page must be added to the container here; returning the view itself as the key
            // matches the identity test in isViewFromObject.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view releases the page once the pager has moved it out of its retained
            // range.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * @param content：要转换的文字
     * @param width：要输出的宽度
     * @param height：要输出的高度
     * @param character_set：设置编码字符
     * @param error_correction：纠错等级
     * @param margin：空白区域大小
     * @param color_black：二维码黑点的颜色   如：Color.BLACK
     * @param color_white：二维码白点的颜色   如：Color.WHITE
     * @return 生成的二维码Bitmap，内容为空、尺寸为负或编码失败时为null
     */

    public Bitmap createQRCodeBitmap(String content, int width, int height, String character_set, String error_correction, String margin, int color_black, int color_white) {
        // Empty content or a negative size returns null before any encoding is tried.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {

            // Each hint is added only when its string is non-empty, so blank arguments fall back
            // to the ZXing defaults.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(character_set))
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            if (!TextUtils.isEmpty(error_correction))
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);
            /** 1.设置二维码相关配置 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hst);

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are filled row by row at index y * width + x; for example, with width 800,
            // pixel (3, 2) lands at index 1603.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black;// 黑色色块象素设置
                    } else {
                        pixels[y * width + x] = color_white;// 白色色块象素设置
                    }
                }
            }

            /**
             * 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象
             * */
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride equals the width, matching the row-major layout of the pixel array.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            /** 5.返回Bitmap对象 */
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so callers get null as they do for bad input.
        return null;
    }


    @Override
    public void showGetPagedPromotionsFailUi(boolean isSysError) {
        // A system error shows child 3, and any other failure shows child 2.
        viewAnimator.setDisplayedChild(isSysError ? 3 : 2);
    }

    private void initArgs() {

    }


    /**
     * Carries the CouponTypeBean needed to build the fragment; being Parcelable, the builder
     * itself can be passed in a Bundle or an Intent.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyCouoonsDetailsGroupFragment> implements Parcelable {
        private CouponTypeBean Bean;

        public Builder(Context context, CouponTypeBean Bean) {
            super(context);
            this.Bean = Bean;
        }

        @Override
        public EcardMyCouoonsDetailsGroupFragment create() {
            EcardMyCouoonsDetailsGroupFragment fragment = new EcardMyCouoonsDetailsGroupFragment();
            Bundle args = new Bundle();
            // The bean is stored in the arguments, so a fragment recreated by the system reads the
            // same bean in onViewCreated.
            args.putSerializable(ARG_BEAN, Bean);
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
            // This method and the Parcel constructor must write and read the same fields in the
            // same order; here that is only the bean.
            dest.writeSerializable(this.Bean);
        }

        protected Builder(Parcel in) {
            this.Bean = (CouponTypeBean) in.readSerializable();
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
    }


    @Override
    public void showCouponUserStatusSuccUi(CouponUserStatusBean rspBean) {

    }

    @Override
    public void showCouponUseByRewardSuccUi(RewardResultBean rspBean) {

        // The position is saved before setAdapter, because setting a new adapter resets the pager
        // to page 0.
        int currentItem = vp_view.getCurrentItem();
        // Marks the coupon as status 3 in the local list instead of fetching the list again, so
        // the rebuilt page shows the used overlay.
        UserCouponList.get(currentItem).setStatus(3);
        MyPagerAdapter harvestViewAdapter = new MyPagerAdapter(getActivity(), UserCouponList);
        // A fresh adapter is set because pages that already exist are not redrawn when an
        // adapter's data changes and getItemPosition is not overridden.
        vp_view.setAdapter(harvestViewAdapter);
        vp_view.setCurrentItem(currentItem);

        try {
            // The status is now 3, so this check hides the use-now button for the page that was
            // just redeemed.
            if(UserCouponList.get(currentItem).getStatus()==1&&couponTypeBean.getGetWay()==11){
                tv_use_now.setVisibility(View.VISIBLE);
            }else{
                tv_use_now.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }
}
