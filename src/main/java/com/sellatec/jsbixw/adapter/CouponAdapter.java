/*
 * Shows coupon entries as images, loading each item's URL into the cover view.
 */
package com.sellatec.jsbixw.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellatec.jsbixw.R;
import com.sellatec.jsbixw.loginAndVip.model.CouponModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {
    public CouponAdapter() {
        super(R.layout.coupon_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @Nullable CouponModel item) {
        // Glide.with(getContext()) ties the image request to the adapter's context lifecycle.
        Glide.with(getContext()).load(item.getRetUrl()).into((ImageView) helper.getView(R.id.cover));
    }
}
