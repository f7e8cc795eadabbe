/* Stand-in for the bottomlib dialogs (com.kcode.bottomlib, not served): a DialogFragment at the
 * bottom of the screen listing a title and items; tapping an item calls the listener with its
 * position. The caller dismisses the dialog. Its views are built in code. */
package com.kcode.bottomlib;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * newInstance stores the title and items in the fragment's arguments, and onCreateView reads them
 * back with requireArguments and builds the list through the static buildList. Each row's click
 * passes its index to whatever listener is set when the tap happens, so setListener may be called
 * after newInstance. onStart then pins the window to the bottom through placeAtBottom, and
 * BottomDialognew reuses both static helpers.
 */
public class BottomDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";

    public interface OnClickListener {
        void click(int position);
    }

    private OnClickListener listener;

    /**
     * An empty title shows no title row.
     */
    public static BottomDialog newInstance(String title, String[] items) {
        BottomDialog dialog = new BottomDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return buildList(this, args.getString(ARG_TITLE), args.getStringArray(ARG_ITEMS), null,
                position -> {
                    if (listener != null) {
                        listener.click(position);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        placeAtBottom(this);
    }

    /**
     * A vertical list: the title (when not empty), then one row per item with its icon (when
     * icons has an entry for it) on the left.
     */
    static View buildList(DialogFragment fragment, String title, String[] items, int[] icons,
                          OnClickListener onClick) {
        android.content.Context context = fragment.requireContext();
        int pad = dp(fragment, 16);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (title != null && !title.isEmpty()) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setTextColor(Color.DKGRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setPadding(pad, pad, pad, pad / 2);
            list.addView(tv);
        }
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                TextView row = new TextView(context);
                row.setText(items[i]);
                row.setTextColor(Color.BLACK);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(dp(fragment, 48));
                row.setPadding(pad, pad / 2, pad, pad / 2);
                if (icons != null && i < icons.length && icons[i] != 0) {
                    row.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[i], 0, 0, 0);
                    row.setCompoundDrawablePadding(pad);
                }
                final int position = i;
                row.setOnClickListener(v -> onClick.click(position));
                list.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return list;
    }

    /**
     * Full width, at the bottom of the screen.
     */
    static void placeAtBottom(DialogFragment fragment) {
        if (fragment.getDialog() == null) {
            return;
        }
        Window window = fragment.getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int dp(DialogFragment fragment, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                fragment.getResources().getDisplayMetrics());
    }
}
