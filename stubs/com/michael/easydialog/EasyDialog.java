/* Stand-in for EasyDialog (com.michael.easydialog, not served): a tip bubble shown next to a view.
 * It is a full-screen transparent Dialog: the area outside the bubble takes the outside colour
 * (and closes the dialog on a tap when asked to), and the bubble, holding the given layout on a
 * rounded background, is placed above the attached view (GRAVITY_TOP) or else below it,
 * centred on it and kept within the left and right margins. Setters return this for chaining. */
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class EasyDialog {

    /** Places the bubble above the attached view; any other gravity places it below. */
    public static final int GRAVITY_TOP = 0;
    private static final int GRAVITY_BOTTOM = 1;

    private final Dialog dialog;
    private final FrameLayout root;
    private final FrameLayout bubble;
    private final GradientDrawable bubbleBackground = new GradientDrawable();

    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;
    private ObjectAnimator showAnimator;
    private ObjectAnimator dismissAnimator;
    private boolean dismissing;

    public EasyDialog(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        root = new FrameLayout(activity);
        bubble = new FrameLayout(activity);
        bubbleBackground.setColor(Color.WHITE);
        bubble.setBackground(bubbleBackground);
        bubble.setClickable(true);
        bubble.setVisibility(View.INVISIBLE);
        root.addView(bubble);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The content of the bubble.
     */
    public EasyDialog setLayout(View layout) {
        bubble.removeAllViews();
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        bubble.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        bubbleBackground.setColor(color);
        return this;
    }

    /**
     * Corner radius of the bubble, in pixels.
     */
    public EasyDialog setCornerRadius(float radius) {
        bubbleBackground.setCornerRadius(radius);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        this.attachedView = view;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Fades the bubble through the given alpha values over duration ms when it appears.
     */
    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showAnimator = ObjectAnimator.ofFloat(bubble, View.ALPHA, values).setDuration(duration);
        return this;
    }

    /**
     * Fades the bubble through the given alpha values over duration ms before it closes.
     */
    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissAnimator = ObjectAnimator.ofFloat(bubble, View.ALPHA, values).setDuration(duration);
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    /**
     * true makes the bubble as wide as the screen less the margins; false sizes it to its
     * content (at most that wide).
     */
    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    /**
     * Space in pixels the bubble keeps from the left and right screen edges.
     */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
        return this;
    }

    /**
     * Colour of the screen around the bubble.
     */
    public EasyDialog setOutsideColor(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    /**
     * Shows the dialog; the bubble is placed once the screen is laid out.
     */
    public EasyDialog show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = marginLeft;
        lp.rightMargin = marginRight;
        bubble.setLayoutParams(lp);
        dialog.show();
        root.post(new Runnable() {
            @Override
            public void run() {
                placeBubble();
                bubble.setVisibility(View.VISIBLE);
                if (showAnimator != null) {
                    showAnimator.start();
                }
            }
        });
        return this;
    }

    private void placeBubble() {
        int[] rootOnScreen = new int[2];
        root.getLocationOnScreen(rootOnScreen);
        int rootWidth = root.getWidth();
        int width = bubble.getWidth();
        int height = bubble.getHeight();
        float x = marginLeft;
        float y = 0;
        if (attachedView != null) {
            int[] viewOnScreen = new int[2];
            attachedView.getLocationOnScreen(viewOnScreen);
            int viewLeft = viewOnScreen[0] - rootOnScreen[0];
            int viewTop = viewOnScreen[1] - rootOnScreen[1];
            float centreX = viewLeft + attachedView.getWidth() / 2f;
            x = Math.max(marginLeft, Math.min(centreX - width / 2f, rootWidth - marginRight - width));
            y = gravity == GRAVITY_TOP ? viewTop - height : viewTop + attachedView.getHeight();
        }
        bubble.setX(matchParent ? marginLeft : x);
        bubble.setY(Math.max(0, y));
    }

    private void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        if (dismissAnimator == null) {
            dialog.dismiss();
            return;
        }
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        dismissAnimator.start();
    }
}
