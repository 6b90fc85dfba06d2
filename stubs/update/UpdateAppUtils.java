// Replacement for UpdateAppUtils (not on Maven Central), written for this app.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;

import java.lang.ref.WeakReference;

import model.UpdateConfig;

/**
 * init(context) follows the app's activities; getInstance() configured with apkUrl, updateTitle,
 * updateContent and updateConfig and then update() shows the update dialog over the resumed
 * activity. Confirming downloads the apk through DownloadManager (with its notification); a forced
 * or alwaysShowDownLoadDialog dialog then stays open with its button disabled. A forced update's
 * dialog cannot be dismissed.
 */
public class UpdateAppUtils {
    private static final UpdateAppUtils instance = new UpdateAppUtils();
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private String apkUrl;
    private String title;
    private String content;
    private UpdateConfig config = new UpdateConfig();

    public static void init(Context context) {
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

    public static UpdateAppUtils getInstance() {
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Shows the update dialog (nothing when no activity is resumed).
     */
    public void update() {
        Activity activity = resumed.get();
        if (activity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setCancelable(!config.force).setPositiveButton("立即更新", null);
        if (!config.force) builder.setNegativeButton("暂不更新", null);
        AlertDialog dialog = builder.show();
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirm.setOnClickListener(v -> {
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // The apk is only queued with DownloadManager and never installed, unlike
            // UpdateAppUtils, which downloads it and then starts the installer.
            manager.enqueue(new DownloadManager.Request(Uri.parse(apkUrl)).setTitle(title)
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk"));
            if (config.force || config.alwaysShowDownLoadDialog) confirm.setEnabled(false);
            else dialog.dismiss();
        });
    }
}
