package com.chad.library.adapter.base.g

import com.chad.library.adapter.base.BaseQuickAdapter

interface h_2 {
    /**
     * Builds an e_2 for the given adapter, whatever its item and holder types.
     */
    fun a(baseQuickAdapter: BaseQuickAdapter<*, *>): e_2
}
