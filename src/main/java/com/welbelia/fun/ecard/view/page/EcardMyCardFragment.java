/*
 * Shows the user's membership cards as a swipeable pager, with a QR code and a Code 128 bar code
 * for the selected card. After the view is created, a MembershipCardListPresenter is attached and
 * asked for the card list. Its callback, showMembershipCardListSuccUi, builds the pager and the
 * dot strip on the first non-empty result and only swaps data on later ones. The selected index
 * item_position is shared by the page listener, the dot adapter and setView, which draws the codes
 * and texts for that card. Tabs switch between the QR and bar-code panels, and the screen stays on
 * while the fragment is resumed.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.presenter.MembershipCardListPresenter;
import com.welbelia.fun.asp.other.view.inter.MembershipCardListView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.ECardQrCodeBean;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import rx.Subscription;

public class EcardMyCardFragment extends ECardBaseFragment implements MembershipCardListView {
    public static final String PAGE_TAG = EcardMyCardFragment.class.getSimpleName();
    /**
     * Read by the startSwitch runnable: while it is true, a scheduled run neither reloads nor
     * schedules another run. It starts true, and onDestroy sets it true again.
     */
    boolean is = true;
    ViewPager vpView;
    TabLayout mTabLayout;
    ViewAnimator mViewAnimator;
    View ll_tab_v1;
    View ll_tab_v2;
    View iv_return;
    RecyclerView gvView;
    ImageView iv_code;
    ImageView iv_d_code;
    TextView tv_detail;
    TextView tv_bar_code;
    TextView tv_time;
    TextView tv_level_type_name;
    ImageView tv_time_reflesh;
    TextView tv_card_title;
    LinearLayout ll_title;
    ProvinceAdapter listAdapter;
    /**
     * Index of the card shown in the pager. onPageSelected writes it, the dot adapter and setView
     * read it, and a shorter refreshed list clamps it to the last index.
     */
    public int item_position = 0;
    /**
     * Latest non-empty list from the presenter; the details click passes it on. The cast in the
     * success callback requires the presenter to deliver an ArrayList.
     */
    private ArrayList<MembershipCardBean> list = new ArrayList<>();
    /**
     * Data behind both adapters. Its size being zero tells the success callback that the pager and
     * dot strip have not been built yet.
     */
    private List<MembershipCardBean> cardBeanList = new ArrayList<>();
    private MembershipCardListPresenter presenter;
    private Subscription mSubscription;
    private ProvinceAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_card_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("ARG_ECardId");
        presenter = new MembershipCardListPresenter();
        // Attaching before uiAction and the first request means the success callback can reach
        // this fragment; the views are looked up in uiAction before the request is issued.
        presenter.attachView(this);
        uiAction();

        presenter.MembershipCardListObservable();
        // Schedules the first check of the periodic reload five seconds after the view exists.
        startSwitch(5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag added in onResume, so the flag only applies while this
        // view exists.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) {
            // mSubscription may never be assigned, hence the null check before unsubscribing.
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake while the card codes are shown for scanning; onDestroyView
        // clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private void setWindowBrightness(float brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Android reads screenBrightness as 0 to 1 for a fixed level, or a negative value to
        // follow the system setting.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

/*==========data part=================================*/
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(final View view) {
        vpView = (ViewPager) view.findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_view);
        ll_tab_v1 = view.findViewById(R.id.ll_tab_v1);
        ll_tab_v2 = view.findViewById(R.id.ll_tab_v2);
        iv_return = view.findViewById(R.id.iv_return);
        gvView = (RecyclerView) view.findViewById(R.id.gv_layout);
        iv_code = (ImageView) view.findViewById(R.id.iv_code);
        iv_d_code = (ImageView) view.findViewById(R.id.iv_d_code);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        tv_bar_code = (TextView) view.findViewById(R.id.tv_bar_code);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_level_type_name = (TextView) view.findViewById(R.id.tv_level_type_name);
        tv_time_reflesh = (ImageView) view.findViewById(R.id.tv_time_reflesh);
        tv_card_title = (TextView) view.findViewById(R.id.tv_card_title);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);

        // header height: remaining width scaled by 297/473 plus a fixed extra height
        int WIDE = getResources().getDisplayMetrics().widthPixels;
        // Worked example: on a 1080 px wide screen where dp_100 resolves to 300 px, WIDE_n is 780,
        // heigb is 780*297/473 = 489 after integer division, and the header becomes dp_203 plus
        // 489 px tall.
        int WIDE_n = WIDE-getActivity().getResources().getDimensionPixelSize(R.dimen.dp_100);
        int heigb = WIDE_n*297/473;
        int height_ab = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_203);
        int height_a = height_ab+heigb;
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.height = height_a;
        linearLayout.width = WIDE;
        // The parameters are LinearLayout ones, so ll_title's parent has to be a LinearLayout for
        // the height to take effect.
        ll_title.setLayoutParams(linearLayout);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(getString(R.string.my_card)).dismissToolBarView();
        // These tab labels are matched literally by the tab listener; renaming one without the
        // other breaks the panel switch.
        mTabLayout.addTab(mTabLayout.newTab().setText("QR Code"));
        mTabLayout.addTab(mTabLayout.newTab().setText("BarCode"));
    }

    // reloads the card list after the delay and then every 5 s, as long as "is" is false
    public void startSwitch(long stayPeriod) {
        // The Handler is bound to the calling thread's looper, so each reload request runs there.
        // Every run posts a new runnable rather than repeating one, and onDestroy setting is to
        // true ends the chain at the next run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (is) {
                } else {
                    presenter.MembershipCardListObservable();
                    startSwitch(5000);
                }
            }
        }, stayPeriod);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        is = true;
    }

    public Bitmap CreateOneDCode(String str) throws WriterException {
        int WIDTH = 500;
        int HEIGHT = 200;
        //生成条形码
        MultiFormatWriter writer = new MultiFormatWriter();
        // Code 128 output at a requested 500×200; the matrix that comes back sets the real bitmap
        // size, which is why w and h are read from it below.
        BitMatrix matrix = writer.encode(str, BarcodeFormat.CODE_128, WIDTH, HEIGHT);
        //二维矩阵转为一维像素数组
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    // Only bar modules are written (opaque black). Other entries keep Java's
                    // default 0, which in ARGB_8888 is fully transparent, so the gaps show the
                    // view's background.
                    pixels[y * w + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        //返回Bitmap对象
        return bitmap;
    }

    public Bitmap createQRCodeBitmap(String content, int width, int height, String character_set, String error_correction,
                                     String margin, int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Null is also returned for negative sizes and when encoding throws a WriterException.
            // setView passes that null straight to the ImageView, which leaves it blank.
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hashtable = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hashtable.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hashtable.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hashtable.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // The loop reads only the requested width×height region, matching the size of the
            // pixel array and the bitmap.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color_black;// 黑色色块像素设置
                    } else {
                        pixels[y * width + x] = color_white;// 白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void setOnInteractListener() {
        tv_time_reflesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual refresh: the result arrives through showMembershipCardListSuccUi, which
                // keeps the current card index if it is still in range.
                presenter.MembershipCardListObservable();

            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Compares against the label set in initViews, so the QR panel shows for every
                // other tab.
                if ("BarCode".equals(tab.getText())) {
                    ll_tab_v1.setVisibility(View.GONE);
                    ll_tab_v2.setVisibility(View.VISIBLE);
                } else {
                    ll_tab_v1.setVisibility(View.VISIBLE);
                    ll_tab_v2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first non-empty load, list is still empty and the click does nothing.
                if (list != null && list.size() > 0) {
                    getContainerView().goEcardMyCardDetailsFragmentPage(list);
                }
            }
        });

    }

    @Override
    public void showMembershipCardListSuccUi(List<MembershipCardBean> list1) {
        // A null or empty response is ignored, so the cards already on screen stay as they were.
        if (list1 != null && list1.size() > 0) {


            list = (ArrayList<MembershipCardBean>) list1;
            // First non-empty result: creates the pager adapter, the page listener and the dot
            // strip once. Later results take the else branch and only notify.
            if (cardBeanList.size() == 0) {
                cardBeanList = list1;


                vpView.setAdapter(new ManyPictureAdapter(getActivity()));

                vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // called when page changes eg when user swipes
                        item_position = position;
                        // Redraws the codes and texts for the new card, then rebinds the dots so
                        // the highlighted one follows item_position.
                        setView(cardBeanList.get(item_position));
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {


                    }
                });
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                gvView.setLayoutManager(layoutManager);
                //为RecyclerView设置适配器
                listAdapter = new ProvinceAdapter();
                gvView.setAdapter(listAdapter);

                // A single card needs no position dots. INVISIBLE rather than GONE keeps the
                // strip's space in the layout.
                if (cardBeanList.size() < 2) {
                    gvView.setVisibility(View.INVISIBLE);
                } else {
                    gvView.setVisibility(View.VISIBLE);
                }
                setView(cardBeanList.get(item_position));
            } else {
                // item_position is kept from the earlier list and moves back to the last card when
                // the refreshed list is shorter.
                cardBeanList = list1;
                // Example: item_position 3 with a refreshed list of 2 cards becomes 1. A non-empty
                // list is guaranteed by the outer check, so the index is never negative.
                if (item_position >= cardBeanList.size()) {
                    item_position = cardBeanList.size() - 1;
                }
                // Both adapters read cardBeanList directly, so notifying them is enough to pick up
                // the replaced list.
                vpView.getAdapter().notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                if (cardBeanList.size() < 2) {
                    gvView.setVisibility(View.INVISIBLE);
                    listAdapter.notifyDataSetChanged();
                } else {
                    gvView.setVisibility(View.VISIBLE);
                }
                setView(cardBeanList.get(item_position));
            }
        }

    }

    public void setView(MembershipCardBean cardBean) {
        MembershipCardBean membershipCardBean = cardBean;
        // The bar code image is built last, so an empty bar code that the encoder rejects still
        // leaves the text views updated and clears the bar code image.
        try {

            // A 500×500 QR code with UTF-8, the highest error-correction level and a one-module
            // margin; black and white are both opaque, unlike the bar code.
            Bitmap upc_a = createQRCodeBitmap(membershipCardBean.getQrCode(), 500, 500, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
            iv_code.setImageBitmap(upc_a);
            tv_bar_code.setText(membershipCardBean.getBarCode());
            // The displayed time comes from the server time carried in the card bean, formatted as
            // day, short month, year and 24-hour time.
            tv_time.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(membershipCardBean.getCurrentServerTime(), "dd MMM yyyy HH:mm"));
            tv_level_type_name.setText(membershipCardBean.getLevelTypeName());
            tv_card_title.setText(membershipCardBean.getLongValidName());
            Bitmap upc = CreateOneDCode(membershipCardBean.getBarCode());
            iv_d_code.setImageBitmap(upc);
        } catch (Exception e) {
            iv_d_code.setImageBitmap(null);
            e.printStackTrace();
        }
    }


    @Override
    public void showGetPagedPromotionsFailUi() {

    }
    private String lowerToCapital(String text) {
        // Letters 'a' to 'z' (the ASCII range between '`' and '{') are upper-cased. replace
        // changes every occurrence of that letter at once, so "ann lee" becomes "ANN LEE". Other
        // characters stay unchanged.
        char[] chars = text.toCharArray();
        for(int i = 0; i<chars.length; i++){
            //目前只考虑英文的情况
            if(chars [i]>'`'&&chars[i] <'{'){
                String upper =String.valueOf(chars[i]).toUpperCase();
                text = text.replace(String.valueOf(chars[i]),upper);
            }
        }
        return text;
    }


    private void initArgs() {

    }


    private void initQrCodeView() {
    }


    /*==========ui part=================================*/

    static class ECardCouponsVh extends RecyclerView.ViewHolder {
        View view;

        public ECardCouponsVh(View itemView) {
            super(itemView);
            // The inner view whose background onBindViewHolder switches between the selected and
            // unselected dot drawables.
            view = itemView.findViewById(R.id.view);
        }

        private static ECardCouponsVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            ECardCouponsVh vh = new ECardCouponsVh(inflater.inflate(R.layout.my_card_red_point, parent, false));
            return vh;
        }
    }



    /*==========data part=================================*/
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyCardFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public EcardMyCardFragment create() {
            // The arguments bundle is left empty; onViewCreated reads a key from it that is
            // therefore absent.
            EcardMyCardFragment fragment = new EcardMyCardFragment();
            Bundle args = new Bundle();

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        //region parcelable part
        protected Builder(Parcel in) {

        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
        //endregion
    }

    public class ManyPictureAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;

        public ManyPictureAdapter(Context context) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the fragment's cardBeanList on each call, so the page count follows the
            // replaced list after notifyDataSetChanged.
            return cardBeanList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = layoutInflater.inflate(R.layout.card_elite_item, null);
            ImageView iv_image = inflate.findViewById(R.id.iv);
            TextView tv_card_number = inflate.findViewById(R.id.tv_card_number);
            TextView tv_card_name = inflate.findViewById(R.id.tv_card_name);
            // Loads the card artwork from the bean's image URL with 30 px rounded corners.
            new ImageBuilder()
                    .setCornerRadiusPixels(30)
                    .display(iv_image, cardBeanList.get(position).getImageUrl());
            tv_card_number.setText(cardBeanList.get(position).getClubCardNo());
            // The name comes from the user bean stored through MMKVHelper, not from the card bean,
            // so every page shows the same holder name.
            ECardQrCodeBean.UserInfoBean userInfoBean = MMKVHelper.getUserBean(ECardQrCodeBean.UserInfoBean.class);
            tv_card_name.setText(userInfoBean.getUserName().toString());
            // With an English first name, the page shows "FIRST LAST" upper-cased. Otherwise it
            // shows the English last name alone. Either way this replaces the user name set just
            // above.
            if (!TextUtils.isEmpty(userInfoBean.getFirstNameEng())) {
                tv_card_name.setText(lowerToCapital(userInfoBean.getFirstNameEng() + " " +userInfoBean.getLastNameEng()));
            }else {
                tv_card_name.setText(lowerToCapital(userInfoBean.getLastNameEng()));
            }
            container.addView(inflate);
            // The inflated view itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem casts the key back to a View.
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    public class ProvinceAdapter extends RecyclerView.Adapter<ECardCouponsVh> {

        @Override
        public int getItemCount() {
            // One dot per card, and the dot at item_position is drawn as selected.
            return cardBeanList.size();
        }

        @Override
        public ECardCouponsVh onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with the parent but not attached, so the RecyclerView sizes the dot by its
            // own layout parameters.
            return ECardCouponsVh.newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(ECardCouponsVh holder, int position) {
            if (position == item_position) {
                holder.view.setBackgroundResource(R.drawable.my_card_red_point_true);
            } else {
                holder.view.setBackgroundResource(R.drawable.my_card_red_point_false);
            }

        }
    }


}
