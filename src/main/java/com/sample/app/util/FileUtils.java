/*
 * File-system helpers for copying, recreating, creating and deleting files and folders, plus
 * timestamp-based names. Deleting a folder walks its entries, removing files through deleteFile
 * and subfolders by recursion, and stops at the first failure. getTimestampName calls
 * formatTimestampName, and other code builds file names from the result. Results are logged
 * through a private helper under a fixed tag.
 */
package com.sample.app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 复制文件
     *
     * @param oldFilePath 老文件路径（全路径）
     * @param newFilePath 最新文件路径（全路径）
     * @return 复制成功返回true
     */
    public static boolean copyFile(String oldFilePath, String newFilePath) {
        FileInputStream inStream = null; // 读入原文件
        FileOutputStream fs = null;
        try {
            int byteRead = 0;
            File oldFile = new File(oldFilePath);
            // Only an existing, readable regular file is copied; otherwise false is returned and
            // the target is left untouched. The target is opened with FileOutputStream, so any
            // existing file there is truncated and replaced.
            if (oldFile.exists() && oldFile.isFile() && oldFile.canRead()) {
                inStream = new FileInputStream(oldFilePath);
                fs = new FileOutputStream(newFilePath);
                // Bytes are copied in 1024-byte chunks until read returns -1 at end of stream. The
                // finally block closes both streams again, even after this path returns true.
                byte[] buffer = new byte[1024];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                inStream.close();
                fs.flush();
                fs.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inStream != null) inStream.close();
                if (fs != null) fs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 建立文件，如果存在则删除并重新创建
     *
     * @param filePath 要建立的文件路径
     * @return 文件对象
     */
    public static File createFile(String filePath) {
        File file = new File(filePath);
        boolean delete;
        // An existing file is deleted first so that createNewFile starts from an empty file. A
        // failed delete or create is only logged, and the File object is returned either way.
        if (file.exists()) {
            delete = file.delete();
            logMessage("createFile(): ", "exists-delete=" + delete);
        }
        boolean create;
        try {
            create = file.createNewFile();
            logMessage("createFile(): ", "create=" + create);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 创建文件夹
     */
    public static String createFolder(String filePath) {
        // The result is a status string, not a path: one value when mkdirs fails, another when it
        // succeeds, and a third when a directory already exists.
        String folderStatus = "";
        File myFilePath = new File(filePath);
        if (!myFilePath.exists()) { // 如果文件夹不存在则创建
            if (!myFilePath.mkdirs()) {
                folderStatus = "\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25";
            } else {
                folderStatus = "\u521b\u5efa\u6587\u4ef6\u5939\u6210\u529f";
            }
        } else {
            if (myFilePath.isFile()) { // 如果是文件则尝试创建文件夹
                if (!myFilePath.mkdirs()) {
                    folderStatus = "\u521b\u5efa\u6587\u4ef6\u5939\u5931\u8d25";
                } else {
                    folderStatus = "\u521b\u5efa\u6587\u4ef6\u5939\u6210\u529f";
                }
            } else {
                folderStatus = "\u6587\u4ef6\u5939\u5df2\u5b58\u5728\uff0c\u65e0\u9700\u521b\u5efa";
            }
        }
        return folderStatus;
    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件路径（全路径）
     * @return 删除成功返回true
     */
    public static boolean deleteFile(String filePath) {
        // 路径为空则返回true
        if (TextUtils.isEmpty(filePath)) return true;
        // A path that does not exist counts as already deleted and returns true; otherwise the
        // result of File.delete is returned.
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * 删除文件夹
     *
     * @param folderPath 要删除的文件夹路径
     * @return 删除成功返回true
     */
    public static boolean deleteFolder(String folderPath) {
        // 如果路径最后不包含"/"则拼接
        String separator = File.separator;
        if (!folderPath.endsWith(separator)) folderPath = folderPath + separator;

        boolean deleteResult = true;
        File folder = new File(folderPath);
        // 如果文件夹存在则删除
        if (folder.exists() && folder.isDirectory()) {
            // 遍历目录下所有文件、文件夹
            File[] files = folder.listFiles();
            // Entries that are neither files nor directories are skipped. On the first failure the
            // loop breaks, so later entries remain and false is returned.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        // 删除成功删除下一个文件
                        deleteResult = deleteFile(file.getAbsolutePath());
                        // 删除失败，则停止循环
                        if (!deleteResult) break;

                    } else if (file.isDirectory()) {
                        // 递归删除
                        deleteResult = deleteFolder(file.getAbsolutePath());
                        // 删除失败，则停止循环
                        if (!deleteResult) break;
                    }
                }

            }
            if (!deleteResult) return false;
            // 删除当前目录
            return folder.delete();

        } else {
            // A path that does not exist, or that names a file, returns false after logging.
            logMessage("deleteFolder(): ", "\u5220\u9664\u76ee\u5f55\u5931\u8d25, ", folderPath, "\u4e0d\u5b58\u5728\uff01");
            return false;
        }
    }

    /**
     * 返回当前时间名称
     */
    public static String getTimestampName() {
        // With this pattern the name is an eight-digit date, an underscore, a six-digit time, then
        // the underscore and five-digit random suffix that formatTimestampName appends.
        return formatTimestampName("yyyyMMdd_HHmmss");
    }

    /**
     * 格式化时间名称
     *
     * @return 按指定格式（为空时用yyyyMMdd）格式化的当前时间，后接随机数
     */
    public static String formatTimestampName(String dateFormat) {
        String formatStr = !TextUtils.isEmpty(dateFormat) ? dateFormat : "yyyyMMdd";
        String timeStampName = new SimpleDateFormat(formatStr, Locale.CHINA).format(Calendar.getInstance().getTime());
        // nextDouble is in [0, 1). Multiplied by 90000 and truncated, it gives 0 to 89999; adding
        // 10000 gives 10000 to 99999, so the suffix always has five digits.
        timeStampName += "_" + ((int) ((new Random().nextDouble()) * 90000) + 10000);
        return timeStampName;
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

}
