/*
 * Draws a light gray full ring and, over it, a red arc that starts at twelve o'clock and sweeps
 * clockwise in proportion to progress. setProgress stores the percent and invalidates the view, so
 * the next draw shows the new arc.
 */
package com.kc.openset.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows a percent of progress.
 */
public class CircularProgressView extends View {

    public int progress;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 8 dp, converted to pixels with the screen density.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke, so the outer edge of the ring stays inside the
        // view bounds.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(211, 47, 47));
        // Example: progress 25 sweeps 90 degrees. The value is not clamped, so any sweep of 360
        // degrees or more draws the whole ring.
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, paint);
    }
}
