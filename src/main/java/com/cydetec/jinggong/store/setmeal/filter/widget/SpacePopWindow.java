/*
 * BrandPopWindow subtype with no added members; refreshSpaceTextView reads its inherited mAdapter.
 */
package com.cydetec.jinggong.store.setmeal.filter.widget;

import android.content.Context;

import com.cydetec.jinggong.store.classify.product.view.BrandPopWindow;

public class SpacePopWindow extends BrandPopWindow {

    public SpacePopWindow(Context context, boolean isBrand) {
        super(context, isBrand);
    }

}
