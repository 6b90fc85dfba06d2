/*
 * Keeps the selection state shared by media picker adapters: an ordered list of chosen items,
 * seeded from the parameter's picked data, plus one highlighted position.
 */
package com.zendarel.media.picker.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter

abstract class BaseMediaAdapter(
    protected val parameter: MediaPickerParameter,
    protected val listener: MediaActionListener,
    layoutResId: Int
) : BaseQuickAdapter<MediaModel, BaseViewHolder>(layoutResId), LoadMoreModule {

    //当前选中位置
    var selectedPosition: Int = -1
        set(value) {
            // Redraws both the previous and the new row; assigning the current value does nothing.
            if (value != field) {
                val old = field
                field = value
                notifyItemChanged(old)
                notifyItemChanged(field)
            }
        }

    //已选择的数据集合
    protected val selectedItems = ArrayList<MediaModel>()

    /**
     * Returns the live list itself, so changes made through it alter the selection.
     */
    val selectedMediaList: ArrayList<MediaModel>
        get() = selectedItems

    val selectedCount: Int
        get() = selectedItems.size

    init {
        selectedItems.addAll(parameter.pickerData)
    }
}
