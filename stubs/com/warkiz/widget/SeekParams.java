/* Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget, not served): what onSeeking reports. */
package com.warkiz.widget;

public class SeekParams {

    /** The progress the user moved the bar to. */
    public float progressFloat;

    SeekParams(float progressFloat) {
        this.progressFloat = progressFloat;
    }
}
