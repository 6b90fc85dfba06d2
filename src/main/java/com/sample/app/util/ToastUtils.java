/*
 * Shows a centered, short toast built from a custom layout with an icon and a message. Each static
 * helper creates a new instance on the application context and calls initView. It then sets the
 * success or failure icon and the text, and shows the toast.
 */
package com.sample.app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.R;

public class ToastUtils {
    /**
     * Stays null until initView runs, so every setter and show throw NullPointerException if
     * called first.
     */
    private Toast toast = null;
    private Context context;
    private TextView messageView;
    private ImageView iconView;

    public ToastUtils(Context context) {
        this.context = context;
    }

    public static void showSuccess(String msg) {
        ToastUtils toastUtils = new ToastUtils(App.getInstance());
        toastUtils.initView();
        toastUtils.setIconResource(R.mipmap.ic_success);
        toastUtils.setMessage(msg);
        toastUtils.show();
    }

    public static void showFailure(String msg) {
        ToastUtils toastUtils = new ToastUtils(App.getInstance());
        toastUtils.initView();
        toastUtils.setIconResource(R.mipmap.ic_failed);
        toastUtils.setMessage(msg);
        toastUtils.show();
    }

    public void initView() {
        // Inflating only while toast is null means repeat initView calls keep the existing view
        // and settings.
        if (toast == null) {
            toast = new Toast(context);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_default_toast, null, false);
            // The layout must contain views with the ids message and icon; setMessage and
            // setIconResource write to them.
            messageView = view.findViewById(R.id.message);
            iconView = view.findViewById(R.id.icon);
            toast.setView(view);
            setGravity(Gravity.CENTER);
            setDuration(Toast.LENGTH_SHORT);
        }
    }

    //进行Toast的设置
    public void setGravity(int gravity) {
        toast.setGravity(gravity, 0, 0);
    }


    /**
     * 设置图标
     */
    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    //设置显示的时间
    public void setDuration(int time) {
        toast.setDuration(time);
    }

    /**
     * 设置文字
     */
    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    //调用此方法进行Toast的显示
    public void show() {
        toast.show();
    }
}
