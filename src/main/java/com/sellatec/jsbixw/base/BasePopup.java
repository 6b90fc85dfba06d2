/*
 * PopupWindow base whose content comes from a data-binding layout inflated in the constructor.
 * initView sets that root as content, makes the popup focusable, gives it a transparent background
 * and calls the initAnimStyle hook. It also makes the optional dim view close the popup, and
 * defaults the size to full width and wrap height. setFullScreen, setNoScreen and setWrapScreen
 * set the size and the fullScreenMode flag, which showAsDropDown(View) reads. The placement
 * helpers compute x and y offsets from the measured sizes of the anchor and the content, then call
 * the logging showAsDropDown override. Child clicks need addOnChildClickViews before
 * setOnChildClickListener.
 */
package com.sellatec.jsbixw.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.databinding.ViewDataBinding;

import com.sellatec.jsbixw.R;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BasePopup<T extends ViewDataBinding> extends PopupWindow {

    /**
     * Created once in initView; its root is the popup's content view.
     */
    public T mBinding;
    public View contentView;//popup child's root view
    protected Context context;
    private View.OnClickListener onChildClickListener;
    /**
     * Read only in dismiss, where true resets the window alpha to 1.0.
     */
    public boolean mShowPopCenter;
    /**
     * Stays null until addOnChildClickViews is first called.
     */
    private ArrayList<Integer> mOnClickViewsId;

    /**
     * Read only by showAsDropDown(View), to fit the height below the anchor.
     */
    private boolean fullScreenMode;

    /**
     * layout's id
     *
     * @return layout's id
     */
    protected abstract int getLayoutId();

    /**
     * Id of the view that closes the popup when clicked; if the layout has no such view, no
     * listener is set.
     */
    protected abstract int getDarkViewId();

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        // initView runs inside the constructor, before subclass field initializers, so getLayoutId
        // and getDarkViewId must not depend on subclass fields.
        initView();
    }

    protected void initView() {
        mBinding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        contentView = mBinding.getRoot();
        setContentView(contentView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        initAnimStyle(context);
        View darkView = contentView.findViewById(getDarkViewId());
        if (darkView != null) {
            darkView.setOnClickListener(view -> onDarkViewClick(view));
        }
        // The default size is full width and wrap-content height, with fullScreenMode off.
        setNoScreen();
    }


    protected void initAnimStyle(Context context) {

    }


    /**
     * 默认提供点击popup non view区域，实则相当于返回，关闭popup window
     *
     * @param view
     */
    private void onDarkViewClick(View view) {
        dismiss();
    }

    /**
     * Ids are appended and not de-duplicated; a repeated id only gets the same listener twice.
     */
    public void addOnChildClickViews(Integer... viewsId) {
        if (mOnClickViewsId == null) {
            mOnClickViewsId = new ArrayList<>();
        }
        mOnClickViewsId.addAll(Arrays.asList(viewsId));
    }

    public void setOnChildClickListener(View.OnClickListener listener) {
        onChildClickListener = listener;
        // Requires an earlier addOnChildClickViews call, because the list is null until then, and
        // every listed id must exist in the layout.
        for (int clickViewId : mOnClickViewsId) {
            contentView.findViewById(clickViewId).setOnClickListener(onChildClickListener);
        }
    }
    /**
     * 在指定view上播放下移动画
     */
    protected void setAnimStyleDown(Context context,View contentView) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.popup_anim_down);
        // Fill-after keeps the view at the animation's final position after it ends.
        anim.setFillAfter(true);
        contentView.startAnimation(anim);
    }

    /**
     * 设置透明度
     */
    public void backgroundAlpha(float bgAlpha){
        // Only an Activity context has a window to dim, so any other context makes this a no-op.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            window.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mShowPopCenter){
            backgroundAlpha(1.0f);
        }
    }


    protected void debug(String msg) {
        Log.d("testZ", msg);
    }


    public void setFullScreen(){
        fullScreenMode = true;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setNoScreen() {
        fullScreenMode = false;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 即设置宽度为自适应
     */
    public void setWrapScreen() {
        fullScreenMode = false;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAsDropDownSameWidth(View anchor) {
        // Returns 0 if the anchor has not been measured yet, which would give the popup zero
        // width.
        int w = anchor.getMeasuredWidth();
        debug("anchor width = " + w);
        showAsDropDownByWidth(anchor, w);
    }

    public void showAsDropDownByWidth(View anchor, int width) {
        setWidth(width);
        showAsDropDown(anchor);
    }

    public  void showAsDropDownAlignRight(View anchor) {
        View contentView = getContentView();
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size.
        contentView.measure(0, 0);
        int x1 = contentView.getMeasuredWidth();
        int x2 = anchor.getMeasuredWidth();
        // Right edges line up: anchor 300 and content 200 give xoff 100.
        int xoff = x2 - x1;
        showAsDropDown(anchor, xoff, 0);
    }

    /**
     * 以alignView的横坐标为准，在anchor下方显示
     */
    public void showAsDropDownAlignXY(View anchor, View alignView, int width) {
        setWidth(width);
        int[] alignLocation = new int[2];
        alignView.getLocationInWindow(alignLocation);
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        // The popup's left edge moves to alignView's x: alignView at 50 and anchor at 20 give xoff
        // 30.
        showAsDropDown(anchor, alignLocation[0] - anchorLocation[0], 0);
    }

    public void showAsDropDownInCenter(View anchor) {
        showAsDropDownInCenterFixWidth(anchor, null);
    }

    public void showAsDropDownInCenterFixWidth(View anchor, Integer fixWidth) {
        if (fixWidth != null) {
            setWidth(fixWidth);
        }
        int x1;
        if (fixWidth != null) {
            // A fixed width is used directly and skips measuring; it is also applied as the popup
            // width above.
            x1 = fixWidth;
        } else {
            View contentView = getContentView();
            contentView.measure(0, 0);
            x1 = contentView.getMeasuredWidth();
        }
        debug("x1=" + x1);
        int x2 = anchor.getMeasuredWidth();
        debug("x=" + x2);
        // Anchor 400 and content 200 give xoff 100, which centers the popup; content wider than
        // the anchor gives a negative offset.
        int xoff = (x2 - x1) / 2;
        showAsDropDown(anchor, xoff, 0);
    }

    public void showAsUpRight(View anchor) {
        int w1 = anchor.getMeasuredWidth();
        int w2 = getContentViewWidth();
        //偏移量和宽度有关
        int xoff = w1 - w2;
        debug("w1=" + w1);
        debug("w2=" + w2);
        debug("xoff=" + xoff);
        int h2 = getContentViewHeight();
        int h1 = anchor.getMeasuredHeight();
        // Moving up by the anchor height plus the content height puts the popup's bottom on the
        // anchor's top. Anchor 100x40 and content 200x150 give xoff -100 and yoff -190.
        int yoff = -(h1 + h2);
        debug("h1=" + h1);
        debug("h2=" + h2);
        debug("yoff=" + yoff);
        showAsDropDown(anchor, xoff, yoff);
    }

    public void showAsUpRightCenter(View anchor) {
        showAsUpRightCenter(anchor, 0);
    }

    public void showAsUpRightCenter(View anchor, int offsetY) {
        // Halving the anchor width puts the popup's right edge at the anchor's center: anchor 100
        // and content 80 give xoff -30.
        int w1 = anchor.getMeasuredWidth() / 2;
        int w2 = getContentViewWidth();
        int xoff = w1 - w2;
        debug("w1=" + w1);
        debug("w2=" + w2);
        debug("xoff=" + xoff);
        int h2 = getContentViewHeight();
        int h1 = anchor.getMeasuredHeight();
        int yoff = -(h1 + h2);
        debug("h1=" + h1);
        debug("h2=" + h2);
        debug("yoff=" + yoff);
        showAsDropDown(anchor, xoff, yoff + offsetY);
    }

    protected int getContentViewHeight() {
        View contentView = getContentView();
        int h2 = contentView.getMeasuredHeight();
        // The content is measured only when it has no measured height yet; an existing measurement
        // is reused.
        if (h2 <= 0) {
            contentView.measure(0, 0);
            h2 = contentView.getMeasuredHeight();
        }
        return h2;
    }

    protected int getContentViewWidth() {
        View contentView = getContentView();
        int w2 = contentView.getMeasuredWidth();
        if (w2 <= 0) {
            contentView.measure(0, 0);
            w2 = contentView.getMeasuredWidth();
        }
        return w2;
    }

    public void showAsDownCenter(View anchor) {
        int w1 = anchor.getMeasuredWidth();
        int w2 = getContentViewWidth();
        // Below the anchor, with the popup's right edge at the anchor's horizontal center.
        int xoff = (w1 / 2) - w2;
        debug("w1=" + w1);
        debug("w2=" + w2);
        debug("xoff=" + xoff);
        showAsDropDown(anchor, xoff, 0);
    }

    public void showAtAnchorBottom(View anchor) {
        // The anchor supplies the window; placement is at the bottom of that window with zero
        // offsets, not below the anchor.
        super.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        debug("xoff=" + xoff);
        debug("yoff=" + yoff);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, in full-screen mode the height is reduced to the area below the anchor.
        // Example: decor frame bottom 2000, anchor bottom 1800 gives height 200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (anchor != null&&fullScreenMode) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                // The anchor's context must be an Activity, because it is cast directly.
                Activity activity = (Activity) anchor.getContext();
                Rect decorFrame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorFrame);
                // A later switch to setNoScreen or setWrapScreen resets the height.
                setHeight(decorFrame.bottom - visibleFrame.bottom);
            }
        }
        super.showAsDropDown(anchor);
    }

}
