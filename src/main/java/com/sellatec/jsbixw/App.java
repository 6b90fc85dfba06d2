/*
 * The Application that stores itself in a static field during onCreate; App.getInstance() is used
 * by the ad classes for context, preferences and the channel resource. Startup then initializes
 * RxHttp, LitePal, UMeng pre-init, the update helper and the customer-service library, in that
 * order. The path getters build folders under public Music, Pictures or Movies plus the app name,
 * or the package's private cache temp folder. Each getter asks FileUtils to create its folder and
 * logs the path with that result.
 */
package com.sellatec.jsbixw;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.sellatec.jsbixw.util.AppConfig;
import com.sample.app.util.FileUtils;
import com.sample.app.util.RxHttpConfig;
import com.moor.imkf.utils.YKFUtils;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import update.UpdateAppUtils;

@SuppressLint("SdCardPath")
public class App extends Application {

    private static final String TAG = App.class.getSimpleName();
    /**
     * Null until onCreate runs, so getInstance must not be called before the Application is
     * created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Joins the parts with no separators; a null or empty array logs an empty message.
     */
    private void logAll(String... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null && msg.length > 0)
            for (String msgi : msg) {
                sb.append(msgi);
            }
        Log.d(TAG, sb.toString());
    }


    public String getAudioPath() {
        String imgPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + getText(R.string.app_name);
        logAll("getAudioPath(): ", imgPath, FileUtils.createFolder(imgPath));
        return imgPath;
    }

    public String getCacheTempPath() {
        // Built from a fixed /data/data prefix, the package name and cache/temp, and depends on
        // instance already being set.
        String imgPath = "/data/data/" + instance.getPackageName() + "/cache/" + "temp";
        logAll("getCacheTempPath(): ", imgPath, FileUtils.createFolder(imgPath));
        return imgPath;
    }

    public String getImgPath() {
        String imgPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        logAll("getImgPath(): ", imgPath, FileUtils.createFolder(imgPath));
        return imgPath;
    }

    public String getVideoPath() {
        String videoPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        logAll("getVideoPath(): ", videoPath, FileUtils.createFolder(videoPath));
        return videoPath;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup so that code called during it can use getInstance.
        instance = this;
        //RxHttp初始化
        RxHttpConfig.initRxHttp(this);
        LitePal.initialize(this);
        //友盟初始化
        UMConfigure.preInit(this, AppConfig.appKey, getString(R.string.channel));
        //升级弹窗
        UpdateAppUtils.init(instance);
        //客服初始化
        YKFUtils.init(this);
    }

}
