package com.zendarel.media.picker.model

import com.zendarel.media.picker.R

/**
 * 媒体选择参数
 */
class MediaPickerParameter {
    //已选择的数据（进入时即为选中）
    var pickerData: Collection<MediaModel> = emptyList()
    //音频图标颜色，为 colorPrimary 时不着色
    var audioIconColorRes: Int = R.color.colorPrimary
    //深色背景下的浅色样式
    var isLight: Boolean = false
    //点击封面预览，勾选区域单独处理
    var needPreview: Boolean = false
    //以序号代替勾选框
    var showNum: Boolean = false
    //最多可选数量
    var max: Int = 9
    //序号边框颜色
    var numBorderColorRes: Int = R.color.colorPrimary
}
