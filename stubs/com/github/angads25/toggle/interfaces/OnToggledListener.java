/* Stand-in for the Toggle library (com.github.angads25:toggle, not served): the callback a
 * ToggleableView fires when the user switches it. */
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

public interface OnToggledListener {

    /**
     * Called after a user tap changed the state; isOn is the new state.
     */
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
