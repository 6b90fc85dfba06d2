/*
 * Serializable item; the no-arg constructor sets id 0, title empty.
 */
package com.sellatec.jsbixw.entity

import java.io.Serializable

class CommonModel(var id: Int, var title: String, var content: String = "", var isSelect: Boolean = false) : Serializable {
    constructor() : this(0, "")
}
