/*
 * Holds the single image view of one certificate list row, found under the id icon.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;

import com.lanridex.eduapp.R;

public class CertHelper extends ViewHelper {
    public ImageView itemPic;

    public CertHelper(View itemView) {
        super(itemView);
        itemPic = itemView.findViewById(R.id.icon);
    }
}
