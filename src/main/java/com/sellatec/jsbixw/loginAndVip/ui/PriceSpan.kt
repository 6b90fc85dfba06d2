/*
 * Turns a price string into styled text whose leading ¥ is drawn at 0.6 of the surrounding text
 * size.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

/**
 * 价格文案：在价格前加上缩小的 ¥，如 "¥29.9"。
 */
fun String.buildPriceSpan(): CharSequence {
    val span = SpannableString("¥$this")
    span.setSpan(RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}
