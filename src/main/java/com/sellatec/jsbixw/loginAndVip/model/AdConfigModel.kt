package com.sellatec.jsbixw.loginAndVip.model

/**
 * Reply of api/queryAdIdByPackage: ad ids, the version per channel for which ads are off, and the
 * ad switches.
 */
class AdConfigModel {
    var code: Int = 0
    var status: Int = 0
    var adAppId: String = ""
    var splashCodeId: String = ""
    var videoCodeId: String = ""
    var dialogCodeId: String = ""
    var bannerCodeId: String = ""
    var harmony: String = ""
    var official: String = ""
    var downly: String = ""
    var tencent: String = ""
    var huawei: String = ""
    var oppo: String = ""
    var vivo: String = ""
    var three: String = ""
    var xiaomi: String = ""
    var baidu: String = ""
    var honor: String = ""
    var umengId: String? = null
    var closeAd: Int = 0
    var vacationNormal: Int = 0
    var adGeneralMode: Int = 0
    /**
     * Without JvmName, Kotlin would name the getter isShowSplashAd(), because the property starts
     * with "is".
     */
    @get:JvmName("getIsShowSplashAd")
    var isShowSplashAd: Int = 0
}
