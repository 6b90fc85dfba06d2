/*
 * Base screen built on QMUIActivity. onCreate runs a fixed sequence: it sets the status bar mode,
 * stores the context references and plays the enter transition. It then calls the
 * initBeforeContentView hook, sets the layout from getLayoutResId, binds ButterKnife and finally
 * calls init, so subclasses see bound views in init. Two dialog slots are shared by the helpers:
 * one loading dialog, and one short-lived tip (success, error or info) closed 1000 ms after
 * display. Activity results with request code 1025 go to onSystemPermissionReturned and all others
 * go to handleActivityResult. onDestroy unregisters EventBus if registered and cancels both
 * dialogs.
 */
package com.sellatec.jsbixw.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.sellatec.jsbixw.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基础类
 *
 */

public abstract class BaseActivity extends QMUIActivity {
    /**
     * Both references are assigned `this` in onCreate and stay null before it runs.
     */
    protected Context mContext;
    protected BaseActivity activityRef;//当前Activity的引用
    /**
     * Only one loading dialog is tracked; each show method replaces it, and onDestroy cancels it
     * and clears the field.
     */
    private QMUITipDialog loadingDialog;
    /**
     * Holds only the most recent tip; showing a new tip dismisses the previous one and replaces the
     * reference, so the delayed dismiss closes whichever tip is current at that moment.
     */
    private QMUITipDialog tipDialog;

    /**
     * 销毁对话框
     */
    private void dismissTipDialog() {
        // The isShowing check makes this a no-op when no tip exists or the tip is already closed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 注册eventbus
     */
    protected void registerEventBus() {
        // The guard lets subclasses call this more than once without registering the same instance
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册eventbus
        }
    }

    /**
     * 显示成功的网络提示消息
     */
    protected void showSuccessTip(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(msg);
        // The old tip is closed before the field is overwritten; otherwise it would stay on screen
        // with nothing left to dismiss it.
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        // The timer runs on the given view's message queue, so the view only schedules the close
        // and is not itself changed.
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 显示加载进度的提示框
     */
    protected void showLoadingDialog() {
        showLoadingDialog("");
    }

    /**
     * 显示加载进度的提示框
     */
    protected void showLoadingDialog(String tip) {
        // The previous loading dialog is dismissed before it is replaced, so none stays on screen.
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tip);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * 显示加载进度的提示框
     */
    protected void showUncancelableLoadingDialog(String tip) {
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tip);
        // Built with create(false) instead of create(), which is the only difference from
        // showLoadingDialog(String).
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    /**
     * 关闭加载进度的提示框
     */
    protected void dismissLoadingDialog() {
        // The field is not cleared here, so the reference stays until the next show call or
        // onDestroy.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示失败的网络提示消息
     */
    protected void showErrorTip(View view,String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 显示信息提示
     */
    protected void showInfoTip(View view, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 获取布局
     */
    protected abstract int getLayoutResId();

    /**
     * Empty hook called in onCreate before setContentView, for work that must happen before the
     * layout exists.
     */
    protected void initBeforeContentView() {
    }

    /**
     * 状态栏模式选择，默认返回true
     */
    protected boolean isLightStatusBarEnabled() {
        // True selects QMUIStatusBarHelper light mode in onCreate; overriding it to return false
        // selects dark mode.
        return true;
    }

    /**
     * Receives every activity result except those with request code 1025.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onSystemPermissionReturned() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition uses these animations instead of the
        // default ones.
        overridePendingTransition(R.anim.anim_exit, R.anim.anim_enter_exit);
    }

    //拦截onActivityResult，统一处理系统权限的返回result(1025)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 1025 never reach handleActivityResult.
        if (requestCode == 1025) {
            onSystemPermissionReturned();
        } else {
            handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBarEnabled()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        mContext = this;
        activityRef = this;
        // Sets the opening transition; finish sets the matching closing one.
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_no);
        initBeforeContentView();
        // ButterKnife.bind must follow setContentView because it looks up views in the inflated
        // layout, and init comes last so it can use the bound fields.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化
     */
    protected abstract void init();


    @Override
    protected void onDestroy() {
        // EventBus is unregistered before super.onDestroy, so events stop arriving before
        // teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//取消注册eventbus
        }
        super.onDestroy();
        // Dialogs are cancelled and the fields cleared so no dialog keeps a reference to this
        // finished activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
