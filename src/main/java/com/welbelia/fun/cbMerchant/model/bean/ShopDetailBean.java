/*
 * Serializable record of one shop's details. The getters for address, email, WeChat, Line and
 * website replace a null or empty value with "N/A", so callers get text they can show directly.
 * Logo, name, introduction, image list and getTel return the stored value unchanged and may be
 * null. Tel has both forms: getTel is raw and getTelStr has the fallback.
 */
package com.welbelia.fun.cbMerchant.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopDetailBean implements Serializable {

    /**
     * Returned whenever TextUtils.isEmpty is true, which covers null as well as "" (for example,
     * an Email of "" gives "N/A").
     */
    private static final String N_A = "N/A";
    long ShopId;
    long ShopClassId;
    String Logo;
    String Name;
    String DetailedAddress;
    String Introduction;
    String Tel;
    String Email;
    String WeChat;
    String Line;
    String Website;
    boolean IsPromotion;

    ArrayList<ShopDetailImgList> ImageList;

    public long getShopId() {
        return ShopId;
    }

    public long getShopClassId() {
        return ShopClassId;
    }

    public String getLogo() {
        return Logo;
    }

    public String getName() {
        return Name;
    }

    public String getDetailedAddress() {
        return TextUtils.isEmpty(DetailedAddress) ? N_A : DetailedAddress;
    }

    public String getIntroduction() {
        return Introduction;
    }

    /**
     * Raw value, possibly null or empty; getTelStr gives the display form with the "N/A" fallback.
     */
    public String getTel() {
        return Tel;
    }

    public String getTelStr() {
        return TextUtils.isEmpty(Tel) ? N_A : Tel;
    }

    public String getEmail() {
        return TextUtils.isEmpty(Email) ? N_A : Email;
    }

    public String getWeChat() {
        return TextUtils.isEmpty(WeChat) ? N_A : WeChat;
    }

    public String getLine() {
        return TextUtils.isEmpty(Line) ? N_A : Line;
    }

    public boolean isPromotion() {
        return IsPromotion;
    }

    public String getWebsite() {
        return TextUtils.isEmpty(Website) ? N_A: Website;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in the bean; it is
     * null when the data had no image list.
     */
    public ArrayList<ShopDetailImgList> getImageList() {
        return ImageList;
    }

    /**
     * Non-static inner class: Gson can still fill it, and it keeps a reference to the outer bean,
     * which is serialized along with it.
     */
    public class ShopDetailImgList implements Serializable {
        String Thumbnail;
        String ImageUrl;

        public String getThumbnail() {
            return Thumbnail;
        }

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
