/*
 * Wraps phone data with a code and message; data starts empty.
 */
package com.sellatec.jsbixw.loginAndVip.model

class MobileLoginCheckModel {
    var data: MobileLoginCheckDataModel = MobileLoginCheckDataModel()
    var code: Int = 0
    var msg: String = ""
}
