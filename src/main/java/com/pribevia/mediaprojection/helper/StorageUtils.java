/*
 * Decides where recordings are saved and how they are named: a Movies folder under the app's
 * external cache directory, with file names stamped to the millisecond.
 */
package com.pribevia.mediaprojection.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);

    public static File getCacheDir(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable; new File(null,
        // child) then yields just the relative child path.
        return context.getExternalCacheDir();
    }

    public static File getMoviesDir(Context context) {
        String moviesDir = Environment.DIRECTORY_MOVIES;
        File dir = getCacheDir(context);
        return new File(dir, moviesDir);
    }

    public static String timestampedName(String baseName) {
        String timestamp = dateFormat.format(new Date());
        // An empty or null baseName gives the bare timestamp; otherwise an underscore joins the
        // name and the timestamp.
        return TextUtils.isEmpty(baseName) ? timestamp :
                baseName + "_" + timestamp;
    }
}
