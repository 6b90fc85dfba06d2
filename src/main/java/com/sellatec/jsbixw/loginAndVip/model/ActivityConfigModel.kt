/*
 * Holds one activity's configuration as mutable fields with defaults. It derives a countdown
 * length in milliseconds whose source field depends on activeType.
 */
package com.sellatec.jsbixw.loginAndVip.model

class ActivityConfigModel {
    var id: Long = 0
    var activeId: String = ""
    var activeType: Int = -1
    var activeName: String = ""
    var vipKey: String = ""
    var appid: String = ""
    var appName: String = ""
    var state: Int = -1
    var stTime: String = ""
    var endTime: String = ""
    var oldPrice: String = ""
    var newPrice: String = ""
    var createDate: String = ""
    var updateDate: String = ""
    var remark: String = ""
    var paperWork: String = ""
    var backgroundUrl: String? = null
    var imageUrl: String? = null
    var saleBanner: String = ""//banner
    var saleCycle: Long = 0//minutes
    var newUserTime: Long = 0//毫秒数
    var activityDeadline: Long = 0//毫秒数

    /**
     * 获取倒计时时间
     */
    val downTimeMills: Long
        get() = when (activeType) {
            1 -> newUserTime
            // saleCycle is in minutes, so 30 gives 30*60*1000 = 1,800,000 ms; other types return
            // their field unchanged, and the default -1 uses activityDeadline.
            2 -> saleCycle * 60 * 1000
            else -> activityDeadline
        }

    /**
     * Only types 2 and 3 give true; type 1 and unset -1 give false.
     */
    val isNeedSaveStartTime: Boolean
        get() = activeType == 2 || activeType == 3
}
