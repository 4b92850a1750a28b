// Stand-in for SwipeRecyclerView's SwipeMenuRecyclerView (com.yanzhenjie.recyclerview.swipe; the
// served 1.1.4 is built on the support library with other listener shapes): an androidx
// RecyclerView whose rows have menus built by a SwipeMenuCreator. Swiping a row sideways opens the
// menu on the side being uncovered (a left swipe opens the right menu); a long press opens the
// right menu (or the left one if the right is empty). The menu buttons show over that end of the
// row, and tapping one calls the SwipeMenuItemClickListener with a bridge and the row's adapter
// position. setSwipeItemMenuEnabled(false) stops menus opening; smoothCloseMenu() closes the open one.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private boolean menuEnabled = true;
    private PopupWindow openMenu;

    public SwipeMenuRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                openMenu(e, 0);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                openMenu(e1, velocityX < 0 ? SwipeMenuBridge.RIGHT_DIRECTION : SwipeMenuBridge.LEFT_DIRECTION);
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setSwipeItemMenuEnabled(boolean enabled) {
        this.menuEnabled = enabled;
        if (!enabled) {
            smoothCloseMenu();
        }
    }

    public void smoothCloseMenu() {
        if (openMenu != null) {
            openMenu.dismiss();
            openMenu = null;
        }
    }

    /** direction 0 means the right menu, or the left one when the right is empty. */
    private void openMenu(MotionEvent event, int direction) {
        if (!menuEnabled || menuCreator == null) {
            return;
        }
        View row = findChildViewUnder(event.getX(), event.getY());
        if (row == null) {
            return;
        }
        final int adapterPosition = getChildAdapterPosition(row);
        if (adapterPosition == NO_POSITION) {
            return;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        menuCreator.onCreateMenu(left, right, adapterPosition);
        if (direction == 0) {
            direction = right.items.isEmpty() ? SwipeMenuBridge.LEFT_DIRECTION : SwipeMenuBridge.RIGHT_DIRECTION;
        }
        SwipeMenu menu = direction == SwipeMenuBridge.RIGHT_DIRECTION ? right : left;
        if (menu.items.isEmpty()) {
            return;
        }
        smoothCloseMenu();
        final int menuDirection = direction;
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setGravity(Gravity.CENTER);
            if (item.background != 0) {
                button.setBackgroundResource(item.background);
            }
            final int menuPosition = i;
            button.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onItemClick(
                            new SwipeMenuBridge(menuDirection, menuPosition, adapterPosition), adapterPosition);
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        bar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        PopupWindow popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        int x = menuDirection == SwipeMenuBridge.RIGHT_DIRECTION ? row.getWidth() - bar.getMeasuredWidth() : 0;
        popup.showAsDropDown(row, x, -row.getHeight());
        openMenu = popup;
    }
}
