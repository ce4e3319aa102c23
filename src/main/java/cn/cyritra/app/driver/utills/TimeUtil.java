/*
 * Formats dates and durations for display and computes a driver's online time. formatShortDate
 * labels a date relative to today, using the day strings from the yesterday and day-before
 * helpers. The seconds formatters split a count into hours, minutes and seconds, padded by
 * getTwoLength. getOnlineTime counts whole days at a fixed rate and passes the last partial day to
 * getTimeCoincidence, which measures seconds through getTimeDifference. Day comparisons use the
 * default time zone.
 */
package cn.cyritra.app.driver.utills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 带辅助功能的日期格式化类
 */

public class TimeUtil {
    /**
     * 返回一个合适的显示方式
     * 当天：今天HH:mm
     * 昨天：昨天HH:mm
     * 前天：前天HH:mm
     * 更早：MM-dd HH:mm
     *
     * @param  dateStr 日期字符串
     * @return formatStr 时间格式，解析失败返回空串
     */
    public static String formatShortDate(String dateStr) {
        SimpleDateFormat dFormat;
        String formatStr = "";
        try {
            // The string must match yyyy-MM-dd HH:mm:ss. On a ParseException the message is
            // printed and the empty string is returned.
            dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dFormat.parse(dateStr);
            formatStr = formatShortDate(date);
        } catch (ParseException ex) {
            System.out.println(ex.getMessage());
        }

        return formatStr;
    }

    /**
     * 返回一个合适的显示方式
     * 当天：今天HH:mm
     * 昨天：昨天HH:mm
     * 前天：前天HH:mm
     * 更早：MM-dd HH:mm
     *
     * @param  date 日期对象
     * @return formatStr 时间格式
     */
    public static String formatShortDate(Date date) {
        Date nowDate = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat df3 = new SimpleDateFormat("MM-dd HH:mm");
        // Days are compared as yyyy-MM-dd strings, so only the calendar day matters. A time two
        // days ago at 09:05 gives 前天09:05. Anything earlier, or any day after today, falls back to
        // MM-dd HH:mm.
        String nowDay = df1.format(nowDate);
        String dateDay = df1.format(date);
        String yesterdayDay = getYesterdayDateString();
        String beforeYesterdayDay = getBeforeYesterdayDateString();
        String ret;

        if (nowDay.equals(dateDay)) {
            ret = "今天" + df2.format(date);
        } else if (yesterdayDay.equals(dateDay)) {
            ret = "昨天" + df2.format(date);
        } else if (beforeYesterdayDay.equals(dateDay)) {
            ret = "前天" + df2.format(date);
        }
        else
            ret = df3.format(date);

        return ret;
    }

    // 获取昨天的日期，并格式化成字符串，如：2014-07-10
    public static String getYesterdayDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so the first day of a month yields
        // the last day of the previous month.
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    // 获取前天的日期，并格式化成字符串，如：2014-07-10
    public static String getBeforeYesterdayDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -2);
        return dateFormat.format(cal.getTime());
    }

    // 按秒数格式化成 15:06:17
    public static String formatSecondToTimeStr(int second) {
        int hr = 0;
        int mn = 0;
        int se = 0;

        // Example: 3725 seconds gives 62 minutes and 5 seconds. The next step turns that into 1
        // hour and 2 minutes, so the result is 01:02:05.
        if (second >= 60) {
            mn = second / 60;
            se = (second) % 60;
        } else
            se = second;
        if (mn >= 60) {
            hr = mn / 60;
            mn = mn % 60;
        }

        return getTwoLength(hr) + ":" + getTwoLength(mn) + ":"
                + getTwoLength(se);
    }

    // 按秒数格式化成 06:17
    public static String formatSecondToMinuteSecondStr(int second) {
        int mn = 0;
        int se = 0;

        // Minutes are not folded into hours here, so 3725 seconds gives 62:05.
        if (second >= 60) {
            mn = second / 60;
            se = second % 60;
        } else
            se = second;

        return getTwoLength(mn) + ":" + getTwoLength(se);
    }

    // 按秒数格式化成 06:17，满一小时格式化成 15:06:17
    public static String formatSecondToCompactTimeStr(int second) {
        int hr = 0;
        int mn = 0;
        int se = 0;

        if (second >= 60) {
            mn = second / 60;
            se = second % 60;
        } else
            se = second;
        if (mn >= 60) {
            hr = mn / 60;
            mn = mn % 60;
        }

        // Hours appear only when at least one full hour is present: 125 gives 02:05, and 3725
        // gives 01:02:05.
        return hr > 0 ? getTwoLength(hr) + ":" + getTwoLength(mn) + ":"
                + getTwoLength(se) : getTwoLength(mn) + ":"
                + getTwoLength(se);
    }

    private static String getTwoLength(int data) {
        // Only values below 10 get a leading zero; 123 stays 123.
        return data < 10 ? "0" + data : "" + data;
    }

    /**
     * 获取在线时长（秒）
     * @param begintime 司机开工时间
     * @return 在线时长（秒）
     */
    public static long getOnlineTime(String begintime) {
        long onLineTime = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date beginDate = sdf.parse(begintime); // 获取司机开工时间
            Date nowDate = new Date();
            // 如果当前时间<开工时间， 就让在线时长为0
            if (nowDate.before(beginDate)) {
                onLineTime = 0;
            } else {
                // 获取毫秒数
                long beginTime = beginDate.getTime();
                long nowTime = nowDate.getTime();
                // 计算天数
                long betweenDays = (nowTime - beginTime) / (1000 * 3600 * 24);
                // 每个整天按16小时计
                long daysSeconds = (betweenDays * 16 * 3600);
                // 开工时间往后加上整天数，得到最后不满一天部分的起始时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(beginDate);
                // Moving the start forward by whole days gives where the partial last day begins;
                // in the example that is 09:00 today.
                calendar.add(Calendar.DATE, (int) betweenDays);
                Date nowBeginDate = calendar.getTime();
                // 不满一天的部分只计算与当天上班时间 8:00-21:00 重合的时长
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                // The working window is 08:00 to 21:00 on the current day. In the example the span
                // 09:00 to 10:30 lies inside it and adds 5400 seconds, for 63000 in all.
                Date workBegin = sdf.parse(sdfDate.format(nowDate) + " 08:00:00");
                Date workEnd = sdf.parse(sdfDate.format(nowDate) + " 21:00:00");
                long nowDaySeconds = getTimeCoincidence(nowBeginDate, nowDate,
                        workBegin, workEnd);
                onLineTime = daysSeconds + nowDaySeconds;
            }
        } catch (Exception e) {
            LogHelper.e(TimeUtil.class, "转换获取在线时长失败");
        }
        return onLineTime;
    }

    /**
     * 计算重合时间
     *
     * @param beginTime1
     *            时间一开始时间
     * @param endTime1
     *            时间一结束时
     * @param beginTime2
     *            时间二开始时间
     * @param endTime2
     *            时间二结束时间
     * @return 重合时长（秒），不重合返回0
     */
    public static long getTimeCoincidence(Date beginTime1, Date endTime1,
                                          Date beginTime2, Date endTime2) {
        long coincidenceTime = 0;
        long b1 = beginTime1.getTime();
        long e1 = endTime1.getTime();
        long b2 = beginTime2.getTime();
        long e2 = endTime2.getTime();
        // The first four branches cover interval one containing interval two, two containing one,
        // and the two partial overlaps. Comparisons are inclusive, so intervals that only touch
        // give 0. Any arrangement not matched returns 0.
        if (b1 <= b2 && e1 >= e2) { // begin1 < begin2 end1 > end2
            coincidenceTime = getTimeDifference(endTime2, beginTime2);
        } else if (b1 >= b2 && e1 <= e2) { // begin2 < begin1 end2 > end1
            coincidenceTime = getTimeDifference(endTime1, beginTime1);
        } else if (b1 >= b2 && b1 <= e2 && e2 <= e1) { // begin2 < begin1 <
            // end2 < end1
            coincidenceTime =
                    getTimeDifference(endTime2, beginTime1);
        } else if (b1 <= b2 && e1 <= e2 && e1 >= b2) { // begin1 < begin2 <
            // end1 < end2
            coincidenceTime =
                    getTimeDifference(endTime1, beginTime2);
        } else if (e1 > b2 && b1 < e2) {
            coincidenceTime = 0;
        }

        return coincidenceTime;
    }

    /**
     * 计算两个日期相差的时间， 返回秒数。
     *
     * @param endTime
     *            结束时间，就是被减数
     * @param beginTime
     *            开始时间， 就是减数。
     * @return 等于 结束时间 减去 开始时间（秒）
     */
    public static long getTimeDifference(Date endTime, Date beginTime) {
        long endT = endTime.getTime();
        long beginT = beginTime.getTime();
        // Integer division drops leftover milliseconds. The result is negative when endTime
        // precedes beginTime.
        return (endT - beginT) / (1000);
    }

    /**
     * 得到 MM月dd日 星期几 这样的格式
     */
    public static String getDateInfo() {
        Date date = new Date();
        // EEEE prints the full weekday name in the default locale.
        SimpleDateFormat dateWeek = new SimpleDateFormat("EEEE");
        SimpleDateFormat dateDay = new SimpleDateFormat("MM月dd日");

        return dateDay.format(date) + " " + dateWeek.format(date);
    }

    /**
     * 判断是否是同一天
     * @param date1 时间1
     * @param date2 时间2
     * @return true：同一天，或者相同时间，false 不是同一天
     */
    public static boolean isSameDate(Date date1, Date date2) {
        boolean result = true;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Year, month and day of month are compared in the default time zone, so different times
        // on the same day count as the same date.
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        if ( !(isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2
                .get(Calendar.DAY_OF_MONTH)) ) {
            result = false;

        }
        return result;
    }
}
