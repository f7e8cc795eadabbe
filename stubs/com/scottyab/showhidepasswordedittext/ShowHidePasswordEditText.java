/* Stand-in for ShowHidePasswordEditText (com.scottyab:showhidepasswordedittext, not served): a
 * password field with an eye icon at its end; tapping the icon shows or hides the password. The
 * text starts hidden. The typeface set on the field is kept when the mode changes. */
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ShowHidePasswordEditText extends AppCompatEditText {

    private boolean passwordVisible;

    public ShowHidePasswordEditText(Context context) {
        this(context, null);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        applyMode();
    }

    private void applyMode() {
        android.graphics.Typeface typeface = getTypeface();
        int selection = getSelectionEnd();
        setTransformationMethod(passwordVisible ? null : PasswordTransformationMethod.getInstance());
        setTypeface(typeface);
        if (selection >= 0 && getText() != null && selection <= getText().length()) {
            setSelection(selection);
        }
        Drawable eye = getContext().getDrawable(android.R.drawable.ic_menu_view);
        if (eye != null) {
            eye = eye.mutate();
            eye.setAlpha(passwordVisible ? 255 : 110);
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, eye, null);
    }

    /**
     * A tap released on the eye icon toggles the password between shown and hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            int iconEdge = rtl ? getPaddingLeft() + end.getBounds().width()
                    : getWidth() - getPaddingRight() - end.getBounds().width();
            if (rtl ? event.getX() <= iconEdge : event.getX() >= iconEdge) {
                passwordVisible = !passwordVisible;
                applyMode();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
