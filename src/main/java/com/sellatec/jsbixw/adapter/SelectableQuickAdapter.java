/*
 * Base for single-choice lists. selectedPosition is the one highlighted row, and subclasses
 * compare it against each row in convert to style that row. setSelectedPosition redraws both the
 * old and the new row.
 */
package com.sellatec.jsbixw.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 可选中Adapter
 */
public abstract class SelectableQuickAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * As an int field it starts at 0 unless a subclass sets it.
     */
    protected int selectedPosition;

    public SelectableQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectableQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public T getSelectedItem() {
        // Returns null when the index is outside the data range; getDefItemCount counts data items
        // only.
        if (selectedPosition >= 0 && selectedPosition < getDefItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public boolean setSelectedPosition(int position) {
        if (selectedPosition == position) return false;
        // Only the upper bound is checked. With 3 items, position 3 is rejected while 2 is
        // accepted.
        if (position > getItemCount() - 1) {
            return false;
        }
        int preSelectedPosition = selectedPosition;
        selectedPosition = position;
        // Redrawing the previous row clears its highlight, and redrawing the new row applies it.
        notifyItemChanged(preSelectedPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
