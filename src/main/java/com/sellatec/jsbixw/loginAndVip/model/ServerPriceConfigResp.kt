/*
 * Wraps one ServerPriceConfigModel with a code and message; data starts as an empty model.
 */
package com.sellatec.jsbixw.loginAndVip.model

class ServerPriceConfigResp {
    var code: Int = 0
    var msg: String = ""
    var data: ServerPriceConfigModel = ServerPriceConfigModel()
}
