package com.chad.library.adapter.base.g

open class g_2 {
    fun a(position: Int) {
        throw NullPointerException()
    }
}
