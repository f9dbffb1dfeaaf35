/*
 * Shows one construction-item tile in a row of three. bindData sizes the tile and its rounded
 * image to a square third of the usable screen width, loads the image, and fills the title, sold
 * count, description, price and unit. It then wires a click that opens the item's schema and posts
 * a click event. Each text view is set only when its field is non-empty; otherwise the view keeps
 * its existing text.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class PriceDictionaryHomeConstructionViewHolder extends RecyclerView.ViewHolder {
    private View root;
    private RoundedImageView roundedImageView;
    private TextView tvTitle;
    private TextView tvSaleText;
    private TextView tvDesc;
    private TextView tvPriceNumber;
    private TextView tvPriceUnit;

    public PriceDictionaryHomeConstructionViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        roundedImageView = itemView.findViewById(R.id.img);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvSaleText = itemView.findViewById(R.id.tv_sale_text);
        tvDesc = itemView.findViewById(R.id.tv_desc);
        tvPriceNumber = itemView.findViewById(R.id.tv_price_number);
        tvPriceUnit = itemView.findViewById(R.id.tv_price_unit);
    }

    public void bindData(final PriceDictionaryHomeResultBean.CommonConstructionItemsBean itemsBean) {
        if (itemsBean == null) {
            return;
        }

        // Three items per row: screen width minus 72dp of margins, split in three
        int widthAndHeight = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 72f)) / 3;
        // Example: a 1080px-wide screen at density 3 turns 72dp into 216px, so each side is (1080
        // - 216) / 3 = 288px, and integer division drops any remainder; the whole item takes this
        // width.
        itemView.getLayoutParams().width = widthAndHeight;
        // The cast assumes the image's parent is a ConstraintLayout, since other params would
        // throw ClassCastException; width and height get the same value so the image stays square.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) roundedImageView.getLayoutParams();
        layoutParams.width = widthAndHeight;
        layoutParams.height = widthAndHeight;
        if (!TextUtils.isEmpty(itemsBean.imgUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(itemsBean.imgUrl)
                    .into(roundedImageView);
        }

        if (!TextUtils.isEmpty(itemsBean.saleNum)) {
            // The sale count is wrapped in a fixed label, e.g. saleNum "12" shows as 已售12单.
            tvSaleText.setText("已售" + itemsBean.saleNum + "单");
        }

        if (!TextUtils.isEmpty(itemsBean.title)) {
            tvTitle.setText(itemsBean.title);
        }

        if (!TextUtils.isEmpty(itemsBean.desc)) {
            tvDesc.setText(itemsBean.desc);
        }

        if (!TextUtils.isEmpty(itemsBean.price)) {
            tvPriceNumber.setText(itemsBean.price);
        }

        if (!TextUtils.isEmpty(itemsBean.unit)) {
            tvPriceUnit.setText(itemsBean.unit);
        }

        // Without a schema the click listener is cleared, so the tile does not open anything.
        if (!TextUtils.isEmpty(itemsBean.schema)) {
            // A new listener is set on every bind and captures the final itemsBean, so a click
            // always uses the latest bound bean.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the analytics bridge returns 1 the handler stops here, with neither
                    // navigation nor the click event.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(MyApplication.getInstance(), itemsBean.schema);

                    // The event is posted after the scheme is opened, and the project order id is
                    // read at click time rather than at bind time.
                    new ModuleClickEvent("49712").uicode("utopia/saasc/price_dictionary")
                            .action(2).addParam("button_type", "常用施工项")
                            .addParam("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                            .post();
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }
}
