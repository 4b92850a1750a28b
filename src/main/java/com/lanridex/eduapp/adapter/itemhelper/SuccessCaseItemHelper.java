/*
 * Holds the title, subject and edit-icon views of one success-case row. Taps on the row and on the
 * edit icon go to the same listener.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;

public class SuccessCaseItemHelper extends ViewHelper {
    public TextView title;
    public ImageView iv_edit;
    public TextView subject;

    public SuccessCaseItemHelper(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        iv_edit = itemView.findViewById(R.id.iv_edit);
        subject = itemView.findViewById(R.id.subject);
    }

    @Override
    public void setEventListener(BaseAdapter.EventListener eventListener) {
        super.setEventListener(eventListener);
        if (eventListener != null) {
            // The listener is passed straight to setOnClickListener, so BaseAdapter.EventListener
            // is itself a View.OnClickListener.
            iv_edit.setOnClickListener(eventListener);
        }
    }
}
