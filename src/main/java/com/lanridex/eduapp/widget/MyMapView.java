package com.lanridex.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps2d.MapView;

/**
 * Map view that knows whether a finger is on it, so code can leave the camera alone while the
 * user drags the map.
 */
public class MyMapView extends MapView {
    private boolean fromUser;

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fromUser = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fromUser = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @return true while the user is touching the map
     */
    public boolean isFromUser() {
        return fromUser;
    }
}
