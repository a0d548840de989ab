/*
 * Builds the swipeable pages of a coupon-detail pager, one page per UserCouponBean in the list
 * handed to the constructor. For each position, instantiateItem inflates a fresh layout. It dims
 * and stamps the page by the coupon's status, fills the label and validity dates, and renders the
 * QR code through createQRCodeBitmap and the barcode through QrHelper. The CouponUserDetailBean
 * given to the constructor supplies the server time for the deadline text, and the listener set
 * through setOnClickItemListener gets the page position when that text is tapped. Pages are never
 * recycled: each is added to the container when created and removed in destroyItem.
 */
package com.welbelia.fun.ecard.view.page.rewards.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.model.bean.UserCouponBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.List;

public class RewardsMyRewardsDetailsPictureAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;

    /**
     * Coupons shown one per page; may be null, in which case getCount reports zero and no page is
     * built.
     */
    private List<UserCouponBean> list;

    private Context context;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener OnClickItemListener) {
        this.onClickItemListener = OnClickItemListener;
    }

    /**
     * Detail-level bean whose getCurrentServerTime feeds the "as of" deadline text; inside
     * instantiateItem a local of the same name shadows it, so the code reaches it there as
     * this.bean.
     */
    CouponUserDetailBean bean;
    private long Systemtime;
    private boolean CouponCount;

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public RewardsMyRewardsDetailsPictureAdapter(Context context, List<UserCouponBean> list, CouponUserDetailBean bean, long systemtime, boolean CouponCount) {
        this.context = context;
        this.list = list;
        this.bean = bean;
        Systemtime = systemtime;
        this.CouponCount = CouponCount;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new view is inflated for every position with no parent root and is attached to the
        // container only at the end of this method.
        View inflate = layoutInflater.inflate(R.layout.ecard_my_reward_details_item, null);
        TextView tv_label = inflate.findViewById(R.id.tv_label);
        TextView tv_time = inflate.findViewById(R.id.tv_time);
        ImageView iv_qr_code = inflate.findViewById(R.id.iv_qr_code);
        TextView tv_bar_code = inflate.findViewById(R.id.tv_bar_code);
        ImageView oc_qr_ecard_barcode_image = inflate.findViewById(R.id.oc_qr_ecard_barcode_image);
        TextView tv_deadline = inflate.findViewById(R.id.tv_deadline);
        ImageView iv_bg = inflate.findViewById(R.id.iv_bg);
        ImageView iv_used = inflate.findViewById(R.id.iv_used);
        UserCouponBean bean = list.get(position);
        // Status 1 is the only value shown at full opacity with no overlay; any other value shows
        // the overlay and half-transparent codes, with 2 and 3 choosing their own drawables and
        // every other value falling to the default one.
        if (bean.getStatus() != 1) {
            iv_used.setVisibility(View.VISIBLE);
            switch (bean.getStatus()) {
                case 2:
                    iv_used.setImageResource(R.drawable.my_coupons_qrcode_expired);
                    break;
                case 3:
                    iv_used.setImageResource(R.drawable.my_coupons_qrcode_used);
                    break;
                default:
                    iv_used.setImageResource(R.drawable.my_coupons_qrcode_inalid);
                    break;

            }
            iv_qr_code.setAlpha(0.5f);
            tv_bar_code.setAlpha(0.5f);
        } else {
            iv_used.setVisibility(View.INVISIBLE);
            iv_qr_code.setAlpha(1f);
            tv_bar_code.setAlpha(1f);
        }
        // A validityTrue of 0 only hides the date range; the text is still filled in below.
        if (bean.getValidityTrue() == 0) {
            tv_time.setVisibility(View.INVISIBLE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
        }
        tv_label.setText(bean.getLevelTypeName());
        tv_time.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityStart(), "dd MMM YY") + " - " + Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidityEnd(), "dd MMM YY"));
       // The QR image is set only for a non-empty code string, at 800 by 800 pixels with UTF-8
       // content, error correction H and margin 1; a null result from createQRCodeBitmap leaves
       // the ImageView with no image.
       try {
            if (!TextUtils.isEmpty(bean.getQrCode())) {
                iv_qr_code.setImageBitmap(createQRCodeBitmap(bean.getQrCode(), 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_bar_code.setText(bean.getBarCode());
         try {
            if (!TextUtils.isEmpty(bean.getBarCode())) {
                Bitmap bitmap = QrHelper.createBarcodeBitmap(bean.getBarCode(), BarcodeFormat.CODE_128);
                if (bitmap != null) {
                    oc_qr_ecard_barcode_image.setImageBitmap(bitmap);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
         // When CouponCount is true, or when the coupon's status is anything but 1, the deadline
         // text is hidden and its listener does nothing. Otherwise it shows the server time from
         // the detail bean and reports this page's position, the value captured when the page was
         // built.
         if (CouponCount) {
             tv_deadline.setVisibility(View.INVISIBLE);
             tv_deadline.setOnClickListener(new OnDebouncedClickListener() {
                 @Override
                 public void onDebouncedClick(View v) {

                 }
             });

         } else {
             if (bean.getStatus() != 1) {
                 tv_deadline.setVisibility(View.INVISIBLE);
                 tv_deadline.setOnClickListener(new OnDebouncedClickListener() {
                     @Override
                     public void onDebouncedClick(View v) {

                     }
                 });
             } else {
                 tv_deadline.setVisibility(View.VISIBLE);
                 tv_deadline.setText("as of " + Ecard_Helper_Date.Date_Transform_ToDateTime(this.bean.getCurrentServerTime(), "dd MMM YYYY HH:mm"));
                 tv_deadline.setOnClickListener(new OnDebouncedClickListener() {
                     @Override
                     public void onDebouncedClick(View v) {
                         if (onClickItemListener != null) {
                             onClickItemListener.OnClickItem(position);
                         }
                     }
                 });
             }
         }
        // PagerAdapter expects instantiateItem to add the view itself; the returned view becomes
        // the key later passed to isViewFromObject and destroyItem.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Encodes content into a width by height QR image, painting set modules with color_black and
     * the rest with color_white. It returns null for empty content, for a negative width or
     * height, or when ZXing throws WriterException. An empty character_set, error_correction or
     * margin just leaves that hint out.
     */
    public Bitmap createQRCodeBitmap(String content, int width, int height, String character_set, String error_correction, String margin, int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Fills the array row by row at index y * width + x; for the 800 by 800 call above,
            // the array holds 640000 entries and the module at x 3, y 2 lands at 2 * 800 + 3 =
            // 1603.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        // 黑色色块像素设置
                        pixels[y * width + x] = color_black;
                    } else {
                        // 白色色块像素设置
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because the array is packed row-major with no padding between
            // rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
