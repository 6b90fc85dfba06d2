/*
 * Binds each MediaModel to a picker row: it loads a cover with Glide or tints an audio icon,
 * builds a one-line info string, and shows either a checkbox or a selection-order number.
 * Selection state lives in selectedItems and selectedPosition, which come from the base adapter.
 * The click handlers change selectedItems, set the tapped row's own view directly and call
 * notifyItemChanged for other rows whose number shifted; convert then reads the list again when
 * those rows rebind. Each handler enforces parameter.max: with max 1 the new item replaces the old
 * one, otherwise the listener is told the limit was reached.
 */
package com.zendarel.media.picker.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.R
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 媒体选择adapter
 */
class MediaPickerAdapter(
  parameter: MediaPickerParameter,
  listener: MediaActionListener
) : BaseMediaAdapter(parameter, listener, R.layout.media_picker_item_row) {


  /**
   * One formatter is shared by every bind and prints lastModifed as year.month.day with dots,
   * using a fixed locale whatever the device settings are.
   */
  private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

  override fun convert(holder: BaseViewHolder, item: MediaModel) {
    val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
    // 类型 3 为音频，只着色图标；其他类型加载封面
    if (item.type == 3) {
      // Clearing the Glide request keeps a pending cover load from an earlier non-audio item from
      // landing on this recycled view.
      Glide.with(context).clear(cover)
      // The tint is set only when a colour other than the default colorPrimary is configured; with
      // the default, no filter is applied here.
      if (parameter.audioIconColorRes != R.color.colorPrimary) {
        cover.setColorFilter(
          ContextCompat.getColor(
            context,
            parameter.audioIconColorRes
          )
        )
      }
    } else {
      // Removes any audio tint left on a recycled view before the cover loads into it.
      cover.clearColorFilter()
      Glide.with(context)
        .load(item.path)
        .into(cover)
    }

    holder.setText(R.id.mediaPicker_name, item.name)
    val infoBuffer = StringBuffer()
    // 类型 2、3 显示时长，其他显示宽高
    if (!(item.type == 2 || item.type == 3)) {
      // For example, width 1080 and height 1920 give "1080x1920\t\t", followed by the date and the
      // size text.
      infoBuffer.append(item.width).append("x").append(item.height).append("\t\t")
    } else {
      infoBuffer.append(item.durationTransform).append("\t\t")
    }
    // lastModifed is passed to Date, so it is read as epoch milliseconds.
    infoBuffer.append(dateFormat.format(Date(item.lastModifed))).append("\t\t")
      .append(item.sizeTransform)
    holder.setText(R.id.mediaPicker_info, infoBuffer.toString())

    val item_root = holder.getView<ConstraintLayout>(R.id.mediaPicker_item)
    var mCheck = holder.getView<CheckBox>(R.id.mediaPicker_check)
    val mCheckMask = holder.getView<View>(R.id.mediaPicker_check_mask)
    val mNumOval = holder.getView<TextView>(R.id.mediaPicker_num_oval)
    val mAudioOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)
    // Light mode turns the name text and the checkbox tint white and swaps the number badge
    // background.
    if (parameter.isLight) {
      holder.setTextColor(R.id.mediaPicker_name, Color.WHITE)
      mCheck.buttonTintList = ColorStateList.valueOf(Color.WHITE)
      mNumOval.setBackgroundResource(R.drawable.media_picker_bg_check_num_oval)
    }

    // Every selection control starts hidden and is shown again below, because a recycled row may
    // still show controls from its previous binding.
    mCheck.visibility = View.GONE
    mCheckMask.visibility = View.GONE
    mCheck.isChecked = selectedItems.contains(item)
    mNumOval.visibility = View.GONE

    // The badge shows the 1-based place in selectedItems, so the third selected item shows "3"; an
    // unselected item gets an empty badge.
    val numIndex = selectedItems.indexOf(item)
    mNumOval.text = if (numIndex < 0) "" else "${numIndex + 1}"

    if (item.type == 3) {
      mAudioOp.visibility = View.VISIBLE
      mAudioOp.setImageResource(
        if (selectedPosition == getItemPosition(item)) {
          R.drawable.media_picker_pause
        } else {
          R.drawable.media_picker_play
        }
      )
    } else {
      mAudioOp.visibility = View.GONE
    }
    // In preview mode a tap on the row opens the preview through the listener, and selection moves
    // to the badge or the check mask.
    if (parameter.needPreview) {
      item_root.setOnClickListener{
        onCoverClick(cover, item, it)
      }
      if (parameter.showNum) {
        mNumOval.visibility = View.VISIBLE
        mNumOval.setOnClickListener {
          onNumClick(item, mNumOval, it)
        }
      } else {
        mCheck.visibility = View.VISIBLE
        mCheckMask.visibility = View.VISIBLE
        // The mask takes the tap instead of the CheckBox, and the checkbox state is set in code by
        // onCheckClick.
        mCheckMask.setOnClickListener {
          onCheckClick(item, mCheck, it)
        }
      }
    } else {
      // Without preview, the badge or checkbox only displays state, and a tap anywhere on the row
      // toggles selection.
      if(parameter.showNum){
        mNumOval.visibility = View.VISIBLE
      } else{
        mCheck.visibility = View.VISIBLE
      }
      item_root.setOnClickListener{
        onCheckAndNumClick(item, mCheck,mNumOval, it)
      }
    }
  }

  private fun onCoverClick(
    cover: QMUIRadiusImageView2,
    item: MediaModel,
    view: View
  ) {
    listener.onItemClick(cover, item)
  }

  /**
   * Toggles the item in selectedItems and shows the result on the badge. Removing an item moves
   * every later item up one index, so each of their rows is notified to redraw its number. For
   * example, removing the 2nd of 4 selections rebinds the rows that now read 2 and 3.
   */
  private fun onNumClick(
    item: MediaModel,
    mNumOval: TextView,
    view: View
  ) {
    if (selectedItems.contains(item)) {
      val position = selectedItems.indexOf(item)
      selectedItems.removeAt(position)
      for (i in position until selectedItems.size) {
        notifyItemChanged(getItemPosition(selectedItems[i]))
      }
      mNumOval.text = ""
    } else {
      if (selectedItems.size < parameter.max) {
        selectedItems.add(item)
        mNumOval.text = "${selectedItems.size}"
      } else {
        if (parameter.max == 1) {
          // The old position is read before clear(), because selectedItems[0] no longer exists
          // afterwards; notifying that row removes its stale badge.
          val old = getItemPosition(selectedItems[0])
          selectedItems.clear()
          selectedItems.add(item)
          notifyItemChanged(old)
          mNumOval.text = "${selectedItems.size}"
        } else {
          listener.onMaxSelected()
        }
      }
    }
  }

  /**
   * Uses the same selection rules as onNumClick, including the renumbering notifications, but
   * shows the result on the checkbox.
   */
  private fun onCheckClick(
    item: MediaModel,
    mCheck: CheckBox,
    view: View
  ) {
    if (selectedItems.contains(item)) {
      val position = selectedItems.indexOf(item)
      selectedItems.removeAt(position)
      for (i in position until selectedItems.size) {
        notifyItemChanged(getItemPosition(selectedItems[i]))
      }
      mCheck.isChecked = false
    } else {
      if (selectedItems.size < parameter.max) {
        selectedItems.add(item)
        mCheck.isChecked = true
      } else {
        if (parameter.max == 1) {
          val old = getItemPosition(selectedItems[0])
          selectedItems.clear()
          selectedItems.add(item)
          notifyItemChanged(old)
          mCheck.isChecked = true
        } else {
          listener.onMaxSelected()
        }
      }
    }
  }

  /**
   * Updates both the checkbox and the badge, because in this mode either one can be visible
   * depending on showNum.
   */
  private fun onCheckAndNumClick(
    item: MediaModel,
    mCheck: CheckBox,
    mNumOval: TextView,
    view: View
  ) {
    if (selectedItems.contains(item)) {
      val position = selectedItems.indexOf(item)
      selectedItems.removeAt(position)
      for (i in position until selectedItems.size) {
        notifyItemChanged(getItemPosition(selectedItems[i]))
      }
      mCheck.isChecked = false
      mNumOval.text = ""
    } else {
      if (selectedItems.size < parameter.max) {
        selectedItems.add(item)
        mCheck.isChecked = true
        mNumOval.text = "${selectedItems.size}"
      } else {
        if (parameter.max == 1) {
          val old = getItemPosition(selectedItems[0])
          selectedItems.clear()
          selectedItems.add(item)
          notifyItemChanged(old)
          mCheck.isChecked = true
          mNumOval.text = "${selectedItems.size}"
        } else {
          listener.onMaxSelected()
        }
      }
    }
  }
}
