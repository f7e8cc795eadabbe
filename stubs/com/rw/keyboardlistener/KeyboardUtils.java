/* Stand-in for android-keyboardlistener (com.rw.keyboardlistener, not served): tells a listener
 * when the soft keyboard opens or closes in an activity. It watches the layout of the activity's
 * content view: when the visible window area is more than a quarter of the root view's height
 * short of it, the keyboard counts as open. The listener hears of changes only, starting with
 * the state at the first layout, until it is removed. */
package com.rw.keyboardlistener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private static final Map<SoftKeyboardToggleListener, Runnable> removers = new HashMap<>();

    private KeyboardUtils() {
    }

    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        final View root = activity.findViewById(android.R.id.content).getRootView();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int rootHeight = root.getHeight();
                boolean keyboardVisible = rootHeight > 0 && rootHeight - visible.height() > rootHeight / 4;
                if (lastVisible == null || lastVisible != keyboardVisible) {
                    lastVisible = keyboardVisible;
                    listener.onToggleSoftKeyboard(keyboardVisible);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        removers.put(listener, new Runnable() {
            @Override
            public void run() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    /** Stops telling the listener of changes; a listener never added, or null, is ignored. */
    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        Runnable remover = removers.remove(listener);
        if (remover != null) {
            remover.run();
        }
    }
}
