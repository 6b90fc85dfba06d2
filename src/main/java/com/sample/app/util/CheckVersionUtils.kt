/*
 * Asks the server whether a newer build exists by sending the app id, build number 202 and the
 * channel string. Every response code goes to the caller's callback on the main thread, and only a
 * 200 reply opens the UpdateAppUtils dialog.
 */
package com.sample.app.util

import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.entity.AppUpdateResp
import model.UpdateConfig
import rxhttp.wrapper.param.RxHttp
import update.UpdateAppUtils

object CheckVersionUtils {
    fun checkAppVersion(event: (code: Int) -> Unit = {}) {
        RxHttp.postForm("api/appIsRenew").run {
            add("appid", "YOUR_APP_ID")
            add("versionCode", 202)
            add("channel", App.getInstance().getString(R.string.channel))
        }.asClass(AppUpdateResp::class.java)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ resp ->
                    event(resp.code) //返回code码
                    // Non-200 codes reach only the callback, and no dialog is shown.
                    if (resp.code == 200) {
                        val model = resp.obj
                        val updateConfig = UpdateConfig()
                        // An isRenew of 1 makes the update forced; any other value leaves it
                        // optional.
                        updateConfig.force = model.isRenew == 1//强制升级
                        updateConfig.alwaysShowDownLoadDialog = true
                        with(UpdateAppUtils.getInstance()) {
                            this.apkUrl(model.apkUrl)
                            this.updateTitle("版本更新")
                            this.updateConfig(updateConfig)
                            this.updateContent("更新版本：${model.versionName}\n" + model.renewContent)
                            this.update()
                        }
                    }
                })
    }
}
