/*
 * Sets horizontal offsets for a grid of three columns, with the gap scaled by the smaller of the
 * app's two screen scale factors.
 */
package com.lanridex.eduapp.adapter.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.config.MainApplication;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GridDecoration(int space) {
        // Taking the smaller factor keeps the gap proportional on the tighter axis, e.g. 20 ×
        // min(0.9, 1.2) = 18.
        float tmp = space * Math.min(MainApplication.getApp().scaleX, MainApplication.getApp().scaleY);
        this.space = (int) tmp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The adapter position picks the column: position % 3 == 0 widens only the right side by
        // space/2, positions where (p + 1) % 3 == 0 move only the left edge by −space/2, and the
        // middle column gets both. With space 18 that is right +9, left −9 / right +9, and left
        // −9.
        int childLayoutPosition = parent.getChildAdapterPosition(view);

        // When outRect arrives with zero width, this branch is taken only if the parent's width is
        // 0 or less; it then applies fixed 2 px adjustments on all four sides.
        if (parent.getWidth() -(outRect.right-outRect.left)*3 <=0 ){
            //左右间距
            outRect.left -= 2;
            outRect.right += 2;
            //上下间距
            outRect.top -= 2;
            outRect.bottom += 2;
        }else{
            //左右间距
            if(childLayoutPosition%3 == 0){
                outRect.right += space/2;
            } else if((childLayoutPosition +1) % 3 == 0){
                outRect.left -= space /2;
            } else{
                outRect.left -= space /2;
                outRect.right += space /2;
            }
        }
    }

}
