/*
 * Wraps a row view without caching any of its children.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;

public class EmptyViewHelper extends ViewHelper {
    public EmptyViewHelper(View itemView) {
        super(itemView);
    }
}
