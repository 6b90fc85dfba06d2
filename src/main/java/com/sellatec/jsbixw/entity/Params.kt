/*
 * Constant keys naming date format, order URL and payment type.
 */
package com.sellatec.jsbixw.entity

object Params {
    //时间日期格式
    const val KEY_DATE = "key_date"
    //付款链接地址
    const val orderUrl = "OrderUrl"
    //支付类型
    const val payType = "PayType"
}
