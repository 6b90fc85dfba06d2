/*
 * Builds one equal-width TextView tab for each page of a ViewPager's adapter and keeps their
 * styling in step with the pager. A tap calls setCurrentItem. The pager's page-change listener
 * then calls select, which recolours every tab and stores selectedPosition. dispatchDraw reads
 * selectedPosition after the children are drawn, so it can paint the underline beneath the
 * selected tab.
 */
package com.sellatec.jsbixw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of equal-width tabs, one per page title of a ViewPager. Tapping a tab shows its page; the
 * selected tab is drawn bold in the accent colour with a line under it.
 */
public class SlidingTabStrip extends LinearLayout {
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF2C5CCB;

    private final Paint indicatorPaint = new Paint();
    private int selectedPosition;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(final ViewPager pager) {
        // Clearing first lets a second call rebuild the tabs instead of appending to them.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have its adapter. Tabs are built from its count and titles at
        // this moment and are not rebuilt if the adapter's data changes later.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 gives each tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Styles the tab of the pager's current page straight away, since onPageSelected only
        // fires on a later change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null when selectedPosition has no tab, such as when there are no
        // tabs, so nothing is drawn then.
        View tab = getChildAt(selectedPosition);
        if (tab != null) {
            float lineHeight = 3 * getResources().getDisplayMetrics().density;
            // The line covers the middle half of the tab and is 3dp tall at the bottom edge. For
            // example, a 120px tab gets inset 30, so the line runs over 60px; at density 2 it is
            // 6px high.
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - lineHeight, tab.getRight() - inset, getHeight(), indicatorPaint);
        }
    }
}
