/* Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served): the
 * callback that fills a row's menu. */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    /**
     * Called once for each row whose menu is about to be shown; add the row's items to menu.
     */
    void create(SwipeMenu menu);
}
