/*
 * Shows a fixed row of four media-type labels, two of them empty, and colors the selected label
 * dark and the rest grey.
 */
package com.sellatec.jsbixw.adapter

import android.graphics.Color
import android.widget.TextView
import com.sellatec.jsbixw.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MediaTypeAdapter: SelectableQuickAdapter<String, BaseViewHolder>(R.layout.media_type_layout, listOf("", "视频","照片", "")) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val tvName: TextView = holder.getView(R.id.tvName)
        tvName.text = item
        val itemPosition = getItemPosition(item)
        // Both branches set a color, so a recycled label never keeps a stale highlight.
        if(itemPosition == selectedPosition){
            tvName.setTextColor(Color.parseColor("#171717"))
        }else{
            tvName.setTextColor(Color.parseColor("#9F9F9F"))
        }
    }
}
