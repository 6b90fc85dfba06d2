/*
 * Maps layout resource IDs to data binding classes, with coupon_tips as the only bound layout.
 * LAYOUT_IDS turns R.layout.coupon_tips into local index 1. getDataBinder then checks the root
 * view's tag and builds CouponTipsBindingImpl. Unknown layouts return null, a missing tag throws
 * RuntimeException, and a wrong tag throws IllegalArgumentException. getLayoutId does the reverse
 * lookup from tag to layout, and no dependent mappers are collected.
 */
package com.sellatec.jsbixw;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sellatec.jsbixw.databinding.CouponTipsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_IDS;

    static {
        // SparseIntArray.get returns 0 for an absent key, so the local indexes start at 1 and 0
        // means the layout is not handled.
        LAYOUT_IDS = new SparseIntArray(1);
        LAYOUT_IDS.put(R.layout.coupon_tips, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returned empty even though it is created with capacity 2.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    // A tag of "layout/coupon_tips_0" yields the binding; any other tag on this
                    // layout throws.
                    if ("layout/coupon_tips_0".equals(tag)) {
                        return new CouponTipsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for coupon_tips is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // In this multi-root variant the switch has no cases, so it returns null unless the first
        // view lacks a tag, which throws.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any tag other than "layout/coupon_tips_0", including null, maps to 0.
        return "layout/coupon_tips_0".equals(tag) ? R.layout.coupon_tips : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR has only _all (0): no layout declares variables.
        return localId == 0 ? "_all" : null;
    }
}
