package com.sellatec.jsbixw.loginAndVip.model

/**
 * VIP goods config: the goods (obj) and whether the pay page is open (isOpen, 0 = closed).
 */
class VipConfigModel {
    var code: Int = 0
    var msg: String = ""
    var obj: List<VipGoodsModel> = ArrayList()
    /**
     * Keeps the Java getter named getIsOpen rather than Kotlin's isOpen().
     */
    @get:JvmName("getIsOpen")
    var isOpen: Int = 0
}
