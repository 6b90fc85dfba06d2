/*
 * Holds an order status reply: integer code, integer data and message.
 */
package com.sellatec.jsbixw.loginAndVip.model

class OrderStatusModel {
    var code: Int = 0
    var data: Int = 0
    var msg: String = ""
}
