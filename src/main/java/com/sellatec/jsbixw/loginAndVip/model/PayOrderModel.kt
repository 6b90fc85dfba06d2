package com.sellatec.jsbixw.loginAndVip.model

/**
 * Reply to creating a VIP order: the order number and the page where the order is paid.
 */
class PayOrderModel {
    var code: Int = 0
    var msg: String = ""
    var orderNo: String = ""
    /**
     * BasePayActivity opens this only when code is 200 and payUrl is not empty.
     */
    var payUrl: String = ""
}
