// Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served here): told the date
// each time the user turns one of the picker's wheels.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
