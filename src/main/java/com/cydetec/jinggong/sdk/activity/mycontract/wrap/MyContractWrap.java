/*
 * Binds one contract row: its type description, its signing date, a status label and an action
 * button. Tapping the button opens the contract detail screen. Rows hold only the contract bean,
 * so the customer id comes from the constructor. It is passed on together with the tapped
 * contract's type and description.
 */
package com.cydetec.jinggong.sdk.activity.mycontract.wrap;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mycontract.MyContractResponse;
import com.cydetec.jinggong.sdk.router.AppRoutePage;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class MyContractWrap extends RecyBaseViewObtion<MyContractResponse.MyContractBean, BaseViewHolder> {

    private String customerId;

    public MyContractWrap(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public int layout() {
        return R.layout.my_contract_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final MyContractResponse.MyContractBean data, int position) {
        // A null item leaves the row as the layout or an earlier binding left it.
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.contractTypeDesc)) {
            holder.setText(R.id.tv_title, data.contractTypeDesc);
        }
        // BaseViewHolder.setGone takes a visible flag, so true shows the subtitle here and false
        // hides it when there is no date.
        if (!TextUtils.isEmpty(data.signDate)) {
            holder.setText(R.id.tv_subtitle, "签约时间: " + data.signDate);
            holder.setGone(R.id.tv_subtitle, true);
        } else {
            holder.setGone(R.id.tv_subtitle, false);
        }
        TextView tv_label = holder.getView(R.id.tv_label);
        TextView tv_detail = holder.getView(R.id.tv_detail);
        // signStatus 2: awaiting signature, 3: signed
        if (data.signStatus == 2) {
            tv_label.setText("待签约");
            tv_label.setTextColor(Color.parseColor("#FF4D4D"));
            tv_label.setBackgroundResource(R.drawable.sdk_shape_radius_2_solid_1aff4d4d);
            tv_detail.setText("去签约");
            tv_detail.setTextColor(Color.parseColor("#FFFFFFFF"));
            tv_detail.setBackgroundResource(R.drawable.sdk_shape_radius_2_solid_ff222222);
        } else if (data.signStatus == 3) {
            tv_label.setText("已签约");
            tv_label.setTextColor(Color.parseColor("#A98F68"));
            tv_label.setBackgroundResource(R.drawable.sdk_shape_radius_2_solid_fff6f3ef);
            tv_detail.setText("查看");
            tv_detail.setTextColor(Color.parseColor("#FF222222"));
            tv_detail.setBackgroundResource(R.drawable.sdk_shape_radius_2_solid_fff8f8f8);
        }
        // A new listener replaces the old one on each bind, so the button always opens the
        // contract bound most recently.
        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the analytics bridge may consume the click
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // These keys match the ones MyContractDetailActivity reads. Nulls become empty
                // strings, so the detail screen gets non-null values, and an empty description
                // leaves its title unset.
                bundle.putInt("contractType", data.contractType);
                bundle.putString("customerId", customerId != null?customerId:"");
                bundle.putString("contractTypeDesc", data.contractTypeDesc != null?data.contractTypeDesc:"");
                Router.create(AppRoutePage.URL_MY_CONTRACT_DETAIL)
                        .with(bundle)
                        .navigate(context);
            }
        });
    }
}
