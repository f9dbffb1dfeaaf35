/*
 * Shows a notice section: a title and, below it, a vertical nested RecyclerView listing
 * ConstructionNoticeItem entries. bindViewHolder sets the title and builds a new
 * RecyclerviewAdapter over data.list on each bind. The inner adapter inflates one item layout per
 * entry and fills in its title, a circular icon and a description made by joining the entry's
 * string list. The item count is the size of the list reference the adapter was given, so no rows
 * are hidden or added.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DictionaryConstructionDetailNoticeWrap extends RecyBaseViewObtion<DictionaryConstructionDetailResponse.ConstructionNotice, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.layout_dictionary_construction_detail_notice;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DictionaryConstructionDetailResponse.ConstructionNotice data, int position) {
        // When the proxy reports the call as handled, the section is left exactly as it was.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 18216, new Class[]{BaseViewHolder.class, DictionaryConstructionDetailResponse.ConstructionNotice.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView listItem = (RecyclerView) holder.getView(R.id.list_craft_item);

        TextView tvNoticeTitle = (TextView) holder.getView(R.id.tv_title_text);

        // A null notice leaves both the title and the nested list untouched.
        if (data != null) {
            // An empty title is skipped rather than cleared, so the layout's text or an earlier
            // bind's text remains.
            if (!TextUtils.isEmpty(data.title)) {
                tvNoticeTitle.setText(data.title);
            }
            // A new adapter and layout manager are attached on every bind. With a null or empty
            // list, the adapter is cleared.
            if (CollectionUtil.isNotEmpty(data.list)) {
                RecyclerviewAdapter adapter = new RecyclerviewAdapter(context, data.list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                listItem.setLayoutManager(layoutManager);
                listItem.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                listItem.setAdapter(null);
            }
        }
    }

    /**
     * Inner adapter that stores the context and the list reference it is given, without copying;
     * each bind of the outer row creates a new instance.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        private List<DictionaryConstructionDetailResponse.ConstructionNoticeItem> data;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The framework calls this untyped overload; it reports the bind to
            // AnalyticsEventsBridge and then forwards to the typed overload. The cast holds
            // because onCreateViewHolder returns only this adapter's ViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public RecyclerviewAdapter(Context context, List<DictionaryConstructionDetailResponse.ConstructionNoticeItem> data) {
            this.context = context;
            this.data = data;
        }

        /**
         * Caches the title, description and icon views of one item, found once when the holder is
         * created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            TextView tvDesc;

            ImageView imvIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title_text);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_desc_text);
                imvIcon = (ImageView) itemView.findViewById(R.id.imv_icon);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The proxy may supply the holder itself, in which case no layout is inflated.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18217, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            // Inflated with attachToRoot false so the RecyclerView can attach the item view
            // itself.
            View convertView = LayoutInflater.from(context).inflate(R.layout.layout_dictionary_construction_detail_notice_item, parent, false);
            return new ViewHolder(convertView);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18218, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Position ranges from 0 to getItemCount() - 1, which equals data.size(), so the
            // lookup stays in bounds.
            DictionaryConstructionDetailResponse.ConstructionNoticeItem constructionNoticeItem = data.get(position);

            // A null entry leaves the row's views as they were, which on a recycled holder means
            // an earlier item's content.
            if (constructionNoticeItem != null) {
                if (!TextUtils.isEmpty(constructionNoticeItem.title)) {
                    holder.tvTitle.setText(constructionNoticeItem.title);
                }

                if (!TextUtils.isEmpty(constructionNoticeItem.icon)) {
                    // The icon is loaded as a circle and only when the URL is non-empty; with an
                    // empty URL the ImageView keeps its earlier image.
                    LJImageLoader.with().asCircle().url(constructionNoticeItem.icon).into(holder.imvIcon);
                }

                // The strings are joined with no separator, e.g. ["Dry ", "sand"] gives "Dry
                // sand"; a null element is appended as the text "null" by Java string
                // concatenation.
                if (CollectionUtil.isNotEmpty(constructionNoticeItem.list)) {
                    String descStr = "";
                    for (String str : constructionNoticeItem.list) {
                        descStr += str;
                    }
                    holder.tvDesc.setText(descStr);
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18219, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // data cannot be null here, because bindViewHolder builds this adapter only when the
            // list is non-empty.
            return data.size();
        }


    }
}
