/*
 * Lets the signed-in user change the password. init sets up the top bar and the confirm button,
 * and attemptChange checks the fields in order, stopping at the first failure with a tip on the
 * top bar. The server gets the account's username and the hashes of the old and new passwords. On
 * code 200 the returned user is saved with the new hash and the screen closes; otherwise the
 * server's message, or a default text, is shown.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.base.BaseActivity
import com.sellatec.jsbixw.loginAndVip.model.ApiModel
import com.sellatec.jsbixw.util.HashUtils
import com.sellatec.jsbixw.util.UserManager
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import rxhttp.wrapper.param.RxHttp

/**
 * 修改密码: checks the fields the way registration does, then the server changes the password of
 * the signed-in account (old and new password as upper-case MD5, like login).
 */
class ChangePasswordActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_change_password

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("修改密码")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<View>(R.id.confirm).setOnClickListener { attemptChange() }
    }

    private fun attemptChange() {
        // Looked up again here to anchor the tips.
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        val oldPassword = findViewById<EditText>(R.id.et_old_password).text.toString()
        if (oldPassword.isEmpty()) {
            showErrorTip(topBar, "请输入原密码")
            return
        }
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (password.isEmpty()) {
            showErrorTip(topBar, "请输入新密码")
            return
        }
        // Counts characters of the plain text before hashing: 5 characters are rejected, 6 pass.
        if (password.length < 6) {
            showErrorTip(topBar, "密码的长度不能少于6个字符")
            return
        }
        // The second field must match exactly. It is compared after the length check, so a short
        // password is reported as short even when the two fields differ.
        if (password != findViewById<EditText>(R.id.et_password1).text.toString()) {
            showErrorTip(topBar, "密码不一致")
            return
        }

        showLoadingDialog("正在修改")
        // Hashed once and reused: the same value is sent as newPwd and later saved as the local
        // password.
        val pwd = HashUtils.md5HexUpper(password)
        val request = RxHttp.postForm("api/changePassword")
        request.add("appid", "YOUR_APP_ID")
        // The account is named by its username here, not by the userId the pay requests send.
        request.add("username", UserManager.getInstance().user.username)
        request.add("pwd", HashUtils.md5HexUpper(oldPassword))
        request.add("newPwd", pwd)
        request.asClass(ApiModel::class.java).to(RxLife.toMain(this)).subscribe({ model ->
            dismissLoadingDialog()
            if (model.code == 200) {
                val user = model.obj
                // The reply carries no password, so the new hash is set before saving; otherwise
                // the reply's empty default would be stored.
                user.password = pwd
                UserManager.getInstance().saveUser(user)
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                showErrorTip(topBar, if (TextUtils.isEmpty(model.msg)) "修改失败，请重试" else model.msg)
            }
        }, {
            // A network or parse failure shows the same default text as an empty server message.
            dismissLoadingDialog()
            showErrorTip(topBar, "修改失败，请重试")
        })
    }
}
