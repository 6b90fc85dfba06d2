/*
 * Switch settings: a VIP requirement flag, payment method codes and a referer, with both payment
 * methods allowed by default.
 */
package com.sellatec.jsbixw.entity

class SwitchSetData {
    /**
     * 是否需要VIP
     */
    var if_need_vip: Boolean = false
    /**
     * 支付方式
     */
    var payMethod: Int = PAY_METHOD_BOTH
    /**
     * 微信支付时的支付方式
     */
    var wxPayMethod: Int = PAY_METHOD_BOTH

    companion object {
        /**
         * Codes 1 to 3 are the values for payMethod and wxPayMethod.
         */
        const val PAY_METHOD_BOTH = 1  // 同时支持微信支付与支付宝支付
        const val PAY_METHOD_WECHAT = 2  // 只支持微信支付
        const val PAY_METHOD_ALIPAY = 3  // 只支持支付宝支付
    }
    /**
     * 支付referer
     */
    var payReferer: String = ""
}
