/*
 * Binds each CommonModel's title into a one-text row of a list whose selected position starts at
 * the first row.
 */
package com.sellatec.jsbixw.adapter

import android.widget.TextView
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.entity.CommonModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CommonTitleAdapter: SelectableQuickAdapter<CommonModel, BaseViewHolder>(R.layout.common_title_adapter) {

    init {
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: CommonModel) {
        val tvCommonTitle: TextView = holder.getView(R.id.tvCommonTitle)
        tvCommonTitle.text = item.title
    }
}
