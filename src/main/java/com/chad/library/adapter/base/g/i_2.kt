package com.chad.library.adapter.base.g

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 *
 * 新功能模块提供者
 *
 */
interface i_2 {
    /**
     * The default returns a new BaseLoadMoreModule bound to the adapter on every call.
     */
    fun b(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }
}
