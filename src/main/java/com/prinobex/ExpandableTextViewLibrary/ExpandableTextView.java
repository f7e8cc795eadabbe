package com.prinobex.ExpandableTextViewLibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows at most a few lines until expanded, then grows to its full text with an
 * animated height change; collapsing shrinks it back. The collapsed line count is android:maxLines
 * from the layout, and DEFAULT_COLLAPSED_LINES when the layout sets none. isExpanded() changes
 * when the animation ends; expand and collapse calls made while one runs are ignored. The screens
 * decide themselves whether a toggle is needed, from getLineCount().
 */
public class ExpandableTextView extends TextView {
    private static final int DEFAULT_COLLAPSED_LINES = 3;

    private final List<OnExpandListener> onExpandListeners = new ArrayList<>();
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();
    private long animationDuration = 750L;
    private final int collapsedLines;
    private boolean expanded;
    private boolean animating;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getMaxLines() is -1 when the layout gives no line limit.
        collapsedLines = getMaxLines() > 0 && getMaxLines() != Integer.MAX_VALUE ? getMaxLines() : DEFAULT_COLLAPSED_LINES;
        setMaxLines(collapsedLines);
    }

    public void addOnExpandListener(OnExpandListener onExpandListener) {
        onExpandListeners.add(onExpandListener);
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public void setExpandInterpolator(TimeInterpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator collapseInterpolator) {
        this.collapseInterpolator = collapseInterpolator;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (expanded || animating) {
            return;
        }
        animating = true;
        for (OnExpandListener listener : onExpandListeners) {
            listener.onExpand(this);
        }
        int collapsedHeight = measureHeight(collapsedLines);
        // Leaves the line limit off, so the full text is there while the height grows.
        int expandedHeight = measureHeight(Integer.MAX_VALUE);
        animateHeight(collapsedHeight, expandedHeight, expandInterpolator, true);
    }

    public void collapse() {
        if (!expanded || animating) {
            return;
        }
        animating = true;
        for (OnExpandListener listener : onExpandListeners) {
            listener.onCollapse(this);
        }
        int expandedHeight = getMeasuredHeight();
        int collapsedHeight = measureHeight(collapsedLines);
        // The full text stays while the height shrinks; the limit returns at the end.
        setMaxLines(Integer.MAX_VALUE);
        animateHeight(expandedHeight, collapsedHeight, collapseInterpolator, false);
    }

    /**
     * Height of this view at its current width with the given line limit, which stays set.
     */
    private int measureHeight(int maxLines) {
        setMaxLines(maxLines);
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private void animateHeight(int from, int to, TimeInterpolator interpolator, final boolean expanding) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getLayoutParams().height = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expanding) {
                    setMaxLines(collapsedLines);
                }
                expanded = expanding;
                animating = false;
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animator.setInterpolator(interpolator);
        animator.setDuration(animationDuration);
        animator.start();
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }
}
