package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import java.lang.ref.WeakReference;

import h.b;

/**
 * A replacement for UpdateAppUtils (update, not on Maven Central), written for this app: i(context)
 * follows the app's activities; c() configured with a(apk URL), m(title), l(content) and k(options)
 * and then j() shows the update dialog over the resumed activity. Confirming downloads the apk
 * through DownloadManager (with its notification); a dialog that stays open (forced, or
 * keepDialog) shows the progress, opens the installer when the download ends and offers to
 * download again when it fails. A forced update's dialog cannot be dismissed.
 */
public class UpdateAppUtils {
    private static final UpdateAppUtils instance = new UpdateAppUtils();
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String title;
    private String content;
    private b config = new b();

    public static void i(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { resumed = new WeakReference<>(activity); }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static UpdateAppUtils c() {
        return instance;
    }

    public UpdateAppUtils a(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils m(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils l(String content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils k(b config) {
        this.config = config;
        return this;
    }

    /**
     * Shows the update dialog (nothing when no activity is resumed).
     */
    public void j() {
        Activity activity = resumed.get();
        if (activity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setCancelable(!config.force).setPositiveButton("立即更新", null);
        if (!config.force) builder.setNegativeButton("暂不更新", null);
        AlertDialog dialog = builder.show();
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirm.setOnClickListener(v -> {
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = manager.enqueue(new DownloadManager.Request(Uri.parse(apkUrl)).setTitle(title)
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk"));
            if (!config.force && !config.keepDialog) {
                dialog.dismiss();
                return;
            }
            confirm.setEnabled(false);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!dialog.isShowing()) return;
                    try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                        int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                                : DownloadManager.STATUS_FAILED;
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            confirm.setText("立即安装");
                            confirm.setEnabled(true);
                            confirm.setOnClickListener(view -> activity.startActivity(new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(manager.getUriForDownloadedFile(id), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)));
                            confirm.performClick();
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            confirm.setText("重新下载");
                            confirm.setEnabled(true);
                        } else {
                            long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            confirm.setText("下载中 " + (total > 0 ? done * 100 / total : 0) + "%");
                            handler.postDelayed(this, 500);
                        }
                    }
                }
            });
        });
    }
}
