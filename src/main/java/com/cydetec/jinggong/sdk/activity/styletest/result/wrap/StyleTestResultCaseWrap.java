/*
 * Binds a case section row: it sets the title and subtitle, then shows the section's cases in a
 * horizontal RecyclerView through a StyleTestCaseAdapter.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.wrap;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.result.adapter.StyleTestCaseAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;

public class StyleTestResultCaseWrap extends RecyBaseViewObtion<StyleTestResultResponse.CaseBean, BaseViewHolder> {

    /**
     * Used only to build the horizontal layout manager in bindViewHolder.
     */
    private Context context;

    public StyleTestResultCaseWrap(Context context) {
        this.context = context;
    }

    @Override
    public int layout() {
        return R.layout.style_test_result_case_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, StyleTestResultResponse.CaseBean data, int position) {

        if (data == null) return;

        // An empty title or subtitle skips setText, so the view keeps whatever text it already
        // shows.
        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.setText(R.id.tv_case_title, data.title);
        }
        if (!TextUtils.isEmpty(data.subtitle)) {
            viewHolder.setText(R.id.tv_case_subtitle, data.subtitle);
        }
        // Each bind creates a new layout manager and adapter. An empty case list leaves the inner
        // RecyclerView untouched.
        if (!CollectionUtil2.isEmpty(data.list)) {
            RecyclerView rvCases = viewHolder.getView(R.id.recyclerview_case);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvCases.setLayoutManager(layoutManager);
            StyleTestCaseAdapter adapter = new StyleTestCaseAdapter();
            rvCases.setAdapter(adapter);
            adapter.bindData(data.list);
        }
    }

}
