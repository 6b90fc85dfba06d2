/*
 * Holds one service's price record and picks the shown price from the current user's VIP state.
 */
package com.sellatec.jsbixw.loginAndVip.model

import com.sellatec.jsbixw.util.UserManager
import java.io.Serializable

class ServerPriceConfigModel : Serializable {
    var id: String = ""
    var normalPrice: String = ""
    var memberPrice: String = ""
    var serverName: String = ""
    var customServerPhone: String = ""
    var serverType: String = ""
    var status: String = ""
    var createTime: String = ""
    var lastUpdateTime: String = ""
    var serverTypeName: String = ""

    /**
     * Reads UserManager on every access, so it follows VIP changes: non-VIP users get normalPrice,
     * VIP users memberPrice.
     */
    val price: String
        get() = if (!UserManager.getInstance().isVip) normalPrice else memberPrice

}
