package com.chad.library.adapter.base.g

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView

object j {
    /**
     * Created once, on first use of the object; a() always returns this same instance.
     */
    private val a: BaseLoadMoreView = SimpleLoadMoreView()

    @JvmStatic
    fun a(): BaseLoadMoreView = a
}
