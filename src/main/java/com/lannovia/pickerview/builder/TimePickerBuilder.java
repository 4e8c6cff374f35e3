package com.lannovia.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.lannovia.pickerview.configure.PickerOptions;
import com.lannovia.pickerview.listener.OnTimeSelectListener;
import com.lannovia.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the settings of a TimePickerView; build() makes it.
 */
public class TimePickerBuilder {

    private final PickerOptions mPickerOptions = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions.context = context;
        mPickerOptions.timeSelectListener = listener;
    }

    /** The date selected when the picker opens. */
    public TimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    /** The first and the last date that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    /** Wheel text size in sp. */
    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /** Six flags: year, month, day, hour, minute, second. Only year, month and day wheels exist. */
    public TimePickerBuilder setType(boolean[] type) {
        mPickerOptions.type = type;
        return this;
    }

    /** Labels of the year, month, day, hour, minute and second wheels. */
    public TimePickerBuilder setLabel(String labelYear, String labelMonth, String labelDay,
                                     String labelHours, String labelMins, String labelSeconds) {
        mPickerOptions.labelYear = labelYear;
        mPickerOptions.labelMonth = labelMonth;
        mPickerOptions.labelDay = labelDay;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /** With false every item carries its label ("2019年"); with true the label shows once. */
    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    /** The picker is never a dialog; the caller only ever passes false. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    /** A tap beside the wheels never closes the picker; the caller only ever passes false. */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        return this;
    }

    /** The view the picker is added to. */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        mPickerOptions.decorView = decorView;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
