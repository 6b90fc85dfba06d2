/*
 * Limits a RecyclerView's measured width and height to values read from XML attributes. All
 * constructors lead to the three-argument one, which reads limit_maxHeight and limit_maxWidth.
 * onMeasure first lets RecyclerView measure normally and then shrinks any dimension that is larger
 * than its positive limit. A limit left at zero, as happens when the attribute is missing, means
 * no limit on that dimension.
 */
package com.sample.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.sample.app.R;

public class MaxLimitRecyclerView extends RecyclerView {
    private int mMaxHeight, mMaxWidth;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inti(attrs);
    }

    private void inti(AttributeSet attrs) {
        // Without attributes both limits stay zero, so onMeasure keeps the normal measured size.
        if (getContext() == null || attrs == null) return;
        TypedArray array = null;
        try {
            array = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            if (array.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)) {
                mMaxHeight = array.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxHeight, -1);
            }
            if (array.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxWidth)) {
                mMaxWidth = array.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxWidth, -1);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            // Recycling in finally releases the TypedArray even when reading an attribute throws.
            if (array != null) array.recycle();
        }
    }


    // Clamps the measured size to the configured maximum width and height
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        boolean forceOnMeasure = mMaxHeight > 0 || mMaxWidth > 0;
        if (forceOnMeasure) {
            int h = getMeasuredHeight(), w = getMeasuredWidth();
            // Example: with a maxHeight of 300 px, a measured height of 500 becomes 300 and a
            // height of 200 stays 200.
            if (mMaxHeight > 0 && getMeasuredHeight() > mMaxHeight) h = mMaxHeight;
            if (mMaxWidth > 0 && getMeasuredWidth() > mMaxWidth) w = mMaxWidth;
            setMeasuredDimension(w, h);
        }
    }
}
