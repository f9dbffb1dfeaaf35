/*
 * Shows the products of one combo as clickable rows, each with an image, a title, an optional
 * description styled by label type and a price tag. bindData stores the items and the combo id
 * together, and onBindViewHolder fills each row from its item. When the combo id and the item's
 * tabCode, type and code are all present, a tap posts a module click event and opens the material
 * spec dialog. setTagView and getPadding are helpers used only while binding, and each method
 * first offers the call to the Robust PatchProxy, whose handled result replaces the method body.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.skel.app.DensityUtils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.PriceMaterialSpecManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryHomeMaterialItemAdapter extends RecyclerView.Adapter<PriceDictionaryHomeMaterialItemAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;// patch_dispatcher_param
    private List<PriceDictionaryHomeResultBean.ProductItemBean> list = new ArrayList<>();
    /**
     * One combo id is shared by all rows and read by their click listeners; it is replaced only by
     * bindData.
     */
    private String mComboId;

    /**
     * The list and the combo id are updated together before the refresh, so rows bound afterwards
     * build click listeners from the new combo id. A null list makes addAll throw.
     */
    public void bindData(List<PriceDictionaryHomeResultBean.ProductItemBean> list, String comboId) {
        if (PatchProxy.proxy(new Object[]{list, comboId}, this, changeQuickRedirect, false, 18249, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        this.mComboId = comboId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18250, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return (ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_dictionary_home_material_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The analytics hook runs before the patch check, so it sees every bind.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18251, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }
        final PriceDictionaryHomeResultBean.ProductItemBean data = list.get(position);
        // A null item returns before any view is touched, so a recycled holder keeps what its
        // previous item set.
        if (data == null) {
            return;
        }
        // An empty title leaves tvTitle's existing text as it is, because the text is not cleared.
        if (!TextUtils.isEmpty(data.title)) {
            holder.tvTitle.setText(data.title);
        }
        // The label decides tvDesc: non-empty context shows it, and type picks the style. For
        // example, type "2" gives 10 dp blue text with 4 dp side padding, 3 dp top and bottom
        // padding and a rounded background; "1" and "3" give plain text at 12 dp and 10 dp with no
        // padding or background. Any other type keeps the style from the previous binding.
        if (data.label != null) {
            if (!TextUtils.isEmpty(data.label.context)) {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(data.label.context);
            } else {
                holder.tvDesc.setVisibility(View.GONE);
            }
            if (data.label.type != null) {
                if (data.label.type.equals("1")) {//文字
                    holder.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    holder.tvDesc.setTextColor(AppContextUtils.getResources().getColor(R.color.color_666666));
                    holder.tvDesc.setPadding(0, 0, 0, 0);
                    holder.tvDesc.setBackground(null);
                } else if (data.label.type.equals("2")) {//标签
                    holder.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    holder.tvDesc.setTextColor(AppContextUtils.getResources().getColor(R.color.color_5373B2));
                    holder.tvDesc.setPadding(getPadding(4), getPadding(3), getPadding(4), getPadding(3));
                    holder.tvDesc.setBackground(AppContextUtils.getResources().getDrawable(R.drawable.color_1a5373b2_radius_2_bg));
                } else if (data.label.type.equals("3")) {
                    holder.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    holder.tvDesc.setTextColor(AppContextUtils.getResources().getColor(R.color.color_666666));
                    holder.tvDesc.setPadding(0, 0, 0, 0);
                    holder.tvDesc.setBackground(null);
                }
            }
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        // With an empty price the tag is hidden. Otherwise an individual item shows the in-combo
        // price in gold. A non-individual item is parsed as a float, so its price must be numeric
        // or parseFloat throws.
        if (!TextUtils.isEmpty(data.price)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            if (data.isIndividual()) {
                holder.tvTag.setText(AppContextUtils.getResources().getString(R.string.price_in_combo, data.price));
                setTagView(holder, "#1ACAA772", "#CAA772", R.drawable.price_dictionary_yellow_right_arrow);
            } else {
                // For example, price "25" parses to 25 > 0, so the gold upgrade text is shown.
                // Price "0" or any negative value shows the red free-in-combo text instead.
                if (Float.parseFloat(data.price) > 0) {//升级项
                    holder.tvTag.setText(AppContextUtils.getResources().getString(R.string.upgrade_price_in_combo, data.price));
                    setTagView(holder, "#1ACAA772", "#CAA772", R.drawable.price_dictionary_yellow_right_arrow);
                } else {//赠送 底价是0
                    holder.tvTag.setText(AppContextUtils.getResources().getString(R.string.free_in_combo));
                    setTagView(holder, "#1AE1523D", "#FFE1523D", R.drawable.price_dictionary_red_right_arrow);
                }
            }
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        // Without a URL no load is started, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(data.imgUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(data.imgUrl).into(holder.imageView);
        }
        // All four ids are needed to open the spec dialog. If any is empty, the listener is
        // cleared.
        if (!TextUtils.isEmpty(mComboId)
                && !TextUtils.isEmpty(data.tabCode)
                && !TextUtils.isEmpty(data.type)
                && !TextUtils.isEmpty(data.code)) {
            // The listener captures this row's item (data is final), so a tap opens the spec
            // dialog for the item bound at that moment, together with the current mComboId.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;// patch_dispatcher_param

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18255, new Class[]{View.class}, Void.TYPE).isSupported) {// patch_dispatcher_branch
                        return;
                    }
                    // A return value of 1 from the analytics bridge consumes the click, and then
                    // neither the event nor the dialog happens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    new ModuleClickEvent("49712")
                            .uicode("utopia/saasc/price_dictionary")
                            .action(2)
                            .put("button_type", "套餐主材清单")
                            .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                            .post();

                    // The cast requires the row's context to be an Activity; any other context
                    // makes it throw ClassCastException.
                    new PriceMaterialSpecManager((Activity) v.getContext(), mComboId, data.tabCode, data.type, data.code)
                            .showMaterialDialog();
                }
            });
        } else {
            // Clearing the listener stops a recycled row from keeping the previous item's dialog
            // action.
            holder.contentView.setOnClickListener(null);
        }
    }

    /**
     * Colors the tag background and text and sets the right-hand arrow. The colors are parsed with
     * Color.parseColor, where eight-digit strings are read as alpha followed by RGB.
     */
    private void setTagView(@NonNull ViewHolder holder, String bgColor, String textColor, int drawableId) {
        if (PatchProxy.proxy(new Object[]{holder, bgColor, textColor, new Integer(drawableId)}, this, changeQuickRedirect, false, 18252, new Class[]{ViewHolder.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {// patch_dispatcher_branch
            return;
        }

        // mutate() gives this view its own drawable state, so setColor does not recolor other
        // views that share the background. The cast assumes the tv_tag background is a
        // GradientDrawable; with no background, the tag is left with none.
        GradientDrawable drawable = holder.tvTag.getBackground() == null ? null
                : (GradientDrawable) holder.tvTag.getBackground().mutate();
        if (drawable != null) {
            drawable.setColor(Color.parseColor(bgColor));
        }
        holder.tvTag.setTextColor(Color.parseColor(textColor));
        holder.tvTag.setBackground(drawable);

        Drawable rArrow = AppContextUtils.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws using the drawable's bounds, so without setBounds the arrow
        // would have zero size and not appear.
        rArrow.setBounds(0, 0, rArrow.getMinimumWidth(), rArrow.getMinimumHeight());
        holder.tvTag.setCompoundDrawables(null, null, rArrow, null);
    }

    /**
     * Converts dp to pixels through DensityUtils, and the int cast truncates any fractional pixel.
     */
    private int getPadding(int padding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 18253, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return ((Integer) proxyResult.result);
        }

        return (int) DensityUtils.dpToPx(padding);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18254, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {// patch_dispatcher_branch
            return ((int) proxyResult.result);
        }

        // Returns 0 if the list is null; otherwise it returns the size of the list from the last
        // bindData call.
        return list != null ? list.size() : 0;
    }

    /**
     * Finds the five row views once, when the holder is created, so binding does not repeat
     * findViewById. contentView is the tap target, and tvTag is restyled by setTagView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;// patch_dispatcher_param
        private View contentView;
        private ImageView imageView;
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            imageView = itemView.findViewById(R.id.img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
