/*
 * Base RecyclerView holder for the row helpers in this package. It stores one adapter event
 * listener in a protected field that subclasses read, and when given a listener it makes the whole
 * row clickable.
 */
package com.lanridex.eduapp.adapter.itemhelper;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.adapter.BaseAdapter;

public class ViewHelper extends RecyclerView.ViewHolder {
    protected BaseAdapter.EventListener eventListener;
    private long lastClick;

    public ViewHelper(View itemView) {
        super(itemView);
    }

    public BaseAdapter.EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(BaseAdapter.EventListener eventListener) {
        this.eventListener = eventListener;
        if (itemView != null && eventListener != null) {
            // The handler captures the parameter, logs at error level on each tap, then passes the
            // tapped row view to the listener. A null listener is stored but attaches nothing.
            itemView.setOnClickListener(view -> {
                Log.e(ViewHelper.class.getSimpleName(), "onClick: ===");
                eventListener.onClick(view);
            });
        }
    }
}
