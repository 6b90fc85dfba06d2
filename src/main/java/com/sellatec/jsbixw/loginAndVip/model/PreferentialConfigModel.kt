/*
 * Wraps a code and message around a coupon list that starts empty.
 */
package com.sellatec.jsbixw.loginAndVip.model

import java.util.ArrayList

class PreferentialConfigModel {
    var code: Int = 0
    var msg: String = ""
    var obj: java.util.ArrayList<CouponModel> = ArrayList()
}
