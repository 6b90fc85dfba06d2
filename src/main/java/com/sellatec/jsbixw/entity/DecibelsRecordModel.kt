package com.sellatec.jsbixw.entity

import org.litepal.crud.LitePalSupport

/**
 * Stored through LitePal; time defaults to the moment of creation, not of saving.
 */
class DecibelsRecordModel : LitePalSupport() {
    var duration: Long = 0 // 录音时长
    var min: Int = 0 // 最小分贝值
    var max: Int = 0 // 最大分贝值
    var avg: Int = 0// 平均分贝值
    var path: String = "" // 录音文件存放路径
    var id: Long = 0 // 当前item的id
    var decibel: String = "" // 分贝值
    var type: String = "voice" // 记录类型
    var time: Long = System.currentTimeMillis() // 时间戳
}
