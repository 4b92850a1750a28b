/*
 * Gives list items vertical spacing of half the scaled space on each facing side, so neighbours
 * end up one full scaled space apart. The first item gets no top offset and the last no bottom
 * offset.
 */
package com.lanridex.eduapp.adapter.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.config.MainApplication;

public class SpaceDecoration extends RecyclerView.ItemDecoration {


    private int space;

    public SpaceDecoration(int space) {
        float tmp = space * Math.min(MainApplication.getApp().scaleX, MainApplication.getApp().scaleY);
        // The cast applies before the division, so 25 × 0.9 = 22.5 becomes 22 and then 11 per
        // side.
        this.space = (int) tmp / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //第一个不需要上边距，最后一个不需要下边距
        int childLayoutPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // A single-item list has position 0 equal to itemCount − 1 and takes the last-item path,
        // getting only top space.
        if(childLayoutPosition == 0 || childLayoutPosition == itemCount-1){
            //上下间距
            if(childLayoutPosition == itemCount-1){
                outRect.top += space;
            } else{
                outRect.bottom += space;
            }
        }else{
            //上下间距
            outRect.top += space;
            outRect.bottom += space;
        }
    }
}
