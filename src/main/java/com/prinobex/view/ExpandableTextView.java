package com.prinobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinobex.R;

/**
 * A text with a "more"/"less" toggle under it. The layout holds two children: the TextView
 * R.id.expandable_text and the toggle TextView R.id.expand_collapse. A text longer than
 * MAX_COLLAPSED_LINES lines is cut to that many lines and the toggle shown; a shorter one shows
 * in full with no toggle. Whether a text is collapsed is kept in the SparseBooleanArray passed to
 * setText, under the given position (collapsed when absent), so a recycled list row shows the
 * state of its own position.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 3;

    private TextView mTv;
    private TextView mToggle;
    /**
     * Set by setText, so the next measure counts the lines of the new text.
     */
    private boolean mRelayout;
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = findViewById(R.id.expandable_text);
        mToggle = findViewById(R.id.expand_collapse);
        mToggle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        showState();
    }

    private void showState() {
        mToggle.setText(mCollapsed ? R.string.more : R.string.less);
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;

        // Measure the whole text first to learn how many lines it takes.
        mToggle.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }

        mToggle.setVisibility(VISIBLE);
        showState();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        mCollapsed = collapsedStatus.get(position, true);
        mRelayout = true;
        mTv.setText(text);
        requestLayout();
    }
}
