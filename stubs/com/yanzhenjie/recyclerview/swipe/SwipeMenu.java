// Stand-in for SwipeRecyclerView's SwipeMenu (com.yanzhenjie.recyclerview.swipe, not served here in
// a form that fits): the items of one side's menu of a row.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
