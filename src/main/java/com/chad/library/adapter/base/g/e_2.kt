package com.chad.library.adapter.base.g

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class e_2 {
    fun b(vh: BaseViewHolder) {
        throw NullPointerException()
    }

    fun a(rv: RecyclerView) {
        throw NullPointerException()
    }
}
