/* Stand-in for the ReadMoreTextView library (com.borjabravo:readmoretextview, not served): a
 * TextView that shows only the first trimLength characters of a longer text, followed by
 * "... Read more"; tapping that link shows the whole text with "Read less" to trim it again. */
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {

    private static final int DEFAULT_TRIM_LENGTH = 240;
    private static final String ELLIPSIS = "... ";
    private static final String READ_MORE = "Read more";
    private static final String READ_LESS = " Read less";

    private CharSequence fullText;
    private int trimLength = DEFAULT_TRIM_LENGTH;
    private boolean trimmed = true;
    private boolean rendering;
    private boolean initialized;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        // Text from the layout arrives through setText while TextView is still being built;
        // it is trimmed here, once the trim length is set.
        initialized = true;
        render();
    }

    /**
     * Keeps the full text and shows it trimmed (or whole, after "Read more" was tapped).
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (rendering) {
            super.setText(text, type);
            return;
        }
        fullText = text;
        if (!initialized) {
            super.setText(text, type);
            return;
        }
        trimmed = true;
        render();
    }

    /**
     * Number of characters shown before "... Read more". Applies to the current text at once and
     * to text set later.
     */
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        trimmed = true;
        render();
    }

    private void render() {
        CharSequence shown = fullText == null ? "" : fullText;
        if (fullText != null && fullText.length() > trimLength && trimLength >= 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (trimmed) {
                sb.append(fullText.subSequence(0, trimLength)).append(ELLIPSIS);
                appendLink(sb, READ_MORE);
            } else {
                sb.append(fullText);
                appendLink(sb, READ_LESS);
            }
            shown = sb;
        }
        rendering = true;
        try {
            super.setText(shown, BufferType.SPANNABLE);
        } finally {
            rendering = false;
        }
    }

    private void appendLink(SpannableStringBuilder sb, String label) {
        int start = sb.length();
        sb.append(label);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                trimmed = !trimmed;
                render();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getCurrentTextColor());
                ds.setFakeBoldText(true);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
