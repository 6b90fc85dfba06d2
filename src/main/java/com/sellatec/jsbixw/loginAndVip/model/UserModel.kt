package com.sellatec.jsbixw.loginAndVip.model

/**
 * 用户信息: the obj of the account replies (login, register, VIP check), kept by UserManager.
 */
class UserModel {
    /**
     * Every field except vipDay has a non-null default, so a reply that omits a field leaves that
     * default.
     */
    var id: String = ""
    var username: String = ""
    var nickName: String = ""
    /**
     * "1" account and password, "2" WeChat, "4" Huawei.
     */
    var loginType: String = ""
    /**
     * The password as sent to the server (upper-case MD5 hex); the server does not send it, the
     * login screen sets it.
     */
    var password: String = ""
    /**
     * 1 VIP, 0 not.
     */
    var isVip: Int = 0
    /**
     * "0" lifetime; names in VipLabelUtil.
     */
    var vipType: String = ""
    /**
     * VIP days left; empty or null when the server gives none.
     */
    var vipDay: String? = null
}
