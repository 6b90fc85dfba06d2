package com.sellatec.jsbixw.server

import android.util.Base64
import com.sellatec.jsbixw.server.ServerKit.localServer
import com.sellatec.jsbixw.server.ServerKit.signUp
import com.sellatec.jsbixw.server.ServerKit.startApp
import com.sellatec.jsbixw.server.ServerKit.url
import com.sellatec.jsbixw.loginAndVip.model.ApiModel
import com.sellatec.jsbixw.util.RequestSigner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxhttp.wrapper.param.RxHttp
import server.AppServer
import java.net.URLDecoder

/** The app's server protocol as RxHttpConfig installs it. */
@RunWith(RobolectricTestRunner::class)
class ServerProtocolTest {
    /**
     * Sends only userId and blocks until the reply is parsed into ApiModel, so the assertions
     * after it see the finished round trip.
     */
    private fun post(url: String, userId: String) =
        RxHttp.postForm(url).add("userId", userId).asClass(ApiModel::class.java).blockingFirst()

    @Test
    fun requestsCarryHeadersAndSignedRepliesExposeObj() {
        startApp()
        // The stand-in decrypts the account's values and signs the user it sends back.
        val user = signUp()
        // Sign-up sends one generated name as both username and nickName, so equal values show
        // that both fields came back decoded alike.
        assertEquals(user.username, user.nickName)
        assertEquals(user.username, post("api/userIsVip", user.id).obj.username)

        val seen = mutableListOf<List<String>>()
        // The reply signs the exact data string with RequestSigner, so it passes the check and obj
        // is parsed from data, giving id 7.
        val server = localServer { exchange ->
            val headers = listOf("appId", "packageName", "versionCode", "channel").map { exchange.requestHeaders.getFirst(it) }
            // Records the four headers plus the form body after its first '=', URL-decoded; with
            // userId as the only field, that is the userId as sent.
            seen += headers + URLDecoder.decode(String(exchange.requestBody.readAllBytes()).substringAfter("="), "UTF-8")
            """{"code":200,"msg":"成功","data":"{\"id\":\"7\"}","objKey":"${RequestSigner.sign("{\"id\":\"7\"}")}"}"""
        }
        try {
            assertEquals("7", post(url(server) + "api/userIsVip", "7").obj.id)
            assertEquals(200, post(url(server) + "api/getPolicyInfo", "7").code)
        } finally {
            server.stop(0)
        }
        val headers = listOf("YOUR_APP_ID", "com.sellatec.jsbixw", "202", "huawei")
        assertEquals(headers, seen[0].take(4))
        // The userIsVip request's userId arrives as Base64 of 256 bytes, not as plain "7", while
        // the getPolicyInfo request's userId arrives as "7" (next line).
        assertEquals(256, Base64.decode(seen[0][4], Base64.DEFAULT).size)
        assertEquals(headers + "7", seen[1])
    }

    @Test
    fun signatureCheck() {
        AppServer.start()
        // The handler reads reply at each request, so setting it between posts changes what the
        // server answers.
        var reply = ""
        val server = localServer { reply }
        try {
            // Signed by another key, or over other data: code -1 in place of the reply.
            for (objKey in listOf("00", RequestSigner.sign("{\"id\":\"8\"}"))) {
                reply = """{"code":200,"msg":"成功","data":"{\"id\":\"7\"}","objKey":"$objKey"}"""
                val model = post(url(server) + "api/doLoginOnNew", "7")
                assertEquals(-1 to "登录失败，请检查您的账号信息！", model.code to model.msg)
                // A rejected reply still gives an obj, with an empty id, not null.
                assertEquals("", model.obj.id)
                // Paths outside the whitelist are not checked.
                assertEquals(200, post(url(server) + "api/queryAdIdByPackage", "7").code)
            }
            // Other codes pass unchecked.
            reply = """{"code":2,"msg":"密码错误"}"""
            val model = post(url(server) + "api/doLoginOnNew", "7")
            assertEquals(2 to "密码错误", model.code to model.msg)
        } finally {
            server.stop(0)
        }
    }
}
