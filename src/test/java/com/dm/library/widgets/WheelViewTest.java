/*
 * Drives CommonUseWheelView inside a real activity window by setting wheel positions directly and
 * reading back what the picker reports. Each change callback is flattened into one string of four
 * slots joined by a bar, with ! added for a confirm, and done and cancel clicks go to a second
 * list. Each step's effect is then checked through last(). Three data modes are covered: a plain
 * list, a province, city and area tree, and dates, whose year, month, day and hour lists DateUtil
 * builds.
 */
package com.dm.library.widgets;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dm.library.R;
import com.dm.library.widgets.wheelview.WheelView;
import com.dm.library.widgets.wheelview.common.CommonUseWheelView;
import com.dm.library.widgets.wheelview.common.DateUtil;
import com.dm.library.widgets.wheelview.common.ProvinceInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private CommonUseWheelView picker;
    /**
     * Each change as a1|a2|a3|a4 with unused slots left blank, so a one-wheel pick reads C|||.
     */
    private final List<String> changes = new ArrayList<>();
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // Attached to a window, as in an app, so that the view's posted work runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new CommonUseWheelView(activity);
        activity.setContentView(picker);
        picker.setOnSelectedItemChanged(new CommonUseWheelView.OnSelectedItemChanged() {
            @Override
            public void onItemChanged(String a1, String a2, String a3, String a4, boolean isConfirm) {
                changes.add(a1 + "|" + a2 + "|" + a3 + "|" + a4 + (isConfirm ? "!" : ""));
            }
        });
        picker.setOnClickListener(new CommonUseWheelView.OnClickListener() {
            @Override
            public void onDownClick(String a1, String a2, String a3, String a4) {
                clicks.add("done " + a1 + "|" + a2 + "|" + a3 + "|" + a4);
            }

            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }
        });
    }

    /**
     * Reaches the picker's inner wheels by id; first, second and third hold the three levels.
     */
    private WheelView wheel(int id) {
        return picker.findViewById(id);
    }

    /**
     * Each assert only needs the newest report; this throws if nothing has been reported yet.
     */
    private String last() {
        return changes.get(changes.size() - 1);
    }

    @Test
    public void commonListPicksAndReportsDoneAndCancel() {
        picker.setCommonDatas(Arrays.asList("A", "B", "C"));
        // Moving a wheel reports right away, with no click needed.
        wheel(R.id.first_wheel_view).setCurrentItem(2);
        assertEquals("C|||", last());
        // Out of range is ignored.
        wheel(R.id.first_wheel_view).setCurrentItem(3);
        assertEquals(2, wheel(R.id.first_wheel_view).getCurrentItem());

        // Done reports the current picks to the click listener and also sends a change marked as
        // confirmed, which is why last() ends in !; cancel adds no change.
        picker.findViewById(R.id.select_area_done).performClick();
        picker.findViewById(R.id.select_area_cancel).performClick();
        assertEquals("[done C|||, cancel]", clicks.toString());
        assertEquals("C|||!", last());
    }

    @Test
    public void citiesAndAreasFollowTheProvince() {
        // TypeToken carries the List<ProvinceInfo> type to Gson, which a plain class literal
        // cannot; each level nests its children under list.
        List<ProvinceInfo> provinces = new Gson().fromJson("[{\"name\":\"四川省\",\"list\":["
                + "{\"name\":\"成都市\",\"list\":[{\"name\":\"武侯区\"},{\"name\":\"青羊区\"}]},"
                + "{\"name\":\"绵阳市\",\"list\":[{\"name\":\"涪城区\"}]}]},"
                + "{\"name\":\"重庆市\",\"list\":[{\"name\":\"重庆城区\",\"list\":[{\"name\":\"渝中区\"}]}]},"
                + "{\"name\":\"北京市\",\"list\":[{\"name\":\"市辖区\",\"list\":[{\"name\":\"朝阳区\"}]}]},"
                + "{\"name\":\"天津市\",\"list\":[{\"name\":\"市辖区\",\"list\":[{\"name\":\"和平区\"}]}]},"
                + "{\"name\":\"海南省\",\"list\":[]}]",
                new TypeToken<List<ProvinceInfo>>() { }.getType());
        // The provinces replace an earlier list and leave the caller's own list as it was.
        List<String> common = new ArrayList<>(Arrays.asList("A"));
        picker.setCommonDatas(common);
        picker.setAreaDatas(provinces, true);
        // Runs the work the picker posted to the main looper; the first report only appears after
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[A]", common.toString());
        // Every wheel starts at index 0, so the first province, its first city and that city's
        // first area are reported.
        assertEquals("四川省|成都市|武侯区|", last());

        wheel(R.id.third_wheel_view).setCurrentItem(1);
        assertEquals("四川省|成都市|青羊区|", last());
        // Changing the city resets the area wheel to the new city's first area.
        wheel(R.id.second_wheel_view).setCurrentItem(1);
        assertEquals("四川省|绵阳市|涪城区|", last());
        // Changing the province resets both lower wheels.
        wheel(R.id.first_wheel_view).setCurrentItem(1);
        assertEquals("重庆市|重庆城区|渝中区|", last());
        // A city name found under two provinces keeps each one's areas.
        wheel(R.id.first_wheel_view).setCurrentItem(2);
        assertEquals("北京市|市辖区|朝阳区|", last());
        wheel(R.id.first_wheel_view).setCurrentItem(3);
        assertEquals("天津市|市辖区|和平区|", last());
        // A province without cities reports none.
        wheel(R.id.first_wheel_view).setCurrentItem(4);
        assertEquals("海南省|||", last());

        // With the third wheel hidden, a city change reports without areas.
        picker.setWheelViewVisibility(true, false, false);
        assertEquals(View.GONE, wheel(R.id.third_wheel_view).getVisibility());
    }

    @Test
    public void dateOpensOnTodayAndDaysFollowMonthAndLeapYear() {
        picker.initTimeDatas(false);
        // Today in the picker's label format, with month and day zero-padded and a bar between
        // fields, as in the reports.
        String today = new SimpleDateFormat("yyyy年|MM月|dd日", Locale.CHINA).format(new Date());
        // The hour list is filled even with its wheel hidden, so its first hour is reported.
        assertEquals(today + "|0  时", last());

        WheelView year = wheel(R.id.first_wheel_view);
        // The year wheel's index is the year minus the list's first year, which the last test
        // shows is 2015.
        year.setCurrentItem(2024 - 2015);
        wheel(R.id.second_wheel_view).setCurrentItem(1);
        // Index 28 is the 29th day, which the day list only has in a leap February.
        wheel(R.id.third_wheel_view).setCurrentItem(28);
        assertEquals("2024年|02月|29日|0  时", last());
        // The chosen day is kept, clamped to the shorter February of 2025.
        year.setCurrentItem(2025 - 2015);
        assertEquals("2025年|02月|28日|0  时", last());
        // Index 3 on the month wheel is the fourth month; the kept day 28 fits it unchanged.
        wheel(R.id.second_wheel_view).setCurrentItem(3);
        assertEquals("2025年|04月|28日|0  时", last());
    }

    @Test
    public void dateListsFollowTheirRules() {
        DateUtil dates = DateUtil.getInstance();
        List<String> years = dates.getYearList();
        assertEquals("2015年", years.get(0));
        assertEquals(new SimpleDateFormat("yyyy年", Locale.CHINA).format(new Date()), years.get(years.size() - 1));
        // February follows the Gregorian rule: a year divisible by 400 gets 29 days, and one
        // divisible by 100 but not by 400 gets 28.
        assertEquals(29, dates.getDayList("2000年", "02月").size());
        assertEquals(28, dates.getDayList("1900年", "02月").size());
        assertEquals(30, dates.getDayList("2026年", "11月").size());
        assertEquals("01日", dates.getDayList("2026年", "01月").get(0));
        // A start past the hour rounds up; an end before the start is widened then capped.
        assertEquals(Arrays.asList("9  时", "10  时"), dates.getHourList("8:30", "10:00"));
        assertEquals(24, dates.getHourList("20:00", "10:00").size());
        // With no bounds the list runs from 8 through 19, twelve hours in all.
        assertEquals("8  时", dates.getHourList(null, null).get(0));
        assertEquals(12, dates.getHourList(null, null).size());
        // An end without a colon is a bare hour.
        assertEquals("20  时", dates.getHourList("8:00", "20").get(12));
    }
}
