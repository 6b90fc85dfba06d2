package com.chad.library.adapter.base.g

import com.chad.library.adapter.base.BaseQuickAdapter

interface k {
    /**
     * Builds a g_2 for the given adapter, whatever its item and holder types.
     */
    fun a(baseQuickAdapter: BaseQuickAdapter<*, *>): g_2
}
