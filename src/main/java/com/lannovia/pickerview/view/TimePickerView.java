package com.lannovia.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lannovia.pickerview.adapter.NumericWheelAdapter;
import com.lannovia.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Date picker made of year, month and (when the type asks for it) day wheels, side by side. Only
 * dates between the range's start and end can be picked: the month and day wheels shrink to what
 * the chosen year and month allow. It is added to the decor view and stays there; neither a tap
 * beside the wheels nor the back key closes it. returnData() hands the picked date to the listener.
 */
public class TimePickerView {

    private final PickerOptions mPickerOptions;
    private final FrameLayout rootView;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;

    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;

    /** The month (0-based) and day last picked, kept while the wheels to their left change. */
    private int month;
    private int day;
    /** What the month and day wheels' first items stand for. */
    private int monthFirst;
    private int dayFirst;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;

        Calendar start = pickerOptions.startDate;
        Calendar end = pickerOptions.endDate;
        startYear = start.get(Calendar.YEAR);
        startMonth = start.get(Calendar.MONTH);
        startDay = start.get(Calendar.DAY_OF_MONTH);
        endYear = end.get(Calendar.YEAR);
        endMonth = end.get(Calendar.MONTH);
        endDay = end.get(Calendar.DAY_OF_MONTH);

        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        wvYear = newWheel(content, pickerOptions.type[0], pickerOptions.labelYear);
        wvMonth = newWheel(content, pickerOptions.type[1], pickerOptions.labelMonth);
        wvDay = newWheel(content, pickerOptions.type[2], pickerOptions.labelDay);
        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setMonths();
            }
        });
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month = monthFirst + index;
                setDays();
            }
        });
        wvDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = dayFirst + index;
            }
        });

        Calendar date = pickerOptions.date;
        int year = Math.max(startYear, Math.min(endYear, date.get(Calendar.YEAR)));
        month = date.get(Calendar.MONTH);
        day = date.get(Calendar.DAY_OF_MONTH);
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        setMonths();
    }

    /** A wheel sharing the row equally with the others; built even when hidden, to keep the code simple. */
    private WheelView newWheel(LinearLayout content, boolean shown, String label) {
        WheelView wheel = new WheelView(mPickerOptions.context);
        wheel.setCyclic(false);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setLabel(label);
        wheel.isCenterLabel(mPickerOptions.isCenterLabel);
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        content.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private int getYear() {
        return startYear + wvYear.getCurrentItem();
    }

    /** Month on the month wheel, 0-based like Calendar.MONTH. */
    private int getMonth() {
        return monthFirst + wvMonth.getCurrentItem();
    }

    private int getDay() {
        return dayFirst + wvDay.getCurrentItem();
    }

    /** Fills the month wheel for the year on the year wheel, keeping month where allowed. */
    private void setMonths() {
        int year = getYear();
        monthFirst = year == startYear ? startMonth : Calendar.JANUARY;
        int last = year == endYear ? endMonth : Calendar.DECEMBER;
        month = Math.max(monthFirst, Math.min(last, month));
        wvMonth.setAdapter(new NumericWheelAdapter(monthFirst + 1, last + 1));
        wvMonth.setCurrentItem(month - monthFirst);
        setDays();
    }

    /** Fills the day wheel for the year and month picked, keeping day where allowed. */
    private void setDays() {
        int year = getYear();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        dayFirst = year == startYear && month == startMonth ? startDay : 1;
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            last = Math.min(last, endDay);
        }
        day = Math.max(dayFirst, Math.min(last, day));
        wvDay.setAdapter(new NumericWheelAdapter(dayFirst, last));
        wvDay.setCurrentItem(day - dayFirst);
    }

    public void show() {
        mPickerOptions.decorView.addView(rootView);
    }

    /** The back key never closes the picker; the caller only ever passes false. */
    public void setKeyBackCancelable(boolean keyBackCancelable) {
    }

    /** Gives the listener the picked date at 00:00; a hidden day wheel counts as the 1st. */
    public void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth(), mPickerOptions.type[2] ? getDay() : 1);
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }
}
