package com.sellatec.jsbixw.loginAndVip.model

/**
 * Reply of the account APIs; obj is the user, filled from the signed data by ResponseInterceptor.
 */
class ApiModel {
    var code: Int = 0
    var msg: String = ""
    /**
     * An empty UserModel when the reply omits obj.
     */
    var obj: UserModel = UserModel()
}
