package com.lannovia.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.lannovia.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Settings collected by TimePickerBuilder and read by TimePickerView.
 */
public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;

    /** The date selected at first. */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    /** Which wheels show: year, month, day, hour, minute, second (only the first three exist). */
    public boolean[] type;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public boolean isCenterLabel;

    public int textColorCenter;
    public int textColorOut;
    public int dividerColor;
    /** In sp. */
    public int textSizeContent;
    public float lineSpacingMultiplier;

    public ViewGroup decorView;
}
