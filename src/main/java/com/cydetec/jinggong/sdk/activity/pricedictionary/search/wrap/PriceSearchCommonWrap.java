/*
 * Base for the price search row wraps. It keeps the search keyword given at construction and
 * provides getSpannable, which the subclasses use to bold that keyword inside a title.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;

/**
 * @Description 父类
 */
public abstract class PriceSearchCommonWrap<T extends MultiItemEntity, V extends BaseViewHolder> extends RecyBaseViewObtion<T, V> {
    protected String mKeyword;

    public PriceSearchCommonWrap(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * 将文本中首次出现的关键词加粗
     */
    public CharSequence getSpannable(String s) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(mKeyword)) {
            // Only the first match is marked; for s = "red tile red" and keyword "red", characters
            // 0 to 3 are bolded and the second "red" stays plain.
            int startIndex = s.indexOf(mKeyword);
            int endIndex = startIndex + mKeyword.length();
            if (startIndex >= 0 && endIndex <= s.length()) {
                SpannableString spannableStr = new SpannableString(s);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableStr.setSpan(styleSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableStr;
            } else {
                return s;
            }
        }
        // An empty text or an empty keyword yields an empty string, so even a non-empty title is
        // not shown when there is no keyword.
        return "";
    }

}
