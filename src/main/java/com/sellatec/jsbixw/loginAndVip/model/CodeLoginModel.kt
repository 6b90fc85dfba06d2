/*
 * Holds a login code reply: numeric code, message texts and obj string.
 */
package com.sellatec.jsbixw.loginAndVip.model

class CodeLoginModel {
    var code: Int = 0
    var msg: String = ""
    var desc: String = ""
    var obj: String = ""
}
