package com.chad.library.adapter.base.h

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * [ViewGroup] 扩展方法
 */

/**
 * 根据布局 id, inflate 出 view
 * @param layoutResId 布局 ID
 */
fun ViewGroup.a(@LayoutRes layoutResId: Int): View {
    // attachToRoot is false, so the parent only supplies layout params and the caller must add the
    // view itself.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
