/*
 * Adds vertical spacing between items and draws a horizontal stroke line in the gap below each
 * attached child, across the parent's width. The spacing is scaled by the smaller screen scale
 * factor, and the stroke width by the vertical factor.
 */
package com.lanridex.eduapp.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

public class LineDecoreationLine extends RecyclerView.ItemDecoration {


    private int space;
    //上下文
    private Context context;
    private Paint paint;
    private static final int BASE_STROKE_WIDTH = 2;
    private static int STROKE_WIDTH = BASE_STROKE_WIDTH;


    public LineDecoreationLine(int space, Context context) {
        this.space = (int) (space * Math.min(MainApplication.getApp().scaleY, MainApplication.getApp().scaleX));
        // STROKE_WIDTH is static. This assignment changes it for every instance and always scales
        // from the base width.
        STROKE_WIDTH = (int) (BASE_STROKE_WIDTH * MainApplication.getApp().scaleY);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.trans_white2));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //第一个不需要上边距，最后一个不需要下边距
        int childLayoutPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // The first item gets bottom space only, the last gets top space only, and the others get
        // both. A single-item list has position 0 equal to itemCount − 1, so it takes the
        // first-item path and gets bottom space.
        if(childLayoutPosition == 0 || childLayoutPosition == itemCount-1){
            //上下间距
            if(childLayoutPosition == 0){
                outRect.bottom += space;
            } else{
                outRect.top += space;
            }
        }else{
            //上下间距
            outRect.top += space;
            outRect.bottom += space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Line y = child bottom + space/2 − STROKE_WIDTH/2 in integer maths, e.g. bottom 300,
            // space 20, stroke 3 gives 309. Because it is drawn in onDraw, the line sits beneath
            // the item views.
            View childAt = parent.getChildAt(i);
            // 间距
            c.drawLine(parent.getLeft(), childAt.getBottom() + space/2 - STROKE_WIDTH/2,
                    parent.getRight(), childAt.getBottom() + space/2  - STROKE_WIDTH/2, paint);
        }
    }
}
