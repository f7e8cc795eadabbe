/* Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout, not served): a
 * FrameLayout-like row with two children. The first child is the secondary view (the actions),
 * kept at the right edge; the last child is the main view on top of it. Dragging the main view to
 * the left reveals the secondary view; close() slides it back and setLockDrag(true) stops
 * dragging. */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    private static final long ANIMATION_MS = 200;

    private final int touchSlop;
    private boolean lockDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Slides the main view back over the secondary view, with a short animation or at once.
     */
    public void close(boolean animation) {
        View main = mainView();
        if (main == null) {
            return;
        }
        main.animate().cancel();
        if (animation) {
            main.animate().translationX(0).setDuration(ANIMATION_MS).start();
        } else {
            main.setTranslationX(0);
        }
    }

    /**
     * true stops the row from being dragged open; a row that is already open stays open until
     * close() is called.
     */
    public void setLockDrag(boolean lock) {
        this.lockDrag = lock;
    }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View secondaryView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private float revealWidth() {
        View secondary = secondaryView();
        return secondary == null ? 0 : secondary.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View secondary = secondaryView();
        if (secondary != null) {
            int width = right - left - getPaddingRight();
            secondary.layout(width - secondary.getMeasuredWidth(), secondary.getTop(),
                    width, secondary.getTop() + secondary.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag || secondaryView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag || secondaryView() == null) {
            return super.onTouchEvent(ev);
        }
        View main = mainView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float t = Math.max(-revealWidth(), Math.min(0, startTranslation + dx));
                    main.setTranslationX(t);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past half the secondary width the row snaps open, otherwise it closes.
                    boolean open = main.getTranslationX() < -revealWidth() / 2;
                    main.animate().translationX(open ? -revealWidth() : 0)
                            .setDuration(ANIMATION_MS).start();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        View main = mainView();
        if (main != null) {
            main.animate().cancel();
            startTranslation = main.getTranslationX();
        }
    }
}
