/*
 * Binds the evaluation row. The row's root view is itself a NewHouseEvaluateLayout, so
 * bindViewHolder casts itemView and hands it the NewHouseAfterEvaluateBean along with 20dp
 * converted by dip2px. It then loads the bean's background image when one is given.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate.NewHouseEvaluateLayout;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseEndingEvaluateWrap extends RecyBaseViewObtion<NewHouseAfterBean.NewHouseAfterEvaluateBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, NewHouseAfterBean.NewHouseAfterEvaluateBean newHouseAfterEvaluateBean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, newHouseAfterEvaluateBean, new Integer(position)}, this, changeQuickRedirect, false, 16020, new Class[]{BaseViewHolder.class, NewHouseAfterBean.NewHouseAfterEvaluateBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves the row exactly as it was.
        if (newHouseAfterEvaluateBean == null) {
            return;
        }
        // The cast assumes the root of R.layout.evaluate_wrap is a NewHouseEvaluateLayout; any
        // other root type throws ClassCastException at bind time.
        NewHouseEvaluateLayout newHouseEvaluateLayout = (NewHouseEvaluateLayout) baseViewHolder.itemView;
        newHouseEvaluateLayout.bindEvaluateData(newHouseAfterEvaluateBean, null, AppContextUtils.dip2px(context, 20f));

        // With an empty bgImg, iv_bg is left as is. Both the dp conversion and the image loader
        // use the context field from the base class.
        if (!TextUtils.isEmpty(newHouseAfterEvaluateBean.bgImg)) {
            ImageView imageView = baseViewHolder.getView(R.id.iv_bg);
            LJImageLoader.with(context).url(newHouseAfterEvaluateBean.bgImg).into(imageView);
        }
    }

    @Override
    public int layout() {
        return R.layout.evaluate_wrap;
    }
}
