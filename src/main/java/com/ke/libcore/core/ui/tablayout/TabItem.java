/*
 * A view whose only work is reading a tab's text, icon and custom layout resource id from its XML
 * attributes into final package-visible fields.
 */
package com.ke.libcore.core.ui.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R;

/**
 * A view which allows specifying a tab's text, icon and custom layout in layout XML.
 */
public final class TabItem extends View {
    final CharSequence mText;
    final Drawable mIcon;
    final int layoutResId;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TintTypedArray a =
                TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);

        mText = a.getText(R.styleable.TabItem_android_text);
        mIcon = a.getDrawable(R.styleable.TabItem_android_icon);
        // 0 stands for no custom layout given.
        layoutResId = a.getResourceId(R.styleable.TabItem_android_layout, 0);

        // The typed array is recycled once all three reads are done; it must not be read after
        // this call.
        a.recycle();
    }
}
