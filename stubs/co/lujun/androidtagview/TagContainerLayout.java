/* Stand-in for the AndroidTagView library (co.lujun:androidtagview, not served): a ViewGroup that
 * shows one rounded TextView per tag and wraps them onto as many rows as the width needs. Only the
 * members the app calls: setTags (with or without per-tag colours), setTheme and setTagTypeface. */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagContainerLayout extends ViewGroup {

    /**
     * Theme value that turns the built-in colours off, so the per-tag colour arrays given to
     * setTags(List, List) are used. Any other theme value colours every tag with the defaults.
     */
    private static final int THEME_NONE = -1;
    private static final int DEFAULT_THEME = 0;

    private static final int DEFAULT_BACKGROUND = Color.parseColor("#EEEEEE");
    private static final int DEFAULT_BORDER = Color.parseColor("#BDBDBD");
    private static final int DEFAULT_TEXT = Color.parseColor("#424242");

    private final int gap;
    private final int paddingH;
    private final int paddingV;
    private final float radius;
    private final int borderWidth;

    private int theme = DEFAULT_THEME;
    private Typeface tagTypeface;
    private List<String> tags = new ArrayList<>();
    private List<int[]> colors;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(6);
        paddingH = dp(10);
        paddingV = dp(5);
        radius = dp(14);
        borderWidth = Math.max(1, dp(1) / 2);
    }

    /**
     * Shows the tags in list order with the default colours (or none of the per-tag ones).
     */
    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /**
     * Shows the tags in list order. colors is index-aligned with tags; each entry is
     * {background, border, text, selected background}. Tags are not selectable here, so the
     * fourth colour is not shown. A tag without an entry, or every tag when the theme is not -1,
     * gets the default colours.
     */
    public void setTags(List<String> tags, List<int[]> colors) {
        this.tags = tags == null ? new ArrayList<String>() : new ArrayList<>(tags);
        this.colors = colors;
        rebuild();
    }

    /**
     * -1 uses the colours passed to setTags; any other value uses the built-in colours.
     */
    public void setTheme(int theme) {
        this.theme = theme;
        rebuild();
    }

    /**
     * Typeface for every tag, including tags set later.
     */
    public void setTagTypeface(Typeface typeface) {
        this.tagTypeface = typeface;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addView(createTagView(i));
        }
    }

    private TextView createTagView(int position) {
        int background = DEFAULT_BACKGROUND;
        int border = DEFAULT_BORDER;
        int text = DEFAULT_TEXT;
        if (theme == THEME_NONE && colors != null && position < colors.size()
                && colors.get(position) != null && colors.get(position).length >= 3) {
            int[] c = colors.get(position);
            background = c[0];
            border = c[1];
            text = c[2];
        }
        TextView tv = new TextView(getContext());
        tv.setText(tags.get(position));
        tv.setTextColor(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setSingleLine(true);
        tv.setPadding(paddingH, paddingV, paddingH, paddingV);
        if (tagTypeface != null) {
            tv.setTypeface(tagTypeface);
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(radius);
        shape.setColor(background);
        shape.setStroke(borderWidth, border);
        tv.setBackground(shape);
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        int innerMax = maxWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE
                : maxWidth - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = innerMax == Integer.MAX_VALUE
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, innerMax), MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int needed = rowWidth == 0 ? w : rowWidth + gap + w;
            if (rowWidth > 0 && needed > innerMax) {
                usedWidth = Math.max(usedWidth, rowWidth);
                totalHeight += rowHeight + gap;
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, rowWidth);
        totalHeight += rowHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerMax = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x - getPaddingLeft() + w > innerMax) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
