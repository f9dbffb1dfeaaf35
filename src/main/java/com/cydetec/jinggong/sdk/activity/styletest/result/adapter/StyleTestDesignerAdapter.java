/*
 * Binds recommended-designer cards into a RecyclerView, one per DesignerDetailBean. bindData
 * copies the given items into the adapter's own list and redraws. onBindViewHolder attaches an
 * exposure event, sizes each card to half the screen width, and gives only the first card a 20dp
 * left margin. It loads the cover and avatar, toggles the certification badge, builds a text line
 * from years and work count, turns preferences into gold-coloured tags, and fills the price. Cards
 * with a schema open it on click and post a click event.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.main.ContentTagsBean;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.recommend.TagView;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StyleTestDesignerAdapter extends RecyclerView.Adapter<StyleTestDesignerAdapter.ViewHolder> {
    /**
     * The Robust patch loader sets this. While it is null, the PatchProxy guards fall through to
     * each method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 风格测试 推荐设计师adapter
     */

    private List<StyleTestResultResponse.DesignerDetailBean> list = new ArrayList<>();

    /**
     * The items are copied into the adapter's own ArrayList, so later changes to the caller's list
     * do not reach the adapter until bindData runs again.
     */
    public void bindData(List<StyleTestResultResponse.DesignerDetailBean> list) {

        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19422, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means the new items replace the old ones rather than being appended after
        // them.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 19423, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.style_test_recommend_designer_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The bridge is notified ahead of the patch guard, so it runs even when a patch replaces
        // the bind.
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);

        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 19424, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        final StyleTestResultResponse.DesignerDetailBean data = list.get(position);

        // A null entry skips all binding and leaves the reused holder's previous content in place.
        if (data == null) {
            return;
        }

        // Unlike the case adapter, the exposure tag is set for every non-null designer. Null name
        // or style tag values are sent as empty strings.
        ExposureTags.setExposureTag(viewHolder.itemView, position, new ViewEvent("46446")
                .uicode("style/result")
                .action(2)
                .addParam("designer_name", (data.displayName == null ? "" : data.displayName))
                .addParam("style_tag", (data.style_tag == null ? "" : data.style_tag))
                .build());



        // Same two-column width: the screen width minus 50dp, halved. With a 1080px screen and
        // 150px of padding, a card is 465px wide.
        int itemWidth = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 25 * 2)) / 2;
        // The item view's params come from the RecyclerView's layout manager. The cast is needed
        // to reach leftMargin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;

        // Only the first card gets a 20dp leading margin. All others are reset to 0 so a recycled
        // first-card holder does not keep the inset.
        if (position == 0) {
            layoutParams.leftMargin = PackageUtil.dp2px(viewHolder.itemView.getContext(), 20);
        } else {
            layoutParams.leftMargin = 0;
        }

        // Only the cover's width is set. Its height comes from the item layout.
        ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.imageView.getLayoutParams();

        imageLayoutParams.width = itemWidth;



        if (!TextUtils.isEmpty(data.coverPicture)) {
            LJImageLoader.with(MyApplication.getInstance()).url(data.coverPicture).into(viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(data.avatar)) {
            LJImageLoader.with(MyApplication.getInstance()).url(data.avatar).into(viewHolder.imageHeader);
        } else {
            viewHolder.imageHeader.setImageDrawable(null);
        }

        // Only a status of exactly 1 shows the badge. Any other value hides it and removes its
        // space with GONE.
        if (data.certificationStatus == 1) {
            viewHolder.imageCertification.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageCertification.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.displayName)) {
            viewHolder.tvDesignerName.setText(data.displayName);
        } else {
            viewHolder.tvDesignerName.setText("");
        }

        // Builds the description line. For example, workOfYear "8" and albumCount "30" give "从业8年
        // | 作品30+"; only albumCount "30" gives "作品30+"; neither field gives an empty line.
        StringBuilder stringBuffer = new StringBuilder();
        if (!TextUtils.isEmpty(data.workOfYear)) {
            stringBuffer.append("从业").append(data.workOfYear).append("年");
        }

        // The separator is added only when the years part was written and a count follows, so the
        // line never starts or ends with " | ".
        if (!TextUtils.isEmpty(stringBuffer.toString()) && !TextUtils.isEmpty(data.albumCount)) {
            stringBuffer.append(" | ");
        }

        if (!TextUtils.isEmpty(data.albumCount)) {
            stringBuffer.append("作品").append(data.albumCount).append("+");
        }
        viewHolder.tvDesignerDesc.setText(stringBuffer.toString());

        // Each preference string becomes a new tag bean, and the list is rebuilt on every bind.
        List<ContentTagsBean> tempTag = new ArrayList<>();
        for (String tag : data.designerPreference) {
            ContentTagsBean contentTagsBean = new ContentTagsBean();
            contentTagsBean.color = "#CAA772";
            // The background is the text colour with a 0x1A alpha prefix in ARGB form, so it is
            // the same hue at about 10% opacity.
            contentTagsBean.bgColor = "#1ACAA772";
            contentTagsBean.value = tag;
            tempTag.add(contentTagsBean);
        }
        viewHolder.tagView.bindData(tempTag);

        if (!TextUtils.isEmpty(data.chargingStandard)) {
            viewHolder.tvPrice.setText(data.chargingStandard);
        } else {
            viewHolder.tvPrice.setText("");
        }

        if (!TextUtils.isEmpty(data.priceUnit)) {
            viewHolder.tvPriceUnit.setText(data.priceUnit);
        } else {
            viewHolder.tvPriceUnit.setText("");
        }

        // The whole item view is clickable only when a schema exists. Otherwise the listener is
        // removed so a recycled card cannot navigate for another designer.
        if (!TextUtils.isEmpty(data.schema)) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19426, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click is consumed without
                    // navigating or posting an event.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }

                    // Navigation comes first, then the click event with the same name and
                    // style_tag fields as the exposure.
                    RouteNavigator.openScheme(viewHolder.itemView.getContext(), data.schema);

                    new ModuleClickEvent("46447")
                            .uicode("style/result")
                            .action(2)
                            .addParam("designer_name", data.displayName == null ? "" : data.displayName)
                            .addParam("style_tag", data.style_tag == null ? "" : data.style_tag)
                            .post();
                }
            });
        } else {
            viewHolder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19425, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null list reports zero items.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the card's child views, each looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView imageView;
        private ImageView imageHeader;
        private ImageView imageCertification;
        private TextView tvDesignerName;
        private TextView tvDesignerDesc;
        private TagView tagView;
        private TextView tvPrice;
        private TextView tvPriceUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            imageHeader = itemView.findViewById(R.id.img_header);
            imageCertification = itemView.findViewById(R.id.img_certification);
            tvDesignerName = itemView.findViewById(R.id.tv_designer_name);
            tvDesignerDesc = itemView.findViewById(R.id.tv_designer_desc);
            tagView = itemView.findViewById(R.id.tag_view);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceUnit = itemView.findViewById(R.id.tv_price_unit);
        }
    }
}
