package com.chad.library.adapter.base.g

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 *
 * 新功能模块提供者
 *
 */
interface i_2 {
    /**
     * The default returns a new f_2 bound to the adapter on every call.
     */
    fun b(baseQuickAdapter: BaseQuickAdapter<*, *>): f_2 {
        return f_2(baseQuickAdapter)
    }
}
