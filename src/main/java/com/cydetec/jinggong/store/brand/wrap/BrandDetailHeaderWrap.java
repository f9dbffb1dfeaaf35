/*
 * Binds the brand-detail header item, which spans every column of a staggered grid. In the error
 * state it hides the title, subtitle, description and background. Otherwise it fills the name,
 * description, round logo and header image. It then places the slogan beside the brand name if
 * both fit the screen width minus 44 dp, and on its own line if not. The fit test measures the
 * text with a Paint set to fixed sizes and weights, so it stays right only while the layout's
 * TextViews use those sizes.
 */
package com.cydetec.jinggong.store.brand.wrap;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.PackageUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.brand.StoreBrandBean;
import com.cydetec.sdk.chatui.util.UIUtil;

/**
 * 品牌详情头部
 */
public class BrandDetailHeaderWrap extends RecyBaseViewObtion<StoreBrandBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.store_brand_detail_header_layout;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, StoreBrandBean data, int position) {
        if (data == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // setFullSpan exists only on StaggeredGridLayoutManager params. Under any other layout
        // manager the item keeps its default params.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            helper.itemView.setLayoutParams(layoutParams);
        }

        // setGone(id, false) hides a view and setGone(id, true) shows it. In the error state the
        // logo and header image views are left as they were.
        if (data.isError) {
            helper.setGone(R.id.tv_title, false);
            helper.setGone(R.id.tv_subtitle, false);
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.img_bg, false);
        } else {
            helper.setText(R.id.tv_title, data.brandName);
            helper.setGone(R.id.tv_title, true);
            helper.setGone(R.id.img_bg, true);
            helper.setText(R.id.tv_content, data.desc);
            // The description is shown only when it is non-empty.
            helper.setGone(R.id.tv_content, !TextUtils.isEmpty(data.desc));
            LJImageLoader.with(context)
                    .url(data.logo)
                    .asCircle()
                    .into(helper.getView(R.id.img_logo));

            LJImageLoader.with(context)
                    .url(data.imgUrl)
                    .into(helper.getView(R.id.img_header));


            if (!TextUtils.isEmpty(data.slogan)) {
                // Both subtitle views get the same text, the long_line string followed by the
                // slogan, so either can be shown after the width test.
                helper.setText(R.id.tv_subtitle, UIUtil.getString(context, R.string.long_line) + data.slogan);
                helper.setText(R.id.tv_newline_subtitle, UIUtil.getString(context, R.string.long_line) + data.slogan);

                // The brand name is measured at 24 dp bold and the prefixed slogan at 16 dp
                // regular, and the two widths are added. For example, on a 1080 px screen at
                // density 3, 44 dp is 132 px, leaving 948 px. A 400 px name with a 500 px slogan
                // (900 px) fits inline. With a 600 px slogan (1000 px), the slogan moves to the
                // new line.
                Paint paint = new Paint();
                paint.setTextSize(PackageUtil.dp2px(context, 24));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                float mainWidth = paint.measureText(data.brandName);
                paint.setTextSize(PackageUtil.dp2px(context, 16));
                paint.setTypeface(Typeface.DEFAULT);
                float subWidth = paint.measureText(UIUtil.getString(context, R.string.long_line) + data.slogan);
                float measureWidth = mainWidth + subWidth;
                int screenWith = DeviceUtil.getScreenWidth(context) - PackageUtil.dp2px(context, 44);
                // A total exactly equal to the available width still counts as fitting.
                if (screenWith >= measureWidth) {
                    helper.setGone(R.id.tv_subtitle, true);
                    helper.setGone(R.id.tv_newline_subtitle, false);
                } else {
                    helper.setGone(R.id.tv_subtitle, false);
                    helper.setGone(R.id.tv_newline_subtitle, true);
                }
            } else {
                // With no slogan, both subtitle views are hidden.
                helper.setGone(R.id.tv_subtitle, false);
                helper.setGone(R.id.tv_newline_subtitle, false);
            }
        }
    }

}
