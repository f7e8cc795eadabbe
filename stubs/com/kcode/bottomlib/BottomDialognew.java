/* Stand-in for the bottomlib dialogs (com.kcode.bottomlib, not served): like BottomDialog, but each
 * item has an icon (a drawable resource id) beside its text. The caller dismisses the dialog.
 * Its views are built in code. */
package com.kcode.bottomlib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class BottomDialognew extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";
    private static final String ARG_ICONS = "icons";

    public interface OnClickListener {
        void click(int position);
    }

    private OnClickListener listener;

    /**
     * icons is index-aligned with items; an empty title shows no title row.
     */
    public static BottomDialognew newInstance(String title, String[] items, int[] icons) {
        BottomDialognew dialog = new BottomDialognew();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_ITEMS, items);
        args.putIntArray(ARG_ICONS, icons);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return BottomDialog.buildList(this, args.getString(ARG_TITLE), args.getStringArray(ARG_ITEMS),
                args.getIntArray(ARG_ICONS), position -> {
                    if (listener != null) {
                        listener.click(position);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomDialog.placeAtBottom(this);
    }
}
