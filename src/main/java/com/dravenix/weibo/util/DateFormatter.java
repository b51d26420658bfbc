/*
 * Turns second-based timestamps into display strings with shared static SimpleDateFormat patterns.
 * Both methods scale the value to milliseconds, shift it back eight hours, and return "未知" for
 * zero or negative input. formatRelativeTime picks coarser text the further the shifted time lies
 * behind the current clock: seconds, then minutes, then a time of day, then a month-day stamp,
 * then a full date.
 */
package com.dravenix.weibo.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public final class DateFormatter
{

    private static DateFormat fullDateFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static DateFormat shortDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");

    private static DateFormat monthDayFormat  = new SimpleDateFormat("MM-dd HH:mm");

    private static DateFormat timeOnlyFormat  = new SimpleDateFormat("HH:mm");

    private static DateFormat yearFormat      = new SimpleDateFormat("yyyy");

    private static DateFormat dayFormat       = new SimpleDateFormat("dd");


    /**
     * 自定义格式化文本显示
     * 
     * @param timestamp
     *            以秒为单位的时间戳
     * @return
     */
    public static String formatRelativeTime(final long timestamp)
    {
        String timeString = null;
        if (timestamp <= 0)
        {
            timeString = "未知";
        }
        else
        {
            final long nowTime = System.currentTimeMillis();
            // 换算为毫秒并减去8小时时差
            final long displayTime = (timestamp * 1000) - 28800000;
            // between is positive for past times. A timestamp that lands ahead of now after the
            // shift gives a negative value and falls through to 刚刚.
            final long between = (nowTime - displayTime);

            // More than 24 hours old: the same calendar year as now gives month-day-time,
            // otherwise the full date. For example, a between of 90,000,000 ms (25 h) lands here.
            if (between > 24 * 3600 * 1000)
            {
                final Date date = new Date(displayTime);
                // Years are compared as parsed four-digit numbers from the same format, so 2023
                // against 2024 selects the full-date branch.
                if (Integer.parseInt(yearFormat.format(new Date())) == Integer.parseInt(yearFormat.format(date)))
                {
                    // 同年
                    timeString = monthDayFormat.format(date);
                }
                else
                {
                    // 不同年
                    timeString = fullDateFormat.format(date);
                }
            }
            else if (between > 3600 * 1000)
            {
                // Only the day-of-month numbers are compared, not month or year. A time 1 to 24
                // hours back on the same day number reads 今天 plus the time; otherwise
                // month-day-time is shown.
                if (Integer.parseInt(dayFormat.format(new Date())) == Integer.parseInt(dayFormat.format(new Date(
                        displayTime))))
                {
                    // 今天
                    timeString = "今天" + timeOnlyFormat.format(new Date(displayTime));
                }
                else
                {
                    // 昨天
                    timeString = monthDayFormat.format(new Date(displayTime));
                }
            }
            else if (between > 60 * 1000)
            {
                // Integer division truncates, so a between of 150,000 ms gives "2分钟前".
                final long minutes = between / 60L / 1000L;
                timeString = minutes + "分钟前";
            }
            else
            {
                // Reached for anything up to 60,000 ms behind now, including negative differences.
                timeString = "刚刚";
            }
        }
        return timeString;
    }

    /**
     * 格式化时间戳
     * 
     * @param timestamp
     * @return
     */
    public static String formatTimestamp(final Long timestamp)
    {
        String timeString = null;
        if (timestamp <= 0)
        {
            timeString = "未知";
        }
        else
        {
            // Uses the same seconds-to-milliseconds step and eight-hour shift as
            // formatRelativeTime, printed with a two-digit year.
            timeString = shortDateFormat.format(new Date((timestamp * 1000) - 28800000));
        }
        return timeString;
    }

}
