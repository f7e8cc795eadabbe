/* Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget, not served): the callbacks of a user drag
 * on an IndicatorSeekBar. */
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /**
     * Called while the user moves the bar, with the new progress.
     */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
