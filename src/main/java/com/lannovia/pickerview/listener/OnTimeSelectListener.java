package com.lannovia.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the date picked on a TimePickerView when TimePickerView.returnData() is called.
 */
public interface OnTimeSelectListener {
    /**
     * @param date the picked day at 00:00 (the 1st of the month when no day wheel is shown)
     * @param v    the view that asked for the data, or null when none did
     */
    void onTimeSelect(Date date, View v);
}
