/*
 * Builds, captures and saves bitmaps. One method draws a second image stretched over the first,
 * and another renders a view into a new bitmap. Saving compresses a bitmap into a file, then
 * passes its absolute path to MediaUtils.scanFile. JPEG saving takes its file name from FileUtils'
 * timestamp name and uses quality 100.
 */
package com.sample.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import com.zendarel.media.picker.utils.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * 合成图片---叠加合并
     * 叠加合并两张图片（两张图片的大小可不一致，叠加后以Bitmap1的大小为图像大小）
     *
     * @param bitmap1 要被叠加的图像
     * @param bitmap2 要叠加的图像
     * @return 叠加后的图像
     */
    public static Bitmap overlayBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        // A missing base yields null, while a missing overlay returns the base object itself
        // rather than a new bitmap.
        if (bitmap1 == null) return  null;
        if (bitmap2 == null) return bitmap1;

        int width1 = bitmap1.getWidth();
        int height1 = bitmap1.getHeight();

        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();
        //缩放第二张图--使两张图片大小一致
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the overlay is stretched to the base size and its
        // aspect ratio may change; a 200x100 base and a 50x50 overlay give factors 4 and 2, so the
        // overlay becomes 200x100.
        float scaleWidth = (float) width1 / width2;
        float scaleHeight = (float) height1 / height2;
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
                bitmap2.getHeight(), matrix, true);

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The result is a new ARGB_8888 bitmap of the base size. The base is drawn first and the
        // scaled overlay on top of it at the origin, so transparent overlay pixels show the base.
        Bitmap bitmap = Bitmap.createBitmap(width1, height1, config);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, 0, 0, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * 获取当前日期格式照片名称（纯照片名）
     *
     * @return 创建的照片名称
     */
    public static String createImageName() {
        return "IMG_" + FileUtils.getTimestampName() + ".jpg";
    }

    /**
     * 截取布局视图
     *
     * @param view 需要截取的布局
     * @return 返回保存的截图图像
     */
    public static Bitmap captureView(View view) {
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out; with a zero size, createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private static void logMessage(String... messages) {
        StringBuilder builder = new StringBuilder();
        if (messages != null && messages.length > 0) {
            for (String message : messages) {
                builder.append(message);
            }
        }
        Log.d(TAG, builder.toString());
    }

    /**
     * 保存位图对象到图库中，并刷新图库
     *
     * @param context      上下文
     * @param bitmap       需要被保存的位图对象
     * @param compressFormat  图片对象保存格式
     * @param saveFolderPath 位图对象将被保存的路径
     * @param saveImgName  保存图像时图像名称
     * @param quality      保存图像时图像的压缩比例（1-100，数值越小，压缩越厉害）
     * @return 返回保存文件的路径; null when the file cannot be written
     */
    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat compressFormat,
                                    String saveFolderPath, String saveImgName, int quality) {
        FileOutputStream fos = null;
        // The file is written directly inside saveFolderPath and replaces any file of the same
        // name; if the folder does not exist, opening the stream throws and null is returned.
        File file = new File(saveFolderPath, saveImgName);
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(compressFormat, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes the stream before this null is returned, and no media
            // scan runs on failure.
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String imgSaveStr = file.getAbsolutePath();

        // 通知媒体库更新该文件
        MediaUtils.scanFile(context, imgSaveStr);

        logMessage("saveBitmap(): ", imgSaveStr);
        return imgSaveStr;
    }

    /**
     * 保存Bitmap至SD卡， 格式为JPEG
     *
     * @param context    上下文
     * @param bitmap     需要被保存的位图对象
     * @param savePath   位图对象将被保存的路径
     * @return 返回保存文件的路径; null when the file cannot be written
     */
    public static String saveBitmapAsJpeg(Context context, Bitmap bitmap, String savePath) {
        // Each call writes under a freshly generated IMG_ timestamp name at quality 100.
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, savePath, createImageName(), 100);
    }

}
