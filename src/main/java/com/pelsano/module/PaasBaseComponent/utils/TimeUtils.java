/*
 * Converts between Chinese-style "year month day hour:minute" date text and epoch-millisecond
 * strings, both in the device's default time zone.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getTime(String time){
        String timeStamp;
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            // Text that does not match the pattern throws ParseException, which the catch turns
            // into a null result.
            timeStamp = String.valueOf(sdr.parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            timeStamp = null;
        }
        return timeStamp;
    }

    public static String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Long.valueOf throws NumberFormatException for null or non-numeric input, and nothing
        // here catches it.
        long l = Long.valueOf(timeStamp);
        String time = sdf.format(new Date(l));
        return time;
    }

}
