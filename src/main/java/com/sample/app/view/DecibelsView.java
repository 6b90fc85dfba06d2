/*
 * Draws a meter pointer bitmap stretched to the view's size and rotated about the view's centre by
 * an angle taken from the latest decibel value. refresh stores the value and schedules a redraw 20
 * ms later. onDraw builds the scaled bitmap on the first draw, after layout has given the view a
 * size.
 */
package com.sample.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sample.app.R;

public class DecibelsView extends AppCompatImageView {
    private final Matrix mMatrix = new Matrix();
    private float mHeight;
    private float mWidth;
    private Bitmap mPointerBitmap;
    private int mDecibel;


    /**
     * Called from onDraw rather than a constructor because getWidth and getHeight stay zero until
     * the view is laid out.
     */
    private void init() {
        Bitmap pointer = BitmapFactory.decodeResource(getResources(), R.mipmap.meter_pointer);

        int bitmapWidth = pointer.getWidth();
        int bitmapHeight = pointer.getHeight();

        mWidth = getWidth();
        mHeight = getHeight();

        float scaleWidth = mWidth / bitmapWidth;
        float scaleHeight = mHeight / bitmapHeight;

        // mMatrix holds no rotation yet here, because init runs only while mPointerBitmap is null;
        // onDraw then replaces this scale with setRotate.
        mMatrix.postScale(scaleWidth, scaleHeight);
        mPointerBitmap = Bitmap.createBitmap(pointer, 0, 0, bitmapWidth, bitmapHeight, mMatrix, true);
    }

    public DecibelsView(Context context) {
        super(context);
    }

    public DecibelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPointerBitmap == null) {
            init();
        }

        mMatrix.setRotate(getAngle(mDecibel), mWidth / 2, mHeight / 2);

        canvas.drawBitmap(mPointerBitmap, mMatrix, null);
    }


    public void refresh(int db) {
        mDecibel = db;
        postInvalidateDelayed(20);
    }

    // Maps the decibel value to the pointer's rotation angle
    private float getAngle(float db) {
        // Worked values: 0 dB gives about -110.2 degrees, 60 dB gives about 0, and each further 20
        // dB adds about 36.73 degrees.
        return db / 20F * 5F * 7.3469386F - 110.20408F;
    }
}
