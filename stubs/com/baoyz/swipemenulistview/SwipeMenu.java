/* Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served): the list
 * of items a SwipeMenuCreator builds for one row. */
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu(Context context) {
        this.context = context;
    }

    /**
     * Appends an item; its index in the menu is the order of the calls, starting at 0.
     */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    Context getContext() {
        return context;
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
