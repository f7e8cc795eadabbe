/* Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served): the
 * adapter base class the app's list adapters extend. */
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
}
