/*
 * Holds the picture, clear-button and add-label views of one cell in a picture grid. After a
 * listener is set, taps on the cell and on the clear button both go to that listener, which
 * receives the tapped View.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.adapter.BaseAdapter;

public class SlectPictureHelper extends ViewHelper {
    public ImageView itemPic;
    public ImageView ivClear;
    public TextView tvAdd;

    public SlectPictureHelper(View itemView) {
        super(itemView);
        itemPic = itemView.findViewById(R.id.icon);
        ivClear = itemView.findViewById(R.id.iv_clear);
        tvAdd = itemView.findViewById(R.id.tv_add);
    }

    @Override
    public void setEventListener(BaseAdapter.EventListener eventListener) {
        super.setEventListener(eventListener);
        if (eventListener != null) {
            // The clear button is optional: a layout without iv_clear still works, with only the
            // whole cell clickable.
            if (ivClear != null) {
                ivClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eventListener.onClick(v);
                    }
                });
            }
        }
    }
}
