/*
 * Shows one main-materials combo card. bindData loads the background image, sets the combo name,
 * fills a nested vertical list with the combo's SPUs and makes the "more" text open the combo's
 * schema. The nested list gets its own adapter, which receives both the SPU list and the comboId.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter.PriceDictionaryHomeMaterialItemAdapter;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class PriceDictionaryHomeMainMaterialsViewHolder extends RecyclerView.ViewHolder {
    private RoundedImageView imgBg;
    private TextView tvTitle;
    private TextView tvMore;
    private RecyclerView recyclerView;

    public PriceDictionaryHomeMainMaterialsViewHolder(final View itemView) {
        super(itemView);
        imgBg = itemView.findViewById(R.id.img_bg);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvMore = itemView.findViewById(R.id.tv_more);
        recyclerView = itemView.findViewById(R.id.recyclerView);
    }

    public void bindData(final PriceDictionaryHomeResultBean.ComboMainMaterialsItemBean itemsBean) {
        // A null bean returns before anything is touched, so the card keeps the image, title, list
        // and listener from its last bind.
        if (itemsBean == null) { return; }

        if (!TextUtils.isEmpty(itemsBean.imgUrl)) {
            // With an empty imgUrl no load starts and imgBg keeps the image it already shows; the
            // same holds for tvTitle when comboName is empty.
            LJImageLoader.with(MyApplication.getInstance()).url(itemsBean.imgUrl).into(imgBg);
        }

        if (!TextUtils.isEmpty(itemsBean.comboName)) {
            tvTitle.setText(itemsBean.comboName);
        }

        // A new layout manager and adapter are created on every bind that has SPUs. With an empty
        // list, the nested list's adapter is cleared.
        if (!CollectionUtil2.isEmpty(itemsBean.spus)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            PriceDictionaryHomeMaterialItemAdapter adapter = new PriceDictionaryHomeMaterialItemAdapter();
            recyclerView.setAdapter(adapter);
            // The adapter gets its data after it is attached to recyclerView, and comboId is
            // passed along with the SPUs.
            adapter.bindData(itemsBean.spus, itemsBean.comboId);
        } else {
            recyclerView.setAdapter(null);
        }

        if (!TextUtils.isEmpty(itemsBean.schema)) {
            // Only tvMore is made clickable here; taps elsewhere on the card are not handled by
            // this holder.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(MyApplication.getInstance(), itemsBean.schema);
                }
            });
        } else {
            // Clearing the listener keeps a reused card from opening the schema of a previous
            // combo.
            tvMore.setOnClickListener(null);
        }
    }
}
