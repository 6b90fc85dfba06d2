/*
 * Shows a grid or list of drawable resource ids as menu buttons. Only the R.mipmap.ic_message item
 * carries a count badge, and setBadgeCount updates it by redrawing just that row.
 */
package com.sellatec.jsbixw.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellatec.jsbixw.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BadgeIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public BadgeIconAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_menu_button, data);
    }

    /**
     * Unread count shown on the message icon; 0 or less hides the badge.
     */
    private int badgeCount = 0;

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(@NonNull BaseViewHolder helper, @Nullable Integer item) {
        helper.setImageResource(R.id.menu_item, item);
        TextView tvBadge = helper.getView(R.id.badge);
        // The badge is tied to the icon resource value rather than to a position, so the message
        // icon can sit anywhere in the list.
        if (item == R.mipmap.ic_message) {
            if (badgeCount > 0) {
                tvBadge.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the label: 150 shows "99+", while 7 shows "7".
                tvBadge.setText(badgeCount > 99 ? "99+" : ("" + badgeCount));
            } else {
                tvBadge.setVisibility(View.GONE);
            }
        } else {
            tvBadge.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int count) {
        // Repeating the same count does nothing and triggers no redraw.
        if (badgeCount == count) return;
        this.badgeCount = count;
        // Looks up the message icon's position by its value and redraws only that row.
        notifyItemChanged(getItemPosition(R.mipmap.ic_message));
    }
}
