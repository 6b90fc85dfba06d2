package com.sellatec.jsbixw.loginAndVip.wechatpay

/**
 * WeChat's reply to the user-info request (sns/userinfo); errcode is set only on failure.
 */
class WechatUserInfo {
    var openid: String = ""
    var nickname: String = ""
    /**
     * Nullable, unlike the others: null means success, so check it before using openid or
     * nickname.
     */
    var errcode: String? = null
}
