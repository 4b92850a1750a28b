/*
 * Draws a two-step progress marker over the list: rings beside the tv_title_1 text of the first
 * child and of a later child, joined by a vertical line. The line is first drawn gray, then fully
 * blue when the status is complete or only its upper half blue otherwise. Sizes come from fixed
 * base values times the app's screen scale factors.
 */
package com.lanridex.eduapp.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

public class ProgressDecoration extends RecyclerView.ItemDecoration {

    //左边距
    private static final float LEFT_PADDING = 26;
    //上下间距
    private static final float Y_PADING = 6;
    /**
     * Status values passed to the constructor; any value other than STATUS_COMPLATE draws the
     * half-filled line.
     */
    public static final int STATUS_COMPLATE = 1;//完成

    public static final int STATUS_WAIT = 0;//等待

    //圆半径
    private static final float RADIUS = 14;
    private static final float STROCK_WIDTH = 6;
    private final int status;
    private float scaleX;
    private final float strokeWidth;
    private float scaleY;
    private int space;
    private Context context;
    private Paint paint;
    /**
     * Height of the child at index 0, saved whenever it holds tv_title_1 and kept across draws; it
     * offsets the end ring below the first item.
     */
    private int lastHeight;

    public ProgressDecoration(int space, Context context, int status) {
        this.space = space;
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        this.scaleX = MainApplication.getApp().scaleX;
        this.scaleY = MainApplication.getApp().scaleY;
        this.strokeWidth = scaleX*STROCK_WIDTH;//环的宽度
        paint.setStrokeWidth(strokeWidth);
        this.status = status;
        paint.setColor(context.getResources().getColor(R.color.color_0383FB));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        //需要找到两个点
        TextView startTextView = null;
        TextView endTextView = null;
        //获取两个要连接的圆圈位置
        int childCount = parent.getChildCount();
        // Index 0 supplies the start view, and every later child holding tv_title_1 overwrites the
        // end view, so the end ring follows the last such child.
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof ViewGroup){
                ViewGroup childAt1 = (ViewGroup) childAt;
                View view = childAt1.findViewById(R.id.tv_title_1);
                if (view != null && view instanceof TextView){
                    if (i == 0){
                        //记录第一个item的高度
                        lastHeight = childAt.getHeight();
                        startTextView = (TextView) view;
                    }else {
                        endTextView = (TextView) view;
                    }
                }
            }
        }

        // Both ends are needed; if only one child holds tv_title_1, nothing is drawn.
        if (startTextView != null && endTextView != null){
            int circleMargin = (int) (RADIUS*scaleX);//圆半径
            int strokeWidth = (int) (STROCK_WIDTH*scaleX);//圆圈strokeWidth 的宽度
            // getTop is relative to the text view's parent, and no offset of the first item is
            // added, so the first item is treated as starting at y = 0.
            int startY = startTextView.getTop() + startTextView.getHeight()/2;
            // x = radius + half the stroke puts the ring's outer edge at x = 0, e.g. 14 + 3 = 17
            // at scale 1. lastY then places the end as if its item lay directly below the first:
            // lastHeight 200, top 30, height 40 give 250.
            int startX = 0 + circleMargin + strokeWidth/2;
            // 画圈
            c.drawCircle(startX,  startY, circleMargin,paint);

            //画end圈
            int lastY = lastHeight + endTextView.getTop() + endTextView.getHeight()/2;
            c.drawCircle(startX, lastY, circleMargin,paint);

            //线的起点
            int centerY1 = (int) (startTextView.getTop() + startTextView.getHeight()/2 + circleMargin + strokeWidth/2 + Y_PADING*scaleY);

            //线的终点
            int  centerY2 = (int) (lastY - strokeWidth/2 - circleMargin - Y_PADING*scaleY);
            // The line stops Y_PADING·scaleY short of each ring's outer edge. At scale 1 with
            // startY 40 and lastY 250, it runs from 40 + 14 + 3 + 6 = 63 to 250 − 3 − 14 − 6 =
            // 227.
            int lineX = startX;//线的x坐标
            // The gray full-length line is drawn first and the blue part over it. Setting the
            // colour back to blue also matters for the next frame's rings, which reuse this paint.
            paint.setColor(context.getResources().getColor(R.color.color_8D8D8D));
            c.drawLine(lineX,centerY1,lineX,centerY2,paint);
            paint.setColor(context.getResources().getColor(R.color.color_0383FB));
            if (status == STATUS_COMPLATE){
                c.drawLine(lineX,centerY1,lineX,centerY2,paint);
            }else {
                // An incomplete status fills only the upper half of the line, e.g. from 63 to 63 +
                // (227 − 63)/2 = 145.
                c.drawLine(lineX,centerY1,lineX,centerY1 + (centerY2-centerY1)/2,paint);

            }

        }


    }
}
