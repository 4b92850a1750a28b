/*
 * Row holder with no cached views; it only wraps the row view.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;

public class DisCountItem extends ViewHelper {
    public DisCountItem(View itemView) {
        super(itemView);
    }
}
