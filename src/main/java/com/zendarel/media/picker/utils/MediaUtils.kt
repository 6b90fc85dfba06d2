/*
 * Keeps the system media store in step with files. scanFile asks the scanner to index a path. The
 * three delete functions share one private delete that removes, from the chosen collection, every
 * row whose DATA column equals the path. formatDuration turns milliseconds into clock text.
 */
package com.zendarel.media.picker.utils

import android.content.ContentUris
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import java.util.Locale

/**
 * 媒体库工具类
 */
object MediaUtils {

    /**
     * 通知媒体库扫描该文件
     */
    @JvmStatic
    fun scanFile(context: Context, path: String) {
        // Passing null MIME types and a null callback means the scan runs asynchronously with no
        // notice when it finishes.
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /**
     * 从媒体库删除图片记录
     */
    @JvmStatic
    fun deleteImage(context: Context, path: String) = delete(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path)

    /**
     * 从媒体库删除视频记录
     */
    @JvmStatic
    fun deleteVideo(context: Context, path: String) = delete(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path)

    /**
     * 从媒体库删除音频记录
     */
    @JvmStatic
    fun deleteAudio(context: Context, path: String) = delete(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path)

    /**
     * 按路径查出媒体库中的记录，再逐条按 id 删除；没有记录时什么也不做
     */
    private fun delete(context: Context, uri: Uri, path: String) {
        val resolver = context.contentResolver
        // query may return null, in which case ?.use skips everything. use closes the cursor even
        // if a delete throws.
        resolver.query(uri, arrayOf(MediaStore.MediaColumns._ID), MediaStore.MediaColumns.DATA + "=?", arrayOf(path), null)?.use { cursor ->
            while (cursor.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(uri, cursor.getLong(0)), null, null)
            }
        }
    }

    /**
     * 毫秒转时间文本：withHours 为 true 时 "时:分:秒"（如 00:01:05），否则 "分:秒"（如 01:05）
     */
    @JvmStatic
    fun formatDuration(ms: Long, withHours: Boolean): String {
        val seconds = ms / 1000
        return if (withHours) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        } else {
            // Without hours, minutes are not wrapped; for example, 3,725,000 ms becomes "62:05".
            String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
        }
    }

    @JvmStatic
    fun formatDuration(ms: Int, withHours: Boolean): String = formatDuration(ms.toLong(), withHours)
}
