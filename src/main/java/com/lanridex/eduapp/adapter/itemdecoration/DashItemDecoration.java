/*
 * Adds equal top and bottom spacing around every item and prepares a dashed paint in the app's
 * blue colour, with its dash lengths scaled by the app-wide horizontal scale factor. onDrawOver
 * visits each attached child. fitView searches a view tree depth-first for the view with id
 * tv_opeate1.
 */
package com.lanridex.eduapp.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanridex.eduapp.R;
import com.lanridex.eduapp.config.MainApplication;

public class DashItemDecoration extends RecyclerView.ItemDecoration {
    int space;
    Context context;
    private final float scalX;
    private final float scaleY;
    private final Paint paint;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Top and bottom both grow by space in unscaled pixels, so two neighbouring items are 2 ×
        // space apart, e.g. 20 px for a space of 10.
        outRect.top += space;
        outRect.bottom += space;
    }

    public DashItemDecoration(int space, Context context) {
        this.space = space;
        this.context = context;
        this.scalX = MainApplication.getApp().scaleX;
        this.scaleY = MainApplication.getApp().scaleY;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color_0383FB));
        // Dash pattern is 4·scalX drawn and 10·scalX skipped, with a phase of 100; with scalX =
        // 1.5 this gives 6 px dashes and 15 px gaps.
        paint.setPathEffect(new DashPathEffect(new float[]{4*scalX,10*scalX},100));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            parent.getChildAt(i);
        }
    }

    /**
     * 递归查找id为tv_opeate1的View
     * @param parent
     * @return 找到的View，没有则返回null
     */
    private View fitView(View parent) {
        // The node itself is tested first, then its children in index order; the first match
        // anywhere in the subtree is returned.
        if (parent.getId() == R.id.tv_opeate1){
            return parent;
        }else if (parent instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) parent;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                View view = fitView(childAt);
                if (view != null){
                    return view;
                }
            }
        }
        return null;
    }
}
