// Stand-in for Android-PickerView's picker options (not served here): what TimePickerBuilder
// collects and TimePickerView is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    public Calendar startDate;
    public Calendar endDate;
    /** Which wheels show: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean isDialog;
    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public int titleColor = Color.BLACK;
    public int titleBgColor = 0xFFF5F5F5;
    public String titleText = "";
}
