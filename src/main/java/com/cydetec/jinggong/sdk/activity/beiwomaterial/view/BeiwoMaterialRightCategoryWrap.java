/*
 * Binds one SKU entry of a material list into a row of the right-hand list. bindViewHolder shows
 * either a "no product" message or the content view, never both. The content view shows the name,
 * the parent category title, the icon and one swatch per colour option. layout() supplies the row
 * layout that those view ids are looked up in.
 */
package com.cydetec.jinggong.sdk.activity.beiwomaterial.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial.BeiwoMaterial;

/**
 * The adapter framework calls layout() to inflate each row and bindViewHolder for each position,
 * and rows may be reused.
 */
public class BeiwoMaterialRightCategoryWrap extends RecyBaseViewObtion<BeiwoMaterial.SkuItem, BaseViewHolder> {

    @Override
    public void bindViewHolder(BaseViewHolder helper, BeiwoMaterial.SkuItem item, int index) {
        TextView tvParentTitle = helper.itemView.findViewById(R.id.tv_parents_title);
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        ImageView ivIcon = helper.itemView.findViewById(R.id.iv_material_icon);
        LinearLayout layoutContent = helper.itemView.findViewById(R.id.layout_content);//整个item内容的布局
        TextView tvNoSku = helper.itemView.findViewById(R.id.tv_no_sku);//显示无产品的控件
        LinearLayout layoutColor = helper.itemView.findViewById(R.id.layout_color);

        // A null item returns before any view is changed, so a reused row keeps what it showed for
        // its last item.
        if (item == null) {
            return;
        }

        //有无产品提示时只显示提示
        if (!TextUtils.isEmpty(item.noSkuString)) {
            tvNoSku.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);

            tvNoSku.setText(item.noSkuString);

            //如果有父品类名则显示父品类名
            if (!TextUtils.isEmpty(item.parentsCategoryTitle)) {
                if (tvParentTitle != null) {
                    tvParentTitle.setText(item.parentsCategoryTitle);
                    tvParentTitle.setVisibility(View.VISIBLE);
                }
            } else if (tvParentTitle != null) {
                tvParentTitle.setVisibility(View.GONE);
            }
        } else {
            //有产品时隐藏无产品提示并显示内容
            tvNoSku.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);

            //如果有name
            if (!TextUtils.isEmpty(item.skuName)) {
                if (tvTitle != null) {
                    tvTitle.setText(item.skuName);
                }
            }

            //如果有父品类名则显示父品类明
            if (!TextUtils.isEmpty(item.parentsCategoryTitle)) {
                if (tvParentTitle != null) {
                    tvParentTitle.setText(item.parentsCategoryTitle);
                    tvParentTitle.setVisibility(View.VISIBLE);
                }
            } else {
                tvParentTitle.setVisibility(View.GONE);
            }

            //如果有图标则显示图标
            if (!TextUtils.isEmpty(item.skuIcon)) {
                if (ivIcon != null) {
                    LJImageLoader.with(MyApplication.getInstance()).url(item.skuIcon).into(ivIcon);
                }
            } else if (ivIcon != null) {
                ivIcon.setImageDrawable(null);
            }

            //如果有颜色选项则显示颜色选项
            if (!CollectionUtil2.isEmpty(item.colorList)) {
                layoutColor.setVisibility(View.VISIBLE);
                // Old swatches are removed first, so binding again does not pile up duplicates.
                layoutColor.removeAllViews();
                for (BeiwoMaterial.ColorItem colorItem : item.colorList) {
                    View colorView = LayoutInflater.from(context).inflate(R.layout.beiwo_material_color_layout, null);
                    TextView tvMaterialColor = colorView.findViewById(R.id.tv_material_color);
                    TextView tvMaterialColorDesc = colorView.findViewById(R.id.tv_material_color_desc);

                    GradientDrawable bgShape = (GradientDrawable) tvMaterialColor.getBackground();
                    // Alpha 255 makes the swatch fully opaque; for example, red, green and blue
                    // values of 255, 0, 0 give solid red.
                    bgShape.setColor(Color.argb(255, colorItem.redValue, colorItem.greenValue, colorItem.blueValue));
                    // Shows the design colour code and the original code with a slash between
                    // them, for example "A1/B2".
                    tvMaterialColorDesc.setText(colorItem.designColorCode + "/" + colorItem.originalColorCode);
                    layoutColor.addView(colorView);
                }
            } else {
                layoutColor.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.layout_beiwo_material_right_listitem;
    }
}
