// Stand-in for Android-PickerView's TimePickerBuilder (not served here): collects the options of a
// date/time picker and builds the TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        options.cancelListener = cancelListener;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /** Fading of the outer rows is cosmetic and not drawn by this stand-in. */
    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
