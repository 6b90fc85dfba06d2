/*
 * Shows the user's profile and membership state and handles the page's actions. init sets up the
 * top bar and a result launcher, then fills the avatar, names and VIP rows from UserManager.
 * userBtnClick matches the tapped view against rows looked up by id: change password, open the VIP
 * center, log out, or delete the account after a confirmation dialog. A RESULT_OK return from the
 * VIP center re-reads only the VIP rows.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.base.BaseActivity
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.util.VipLabelUtil
import com.sellatec.jsbixw.loginAndVip.model.AdConfigModel
import com.sellatec.jsbixw.util.click.*
import com.sample.app.util.ClickUtils.ClickThrottle
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class UserActivity : BaseActivity() {
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_user
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("个人中心")
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
        backButton.setOnClickListener {
            // ignore repeated taps within 200 ms
            val currentTimeMillis = System.currentTimeMillis()
            // A tap is dropped if it comes within 200 ms of the last accepted tap, because the
            // time is stored only when a tap is accepted; a Checkable button skips the check.
            if (currentTimeMillis - backButton.getLastClickTime() > 200L || backButton is Checkable) {
                backButton.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        // registerForActivityResult has to be called before the activity is started, so the
        // launcher is created here and kept for userBtnClick to launch later.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    updateVipInfo()
                }
            }
        updateUserInfo()
        updateVipInfo()
    }

    /**
     * A view that matches none of the rows does nothing.
     */
    fun userBtnClick(v: View) {
        if (ClickThrottle.isRapidClick()) return
        if (v == findViewById<RelativeLayout>(R.id.changePassword)) {
            //跳转至修改密码界面
            startActivity<ChangePasswordActivity>()
        }else if (v == findViewById<TextView>(R.id.continueVip)) {
            //前往开通VIP页面
            resultLauncher?.launch(Intent(this, VipCenterActivity::class.java));
        }
        else if (v == findViewById<TextView>(R.id.loginOut)) {
            //退出登录
            UserManager.getInstance().logout()
            // Logout is local only; no server call is made before the page closes.
            Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show()
            finish()
        }
        else if (v == findViewById<TextView>(R.id.delAccount)) {
            //注销账号
            val dialog = QMUIDialog.MessageDialogBuilder(mContext)
            dialog.setMessage("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n3.因您注销账号造成的会员权益损失，由用户个人承担。")
            dialog.addAction("取消") { t, index ->
                t.dismiss();
            }
            dialog.addAction("注销") { t, index ->
                t.dismiss();
                //请求注销
                delAccount();
            }
            dialog.show();
        }
    }

    private fun delAccount() {
        // The loading dialog is dismissed on both the success and the error callback.
        showLoadingDialog()
        val objectParam = RxHttp.postForm("api/delAccount")
        objectParam.add("username", UserManager.getInstance().getUser().username)
        objectParam.add("appid", "YOUR_APP_ID")
        objectParam.add("password", UserManager.getInstance().getUser().password)
        // The reply is parsed as AdConfigModel and only its code is read; RxLife.toMain delivers
        // the callbacks on the main thread and ends the subscription with this activity.
        objectParam.asClass(AdConfigModel::class.java).to(RxLife.toMain(this))
            .subscribe(
                { result: AdConfigModel ->
                    dismissLoadingDialog()
                    // Only code 200 counts as deleted, and then the local session is cleared as in
                    // logout. Any other code, or a network or parse error, leaves the user logged
                    // in and shows a tip on the top bar.
                    if (result.code == 200) {
                        UserManager.getInstance().logout()
                        Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "注销失败，请重试")
                    }
                },
                { throwable: Throwable ->
                    dismissLoadingDialog()
                    showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "注销失败，请重试")
                }
            )
    }


    private fun updateUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            findViewById<QMUIRadiusImageView2>(R.id.header)
                .setImageResource(R.mipmap.ic_launcher)
        }else{
            findViewById<QMUIRadiusImageView2>(R.id.header)
                .setImageResource(R.drawable.header)
        }

        val userModel=UserManager.getInstance().getUser()
        // loginType "1" shows the username in both fields and shows the change-password row; any
        // other value shows nickName and hides that row.
        if ("1" == userModel.loginType) {
            findViewById<TextView>(R.id.username).text =userModel.username
            findViewById<TextView>(R.id.nick).text =userModel.username
            findViewById<RelativeLayout>(R.id.changePassword).visibility = View.VISIBLE
        } else{
            findViewById<TextView>(R.id.username).text =userModel.nickName
            findViewById<TextView>(R.id.nick).text =userModel.nickName
            findViewById<RelativeLayout>(R.id.changePassword).visibility = View.GONE
        }
    }

    private fun updateVipInfo() {
        val userModel=UserManager.getInstance().getUser()
        if (UserManager.getInstance().isVip()) {
            findViewById<TextView>(R.id.continueVip).visibility=View.GONE
            findViewById<TextView>(R.id.vipState).text="已开通会员"
            findViewById<TextView>(R.id.vipType).text= VipLabelUtil.getVipLableByValue(userModel.vipType)
            // vipType "0" shows a fixed label in place of a day count and leaves limitDayLayout as
            // it was. Other types hide that row when vipDay is null or empty.
            if ("0" == userModel.vipType) {
                findViewById<TextView>(R.id.vipAvailableDays).text= "长期"
            } else {
                if (TextUtils.isEmpty(userModel.vipDay)) {
                    findViewById<RelativeLayout>(R.id.limitDayLayout).visibility = View.GONE
                }else{
                    findViewById<RelativeLayout>(R.id.limitDayLayout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.vipAvailableDays).text=userModel.vipDay
                }
            }
        }
        else {
            // This branch does not set limitDayLayout visibility, so the row keeps its state from
            // the layout or an earlier call.
            findViewById<TextView>(R.id.continueVip).visibility=View.VISIBLE
            findViewById<TextView>(R.id.vipState).text="未开通会员"
            findViewById<TextView>(R.id.vipType).text="普通用户"
            findViewById<TextView>(R.id.vipAvailableDays).text="0"
        }
    }
}
