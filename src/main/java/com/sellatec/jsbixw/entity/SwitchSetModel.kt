/*
 * Response wrapper holding status code, message and default SwitchSetData.
 */
package com.sellatec.jsbixw.entity

class SwitchSetModel {
    var code: Int = 0
    var msg: String = ""
    var data: SwitchSetData = SwitchSetData()
}
