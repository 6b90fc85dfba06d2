package com.sample.app.util

import com.sellatec.jsbixw.loginAndVip.model.VipConfigModel

/**
 * Vip配置缓存
 */
object VipConfigHolder {
    /**
     * vip配置
     */
    @JvmStatic
    var config: VipConfigModel? = null
}
