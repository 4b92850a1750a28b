// Stand-in for SwipeRecyclerView's menu item click listener (com.yanzhenjie.recyclerview.swipe, not
// served here in a form that fits): told which menu item was tapped, and the row's adapter position.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int position);
}
