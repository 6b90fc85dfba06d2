package com.sellatec.jsbixw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sellatec.jsbixw.R;

/**
 * Binds coupon_tips (generated code in a real build): the root carries the tag
 * "layout/coupon_tips_0", the other views are found by id. The layout has no variables, so
 * there is nothing to execute.
 */
public class CouponTipsBindingImpl extends CouponTipsBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, found by its layout
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.couponList, 2);
        sViewsWithIds.put(R.id.buttonBar, 3);
    }

    public CouponTipsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three ids above. The size must exceed the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CouponTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes must match the put calls above: 3 buttonBar, 1 container, 2 couponList.
        super(bindingComponent, root, 0, (View) bindings[3], (LinearLayout) bindings[1], (RecyclerView) bindings[2]);
        // Clears the layout tag mapBindings read, then stores this binding on the root so it can
        // be found from the view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, nothing is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
