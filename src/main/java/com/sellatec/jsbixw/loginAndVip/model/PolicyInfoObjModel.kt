/*
 * Holds a policy page url and id; toString prints only the url.
 */
package com.sellatec.jsbixw.loginAndVip.model

class PolicyInfoObjModel {
    var pageUrl: String = ""
    var id: Int = 0

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
