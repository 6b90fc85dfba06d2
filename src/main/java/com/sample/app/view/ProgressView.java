/*
 * Custom view that paints a rectangle, red by default, from the left edge across the given
 * percentage of the view's width, and redraws whenever setProgress is called.
 */
package com.sample.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar filled from the left up to the given percentage of the width.
 */
public class ProgressView extends View {
    private Paint mPaint;
    /**
     * Percentage, expected in 0 to 100; it is not clamped here.
     */
    private int progress;
    private int mWidth;
    private int mHeight;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 400 and progress 25 give a right edge of 400*25/100f = 100; the float
        // divisor keeps fractional widths.
        canvas.drawRect(0, 0, mWidth*progress/100f, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The cached size stays zero until the first layout, so nothing is visible before then.
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color){
        mPaint.setColor(color);
    }

    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }
}
