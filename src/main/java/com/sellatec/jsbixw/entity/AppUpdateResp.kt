/*
 * Holds an update response's status code, message and AppUpdateModel details.
 */
package com.sellatec.jsbixw.entity

/**
 * APP升级请求响应
 */
class AppUpdateResp {
    var code: Int = 0
    var msg: String = ""
    var obj: AppUpdateModel = AppUpdateModel()
}
