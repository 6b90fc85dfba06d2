package com.sellatec.jsbixw.server

import com.blankj.utilcode.util.Utils
import com.sellatec.jsbixw.AppDriver
import com.sellatec.jsbixw.loginAndVip.model.ApiModel
import com.sellatec.jsbixw.loginAndVip.model.UserModel
import com.sellatec.jsbixw.util.UserManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import rxhttp.wrapper.param.RxHttp
import server.AppServer
import java.net.InetAddress
import java.net.InetSocketAddress

/** Helpers of the server-backed tests: the server stand-in, a test's own server and dialogs. */
object ServerKit {
    /**
     * Starts the server stand-in and, as the utilcode library's own provider does when a process
     * starts, binds its activity tracking (ActivityUtils.getTopActivity) to this test's application.
     */
    fun startApp() {
        AppServer.start()
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /** Registers a new account on the server stand-in through the app's protocol and signs it in. */
    fun signUp(): UserModel {
        // nanoTime keeps the names unique across tests that share one server, so registration does
        // not hit an existing account.
        val name = "u" + System.nanoTime()
        val model = RxHttp.postForm("api/doRegisterOnNew").add("appid", "YOUR_APP_ID").add("username", name)
            .add("pwd", "E10ADC3949BA59ABBE56E057F20F883E").add("loginType", "1").add("nickName", name)
            .asClass(ApiModel::class.java).blockingFirst()
        UserManager.getInstance().saveUser(model.obj)
        return model.obj
    }

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> = AppDriver.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** A test's own server on 127.0.0.1 for replies the stand-in never gives; [reply] answers each request. */
    fun localServer(reply: (HttpExchange) -> String): HttpServer {
        // Port 0 lets the system pick a free port; url() reads the chosen port back.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = reply(exchange).toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            // The exact body length is sent before the body.
            exchange.sendResponseHeaders(200, body.size.toLong())
            // Closing the body stream ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }

    /**
     * The context at "/" answers every path, so the /m/ prefix only keeps the shape of the app's
     * base URL.
     */
    fun url(server: HttpServer) = "http://127.0.0.1:${server.address.port}/m/"
}
