/*
 * Draws a divider line under each visible RecyclerView item. The constructor converts the line
 * height and left margin from dp to pixels once; getItemOffsets reserves that height below every
 * item, and onDrawOver paints a rectangle into that reserved gap after the items are drawn.
 */
package com.sellatec.jsbixw.entity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sellatec.jsbixw.R

class ListItemDecoration @JvmOverloads constructor(context: Context,color: Int = ContextCompat.getColor(context, R.color.colorF6F6F6), lingHeight: Int = 1, lineMarginLeft: Int = 0) : RecyclerView.ItemDecoration() {
    // 绘制 每个item的底部的线 的 画笔
    private val mPaint = Paint()
    // 每个item底部线 的高度，默认 1dp
    private var lingHeight = 1
    // item底部线 左边的 起点
    private var lineMarginLeft = 0

    init {
        mPaint.isAntiAlias = true // 抗锯齿
        mPaint.color = color
        // Constructor values are in dp; for example 1dp at density 3.0 becomes 3 px, rounded by
        // dpToPx.
        this.lingHeight = dpToPx(context, lingHeight)
        this.lineMarginLeft = dpToPx(context, lineMarginLeft)
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return Math.round((dp.toFloat() * scale))
    }

    // 给每个item设置一个内边距
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Without this gap the line drawn below would overlap the next item.
        outRect.bottom = lingHeight
    }

    // 绘制 底部线
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount  // item的个数
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i) // 获取每一个item

            val params = view.layoutParams as RecyclerView.LayoutParams
            val top = view.bottom + params.bottomMargin // 底部线的顶部 到 布局顶部的高度
            val bottom = top + lingHeight // 底部线的底部 到 布局顶部的高度
            val left = view.left + lineMarginLeft //线条的左边边距
            // Right edge equals view.left plus width, so the margin only shortens the line from
            // the left; for example left 0, width 100, margin 16 spans 16 to 100.
            val right = left + view.width - lineMarginLeft // 线条的右边边距

            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint)
        }
    }
}
