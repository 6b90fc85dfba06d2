package com.sellatec.jsbixw.entity

/**
 * APP升级信息
 */
class AppUpdateModel {
    /**
     * APP名称
     */
    var appName: String = ""

    /**
     * 是否需要升级
     */
    var isRenew: Int = 1

    /**
     * APK 下载连接
     */
    var apkUrl: String = ""

    /**
     * 升级内容
     */
    var renewContent: String = ""

    /**
     * 版本名称
     */
    var versionName: String = ""
}
