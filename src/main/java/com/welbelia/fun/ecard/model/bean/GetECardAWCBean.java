/*
 * Holds a QR code string, its validity in seconds and its end time, on top of the fields of
 * BaseBean.
 */
package com.welbelia.fun.ecard.model.bean;

import org.joda.time.DateTime;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;

public class GetECardAWCBean extends BaseBean {

    private int ValidSeconds;
    private String QrCode;
    private String QrCodeEndTime;

    public int getValidSeconds() {
        return ValidSeconds;
    }

    public void setValidSeconds(int validSeconds) {
        ValidSeconds = validSeconds;
    }

    public String getQrCode() {
        return QrCode;
    }

    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }

    /**
     * Parses the stored end time with the pattern yyyyMMddHHmmss and returns the seconds from that
     * time to now. The result is negative before the end time: an end 30 seconds ahead of now
     * gives -30.
     */
    public int getQrCodeEndTime() {
        DateTime endTime = DateTime.parse(QrCodeEndTime, DateTimeFormat.forPattern("yyyyMMddHHmmss"));
        DateTime nowTime = DateTime.now();
        Seconds seconds = Seconds.secondsBetween(endTime, nowTime);
        return seconds.getSeconds();
    }

    public void setQrCodeEndTime(String qrCodeEndTime) {
        QrCodeEndTime = qrCodeEndTime;
    }
}
