/*
 * Shows up to four WheelView columns in one of three modes: a single plain list, a province, city
 * and area cascade, or a year, month, day and hour picker. A setup method fills the four content
 * lists and binds adapters. Every wheel change comes back through onChanged, which chooses by the
 * wheel's id and by wheelViewType, so a change in a higher wheel rebuilds the lists below it. Each
 * path ends in afterItemChanged, which passes the selected strings to the OnSelectedItemChanged
 * listener. Date lists are the shared DateUtil instance's own lists, so these fields and DateUtil
 * point at the same objects.
 */
package com.dm.library.widgets.wheelview.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dm.library.R;
import com.dm.library.utils.DMLog;
import com.dm.library.utils.TimeUtils;
import com.dm.library.widgets.wheelview.OnWheelChangedListener;
import com.dm.library.widgets.wheelview.WheelView;
import com.dm.library.widgets.wheelview.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择时间，选择地区控件
 */
public class CommonUseWheelView extends FrameLayout implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Kept for loading the show and hide animations and for building every adapter.
     */
    private Context mContext;
    /** 省、市、区市的滚动条 */
    private WheelView first_wheel_view, second_wheel_view, third_wheel_view, fourth_wheel_view;

    /** 所有省 */
    private List<String> firstContents = new ArrayList<String>(5);
    /** 当前省的所有市 */
    private List<String> secondContents = new ArrayList<String>(5);
    /** 当前市的所有区 */
    private List<String> thirdContents = new ArrayList<String>(5);
    /** 当前区的街道 */
    private List<String> fourthContents = new ArrayList<String>(5);

    /** 日期，地点，地址滚动监听 */
    private OnSelectedItemChanged mOnSelectedItemChanged;
    /** 日期、按钮的点击事件 */
    private OnClickListener mOnClickListener;

    /** 只显示通用的数据，没有显示日期 */
    private static final int TYPE_COMMON = 1;
    /** 地区 */
    private static final int TYPE_AREA = 2;
    /**  只显示年月日时*/
    private static final int TYPE_TIME = 3;
    /** 地区选择，时间类型 */
    private int wheelViewType = -1;

    /** key - 省 value - 市s */
    protected Map<String, List<String>> mCitiesDatas;
    /** key - 省-市 values - 区s */
    protected Map<String, List<String>> mAreasDatas = new HashMap<String, List<String>>();

    /**  canGetDayVisibleItem默认为false，日期初始化完成之后canGetDayVisibleItem为true */
    private boolean canGetDayVisibleItem = false;

    /**
     * Each constructor runs initView, so the wheels and buttons exist as soon as the view is
     * built, whether it is created in code or from XML.
     */
    public CommonUseWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CommonUseWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CommonUseWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化显示view
     */
    private void initView(Context context) {
        mContext = context;

        // Inflated without attaching, so the root gets layout parameters from this FrameLayout,
        // then added once below; the lookups run on the inflated tree.
        View layout = LayoutInflater.from(context).inflate(R.layout.common_use_wheel_view, this, false);

        // Both buttons go to this view's onClick, which tells them apart by id.
        layout.findViewById(R.id.select_area_cancel).setOnClickListener(this);
        layout.findViewById(R.id.select_area_done).setOnClickListener(this);
        first_wheel_view = layout.findViewById(R.id.first_wheel_view);
        second_wheel_view = layout.findViewById(R.id.second_wheel_view);
        third_wheel_view = layout.findViewById(R.id.third_wheel_view);
        fourth_wheel_view = layout.findViewById(R.id.fourth_wheel_view);

        addView(layout);

        // 添加change事件
        first_wheel_view.addChangingListener(this);

        // Like the first wheel, this wheel and the next two report to onChanged, which tells them
        // apart by view id.
        second_wheel_view.addChangingListener(this);

        third_wheel_view.addChangingListener(this);

        fourth_wheel_view.addChangingListener(this);

        first_wheel_view.setVisibleItems(5);
        second_wheel_view.setVisibleItems(5);
        third_wheel_view.setVisibleItems(5);
        fourth_wheel_view.setVisibleItems(5);
    }

    /**
     * The listener gets the four selected strings after each change, and once more with isConfirm
     * true when done is pressed.
     */
    public void setOnSelectedItemChanged(OnSelectedItemChanged mOnSelectedItemChanged) {
        this.mOnSelectedItemChanged = mOnSelectedItemChanged;
    }

    /**
     * Overloads View.setOnClickListener rather than overriding it, since the parameter is the
     * nested OnClickListener type declared below; View's own click handling is left as it is.
     */
    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel reports to the listener and returns, so no item-changed callback follows.
        if (v.getId() == R.id.select_area_cancel) {
            if (mOnClickListener != null) {
                mOnClickListener.onCancelClick();
            }
            return;
        }

        // Done passes the selection to the click listener if one is set, then fires
        // afterItemChanged with isConfirm true whether or not a click listener exists.
        if (v.getId() == R.id.select_area_done) {

            if (mOnClickListener != null) {

                String areaStr2 = "";
                // Lower wheels may be hidden or empty, so each one is read only when its list has
                // an entry at the wheel's position; otherwise an empty string is passed. The first
                // wheel has no such check and needs a non-empty first list.
                if (secondContents.size() > second_wheel_view.getCurrentItem()) {
                    areaStr2 = secondContents.get(second_wheel_view.getCurrentItem());
                }
                String areaStr3 = "";
                if (thirdContents.size() > third_wheel_view.getCurrentItem()) {
                    areaStr3 = thirdContents.get(third_wheel_view.getCurrentItem());
                }
                String areaStr4 = "";
                if (fourthContents.size() > fourth_wheel_view.getCurrentItem()) {
                    areaStr4 = fourthContents.get(fourth_wheel_view.getCurrentItem());
                }
                mOnClickListener.onDownClick(firstContents.get(first_wheel_view.getCurrentItem()), areaStr2, areaStr3, areaStr4);
            }

            // 强制回调一次（便于知道有没有改变默认选项）
            afterItemChanged(true);
        }
    }

    /**
     * 显示和隐藏该view
     * @param showView 显示 该view，还是隐藏该view
     */
    public void showOrHintView(boolean showView) {
        // Showing sets VISIBLE before the slide-in starts; hiding starts the slide-out and sets
        // GONE in the same call.
        if (showView) {
            setVisibility(VISIBLE);
            startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
        } else {
            startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_out));
            setVisibility(GONE);
        }
    }

    /**
     * 显示只有通用的数据
     * @param contents 通用的数据
     */
    public void setCommonDatas(List<String> contents) {
        // The type is set even for a null list, in which case the earlier first list and adapter
        // stay bound. A non-null list is stored by reference and bound only to the first wheel.
        wheelViewType = TYPE_COMMON;
        if (contents != null) {
            this.firstContents = contents;
            ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(mContext, contents);
            first_wheel_view.setViewAdapter(adapter);
        }
    }

    /**
     * 显示地区选择
     * @param areaInfos 所有地区
     */
    public void setAreaDatas(final List<ProvinceInfo> areaInfos, final boolean isShowThird) {
        // The outer Runnable runs at once on the calling thread, so the maps and the first list
        // are built before this method returns; only the adapter binding below is queued with
        // post.
        new Runnable() {
            @Override
            public void run() {
                wheelViewType = TYPE_AREA;

                // 初始化省市区
                mCitiesDatas = new HashMap<String, List<String>>(10);

                // A null or empty input leaves firstContents as it was, and the posted step then
                // binds it against the fresh, empty city map.
                if (areaInfos != null && areaInfos.size() != 0) {

                    // A new list, so that earlier provinces, years or the caller's own list are
                    // neither kept nor changed.
                    firstContents = new ArrayList<String>(10);
                    for (ProvinceInfo province : areaInfos) {

                        firstContents.add(province.getName());

                        List<String> temCities = new ArrayList<String>(10);
                        // 把所有的市添加进去
                        for (ProvinceInfo.CityInfo city : province.getList()) {
                            temCities.add(city.getName());

                            // Areas are stored only when isShowThird is true. mAreasDatas is not
                            // cleared anywhere in this class, so keys from earlier calls stay
                            // unless the same province-city key is written again.
                            if (isShowThird) {

                                // 把所有的区添加进去
                                List<String> temAreas = new ArrayList<String>(10);
                                for (ProvinceInfo.CityInfo.AreaInfo area : city.getList()) {
                                    temAreas.add(area.getName());
                                }
                                // Keyed by province and city, so a city name repeated under another
                                // province keeps its own area list.
                                mAreasDatas.put(province.getName() + "-" + city.getName(), temAreas);
                            }
                        }
                        // A repeated province name overwrites the earlier city list.
                        mCitiesDatas.put(province.getName(), temCities);
                    }
                }

                post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is bound when the first list is empty; otherwise the first
                        // province is selected and the cascade runs from it.
                        if (firstContents.size() > 0) {
                            ArrayWheelAdapter countryAdapter = new ArrayWheelAdapter<String>(mContext, firstContents);
                            first_wheel_view.setViewAdapter(countryAdapter);
                            first_wheel_view.setCurrentItem(0);
                            updateCities();
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Rebinds the second wheel with the selected province's cities and resets it to the top. It
     * then fills the third wheel, or reports the change directly when the third wheel is not
     * visible. A province missing from the map gives an empty city list instead of null, so later
     * size checks still work.
     */
    protected void updateCities() {
        String country = firstContents.get(first_wheel_view.getCurrentItem());
        secondContents = mCitiesDatas.get(country);
        if (secondContents == null) {
            secondContents = new ArrayList<String>();
        }
        ArrayWheelAdapter cityAdapter = new ArrayWheelAdapter<String>(mContext, secondContents);
        second_wheel_view.setViewAdapter(cityAdapter);
        second_wheel_view.setCurrentItem(0);

        // This visibility, set by setWheelViewVisibility and checked when the call runs, decides
        // whether areas are looked up at all.
        if (third_wheel_view.getVisibility() == VISIBLE) {
            updateAreas();
        } else {
            afterItemChanged(false);
        }
    }

    private void updateAreas() {
        // A province with no city at the second wheel's position gets an empty area list.
        String city = secondContents.size() > second_wheel_view.getCurrentItem() ? secondContents.get(second_wheel_view.getCurrentItem()) : "";
        // The key is built as in setAreaDatas: province, a hyphen, then city. A missing key, as
        // when areas were not stored, gives an empty list.
        thirdContents = mAreasDatas.get(firstContents.get(first_wheel_view.getCurrentItem()) + "-" + city);
        if (thirdContents == null) {
            thirdContents = new ArrayList<String>();
        }
        ArrayWheelAdapter areaAdapter = new ArrayWheelAdapter<String>(mContext, thirdContents);
        third_wheel_view.setViewAdapter(areaAdapter);
        third_wheel_view.setCurrentItem(0);
        afterItemChanged(false);
    }

    /**
     * 初始化日历控件的开始时间
     * @param isShowFourth 是否显示时间
     */
    public void initTimeDatas(boolean isShowFourth) {
        // Cleared first so that updateDay, called from setTimeAdapter, places the day wheel at
        // today's date instead of keeping the wheel's old day position.
        canGetDayVisibleItem = false;
        wheelViewType = TYPE_TIME;
        // 3.默认当前的时间
        String curDateStr = TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT_DATE);
        // The formatted current date is expected to split on '-' into year, month and day, in that
        // order.
        String[] curDate = curDateStr.split("-");
        String year = curDate[0], month = curDate[1], day = curDate[2];

        // For example, "07" becomes "7", which setTimeAdapter turns into index 6.
        if (month.startsWith("0")) {
            month = month.substring(1);
        }

        // 1.初始化日期，根据当前日期的年月日
        firstContents = DateUtil.getInstance().getYearList();
        secondContents = DateUtil.getInstance().getMounthList();
        // A unit character is added because getDayList cuts the last character before parsing;
        // updateDay builds this day list again anyway.
        thirdContents = DateUtil.getInstance().getDayList(curDate[0] + "年", curDate[1] + "月");

        // 2.初始化时间
        fourthContents = DateUtil.getInstance().getHourList("0:00", "23:00");

        setTimeAdapter(year, month, day, isShowFourth);

    }

    /**
     * Expects the lists already filled by initTimeDatas; year, month and day are plain numbers
     * here.
     */
    protected void setTimeAdapter(String year, String month, String day, boolean isShowFourth) {

        // 1.初始化年
        ArrayWheelAdapter yearAdapter = new ArrayWheelAdapter<String>(mContext, firstContents);
        first_wheel_view.setViewAdapter(yearAdapter);
        // The year list starts at 2015, so the index is the year minus 2015; for example, 2020
        // selects index 5.
        first_wheel_view.setCurrentItem(Integer.parseInt(year) - 2015);
        // 2.初始化月
        ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter<String>(mContext, secondContents);
        second_wheel_view.setViewAdapter(monthAdapter);
        // Months "1" to "12" give index 0 to 11; a negative result is clamped to 0.
        int monthIndex = Integer.parseInt(month) - 1;
        second_wheel_view.setCurrentItem(monthIndex < 0 ? 0 : monthIndex);
        // 3.初始化日
        updateDay(day);
        // Set only after the first day binding, so each later updateDay call keeps the user's day
        // position instead of using the passed day.
        canGetDayVisibleItem = true;

        // 4.初始化时间
        if (isShowFourth) {
            // Without this step the fourth wheel keeps whatever adapter it had before.
            ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter<String>(mContext, fourthContents);
            fourth_wheel_view.setViewAdapter(hourAdapter);
            fourth_wheel_view.setCurrentItem(0);
        }

        // Reports the first selection once, with isConfirm false.
        afterItemChanged(false);
    }

    /**
     * Rebuilds the day list for the selected year and month strings, such as "2024年" and "02月",
     * and picks a day position. Before setup ends, the position comes from the day argument: "05"
     * gives index 4. After that the wheel's current day is kept, moved to the last day when the
     * month is shorter; position 30 (the 31st) becomes 27 in a 28-day February. The argument is
     * parsed in both cases, so it must be numeric.
     */
    protected void updateDay(String day) {

        DMLog.d("day = " + day);

        int currentMonthIndex = second_wheel_view.getCurrentItem();
        // The list returned is DateUtil's own day list, so this also rewrites the list the
        // previous adapter was built on; callers read any day string they need before calling
        // here.
        thirdContents = DateUtil.getInstance().getDayList(firstContents.get(first_wheel_view.getCurrentItem()), secondContents.get(currentMonthIndex));
        int index = Integer.parseInt(day) - 1;

        if (canGetDayVisibleItem) {
            int currentDay = third_wheel_view.getCurrentItem();
            if (currentDay >= thirdContents.size()) {
                index = thirdContents.size() - 1;
            }
            else {
                index = currentDay;
            }
        }
        ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter<String>(mContext, thirdContents);
        third_wheel_view.setViewAdapter(dayAdapter);

        third_wheel_view.setCurrentItem(index);
    }

    /**
     * 显示不同的wheelView
     */
    public void setWheelViewVisibility(boolean isShowTwo, boolean isShowThird, boolean isShowFourth) {

        if (isShowTwo) {
            second_wheel_view.setVisibility(View.VISIBLE);
        } else {
            second_wheel_view.setVisibility(View.GONE);
        }

        if (isShowThird) {
            third_wheel_view.setVisibility(View.VISIBLE);
        } else {
            third_wheel_view.setVisibility(View.GONE);
        }

        if (isShowFourth) {
            fourth_wheel_view.setVisibility(View.VISIBLE);
        } else {
            fourth_wheel_view.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatch is by the wheel's view id, so the layout ids must match the ones checked here;
     * oldValue and newValue are not used.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel.getId() == R.id.first_wheel_view) {
            onFirstWheelViewChanged();
        } else if (wheel.getId() == R.id.second_wheel_view) {
            onSecondWheelViewChanged();
        } else if (wheel.getId() == R.id.third_wheel_view) {
            onThirdWheelViewChanged();
        } else if (wheel.getId() == R.id.fourth_wheel_view) {
            onFourthWheelViewChanged();
        }
    }

    /**
     * Reads each wheel's selected string. A lower wheel whose list has no entry at its position
     * gives an empty string, but the first list must have one. Does nothing when no listener is
     * set.
     */
    protected void afterItemChanged(boolean isConfirm) {

        if (mOnSelectedItemChanged != null) {
            String areaStr2 = "";
            if (secondContents.size() > second_wheel_view.getCurrentItem()) {
                areaStr2 = secondContents.get(second_wheel_view.getCurrentItem());
            }

            String areaStr3 = "";
            if (thirdContents.size() > third_wheel_view.getCurrentItem()) {
                areaStr3 = thirdContents.get(third_wheel_view.getCurrentItem());
            }

            String areaStr4 = "";
            if (fourthContents.size() > fourth_wheel_view.getCurrentItem()) {
                areaStr4 = fourthContents.get(fourth_wheel_view.getCurrentItem());
            }

            mOnSelectedItemChanged.onItemChanged(firstContents.get(first_wheel_view.getCurrentItem()), areaStr2, areaStr3, areaStr4, isConfirm);
        }
    }

    private void onFirstWheelViewChanged() {

        // Until a data method runs, wheelViewType is -1, so no case matches and a change does
        // nothing.
        switch (wheelViewType) {
            case TYPE_COMMON:

                afterItemChanged(false);
                break;

            case TYPE_AREA:
                updateCities();
                break;

            case TYPE_TIME: {

                // The current day string is read before updateDay replaces the list, and the last
                // entry is used when the position is past the end; "09日" becomes "09" once spaces
                // and the day unit are removed.
                int index = thirdContents.size() > third_wheel_view.getCurrentItem() ? third_wheel_view.getCurrentItem() : thirdContents.size() - 1;
                updateDay(thirdContents.get(index).replace(" ", "").replace("日", ""));
                afterItemChanged(false);
                break;
            }
        }
    }

    /**
     * In plain mode the second wheel is not used, so its changes are ignored.
     */
    private void onSecondWheelViewChanged() {
        switch (wheelViewType) {
            case TYPE_COMMON:

                break;

            case TYPE_AREA:
                // When areas are shown the area list follows the new city; otherwise only the
                // selection is reported.
                if (third_wheel_view.getVisibility() == VISIBLE) {
                    updateAreas();
                } else {
                    afterItemChanged(false);
                }
                break;

            case TYPE_TIME: {

                // As with the year wheel, a month change can shorten the day list, so the days are
                // rebuilt and clamped.
                int index = thirdContents.size() > third_wheel_view.getCurrentItem() ? third_wheel_view.getCurrentItem() : thirdContents.size() - 1;
                updateDay(thirdContents.get(index).replace(" ", "").replace("日", ""));
                afterItemChanged(false);
                break;
            }

        }
    }

    /**
     * No other wheel depends on this one in area or time mode, so it only reports.
     */
    private void onThirdWheelViewChanged() {
        switch (wheelViewType) {
            case TYPE_COMMON:

                break;

            case TYPE_AREA:
                afterItemChanged(false);
                break;

            case TYPE_TIME:
                afterItemChanged(false);
                break;

        }
    }

    /**
     * The fourth wheel reports only in time mode, where it holds hours; area mode ignores it.
     */
    private void onFourthWheelViewChanged() {
        switch (wheelViewType) {
            case TYPE_COMMON:

                break;

            case TYPE_AREA:

                break;

            case TYPE_TIME:

                afterItemChanged(false);
                break;
        }
    }

    /**
     * isConfirm is true only for the call made from the done button.
     */
    public interface OnSelectedItemChanged {
        public void onItemChanged(String areaStr1, String areaStr2, String areaStr3, String areaStr4, boolean isConfirm);
    }

    public interface OnClickListener {
        void onDownClick(String areaStr1, String areaStr2, String areaStr3, String areaStr4);

        void onCancelClick();
    }

}
