package com.sample.app.util

import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.entity.AppUpdateResp
import h.b
import rxhttp.wrapper.param.o
import update.UpdateAppUtils

object CheckVersionUtils {
    fun checkAppVersion(event: (code: Int) -> Unit = {}) {
        o.r("api/appIsRenew").run {
            v("appid", "YOUR_APP_ID")
            v("versionCode", 202)
            v("channel", App.getInstance().getString(R.string.channel))
        }.c(AppUpdateResp::class.java)
                .d(io.reactivex.a0.a.b.b.b())
                .g({ resp ->
                    event(resp.code) //返回code码
                    // The caller's event is invoked for every response code before this check, so
                    // it also fires when no update dialog is shown.
                    if (resp.code == 200) {
                        val model = resp.obj
                        val updateConfig = b()
                        // An isRenew value of 1 marks the update as mandatory; any other value
                        // leaves it optional.
                        updateConfig.p(model.isRenew == 1)//强制升级
                        updateConfig.o(true)
                        // The update dialog is only configured and shown for a 200 response.
                        with(UpdateAppUtils.c()) {
                            this.a(model.apkUrl)
                            this.m("版本更新")
                            this.k(updateConfig)
                            this.l("更新版本：${model.versionName}\n" + model.renewContent)
                            this.j()
                        }
                    }
                })
    }
}
