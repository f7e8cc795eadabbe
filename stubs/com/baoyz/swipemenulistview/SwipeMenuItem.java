/* Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served): one action
 * of a row menu, with the look the app sets (background, title, colour, size, typeface, width). */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private String title;
    private int titleColor;
    private int titleSize;
    private Typeface typeface;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Takes a colour value (e.g. from getResources().getColor), not a resource id.
     */
    public void setBackground(int color) {
        this.background = new ColorDrawable(color);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Title size in sp.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Width in pixels.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    Context getContext() {
        return context;
    }

    Drawable getBackground() {
        return background;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }

    Typeface getTypeface() {
        return typeface;
    }

    int getWidth() {
        return width;
    }
}
