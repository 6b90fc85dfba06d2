package com.chad.library.adapter.base.g

import com.chad.library.adapter.base.loadmore.a
import com.chad.library.adapter.base.loadmore.b

object j {
    /**
     * Created once, on first use of the object; a() always returns this same instance.
     */
    private val a: a = b()

    @JvmStatic
    fun a(): a = a
}
