/*
 * Binds each media item to a grid cell and handles the taps that toggle it in the shared selection
 * list. Binding shows either a cover image or a tinted audio icon, a duration for types 2 and 3,
 * and a check box or number whose value is the item's place in the list. parameter.needPreview and
 * showNum decide which indicator is shown and which tap selects. The three click handlers share
 * one add, remove or replace rule bounded by parameter.max, and they redraw rows whose numbers
 * shift.
 */
package com.zendarel.media.picker.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.R
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

class MediaPickerAdapter2(parameter: MediaPickerParameter, listener: MediaActionListener) : BaseMediaAdapter(parameter, listener, R.layout.media_picker_item) {

    override fun convert(holder: BaseViewHolder, item: MediaModel) {
        //控件初始化
        val mPos = getItemPosition(item)
        val ivCover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
        // Type 3 is audio: any pending Glide load is cleared so that a recycled cell does not show
        // an earlier cover.
        if (item.type == 3) {
            //音频类型图标颜色设置
            Glide.with(context).clear(ivCover)
            // The tint is applied only when a color other than colorPrimary is configured.
            if (parameter.audioIconColorRes != R.color.colorPrimary) {
                ivCover.setColorFilter(ContextCompat.getColor(context, parameter.audioIconColorRes))
            }
        } else {
            //除了音频类型均采用Glide加载图片
            ivCover.clearColorFilter()
            // Non-audio cells load from item.path after dropping any tint left over from an audio
            // binding.
            Glide.with(context).load(item.path).into(ivCover)
        }
        // Types 2 and 3 show durationTransform; other types get empty text so that a reused cell
        // keeps no old duration.
        if (item.type == 2 || item.type == 3) {
            holder.setText(R.id.mediaPicker_duration, item.durationTransform)
        } else {
            holder.setText(R.id.mediaPicker_duration, "")
        }
        //选择icon
        val mCheckBox = holder.getView<CheckBox>(R.id.mediaPicker_check)//单选按钮
        val maskCheck = holder.getView<View>(R.id.mediaPicker_check_mask)//单选遮罩按钮
        val mTextViewNum = holder.getView<TextView>(R.id.mediaPicker_num)//多选数字
        val mTextViewNumOval = holder.getView<TextView>(R.id.mediaPicker_num_oval)//多选有边框有背景数字
        //音频播放按钮
        val mAudioOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)

        // Every indicator is hidden and reset here because cells are recycled; the branches below
        // turn on only the ones the parameter calls for.
        maskCheck.visibility = View.GONE
        mCheckBox.visibility = View.GONE
        mCheckBox.isChecked = selectedItems.contains(item)
        mTextViewNum.visibility = View.GONE
        mTextViewNumOval.visibility = View.GONE
        // The badge number is the item's 1-based place in selection order: with [A, B] selected, B
        // shows 2, and an unselected item gets empty text.
        val index = selectedItems.indexOf(item)
        mTextViewNum.text = if (index < 0) "" else (index + 1).toString()
        mTextViewNumOval.text = if (index < 0) "" else (index + 1).toString()
        val background = mTextViewNum.background
        // The number view's background must be a GradientDrawable or this cast throws; its stroke
        // is set to 1 dp in numBorderColorRes.
        val gradientDrawable = background as GradientDrawable
        gradientDrawable.setStroke(QMUIDisplayHelper.dp2px(context, 1), ContextCompat.getColor(context, parameter.numBorderColorRes))//设置描边
        mTextViewNum.background = gradientDrawable

        //音频图标设置
        if (item.type == 3) {
            mAudioOp.visibility = View.VISIBLE
            // Only the row at selectedPosition shows the pause icon; BaseMediaAdapter redraws the
            // old and new rows when that position changes.
            if (selectedPosition == mPos) {
                mAudioOp.setImageResource(R.drawable.media_picker_pause)
            } else {
                mAudioOp.setImageResource(R.drawable.media_picker_play)
            }
        } else {
            mAudioOp.visibility = View.GONE
        }
        //根据需求构造UI
        if (parameter.needPreview) {
            //此时点击图片中间需要去预览，把check区域还是设置为点击数字处理
            ivCover.setOnClickListener { onCoverClick(ivCover, item) }
            // In preview mode the cover tap goes to the listener, so selection moves to the oval
            // number or to the mask laid over the check box.
            if (parameter.showNum) {
                mTextViewNumOval.visibility = View.VISIBLE
                mTextViewNumOval.setOnClickListener { onNumOvalClick(item, mTextViewNumOval) }
            } else {
                mCheckBox.visibility = View.VISIBLE
                maskCheck.visibility = View.VISIBLE
                maskCheck.setOnClickListener {
                    onCheckBoxClick(
                        item,
                        mCheckBox
                    )
                }
            }
        } else {
            // Without preview the plain number appears only on selected items, and a tap anywhere
            // on the cover toggles selection.
            if (parameter.showNum) {
                if (selectedItems.contains(item)) {
                    mTextViewNum.visibility = View.VISIBLE
                } else {
                    mTextViewNum.visibility = View.GONE
                }
            } else {
                mCheckBox.visibility = View.VISIBLE
            }
            ivCover.setOnClickListener { onCheckNumClick(item, mCheckBox, mTextViewNum) }
        }
    }

    private fun onCoverClick(cover: QMUIRadiusImageView2, item: MediaModel) {
        // Passes the cover view and the item on unchanged; the selection is not touched here.
        listener.onItemClick(cover, item)
    }

    /**
     * 文本框选择
     */
    private fun onNumOvalClick(
        item: MediaModel,
        textViewNumOval: TextView
    ) {
        // This handler and the next two share one rule: remove the item if present, add it if
        // below max, replace the single entry when max is 1, and otherwise report the limit.
        if (selectedItems.contains(item)) {
            //已包含，就是取消
            val index = selectedItems.indexOf(item)
            selectedItems.removeAt(index)
            // Items after the removed one move down a place, so each is redrawn to renumber:
            // removing A from [A, B, C] redraws B as 1 and C as 2.
            for (i in index until selectedItems.size) {
                notifyItemChanged(getItemPosition(selectedItems[i]))
            }
            textViewNumOval.text = ""
        } else {
            //说明需要选中，那先判断是否达到最大值
            if (selectedItems.size < parameter.max) {
                selectedItems.add(item)
                // The clicked cell is updated in place rather than redrawn; its number equals the
                // new list size because the item went to the end.
                textViewNumOval.text = selectedItems.size.toString()
            } else {
                //达到最大值了，如果是单选，就是直接替换。其他情况就是提示
                if (parameter.max == 1) {
                    //就是只需要添加一个，那说明需要替换，
                    val oldPosition = getItemPosition(selectedItems[0])
                    // With max 1 the old item's position is read before clearing, and that row is
                    // redrawn to drop its mark.
                    selectedItems.clear()
                    selectedItems.add(item)

                    notifyItemChanged(oldPosition)

                    textViewNumOval.text = selectedItems.size.toString()
                } else {
                    // When a max above 1 is reached, nothing changes and only the listener is
                    // told.
                    listener.onMaxSelected()
                }
            }
        }
    }

    /**
     * 选择框选择
     */
    private fun onCheckBoxClick(item: MediaModel, mCheckBox: CheckBox) {
        if (selectedItems.contains(item)) {
            //已包含，就是取消
            val index = selectedItems.indexOf(item)
            selectedItems.removeAt(index)
            for (i in index until selectedItems.size) {
                notifyItemChanged(getItemPosition(selectedItems[i]))
            }
            // Only this cell's check box is changed; the row itself is not redrawn.
            mCheckBox.isChecked = false
        } else {
            //说明需要选中，那先判断是否达到最大值
            if (selectedItems.size < parameter.max) {
                selectedItems.add(item)
                mCheckBox.isChecked = true
            } else {
                //达到最大值了，如果是单选，就是直接替换。其他情况就是提示
                if (parameter.max == 1) {
                    //就是只需要添加一个，那说明需要替换，
                    val oldPosition = getItemPosition(selectedItems[0])
                    selectedItems.clear()
                    selectedItems.add(item)

                    notifyItemChanged(oldPosition)
                    // The replaced item's row is redrawn, while the clicked cell is checked in
                    // place.
                    mCheckBox.isChecked = true
                } else {
                    listener.onMaxSelected()
                }
            }
        }
    }

    /**
     * Used when preview is off: keeps both the check box and the plain number in step, showing the
     * number only when showNum is set.
     */
    private fun onCheckNumClick(
        item: MediaModel,
        mCheckBox: CheckBox,
        mTextViewNum: TextView
    ) {
        if (selectedItems.contains(item)) {
            //已包含，就是取消
            val index = selectedItems.indexOf(item)
            selectedItems.removeAt(index)
            for (i in index until selectedItems.size) {
                notifyItemChanged(getItemPosition(selectedItems[i]))
            }
            mCheckBox.isChecked = false
            // The number is hidden on removal whether or not showNum is set.
            mTextViewNum.visibility = View.GONE
        } else {
            //说明需要选中，那先判断是否达到最大值
            if (selectedItems.size < parameter.max) {
                selectedItems.add(item)
                mCheckBox.isChecked = true
                mTextViewNum.text = selectedItems.size.toString()
                if (parameter.showNum)
                    mTextViewNum.visibility = View.VISIBLE
            } else {
                //达到最大值了，如果是单选，就是直接替换。其他情况就是提示
                if (parameter.max == 1) {
                    //就是只需要添加一个，那说明需要替换，
                    val oldPosition = getItemPosition(selectedItems[0])
                    selectedItems.clear()
                    selectedItems.add(item)

                    notifyItemChanged(oldPosition)

                    mCheckBox.isChecked = true
                    // After a replacement the list holds one item, so the number shown is always
                    // 1.
                    mTextViewNum.text = selectedItems.size.toString()
                    if (parameter.showNum)
                        mTextViewNum.visibility = View.VISIBLE
                } else {
                    listener.onMaxSelected()
                }
            }
        }
    }


}
