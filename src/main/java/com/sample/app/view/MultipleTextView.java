/*
 * Shows a prefix, a content and a suffix string in one TextView, each with its own text color,
 * background color, pixel size, style, strikethrough and underline. The three-argument constructor
 * reads every setting from XML attributes into fields and then calls updateUI. updateUI rebuilds
 * the whole spanned text from those fields on every call and skips any part that is null or empty.
 * Each setter changes one field and calls updateUI again. The getters return only the three
 * strings, not the styling.
 */
package com.sample.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sample.app.R;

/**
 * 实现textView添加另一个样式的文本
 * <p>
 * 实现前缀和后缀文本
 * <p>
 * 设置文本颜色，大小，风格等各个属性
 * <p>
 * 设置下划线和删除线
 */
@SuppressLint("AppCompatCustomView")
public class MultipleTextView extends TextView {

    /**
     * Text colors default to the view's text color at construction time; background colors default
     * to transparent.
     */
    private int prefixTextColor, contentTextColor, suffixTextColor, prefixBgColor, contentBgColor, suffixBgColor;
    /**
     * These values go straight into StyleSpan, so they are Typeface style values, and 0 means
     * normal.
     */
    private int prefixTextStyle, contentTextStyle, suffixTextStyle;
    /**
     * A part that is null or empty is left out of the displayed text entirely.
     */
    private String prefixText, contentText, suffixText;
    private boolean prefixTextStrikethrough, contentTextStrikethrough, suffixTextStrikethrough;
    private boolean prefixTextUnderline, contentTextUnderline, suffixTextUnderline;
    /**
     * Sizes are in pixels. They are cut to int when applied, because AbsoluteSizeSpan's int
     * constructor takes pixels.
     */
    private float prefixTextSize, contentTextSize, suffixTextSize;
    /**
     * updateUI reassigns this for each part it builds, so after a rebuild it holds the color span
     * of the last non-empty part.
     */
    private ForegroundColorSpan colorSpan;
    /**
     * updateUI creates a new builder on every call and empties it after setText.
     */
    private SpannableStringBuilder builder;

    public MultipleTextView(Context context) {
        this(context, null);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style gives the theme's usual TextView look for any
        // attribute the XML leaves out.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MultipleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextView);

        //获取文本属性view
        prefixText = ta.getString(R.styleable.MultipleTextView_mtv_prefixText);
        contentText = ta.getString(R.styleable.MultipleTextView_mtv_contentText);
        suffixText = ta.getString(R.styleable.MultipleTextView_mtv_suffixText);

        //获取文字颜色
        prefixTextColor = ta.getColor(R.styleable.MultipleTextView_mtv_prefixTextColor, getCurrentTextColor());
        // getCurrentTextColor and getTextSize already reflect what the super constructor applied,
        // so the view's own textColor and textSize are the fallback for every part.
        contentTextColor = ta.getColor(R.styleable.MultipleTextView_mtv_contentTextColor, getCurrentTextColor());
        suffixTextColor = ta.getColor(R.styleable.MultipleTextView_mtv_suffixTextColor, getCurrentTextColor());

        //获取背景颜色
        prefixBgColor = ta.getColor(R.styleable.MultipleTextView_mtv_prefixBgColor, Color.TRANSPARENT);
        contentBgColor = ta.getColor(R.styleable.MultipleTextView_mtv_contentBgColor, Color.TRANSPARENT);
        suffixBgColor = ta.getColor(R.styleable.MultipleTextView_mtv_suffixBgColor, Color.TRANSPARENT);

        //获取文字大小
        prefixTextSize = ta.getDimension(R.styleable.MultipleTextView_mtv_prefixTextSize, getTextSize());
        contentTextSize = ta.getDimension(R.styleable.MultipleTextView_mtv_contentTextSize, getTextSize());
        suffixTextSize = ta.getDimension(R.styleable.MultipleTextView_mtv_suffixTextSize, getTextSize());

        //获取文字风格样式
        prefixTextStyle = ta.getInt(R.styleable.MultipleTextView_mtv_prefixTextStyle, 0);
        // The default 0 keeps a part in normal style when no style attribute is given.
        contentTextStyle = ta.getInt(R.styleable.MultipleTextView_mtv_contentTextStyle, 0);
        suffixTextStyle = ta.getInt(R.styleable.MultipleTextView_mtv_suffixTextStyle, 0);

        //获取文字是否添加删除线
        prefixTextStrikethrough = ta.getBoolean(R.styleable.MultipleTextView_mtv_prefixTextStrikethrough, false);
        contentTextStrikethrough = ta.getBoolean(R.styleable.MultipleTextView_mtv_contentTextStrikethrough, false);
        suffixTextStrikethrough = ta.getBoolean(R.styleable.MultipleTextView_mtv_suffixTextStrikethrough, false);

        //获取文字是否添加下划线
        prefixTextUnderline = ta.getBoolean(R.styleable.MultipleTextView_mtv_prefixTextUnderline, false);
        contentTextUnderline = ta.getBoolean(R.styleable.MultipleTextView_mtv_contentTextUnderline, false);
        suffixTextUnderline = ta.getBoolean(R.styleable.MultipleTextView_mtv_suffixTextUnderline, false);

        // Every value has been copied into a field by this point, so the array can be recycled
        // before the text is built.
        ta.recycle();
        // Builds the first text here so the view shows its XML values without any setter call.
        updateUI();

    }

    /**
     * Example: a prefix of "$", a content of "9" and a null suffix produce "$9", made of two runs
     * that each carry their own spans.
     */
    private void updateUI() {
        builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(prefixText)) {
            SpannableString span = new SpannableString(prefixText);
            colorSpan = new ForegroundColorSpan(prefixTextColor);
            // The color span is inclusive at both ends, while the other spans are exclusive at
            // both ends.
            span.setSpan(colorSpan, 0, prefixText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new BackgroundColorSpan(prefixBgColor), 0, prefixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) prefixTextSize), 0, prefixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(prefixTextStyle), 0, prefixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // When strikethrough is off, the span runs from 0 to 0 and covers no characters, so no
            // line is drawn; underline below follows the same rule.
            span.setSpan(new StrikethroughSpan(), 0, prefixTextStrikethrough ? prefixText.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UnderlineSpan(), 0, prefixTextUnderline ? prefixText.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Appending in the order prefix, content, suffix fixes the display order whatever
            // order the setters were called in.
            builder.append(span);
        }

        if (!TextUtils.isEmpty(contentText)) {
            SpannableString span = new SpannableString(contentText);
            colorSpan = new ForegroundColorSpan(contentTextColor);
            // The content part gets the same six spans as the prefix, but with its own fields.
            span.setSpan(colorSpan, 0, contentText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new BackgroundColorSpan(contentBgColor), 0, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) contentTextSize), 0, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(contentTextStyle), 0, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StrikethroughSpan(), 0, contentTextStrikethrough ? contentText.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UnderlineSpan(), 0, contentTextUnderline ? contentText.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(span);
        }


        if (!TextUtils.isEmpty(suffixText)) {
            SpannableString span = new SpannableString(suffixText);
            colorSpan = new ForegroundColorSpan(suffixTextColor);
            // The suffix is appended last, so it always ends the text.
            span.setSpan(colorSpan, 0, suffixText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new BackgroundColorSpan(suffixBgColor), 0, suffixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan((int) suffixTextSize), 0, suffixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(suffixTextStyle), 0, suffixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StrikethroughSpan(), 0, suffixTextStrikethrough ? suffixText.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UnderlineSpan(), 0, suffixTextUnderline ? suffixText.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(span);
        }

        setText(builder);

        // Clearing the builder leaves it empty between rebuilds; the next updateUI creates a new
        // one anyway.
        builder.clear();
    }

    /**
     * The getters can return null when neither an attribute nor a setter supplied the string.
     */
    public String getContentText() {
        return contentText;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public String getSuffixText() {
        return suffixText;
    }

    /**
     * Every setter rebuilds all three parts, so setting several properties causes one full rebuild
     * per call.
     */
    public void setContentBgColor(int contentBgColor) {
        this.contentBgColor = contentBgColor;
        updateUI();
    }

    /**
     * Passing null or an empty string removes the content part and joins the prefix directly to
     * the suffix.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
        updateUI();
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        updateUI();
    }

    /**
     * The size setters take whole pixels, store them as floats, and updateUI casts them back to
     * int.
     */
    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        updateUI();
    }

    public void setContentTextStrikethrough(boolean contentTextStrikethrough) {
        this.contentTextStrikethrough = contentTextStrikethrough;
        updateUI();
    }

    /**
     * The value is used as a StyleSpan style, so it should be a Typeface style constant.
     */
    public void setContentTextStyle(int contentTextStyle) {
        this.contentTextStyle = contentTextStyle;
        updateUI();
    }

    public void setContentTextUnderline(boolean contentTextUnderline) {
        this.contentTextUnderline = contentTextUnderline;
        updateUI();
    }

    public void setPrefixBgColor(int prefixBgColor) {
        this.prefixBgColor = prefixBgColor;
        updateUI();
    }

    /**
     * Null or empty hides the prefix; the content and suffix keep their own styling.
     */
    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
        updateUI();
    }

    public void setPrefixTextColor(int prefixTextColor) {
        this.prefixTextColor = prefixTextColor;
        updateUI();
    }

    public void setPrefixTextSize(int prefixTextSize) {
        this.prefixTextSize = prefixTextSize;
        updateUI();
    }

    /**
     * Only a true value gives the prefix's strikethrough span a non-empty range.
     */
    public void setPrefixTextStrikethrough(boolean prefixTextStrikethrough) {
        this.prefixTextStrikethrough = prefixTextStrikethrough;
        updateUI();
    }

    public void setPrefixTextStyle(int prefixTextStyle) {
        this.prefixTextStyle = prefixTextStyle;
        updateUI();
    }

    public void setPrefixTextUnderline(boolean prefixTextUnderline) {
        this.prefixTextUnderline = prefixTextUnderline;
        updateUI();
    }

    public void setSuffixBgColor(int suffixBgColor) {
        this.suffixBgColor = suffixBgColor;
        updateUI();
    }

    /**
     * Null or empty hides the suffix, and the text then ends with the content.
     */
    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        updateUI();
    }

    public void setSuffixTextColor(int suffixTextColor) {
        this.suffixTextColor = suffixTextColor;
        updateUI();
    }

    public void setSuffixTextSize(int suffixTextSize) {
        this.suffixTextSize = suffixTextSize;
        updateUI();
    }

    public void setSuffixTextStrikethrough(boolean suffixTextStrikethrough) {
        this.suffixTextStrikethrough = suffixTextStrikethrough;
        updateUI();
    }

    /**
     * Like the other style setters, this takes a Typeface style constant.
     */
    public void setSuffixTextStyle(int suffixTextStyle) {
        this.suffixTextStyle = suffixTextStyle;
        updateUI();
    }

    /**
     * When false, the suffix's underline span covers no characters, as with strikethrough.
     */
    public void setSuffixTextUnderline(boolean suffixTextUnderline) {
        this.suffixTextUnderline = suffixTextUnderline;
        updateUI();
    }
}
