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

    /** The date selected at first; today when not set. */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    /** Which wheels show: year, month, day, hour, minute, second (only the first three exist). */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public boolean isCenterLabel = true;

    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    /** In sp. */
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6F;

    /** Shown in a Dialog of its own, or else added to decorView. */
    public boolean isDialog;
    public ViewGroup decorView;
    public boolean cancelable = true;
}
