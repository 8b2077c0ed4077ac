/*
 * Formats and parses the server's date strings in the China locale and the device's default time
 * zone. parseMillis is the shared entry point for the string-based methods; it picks the pattern
 * from the input length and returns 0 on empty or unparsable input, which getWeekDay treats as
 * unknown.
 */
package app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 * 服务器日期格式：yyyy-MM-dd HH:mm:ss（下单时间）、yyyy-MM-dd HH:mm（服务开始时间）、yyyy-MM-dd（预约日期）
 */
public class DateUtils {

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_YEAR_MONTH = "yyyy-MM";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1.
     */
    public static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static DateUtils instance;

    /**
     * Each method builds its own SimpleDateFormat per call, so no formatter state is shared
     * between calls.
     */
    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    // 按指定格式取得当前时间
    public String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    // 毫秒转 yyyy-MM-dd
    public String formatDate(long millis) {
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).format(new Date(millis));
    }

    // 毫秒转 yyyy-MM-dd HH:mm
    public String formatDateTime(long millis) {
        return new SimpleDateFormat(PATTERN_MINUTE, Locale.CHINA).format(new Date(millis));
    }

    // 毫秒转 yyyy-MM
    public String formatYearMonth(long millis) {
        return new SimpleDateFormat(PATTERN_YEAR_MONTH, Locale.CHINA).format(new Date(millis));
    }

    // 日期字符串（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm 或 yyyy-MM-dd）转毫秒，无法解析时返回0
    public long parseMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String value = time.trim();
        String pattern;
        // Length picks the pattern: more than 16 characters, the minute pattern's length, means
        // seconds; 11 to 16 means minutes; 10 or fewer means date only.
        if (value.length() > PATTERN_MINUTE.length()) {
            pattern = PATTERN_SECOND;
        } else if (value.length() > PATTERN_DATE.length()) {
            pattern = PATTERN_MINUTE;
        } else {
            pattern = PATTERN_DATE;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 开始时间（yyyy-MM-dd HH:mm）加上时长（分钟）得到结束时间（yyyy-MM-dd HH:mm）
    public String getEndTime(String startTime, int minutes) {
        long start = parseMillis(startTime);
        // Minutes become milliseconds before adding: 90 minutes adds 5,400,000 ms.
        return formatDateTime(start + minutes * 60 * 1000L);
    }

    // 两个时间（yyyy-MM-dd HH:mm）相差的分钟数（time - baseTime）
    public long getTimeDiff(String time, String baseTime) {
        // Integer division truncates toward zero, so a gap of 150,000 ms counts as 2 minutes.
        return (parseMillis(time) - parseMillis(baseTime)) / (60 * 1000L);
    }

    // 日期（yyyy-MM-dd）对应的星期，如“周一”
    public String getWeekDay(String date) {
        long millis = parseMillis(date);
        if (millis == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
