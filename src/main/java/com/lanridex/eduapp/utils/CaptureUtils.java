/*
 * Renders a view into a Bitmap in one of two ways: startCapture reads the view's drawing cache as
 * it is, and captureView first measures and lays the view out at screen size, then draws it onto a
 * new canvas. One shared instance holds weak references to the view and context last passed to
 * getInstance. Each capture therefore works on the most recently set view and returns null once
 * that view or context has been collected.
 */
package com.lanridex.eduapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class CaptureUtils {
    private WeakReference<View> viewRef;
    private static CaptureUtils utils;
    private WeakReference<Context> contextRef;
    private static final int REQUEST_MEDIA_PROJECTION = 11;

    private CaptureUtils(Context context, View view) {
        viewRef = new WeakReference<>(view);
        contextRef = new WeakReference<>(context);
    }

    /**
     * Every call replaces the stored context and view with the given ones.
     */
    public static CaptureUtils getInstance(Context context, View view) {
        if (utils == null) {
            utils = new CaptureUtils(context, view);
        } else {
            utils.viewRef = new WeakReference<>(view);
            utils.contextRef = new WeakReference<>(context);
        }
        return utils;
    }

    /**
     * Turns a layout size into a measure spec. A fixed size of 0 or more is exact, MATCH_PARENT
     * takes the whole available size exactly, and anything else, such as WRAP_CONTENT, may grow up
     * to the available size. For example, a width of 300 gives EXACTLY 300, and MATCH_PARENT on a
     * 1080-pixel-wide screen gives EXACTLY 1080.
     */
    private static int toMeasureSpec(int size, int available) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.AT_MOST);
    }

    /**
     * 开始截屏
     */
    public Bitmap startCapture() {
        if(viewRef==null) return null;
        View view = viewRef.get();
        if (view == null) return null;
        //获取控件当前的布局信息
        ViewGroup.LayoutParams params = view.getLayoutParams();
        //2. 准备Bitmap
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        //获取到bitmap
        Bitmap cacheBitmap = view.getDrawingCache();
        if (params != null) {
            view.setLayoutParams(params);
        }
        return cacheBitmap;
    }

    public Bitmap captureView(){
        if(viewRef==null) return null;
        View view = viewRef.get();
        if (view == null) return null;
        if(contextRef==null||contextRef.get()==null) return null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)contextRef.get()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (params == null) {
            // With no layout params, the view is measured as full width and content height.
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.measure(toMeasureSpec(params.width, displayMetrics.widthPixels),
                toMeasureSpec(params.height, displayMetrics.heightPixels));
        // The view is laid out over the full screen rectangle, but the bitmap below takes the
        // measured size. For a WRAP_CONTENT view 600 pixels tall on a 1920-pixel screen, the
        // bitmap is 600 pixels tall and only the top 600 pixels are drawn into it.
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (params != null) {
            view.setLayoutParams(params);
        }
        // Here the drawing cache is switched off again, since the result is a separate bitmap
        // drawn on its own canvas.
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
