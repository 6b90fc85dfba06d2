/*
 * A Serializable value passed through an Intent extra. The setters are private, so the fields
 * change only through the chaining methods, each of which returns the same instance.
 */
package com.zendarel.media.picker.model

import java.io.Serializable

/**
 * 预览参数，链式设置：MediaPickerPreviewParameter().statusTheme("Dark").path(path)
 */
class MediaPickerPreviewParameter : Serializable {
    //状态栏主题："Dark" 为深色页面（浅色状态栏图标），其他为浅色页面
    var statusTheme: String = "Light"
        private set
    var path: String = ""
        private set

    fun statusTheme(statusTheme: String): MediaPickerPreviewParameter {
        this.statusTheme = statusTheme
        return this
    }

    fun path(path: String): MediaPickerPreviewParameter {
        this.path = path
        return this
    }
}
