/*
 * Privacy-consent dialog gated by stored acceptance. showPrivacy checks the LuckyPrivacy
 * preferences and shows the dialog when version 2.0.2 has not been accepted; show then fills the
 * message with clickable links to PrivacyActivity. Accepting records the version and clears the
 * first flag before notifying the listener, refusing only notifies it, and either button
 * dismisses.
 */
package com.sample.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sample.app.R;
import com.sellatec.jsbixw.activity.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class PrivacyDialog extends Dialog {

    /**
     * Both button handlers call this unconditionally, so it must be non-null.
     */
    private final OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener){
        super(context, R.style.MyDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    private TextView negtiveBn;
     private  TextView messageTv;
    private QMUIAlphaImageButton positiveBn;
     private void acceptPrivacy(View view) {
        // Must write the same version string that showPrivacy compares against, or the dialog
        // reappears on every launch.
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first",  false).putString("version", "2.0.2").apply();
        onClickBottomListener.onPositiveClick( this);
        dismiss();
   }


      /**
       * Refusal stores nothing, so showPrivacy will show the dialog again next time.
       */
      private void refusePrivacy(View view) {
        onClickBottomListener.onNegtiveClick();
        dismiss();
    }


    private void initEvent(){
        positiveBn.setOnClickListener(view -> acceptPrivacy( view));
        negtiveBn.setOnClickListener(view -> refusePrivacy( view));
    }


    private void initView(){
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        messageTv = findViewById(R.id.message);
    }


    private void refreshView(){

        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append("(1)《隐私政策》中我们如何收集和使用您的个人信息。\n(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n用户协议和隐私政策说明：\n阅读完整的《用户协议》和《隐私政策》了解详情信息内容。");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                int page = 1;
                PrivacyActivity.start(getContext(), page);
            }

        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                int page = 0;
                PrivacyActivity.start(getContext(), page);
            }
        };


        // The offsets are fixed character positions in the text appended above; editing that text
        // means updating both ranges here and in the color spans below.
        style.setSpan(clickableSpan, 78, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan1, 85, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageTv.setText(style);


        ForegroundColorSpan  myColorSpan = new ForegroundColorSpan(Color.parseColor("#31A16A"));
       style.setSpan(new ForegroundColorSpan(Color.parseColor("#31A16A")), 78, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(myColorSpan, 85, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes the clickable spans respond to taps; without it they
        // only render.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(style);

    }


    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener){

        boolean isFlag = false;


        SharedPreferences sharedPreferences = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        String version = sharedPreferences.getString("version", "1.0");
        boolean first = sharedPreferences.getBoolean("first", true);

        // Example: stored version 2.0.2 with first false skips the dialog; missing keys give 1.0
        // and true, so a fresh install shows it.
        if(!version.equals("2.0.2") || first){
            isFlag = true;
        }

        if(isFlag){
            PrivacyDialog prividePolicyDialog = new PrivacyDialog(context, onClickBottomListener);
            prividePolicyDialog.show();
        }

        // True means the dialog was shown and the user's choice will arrive through the listener.
        return isFlag;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Back presses and outside taps cannot dismiss it, so only the two buttons close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initEvent();
    }


    @Override
    public void show() {
        // super.show runs onCreate on first display, so the views are bound before refreshView
        // uses messageTv.
        super.show();
        refreshView();
    }


    public interface OnClickBottomListener{
        void onPositiveClick(PrivacyDialog privacyDialog);

        void onNegtiveClick();
    }

}
