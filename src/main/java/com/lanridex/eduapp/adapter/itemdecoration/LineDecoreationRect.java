/*
 * Spaces items by half of the scaled space on each facing side and fills a gray rectangle at the
 * bottom of each inner attached child.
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

/**
 * 绘制矩形分割线
 */
public class LineDecoreationRect extends RecyclerView.ItemDecoration {


    private int space;
    //上下文
    private Context context;
    private Paint paint;

    public LineDecoreationRect(int space, Context context) {
        this.space = (int) (space * Math.min(MainApplication.getApp().scaleX, MainApplication.getApp().scaleY));
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color_default_gray));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //第一个不需要上边距，最后一个不需要下边距
        int childLayoutPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // The last item gets only top space and the first only bottom space, each space/2. A
        // single-item list matches the last-item test first and gets top space. With space 20, two
        // middle items are 10 + 10 = 20 apart.
        if(childLayoutPosition == 0 || childLayoutPosition == itemCount-1){
            //上下间距
            if(childLayoutPosition == itemCount-1){
                outRect.top += space /2;
            } else{
                outRect.bottom += space/2 ;
            }
        }else{
            //上下间距
            outRect.top += space/2;
            outRect.bottom += space/2 ;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        // Indexes run from 1 to childCount − 2, so the first and last attached children (by child
        // index, not adapter position) get no rectangle; with two or fewer children nothing is
        // drawn.
        for (int i = 1; i < childCount - 1; i++) {
            View childAt = parent.getChildAt(i);
            // The rectangle covers the bottom space pixels of the child's own area, from bottom −
            // space to bottom, rather than the gap below it.
            c.drawRect(parent.getLeft(),childAt.getBottom() - space ,
                    parent.getRight(), childAt.getBottom(), paint);
        }
    }
}
