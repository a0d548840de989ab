/*
 * Turns prices into display strings: doubles get exactly two decimals, with thousands grouping
 * only from 1000 upward, while int and long values are printed as plain integers.
 */
package com.welbelia.fun.ecard.utils;

import java.text.DecimalFormat;

/**
 * @description 金额转换助手类
 */
public class Ecard_Helper_Money {

    /**
     * 金额格式化，1000及以上带千位分隔符
     */
    public static String Date_Transform_ToDateTime(double price) {
        if (price < 1000) {
            return new DecimalFormat("0.00").format(price);
        } else {
            // For example, 1234.5 formats as "1,234.50", while 999.5 takes the branch above and
            // gives "999.50".
            return new DecimalFormat(",000.00").format(price);
        }
    }

    public static String Date_Transform_ToDateTime(int price) {
        return "" + price;
    }

    public static String Date_Transform_ToDateTime(long price) {
        return "" + price;
    }

    public static String Date_Transform_ToDateTimeV2(double priceAfterDiscount) {
        return new DecimalFormat("0.00").format(priceAfterDiscount);
    }


}
