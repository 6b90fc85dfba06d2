package com.zendarel.media.picker.model

/**
 * 媒体条目。type：1 图片，2 视频，3 音频；equals 比较全部字段（选择列表用 contains/indexOf 查找）
 */
data class MediaModel(
    var type: Int = 1,
    var path: String = "",
    var name: String = "",
    var width: Int = 0,
    var height: Int = 0,
    //时长文本（视频、音频）
    var durationTransform: String = "",
    //最后修改时间（毫秒）
    var lastModifed: Long = 0,
    //大小文本
    var sizeTransform: String = ""
)
