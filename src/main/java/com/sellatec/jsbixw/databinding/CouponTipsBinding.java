/*
 * Abstract data-binding base for the coupon_tips layout. It holds the three views the coupon popup
 * uses as final fields, and a subclass passes them in after finding them in the inflated root.
 */
package com.sellatec.jsbixw.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout coupon_tips (generated code in a real build): the views the popup uses.
 */
public abstract class CouponTipsBinding extends ViewDataBinding {
    @NonNull
    public final View buttonBar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView couponList;

    protected CouponTipsBinding(Object bindingComponent, View root, int localFieldCount,
                                View buttonBar, LinearLayout container, RecyclerView couponList) {
        // localFieldCount goes to ViewDataBinding unchanged; CouponTipsBindingImpl passes 0, since
        // its layout observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.buttonBar = buttonBar;
        this.container = container;
        this.couponList = couponList;
    }
}
