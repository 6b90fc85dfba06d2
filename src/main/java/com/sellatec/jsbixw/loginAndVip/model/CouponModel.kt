/*
 * Stores a coupon as a LitePal row that Gson can fill, with a derived countdown and VIP label.
 */
package com.sellatec.jsbixw.loginAndVip.model

import com.sellatec.jsbixw.util.VipLabelUtil
import com.google.gson.annotations.SerializedName
import org.litepal.crud.LitePalSupport

class CouponModel : LitePalSupport() {
    /**
     * The JSON key tableId fills id, while the JSON key id fills couponId.
     */
    @SerializedName("tableId")
    var id: Long = 0
    var cDown: Long = 0//minutes
    @SerializedName("id")
    var couponId: Long = 0
    var notifiType: Int = 0
    var couponStartTime: Long = 0
    var vipTimes: String? = null
    var price: String = ""
    var retUrl: String = ""
    var retContent: String = ""
    var vipType: String = ""

    /**
     * Example: a cDown of 5 gives 300,000 ms.
     */
    val downTimeMills: Long get() = cDown * 60 * 1000

    val vipValueByValue: String get() = VipLabelUtil.getVipLableByValue(vipType)

}
