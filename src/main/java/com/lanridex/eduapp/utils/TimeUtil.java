/*
 * Formats dates as Chinese month/day/time text through one shared, lazily created instance. Its
 * public methods are synchronized because parseTime reuses a single Calendar field.
 */
package com.lanridex.eduapp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class desc:全局工具类：
 */
public class TimeUtil {

    /**
     * Shared by every parseTime call; it is overwritten on each call, so concurrent callers rely
     * on the method lock.
     */
    private Calendar c = Calendar.getInstance();

    private TimeUtil() {
    }

    private static TimeUtil timeUtil;

    public static TimeUtil getInstance() {

        // Both the outer and inner blocks lock the same class monitor, so every call to
        // getInstance takes the lock.
        synchronized (TimeUtil.class) {
            if (timeUtil == null) {
                synchronized (TimeUtil.class) {
                    if (timeUtil == null) {
                        timeUtil = new TimeUtil();
                    }
                }
            }
        }
        return timeUtil;
    }

    /**
     * 格式化为 MM月dd日   HH:mm
     */
    public synchronized String parseTime(Date date) {
        c.setTime(date);

        StringBuffer s = new StringBuffer();
        // Calendar.MONTH counts from 0, hence the +1. With padding, month 3, day 5 at 9:07 gives
        // "03月05日   09:07".
        s.append(format(c.get(Calendar.MONTH) + 1));
        s.append("月");
        s.append(format(c.get(Calendar.DAY_OF_MONTH)));
        s.append("日   ");
        s.append(format(c.get(Calendar.HOUR_OF_DAY)));
        s.append(":");
        s.append(format(c.get(Calendar.MINUTE)));
        return s.toString();
    }

    public synchronized String parseTimFormate(Date date) {
        // A new formatter is built on each call, so no formatter state is shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * 将 "yyyy-MM-dd HH:mm" 形式的字符串转为中文格式，可选显示年份
     */
    public synchronized String parseTimeChinese(String time, boolean isShowYear) {
        // Input must have a space between the date and the time, three '-' parts and two ':'
        // parts; otherwise the array indexes below throw. The parts are copied without padding.
        String[] times = time.split(" ");
        String[] yymms = times[0].trim().split("-");
        StringBuffer s = new StringBuffer();
        if (isShowYear) {
            s.append(yymms[0]);
            s.append("年");
        }

        s.append(yymms[1]);
        s.append("月");
        s.append(yymms[2]);
        s.append("日 ");
        String[] hms = times[1].split(":");
        s.append(hms[0]);
        s.append(":");
        s.append(hms[1]);
        String result = s.toString();
        s.delete(0, s.length());
        return result;
    }

    /**
     * Pads to two digits: 7 becomes "07", 12 stays "12".
     */
    private String format(int x) {
        String s = "" + x;
        if (x < 10) {
            s = "0" + s;
        }
        return s;
    }


}
