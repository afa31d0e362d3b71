/*
 * Stand-in for the gauge library, which no registry here serves: a View that draws an arc for its value out of
 * its end value, over a grey arc for the whole.
 */
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomGauge extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;
    private int endValue = 100;

    /**
     * Layout attributes go only to View, so gauge settings written in XML have no effect here,
     * whereas the gauge library reads its angles, stroke width and colours from them.
     */
    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
        invalidate();
    }

    public int getEndValue() {
        return endValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        RectF bounds = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        float part = endValue > 0 ? Math.min(value, endValue) / (float) endValue : 0;
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * part, false, paint);
    }
}
