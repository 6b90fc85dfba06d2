package com.sellatec.jsbixw.service

import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.moor.imkf.IMChatManager
import com.sellatec.jsbixw.util.UserManager

/**
 * 在线客服 (7moor): show() opens the chat for the signed-in user over the current page;
 * requestCount reports the chat's unread message count, used as the row's badge.
 */
class AdManager private constructor() {

    fun show() {
        // With no page in front there is nothing to open the chat over, so the call does nothing.
        val activity = ActivityUtils.getTopActivity() ?: return
        val user = UserManager.getInstance().user
        // Accounts with loginType "1" show their username; every other login type shows the
        // nickname.
        val userName = if ("1" == user.loginType) user.username else user.nickName
        IMChatManager.getInstance().openChat(activity, ACCESS_ID, userName, UserManager.getInstance().userId,
            object : IMChatManager.OnChatListener {
                override fun onInitSuccess() {}

                override fun onInitFailed(reason: String) {
                    // An init failure is reported to the user only as this toast, with the SDK's
                    // reason.
                    Toast.makeText(activity, "客服暂不可用：$reason", Toast.LENGTH_SHORT).show()
                }
            })
    }

    fun requestCount(callback: (Int) -> Unit) {
        IMChatManager.getInstance().getUnreadCount { count -> callback(count) }
    }

    companion object {
        /**
         * The app's 7moor access id.
         */
        private const val ACCESS_ID = "YOUR_ACCESS_ID"

        /**
         * Built eagerly when the companion loads; every caller shares it.
         */
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(): AdManager = instance
    }
}
