/*
 * A clickable text span whose click does nothing, so text keeps ClickableSpan's default link
 * styling.
 */
package com.sample.app.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字片段，点击时不做处理
 */
class ClickableTextSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
    }

}
