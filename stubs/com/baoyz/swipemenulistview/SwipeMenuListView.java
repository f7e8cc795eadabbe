/* Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served): a ListView
 * whose rows have a menu of actions built by a SwipeMenuCreator. Kept plain: swiping a row to the
 * left, or long-pressing it, shows that row's menu items in a dialog; tapping one calls the
 * OnMenuItemClickListener with (row position, menu, item index). */
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * Return false to close the menu after the tap, true to keep it open.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private final int swipeDistance;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        setOnItemLongClickListener((parent, view, position, id) ->
                showMenu(position - getHeaderViewsCount()));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Takes over a leftward swipe that started on a row's clickable child, so that onTouchEvent
     * sees its end wherever on the row the finger went down.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downPosition != INVALID_POSITION) {
            float dx = ev.getX() - downX;
            if (dx < -ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A mostly horizontal move to the left of at least four touch slops, started and ended on the
     * same row, opens that row's menu.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (downPosition != INVALID_POSITION && dx < -swipeDistance
                        && Math.abs(dx) > 2 * Math.abs(dy)) {
                    int position = downPosition - getHeaderViewsCount();
                    downPosition = INVALID_POSITION;
                    showMenu(position);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                downPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Builds the row's menu with the creator and shows its items; returns false (nothing shown)
     * when there is no creator, no such row or the menu is empty.
     */
    private boolean showMenu(final int position) {
        if (menuCreator == null || getAdapter() == null || position < 0
                || position >= getAdapter().getCount()) {
            return false;
        }
        final SwipeMenu menu = new SwipeMenu(getContext());
        menuCreator.create(menu);
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return false;
        }

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.END);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(row).create();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getTitle());
            tv.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            if (item.getTypeface() != null) {
                tv.setTypeface(item.getTypeface());
            }
            if (item.getBackground() != null) {
                tv.setBackground(item.getBackground());
            }
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                    getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp = item.getWidth() > 0
                    ? new LinearLayout.LayoutParams(item.getWidth(), height)
                    : new LinearLayout.LayoutParams(0, height, 1f);
            final int index = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        dialog.dismiss();
                    }
                }
            });
            row.addView(tv, lp);
        }
        dialog.show();
        return true;
    }
}
