/* Stand-in for the Toggle library (com.github.angads25:toggle, not served): a switch drawn as a
 * rounded track with a round thumb and an ON/OFF label. A tap flips it and calls the
 * OnToggledListener with the new state. */
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    private static final int COLOR_ON = Color.parseColor("#4CAF50");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    /**
     * Reads no layout attributes, unlike the library, which applies its on, textOn, textOff and
     * colour attributes here: this switch always starts off, with the fixed colours above and the
     * labels ON and OFF.
     */
    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOn(!isOn);
                if (onToggledListener != null) {
                    onToggledListener.onSwitched(LabeledSwitch.this, isOn);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, r, r, paint);

        float inset = h * 0.1f;
        float thumbX = isOn ? w - r : r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, r, r - inset, paint);

        // The label is centred in the part of the track the thumb leaves free.
        float labelX = isOn ? (w - h) / 2f : (w + h) / 2f;
        float labelY = r - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(isOn ? "ON" : "OFF", labelX, labelY, paint);
    }
}
