/*
 * Maps the app's channel string resource to a numeric channel id through a fixed lookup table.
 */
package com.sellatec.jsbixw.loginAndVip.model

import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.R

object ChannelIdConfig {
    private val values = object : HashMap<String, Int>() {
        init {
            put("huawei", 8)
            put("vivo", 9)
            put("xiaomi", 11)
            put("oppo", 12)
            put("tecent", 13)
            put("wandoujia", 14)
            put("three", 15)
            put("baidu", 16)
            put("meizu", 17)
            put("honor", 21)
            put("official", 22)
            put("harmony", 23)
            put("downly", 24)
        }
    }

    @JvmStatic
    fun getValue(): Int? {
        // Reads the resource on every call; a name absent from the table, including one in
        // different letter case, returns null.
        val key = App.getInstance().getString(R.string.channel)

        return values[key]
    }
}
