/*
 * Holds a mobile login token, number, message and prefetch flag.
 */
package com.sellatec.jsbixw.loginAndVip.model

class MobileLoginModel {
    var token: String = ""
    var mobile: String = ""
    var msg: String = ""
    var isPrefetchResult: Boolean = false
}
