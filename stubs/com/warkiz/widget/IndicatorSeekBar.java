/* Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget, not served): a seek bar from 0 to 100 with
 * an indicator above it showing the progress through a format such as "${PROGRESS} mi". It is a
 * vertical LinearLayout holding that indicator TextView and a SeekBar. User drags are reported to
 * the OnSeekChangeListener; setProgress from code is not. */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class IndicatorSeekBar extends LinearLayout {

    private static final float MIN = 0;
    private static final float MAX = 100;
    private static final String PROGRESS_TAG = "${PROGRESS}";

    private final TextView indicator;
    private final SeekBar seekBar;
    private float progress = MIN;
    private String indicatorTextFormat = PROGRESS_TAG;
    private OnSeekChangeListener onSeekChangeListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax((int) (MAX - MIN));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                progress = MIN + value;
                updateIndicator();
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onSeeking(new SeekParams(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
        updateIndicator();
    }

    /**
     * The progress rounded to a whole number.
     */
    public int getProgress() {
        return Math.round(progress);
    }

    /**
     * Moves the bar to progress, kept within 0..100.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(MIN, Math.min(MAX, progress));
        seekBar.setProgress(Math.round(this.progress - MIN));
        updateIndicator();
    }

    /**
     * The indicator's text; ${PROGRESS} in it stands for the rounded progress.
     */
    public void setIndicatorTextFormat(String format) {
        this.indicatorTextFormat = format == null ? PROGRESS_TAG : format;
        updateIndicator();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.onSeekChangeListener = listener;
    }

    private void updateIndicator() {
        indicator.setText(indicatorTextFormat.replace(PROGRESS_TAG, String.valueOf(getProgress())));
    }
}
