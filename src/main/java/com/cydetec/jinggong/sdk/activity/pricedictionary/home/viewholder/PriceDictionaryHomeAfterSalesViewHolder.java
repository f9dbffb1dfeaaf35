/*
 * Shows one after-sales product row: the constructor looks up the title, price number and price
 * unit views once, and bindData copies the matching fields of a ProductItemBean into them.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;

public class PriceDictionaryHomeAfterSalesViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private TextView tvPriceNumber;
    private TextView tvPriceUnit;

    public PriceDictionaryHomeAfterSalesViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvPriceNumber = itemView.findViewById(R.id.tv_price_number);
        tvPriceUnit = itemView.findViewById(R.id.tv_price_unit);
    }

    public void bindData(PriceDictionaryHomeResultBean.ProductItemBean data) {
        // A null bean returns at once and leaves the views as they are; likewise each null or
        // empty field skips its setText, so that view keeps the text it already had.
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.title)) {
            tvTitle.setText(data.title);
        }

        if (!TextUtils.isEmpty(data.price)) {
            tvPriceNumber.setText(data.price);
        }

        if (!TextUtils.isEmpty(data.unit)) {
            tvPriceUnit.setText(data.unit);
        }
    }
}
