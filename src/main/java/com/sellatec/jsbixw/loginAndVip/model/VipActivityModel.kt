/*
 * Wraps a code and message around a nullable coupon list and a nullable activity config.
 */
package com.sellatec.jsbixw.loginAndVip.model

class VipActivityModel {
    var code: Int = 0
    var msg: String = ""
    val couponList: List<CouponModel>? = null//多条
    var obj: ActivityConfigModel? = null//单条
}
