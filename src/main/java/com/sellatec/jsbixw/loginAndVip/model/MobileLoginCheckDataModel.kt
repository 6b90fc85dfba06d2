/*
 * Carries the phone number inside a mobile login check reply.
 */
package com.sellatec.jsbixw.loginAndVip.model

class MobileLoginCheckDataModel {
    var phone: String = ""
}
