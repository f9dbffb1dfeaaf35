/*
 * An AppCompatEditText whose hint is always the fixed text "请输入验证码", drawn at 16 dp. Both
 * constructors run initView after super, so this hint replaces any hint set in XML. No
 * single-argument constructor is provided.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * hint文字调小
 */
public class CaptchaEditText extends AppCompatEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CaptchaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CaptchaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpannableString ss = new SpannableString("请输入验证码");
        // true makes 16 a dp value, so the hint scales with screen density but not with the user's
        // font size setting.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(new SpannedString(ss));
    }
}
