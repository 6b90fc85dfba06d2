/*
 * Shows decibel records either as an audio row with stats, play button and seek bar, or, for any
 * other layout id, as an image loaded with Glide, and lets each record be deleted. One shared
 * MediaPlayer plays at most one row at a time. selectedPosition holds that row, or -1 for none,
 * and seekBar and timeView point at its views. progressHandler polls the player every 50 ms to
 * move those views, and tracking holds the polling back while the user drags. addData and the
 * delete action shift selectedPosition so it keeps naming the playing row, and release is meant
 * for when the list goes away.
 */
package com.sellatec.jsbixw.adapter

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.entity.DecibelsRecordModel
import com.sample.app.util.FileUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.utils.MediaUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.litepal.LitePal
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SetTextI18n")
class DecibelsRecordAdapter(private val layoutId: Int): SelectableQuickAdapter<DecibelsRecordModel, BaseViewHolder>(layoutId) {

    /**
     * Shared by all rows: resetting it for a newly tapped row is what stops the previous one.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Views of the playing row that the poller writes to; they are set on play or when the
     * selected row is rebound, and cleared on pause.
     */
    private var seekBar: SeekBar? = null
    private var timeView: TextView? = null
    /**
     * Set only while the playing row's bar is being dragged, so polled positions don't jump the
     * thumb under the finger.
     */
    private var tracking = false
    /**
     * Bound to the main looper, so the polled view updates run on the UI thread.
     */
    private val progressHandler = object : Handler(Looper.getMainLooper()){

        fun scheduleUpdate(){
            // Message 1 is the only message used, so removeMessages(1) cancels every pending poll.
            sendEmptyMessageDelayed(1, 50)
        }

        fun cancelUpdate(){
            removeMessages(1)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Ends the polling loop once playback pauses or completes; the prepared listener
            // starts it again.
            if (!mediaPlayer.isPlaying){
                return
            }
            val progress = mediaPlayer.currentPosition
            if (!tracking) {
                seekBar?.progress = progress
                timeView?.text = MediaUtils.formatDuration(progress, true)
            }
            scheduleUpdate()
        }
    }
    /**
     * Formats each record's creation time, for example as 2024-01-31 18:05 style text.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    init {
        // No row is playing until a play button is tapped.
        selectedPosition = -1
    }
    override fun addData(position: Int, data: DecibelsRecordModel) {
        // A row inserted at or above the playing one moves it down.
        if (position <= selectedPosition) selectedPosition++
        super.addData(position, data)
    }

    /** Stops polling and frees the player once the list is gone. */
    fun release() {
        // Cancels first, so no queued poll reads the player after it is released.
        progressHandler.cancelUpdate()
        mediaPlayer.release()
    }

    override fun convert(holder: BaseViewHolder, item: DecibelsRecordModel) {
        // Only this layout has the stats, play and seek views; every other layout only shows the
        // record's image.
        if(layoutId == R.layout.decibels_list_layout){
            holder.setText(R.id.tvMax, item.max.toString())
            holder.setText(R.id.tvAvg, item.avg.toString())
            holder.setText(R.id.tvMin, item.min.toString())
            holder.setText(R.id.tvCreateTime, dateFormat.format(Date(item.time)))
            holder.setText(R.id.tvTime,  MediaUtils.formatDuration(item.duration, true))
            val playBtn: QMUIAlphaImageButton = holder.getView(R.id.btnPlay)
            val seekBar: SeekBar = holder.getView(R.id.seekBar)
            val timeView: TextView = holder.getView(R.id.tvPlayTime)
            val position = getItemPosition(item)
            // The bar is scaled to the record's duration, so its progress and the player's
            // currentPosition use the same scale.
            seekBar.max = item.duration.toInt()
            // Rebinding the playing row shows the live position and points the poller at this
            // holder's views, which may be new after recycling.
            if(selectedPosition == position){
                playBtn.setImageResource(R.drawable.ic_pause)
                seekBar.progress = mediaPlayer.currentPosition
                timeView.text = MediaUtils.formatDuration(seekBar.progress, true)
                this.seekBar = seekBar
                this.timeView = timeView
            }else{
                playBtn.setImageResource(R.drawable.ic_play)
                seekBar.progress = 0
                timeView.text = "00:00:00"
            }
            playBtn.setOnClickListener {
                // Tapping a different row switches playback to it, and tapping the playing row
                // pauses it.
                val oldP = selectedPosition
                if(oldP != getItemPosition(item)) {
                    selectedPosition = getItemPosition(item)
                    if (oldP != -1) {
                        // Redraws the previous row so it drops back to the play icon and zero
                        // progress.
                        notifyItemChanged(oldP)
                    }
                    this.seekBar = seekBar
                    this.timeView = timeView
                    playBtn.setImageResource(R.drawable.ic_pause)
                    // The player may still hold the last row's source, and reset lets
                    // setDataSource be called again.
                    mediaPlayer.reset()
                    try {
                        mediaPlayer.setDataSource(item.path)
                        mediaPlayer.setOnPreparedListener {
                            // Starts from the bar's position, so a bar dragged while idle sets the
                            // start point; after a pause or a fresh bind it is 0.
                            mediaPlayer.seekTo(seekBar.progress)
                            mediaPlayer.start()
                            progressHandler.scheduleUpdate()
                        }
                        mediaPlayer.setOnCompletionListener {
                            // When playback ends on its own, the row reverts to idle; the poller
                            // has already stopped because isPlaying is false.
                            selectedPosition = -1
                            playBtn.setImageResource(R.drawable.ic_play)
                            seekBar.progress = 0
                            timeView.text = "00:00:00"
                        }
                        mediaPlayer.prepare()
                    } catch (e: IOException) {
                        // A missing or unreadable file leaves no row playing.
                        selectedPosition = -1
                        playBtn.setImageResource(R.drawable.ic_play)
                    }
                }else{
                    // Pausing also zeros the bar, so playing this row again starts from the
                    // beginning.
                    selectedPosition = -1
                    this.seekBar = null
                    this.timeView = null
                    playBtn.setImageResource(R.drawable.ic_play)
                    seekBar.progress = 0
                    timeView.text = "00:00:00"
                    mediaPlayer.pause()
                    progressHandler.cancelUpdate()
                }
            }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Runs for every row, so dragging an idle row's bar also previews the time it
                    // will start from.
                    timeView.text = MediaUtils.formatDuration(progress, true)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Only dragging the playing row holds back the poller.
                    if (selectedPosition == getItemPosition(item)){
                        tracking = true
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    tracking = false
                    // On an idle row the drop only leaves the bar's position for the next play.
                    if (selectedPosition != getItemPosition(item)){
                        return
                    }
                    val progress = seekBar.progress
                    mediaPlayer.seekTo(progress)
                    timeView.text = MediaUtils.formatDuration(progress, true)
                }

            })
        }else{
            // Glide loads the record's path straight into the thumbnail view.
            Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.ivImg16))
        }
        holder.getView<QMUIAlphaImageButton>(R.id.btnDel).setOnClickListener {
            QMUIDialog.MessageDialogBuilder(context).apply {
                setMessage("确定删除此记录？")
                addAction("取消"){dialog, index ->
                    dialog.dismiss()
                }
                addAction("确定"){dialog, index ->
                    dialog.dismiss()
                    // The file goes first, then the matching media-store entry for photo, video or
                    // voice types, then the database row; other types only lose the file and the
                    // row.
                    FileUtils.deleteFile(item.path)
                    when(item.type){
                        "photo"->{
                            MediaUtils.deleteImage(context, item.path)
                        }
                        "video"->{
                            MediaUtils.deleteVideo(context, item.path)
                        }
                        "voice"->{
                            MediaUtils.deleteAudio(context, item.path)
                        }
                    }
                    LitePal.delete(DecibelsRecordModel::class.java, item.id)
                    // The playing row keeps its place in selectedPosition: deleting it stops playback,
                    // deleting a row above it moves it up.
                    val removed = getItemPosition(item)
                    // The position must be read before remove(item) takes the item out of the
                    // list. Example: with row 2 playing, deleting row 0 makes it 1 and deleting
                    // row 5 leaves it at 2.
                    if (removed == selectedPosition) {
                        selectedPosition = -1
                        mediaPlayer.pause()
                        progressHandler.cancelUpdate()
                    } else if (removed < selectedPosition) {
                        selectedPosition--
                    }
                    remove(item)
                }
            }.show()
        }
    }
}
