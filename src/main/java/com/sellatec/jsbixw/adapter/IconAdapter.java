/*
 * Shows a list of drawable resource ids, one icon per row.
 */
package com.sellatec.jsbixw.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellatec.jsbixw.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 图标Adapter
 */
public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IconAdapter() {
        super(R.layout.item_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable Integer item) {
        // The item itself is the drawable resource id put into iv_icon.
        helper.setImageResource(R.id.iv_icon, item);
    }
}
