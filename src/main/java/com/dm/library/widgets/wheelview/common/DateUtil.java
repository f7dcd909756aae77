/*
 * Builds the string lists for date picker columns (years, months, the days of a month and hours)
 * and formats dates as text. One lazily created instance holds four lists. Each getter clears its
 * list, refills it and returns that same object, so a result a caller holds changes on the next
 * call to the same getter.
 */
package com.dm.library.widgets.wheelview.common;

import com.dm.library.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {

    private List<String> yearList = new ArrayList<>(10);

    private List<String> mounthList = new ArrayList<>(10);

    private List<String> dayList = new ArrayList<>(10);

    private List<String> hourList = new ArrayList<>(10);

    private static DateUtil dateUtil;

    /**
     * Created on the first call and then shared by every later caller.
     */
    public static DateUtil getInstance() {
        if (dateUtil == null) {
            dateUtil = new DateUtil();
        }
        return dateUtil;
    }

    private DateUtil() {
    }

    /**
     * @return 年的List
     */
    public List<String> getYearList() {
        yearList.clear();
        // 2015 to the current year inclusive.
        for (int i = 0; i <= Calendar.getInstance().get(Calendar.YEAR) - 2015; i++) {
            yearList.add((2015 + i) + "年");
        }
        return yearList;
    }

    /**
     * @return 月的List
     */
    public List<String> getMounthList() {
        mounthList.clear();
        for (int i = 0; i < 12; i++) {

            StringBuilder sb = new StringBuilder();
            // Months one to nine get a leading zero, giving "01月" to "12月".
            if (i < 9) {
                sb.append("0").append(1 + i).append("月");
            } else {
                sb.append(1 + i).append("月");
            }
            mounthList.add(sb.toString());
        }
        return mounthList;
    }

    /**
     * 获得 参数 某年某月的天数
     *
     * @return 日的List
     */
    public List<String> getDayList(String dateStr, String mounthStr) {
        dayList.clear();
        // The last character, a unit such as 年 or 月, is cut off before parsing, so "2024年" and
        // "02月" give 2024 and 2.
        dateStr = dateStr.substring(0, dateStr.length() - 1).trim();
        mounthStr = mounthStr.substring(0, mounthStr.length() - 1).trim();
        int dateInt = Integer.parseInt(dateStr);
        int mounthInt = Integer.parseInt(mounthStr);

        // 获得某月的天数
        int dayNum = -1;
        switch (mounthInt) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayNum = 31;
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                dayNum = 30;
                break;

            case 2:
                // Leap years follow the Gregorian rule: 2024 and 2000 give 29 days, while 1900 and
                // 2023 give 28.
                if (dateInt % 4 == 0 && (dateInt % 100 != 0 || dateInt % 400 == 0)) {
                    dayNum = 29;
                } else {
                    dayNum = 28;
                }
                break;
        }
        // A month outside 1 to 12 leaves dayNum at -1, so the list stays empty.
        for (int i = 0; i < dayNum; i++) {

            StringBuilder sb = new StringBuilder();
            if (i < 9) {
                sb.append("0").append(1 + i).append("日");
            } else {
                sb.append(1 + i).append("日");
            }
            dayList.add(sb.toString());
        }
        return dayList;
    }

    public List<String> getHourList(String startTime, String endTime) {
        hourList.clear();

        String startArr[] = null;
        String endArr[] = null;

        int startH;

        // An empty start means hour 8; a start with neither colon form means hour 0.
        if (StringUtils.isEmptyOrNull(startTime)) {
            startH = 8;
        } else {
            if (startTime.contains(":")) {
                startArr = startTime.split(":");
            } else if (startTime.contains("：")) {
                startArr = startTime.split("：");
            }

            if (startArr != null) {
                startH = Integer.parseInt(startArr[0]);
                // "8:30" gives 9 and "8:00" gives 8; a start with only an hour keeps that hour.
                if (startArr.length == 2) {
                    if (!startArr[1].equals("00")) {// 分钟不是00时取下一个整点
                        startH = startH + 1;
                    }
                }
            } else {
                startH = 0;
            }
        }

        int endH;
        if (StringUtils.isEmptyOrNull(endTime)) {
            endH = 19;
        } else {
            if (endTime.contains(":")) {
                endArr = endTime.split(":");
            } else if (endTime.contains("：")) {
                endArr = endTime.split("：");
            }

            // An end without either colon is a bare hour.
            endH = Integer.parseInt(endArr != null ? endArr[0] : endTime);
        }

        // When the start is not before the end, the end moves eight hours later. Then a start
        // outside 0 to 15 becomes 0 and the end is capped at 23. For example, "16:00" to "10:00"
        // gives an end of 24, then start 0 and end 23, so hours 0 to 23.
        if (startH >= endH) {
            endH = startH + 8;
        }

        if (startH < 0 || startH > 15) {
            startH = 0;
        }
        if (endH > 23) {
            endH = 23;
        }

        for (int i = startH; i <= endH; i++) {

            StringBuilder sb = new StringBuilder();
            // Each entry is the hour, two spaces and the hour unit, for example "9  时".
            sb.append(i).append("  时");
            hourList.add(sb.toString());
        }
        return hourList;
    }

    public String getDateStr(Date date) {
        return formatString(date, "yyyy-MM-dd HH:mm:ss");
    }

    public String getSimpleDateStr(Date date) {
        return formatString(date, "yyyy-MM-dd");
    }

    /**
     * Makes a new formatter on each call, using the default locale; a null date gives an empty
     * string.
     */
    private String formatString(Date date, String f) {
        SimpleDateFormat format = new SimpleDateFormat(f);
        return date != null ? format.format(date) : "";
    }

}
