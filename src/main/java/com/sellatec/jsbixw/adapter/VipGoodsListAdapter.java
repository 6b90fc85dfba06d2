/*
 * Binds membership product rows into item_vip_goods with the same rules as VipGoodsAdapter: the
 * bubble appears only for non-empty paperwork, the original price is struck through, and the row's
 * selected state follows selectedPosition.
 */
package com.sellatec.jsbixw.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellatec.jsbixw.R;
import com.sellatec.jsbixw.loginAndVip.model.VipGoodsModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VipGoodsListAdapter extends SelectableQuickAdapter<VipGoodsModel, BaseViewHolder> {
    public VipGoodsListAdapter() {
        super(R.layout.item_vip_goods);
        // Starts with the first product selected.
        selectedPosition = 0;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable VipGoodsModel item) {
        // The bubble is hidden when getPaperWork is empty or null.
        helper.setVisible(R.id.bubble, !TextUtils.isEmpty(item.getPaperWork()));
        helper.setText(R.id.bubble, item.getPaperWork());
        helper.setText(R.id.accName, item.getAccName());
        helper.setText(R.id.price, item.getProductPrice());
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())) {
            // Shows the original price with a ¥ prefix; it is left empty when absent.
            helper.setText(R.id.origin_price, "\u00A5" + item.getProductOriginalPrice());
            TextView textView = helper.getView(R.id.origin_price);
            // Adds strike-through to the existing flags. An emptied label in a reused view shows
            // nothing even though the flag remains.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setText(R.id.origin_price, "");
        }
        // Position is resolved by equality, so duplicate equal items all take the first index.
        boolean selected = selectedPosition == getItemPosition(item);
        helper.getView(R.id.layout).setSelected(selected);
        helper.getView(R.id.accName).setSelected(selected);
        helper.getView(R.id.name).setSelected(selected);
        helper.getView(R.id.price).setSelected(selected);
    }
}
