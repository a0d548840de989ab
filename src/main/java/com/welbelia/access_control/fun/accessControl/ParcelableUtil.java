/*
 * Round-trips a Parcelable through the raw byte form of a Parcel.
 */
package com.welbelia.access_control.fun.accessControl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a Parcelable into bytes and back, so that the module can be kept in SharedPreferences.
 */
public class ParcelableUtil {

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            if (parcelable != null) {
                // A null object marshalls to no bytes, and unmarshall turns those back into null.
                parcelable.writeToParcel(parcel, 0);
            }
            return parcel.marshall();
        } finally {
            // Recycled in finally so the pooled Parcel is returned even if writing throws.
            parcel.recycle();
        }
    }

    /**
     * @return the object read back, or null when there are no bytes (nothing saved yet) or they
     * can't be read
     */
    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it must be rewound before reading.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
