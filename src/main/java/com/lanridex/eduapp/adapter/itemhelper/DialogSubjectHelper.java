/*
 * Holds the text and the selection-mark image of one selectable row in a dialog list, so binding
 * code can set the mark for each row.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;

public class DialogSubjectHelper extends ViewHelper {

    public TextView content;
    public ImageView ivSelect;


    public DialogSubjectHelper(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.tv_content);
        ivSelect = itemView.findViewById(R.id.iv_select);
    }
}
