/* Stand-in for BottomNavigationViewEx (com.ittianyu:bottomnavigationviewex, not served): Material's
 * BottomNavigationView with three switches the app turns off: item labels, the item shift
 * animation and shifting mode. They map onto the label-visibility mode and item horizontal
 * translation that BottomNavigationView itself has. */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {

    private boolean textVisible = true;
    private boolean shiftingMode = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false hides the item titles, leaving only the icons.
     */
    public BottomNavigationViewEx setTextVisibility(boolean visible) {
        textVisible = visible;
        applyLabelMode();
        return this;
    }

    /**
     * false stops the items from sliding sideways when one is selected.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /**
     * In shifting mode only the selected item shows its title; false gives every item the same
     * look (titles as set by setTextVisibility).
     */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        shiftingMode = enable;
        applyLabelMode();
        return this;
    }

    private void applyLabelMode() {
        if (!textVisible) {
            setLabelVisibilityMode(LABEL_VISIBILITY_UNLABELED);
        } else if (shiftingMode) {
            setLabelVisibilityMode(LABEL_VISIBILITY_SELECTED);
        } else {
            setLabelVisibilityMode(LABEL_VISIBILITY_LABELED);
        }
    }
}
