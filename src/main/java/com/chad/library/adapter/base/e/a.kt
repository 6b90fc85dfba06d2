package com.chad.library.adapter.base.e

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

/**
 *
 * alpha从 0.0 - 1.0
 */
class a constructor(private val a: Float = 0f) : BaseAnimation {

    /**
     * Fades from the constructor's start alpha up to fully opaque; the default of 0 starts
     * invisible.
     */
    override fun animators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", a, 1f)
        // 300 ms, at a constant rate.
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
