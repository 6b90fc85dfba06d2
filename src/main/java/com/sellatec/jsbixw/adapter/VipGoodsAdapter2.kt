/*
 * Lists VIP products as cards showing price, struck-through original price, name and remark. The
 * card at selectedPosition gets the selected background, and it starts at the first card.
 */
package com.sellatec.jsbixw.adapter

import android.graphics.Paint
import android.widget.TextView
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.loginAndVip.model.VipGoodsModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipGoodsAdapter2: SelectableQuickAdapter<VipGoodsModel, BaseViewHolder>(R.layout.vip_goods_layout2) {

    init {
        selectedPosition = 0
    }

    override fun convert(holder: BaseViewHolder, item: VipGoodsModel) {
        // Both branches set a background, so a recycled card never keeps the selected look.
        if (getItemPosition(item)==selectedPosition){
            holder.setBackgroundResource(R.id.llRoot, R.drawable.vip_bg_select)
        }else{
            holder.setBackgroundResource(R.id.llRoot, R.drawable.vip_bg_nor)
        }

        holder.setText(R.id.tvPrice,item.productPrice)
        // The strike flag is OR-ed into the existing paint flags, which keeps the others; adding
        // it again to a recycled view changes nothing.
        holder.getView<TextView>(R.id.tvOriPrice).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        holder.setText(R.id.tvOriPrice,"原价:¥"+item.productOriginalPrice)
        holder.setText(R.id.tvTitle,item.productName)
        holder.setText(R.id.tvDesc,item.remark)

    }
}
