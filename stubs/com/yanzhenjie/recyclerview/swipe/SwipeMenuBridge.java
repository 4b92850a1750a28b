// Stand-in for SwipeRecyclerView's SwipeMenuBridge (com.yanzhenjie.recyclerview.swipe, not served
// here in a form that fits): which menu item of which row was tapped. Direction is LEFT_DIRECTION
// for the left menu and RIGHT_DIRECTION for the right menu.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private final int direction;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(int direction, int position, int adapterPosition) {
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public int getDirection() {
        return direction;
    }

    /** Index of the tapped item in its menu. */
    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
