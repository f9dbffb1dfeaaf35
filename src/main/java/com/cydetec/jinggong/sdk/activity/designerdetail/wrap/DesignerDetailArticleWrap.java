/*
 * Fills one row of a RecyclerView with a nested vertical list built from the bean's articleList,
 * plus a "more" label driven by articleMoreText and articleMoreSchema. bindViewHolder hides the
 * cl_article block when there is nothing to list. Otherwise it attaches a fresh
 * LinearLayoutManager and DesignerDetailArticleAdapter to article_recyclerView, trims the list to
 * maxShowNumber and sets up tv_more, while layout supplies the row's resource.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designerdetail.adapter.DesignerDetailArticleAdapter;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerDetailArticleBean;

import java.util.ArrayList;

public class DesignerDetailArticleWrap extends RecyBaseViewObtion<DesignerDetailArticleBean, BaseViewHolder> {
    /**
     * Cap on rows handed to the adapter: a list of 5 articles binds indices 0 and 1, while a list
     * of exactly 2 is bound whole.
     */
    private final int maxShowNumber = 2;
    private Context mContext;

    public DesignerDetailArticleWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DesignerDetailArticleBean data, final int position) {
        // setGone with false hides the block, and returning here leaves the nested list and
        // tv_more as they were.
        if (data == null || data.articleList == null || data.articleList.isEmpty()) {
            holder.setGone(R.id.cl_article, false);
            return;
        }
        holder.setGone(R.id.cl_article, true);
        RecyclerView recyclerView = holder.getView(R.id.article_recyclerView);
        // A new layout manager and adapter are attached on every bind, so a recycled row never
        // keeps the adapter from its previous data.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DesignerDetailArticleAdapter adapter = new DesignerDetailArticleAdapter();
        recyclerView.setAdapter(adapter);
        // Only the first few articles are listed; the rest are reached via the "more" entry
        if (data.articleList.size() > maxShowNumber) {
            holder.setGone(R.id.tv_more, true);
            // The first entries are copied into a new list, so the bean's own articleList is not
            // cut down.
            ArrayList list = new ArrayList<>();
            for (int i = 0; i < maxShowNumber; i++) {
                list.add(data.articleList.get(i));
            }
            adapter.bindData(list);
        } else {
            adapter.bindData(data.articleList);
        }

        // Setting the text does not make tv_more visible by itself, and empty text hides the label
        // even when the list was trimmed.
        if (!TextUtils.isEmpty(data.articleMoreText)) {
            holder.setText(R.id.tv_more, data.articleMoreText);
        } else {
            holder.setGone(R.id.tv_more, false);
        }
        // Without a schema, any earlier click listener is cleared.
        if (!TextUtils.isEmpty(data.articleMoreSchema)) {
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The schema is read from data when the label is tapped, not when the row is
                    // bound.
                    RouteNavigator.openScheme(mContext, data.articleMoreSchema);
                }
            });
        } else {
            holder.getView(R.id.tv_more).setOnClickListener(null);
        }
    }

    @Override
    public int layout() {
        return R.layout.designer_detail_article;
    }

}
