/*
 * Binds one brand cell of a three-column grid. It loads the logo and shows the name, and draws
 * divider lines only between cells. On tap it opens the brand's scheme and posts a click event
 * with the brand's id and name. The activity's grid layout manager also uses SPAN_COUNT, so the
 * divider rules match the grid's columns.
 */
package com.cydetec.jinggong.store.brand.list;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.index.Brand;

/**
 * 品牌列表的WRAP
 */

public class BrandListWrap extends RecyBaseViewObtion<Brand, BaseViewHolder> {
    /**
     * Columns per row; the divider logic assumes positions fill each row left to right.
     */
    public static final int SPAN_COUNT = 3;

    @Override
    public int layout() {
        return R.layout.wrap_store_brand_list_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final Brand data, int position) {

        if(data == null) {
            return;
        }
        LJImageLoader.with(helper.itemView.getContext())
                .url(data.logo)
                .into(helper.getView(R.id.iv));

        helper.setText(R.id.tv, data.brandName);

        // Column index 2 is the rightmost of three, so it has no vertical line on its right; for
        // example, position 5 gives 5 % 3 = 2 and the line is hidden.
        if (position % SPAN_COUNT == 2) {
            helper.getView(R.id.line_v).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line_v).setVisibility(View.VISIBLE);
        }

        // When mData is null, the horizontal line keeps whatever visibility a recycled holder had
        // from its last bind.
        if (mData != null) {
            // Cells in the last row get no bottom line. With 7 items, 7 % 3 = 1, so only position
            // 6 is hidden. With 9 items, lastCount becomes 3, so positions 6 to 8 are hidden.
            int lastCount = mData.size() % SPAN_COUNT;
            if (lastCount == 0) {
                lastCount = SPAN_COUNT;
            }
            if (position >= mData.size() - lastCount) {
                helper.getView(R.id.line_h).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.line_h).setVisibility(View.VISIBLE);
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is final, so each click uses the brand bound to this holder at bind time.
                RouteNavigator.openScheme(v.getContext(), data.schema);

                new ClickEvent("40197")
                        .uicode("material/brand")
                        .action()
                        .put("brand_id", data.brandId)
                        .put("brand_name", data.brandName)
                        .post();
            }
        });
    }
}
