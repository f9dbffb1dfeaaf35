/*
 * Binds a bean's albumCaseList into a nested vertical list inside one RecyclerView row, showing at
 * most maxShowNumber cases and a "more" label. An empty or missing list hides the cl_album block
 * and stops there. Otherwise case_recyclerView gets a new LinearLayoutManager and
 * DesignerDetailCaseAdapter, the trimmed list is bound, and tv_more takes its text from
 * albumMoreText and its click target from albumMoreSchema, which is passed to
 * RouteNavigator.openScheme.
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
import com.cydetec.jinggong.sdk.activity.designerdetail.adapter.DesignerDetailCaseAdapter;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerDetailCaseShowBean;

import java.util.ArrayList;

public class DesignerDetailCaseShowWrap extends RecyBaseViewObtion<DesignerDetailCaseShowBean, BaseViewHolder> {
    /**
     * With this cap of 3, a bean holding 4 cases binds indices 0, 1 and 2 and shows tv_more, while
     * one holding 3 or fewer binds the list as is.
     */
    private final int maxShowNumber = 3;
    private Context mContext;

    public DesignerDetailCaseShowWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DesignerDetailCaseShowBean data, final int position) {
        // A null bean, a null list and an empty list are all treated alike: the whole album block
        // is made gone.
        if (data == null || data.albumCaseList == null || data.albumCaseList.isEmpty()) {
            holder.setGone(R.id.cl_album, false);
            return;
        }
        holder.setGone(R.id.cl_album, true);
        RecyclerView recyclerView = holder.getView(R.id.case_recyclerView);
        // Both the manager and the adapter are rebuilt on each bind rather than kept between
        // calls.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DesignerDetailCaseAdapter adapter = new DesignerDetailCaseAdapter();
        recyclerView.setAdapter(adapter);
        // Only the first few cases are listed; the rest are reached via the "more" entry
        if (data.albumCaseList.size() > maxShowNumber) {
            holder.setGone(R.id.tv_more, true);
            // The shown cases go into a separate list, leaving albumCaseList itself unchanged.
            ArrayList list = new ArrayList<>();
            for (int i = 0; i < maxShowNumber; i++) {
                list.add(data.albumCaseList.get(i));
            }
            adapter.bindData(list);
        } else {
            adapter.bindData(data.albumCaseList);
        }

        // Without text the label is hidden, even if more cases exist than are listed.
        if (!TextUtils.isEmpty(data.albumMoreText)) {
            holder.setText(R.id.tv_more, data.albumMoreText);
        } else {
            holder.setGone(R.id.tv_more, false);
        }
        // Without a schema, any earlier click listener is cleared.
        if (!TextUtils.isEmpty(data.albumMoreSchema)) {
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures data, so a tap opens whatever albumMoreSchema holds at
                    // that moment.
                    RouteNavigator.openScheme(mContext, data.albumMoreSchema);
                }
            });
        } else {
            holder.getView(R.id.tv_more).setOnClickListener(null);
        }

    }

    @Override
    public int layout() {
        return R.layout.designer_detail_case_info;
    }

}
