package com.sellatec.jsbixw.loginAndVip.wechatpay

/**
 * WeChat's reply to the access-token request (sns/oauth2/access_token).
 */
class WechatLoginModel {
    var access_token: String = ""
    /**
     * Both default to "", so an unfilled instance holds empty strings, not null.
     */
    var openid: String = ""
}
