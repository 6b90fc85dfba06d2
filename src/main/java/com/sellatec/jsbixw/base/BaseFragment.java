/*
 * Base fragment built on QMUIFragment. onCreateView stores the host activity and context, inflates
 * getLayoutResId, binds ButterKnife to the root and calls onViewInflated. onViewCreated then calls
 * onFirstVisible once per instance. Success and error tips work as in the activity base, with a
 * 1000 ms delayed close, but their builder uses getActivity(). onActivityResult forwards only
 * request code 1025, and onDestroy unregisters EventBus and cancels the dialogs.
 */
package com.sellatec.jsbixw.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 *Fragment基础类
 *
 */
public abstract class BaseFragment extends QMUIFragment {

    /**
     * Assigned in onCreateView, so it stays null until the view is first created.
     */
    protected Context fragmentContext;
    private QMUITipDialog loadingDialog;

    /**
     * Taken from getActivity() in onCreateView and used as the inflater's context.
     */
    protected Activity hostActivity;
    /**
     * Cleared after the first call so onFirstVisible runs once per fragment instance, even if
     * onViewCreated is called again.
     */
    private boolean isFirstLoad = true;
    private QMUITipDialog tipDialog;

    @Override
    protected View onCreateView() {
        hostActivity = getActivity();
        fragmentContext = getContext();
        // Inflated with a null parent, so the layout is not attached here; the returned view is
        // handed back to QMUIFragment.
        View rootView = LayoutInflater.from(hostActivity).inflate(getLayoutResId(), null);
        // Binds to the root view instead of the fragment, because the fragment is not a view
        // itself.
        ButterKnife.bind(this, rootView);
        onViewInflated();
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // The flag is cleared only after onFirstVisible returns, so it stays true if that hook
        // throws.
        if (isFirstLoad) {
            onFirstVisible();
            isFirstLoad = false;
        }
    }

    /**
     * 做了一层处理，保证了只会调用一次
     */
    protected void onFirstVisible() {

    }

    /**
     * 获取布局文件id
     */
    protected abstract int getLayoutResId();


    /**
     * 注册eventbus
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册eventbus
        }
    }

    /**
     * 在onCreateView()中布局加载后调用
     */
    protected void onViewInflated() {

    }

    /**
     * 销毁对话框
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }


    /**
     * 显示成功的网络提示消息
     */
    protected void showSuccessTip(View view,String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(msg);
        // The previous tip is closed before the field is replaced, so it does not stay on screen
        // without a reference.
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        // The delayed close reads the field when it runs, so it closes whichever tip is current
        // after 1000 ms.
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }

    /**
     * 显示失败的网络提示消息
     */
    protected void showErrorTip(View view,String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(() -> dismissTipDialog(), 1000);
    }


    protected void onSystemPermissionReturned() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }


    //拦截onActivityResult，统一处理系统权限的返回result(1025)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is no else branch, so request codes other than 1025 get only the super handling.
        if (requestCode == 1025) {
            onSystemPermissionReturned();
        }
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered before super.onDestroy, so no events are delivered during
        // teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//取消注册eventbus
        }
        super.onDestroy();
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
