/*
 * Hides the soft keyboard for a given window token through a lazily created singleton.
 */
package com.lanridex.eduapp.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 用来控制键盘的显示和隐藏
 */
public class InputPanelUtils {

    private static InputPanelUtils instans;

    private InputPanelUtils() {
    }

    public static InputPanelUtils getInstance(){
        if(instans==null) instans = new InputPanelUtils();
        return instans;
    }

    public void hideInput(IBinder windowToken,Context context){
        InputMethodManager systemService = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no input method is active, no hide request is sent. HIDE_NOT_ALWAYS leaves a
        // keyboard that was forced open still showing.
        boolean active = systemService.isActive();
        if(active){
            systemService.hideSoftInputFromWindow(windowToken,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
