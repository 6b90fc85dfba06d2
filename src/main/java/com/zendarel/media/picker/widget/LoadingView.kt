/*
 * A vertical, centred container holding a progress spinner, a tip line and an outlined button, all
 * built in code; it starts with only the spinner showing. showTipBtn swaps the spinner for the tip
 * and button, and also makes the whole view visible again. hide sets the whole view GONE without
 * resetting its children, so once showTipBtn has run, the spinner stays gone. Sizes are given in
 * dp and converted with the display density.
 */
package com.zendarel.media.picker.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 加载视图：默认显示加载圈；showTipBtn 换成提示文字加一个带边框的按钮（如去授权），hide 隐藏整个视图
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val progressBar = ProgressBar(context)
    private val tipView = TextView(context)
    private val btnView = TextView(context)
    private val btnBorder = GradientDrawable()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        tipView.textSize = 14f
        tipView.gravity = Gravity.CENTER
        btnView.textSize = 14f
        btnView.gravity = Gravity.CENTER
        btnView.setPadding((20 * density).toInt(), (6 * density).toInt(), (20 * density).toInt(), (6 * density).toInt())
        btnBorder.cornerRadius = 16 * density
        // The stroke width is the density truncated to an int, with a minimum of 1 px; for
        // example, 2.75 gives 2 px and 0.75 gives 1 px.
        btnBorder.setStroke(density.toInt().coerceAtLeast(1), Color.GRAY)
        btnView.background = btnBorder
        val btnParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        btnParams.topMargin = (12 * density).toInt()
        tipView.visibility = View.GONE
        btnView.visibility = View.GONE
        addView(progressBar)
        addView(tipView)
        addView(btnView, btnParams)
    }

    fun setTipColor(color: Int) {
        tipView.setTextColor(color)
    }

    fun setPermissionBtnColor(color: Int) {
        btnView.setTextColor(color)
    }

    fun setPermissionBtnBorderColor(color: Int) {
        // Sets the stroke again with the same width, so only the colour changes.
        btnBorder.setStroke(density.toInt().coerceAtLeast(1), color)
    }

    fun setBtnClickListener(listener: OnClickListener) {
        btnView.setOnClickListener(listener)
    }

    /**
     * 停止加载，显示提示文字和按钮
     */
    fun showTipBtn(tip: String, btnText: String) {
        visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        tipView.text = tip
        tipView.visibility = View.VISIBLE
        btnView.text = btnText
        btnView.visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
