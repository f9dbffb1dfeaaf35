/*
 * Binds a rating-suggestion card from the first star entry of its bean: a background image, a
 * title and a horizontal row of score labels sized by that entry's totalScore list. The card and
 * each label open the same schema, held in mSchema, which every bind overwrites. A label click
 * also appends its score as a "score" parameter. The inner adapter gives every label an equal
 * share of the screen width minus 80dp. Touches on the row that reach the list itself are handed
 * to the card.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingSuggestionBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评分建议卡片，点击分数时携带 score 参数跳转
 */
public class NewHouseEndingSuggestionWrap extends RecyBaseViewObtion<NewHouseEndingSuggestionBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Schema of the last bound card. Both the card click and each score click open it. It is
     * replaced on every bind, and an empty schema opens nothing.
     */
    private String mSchema;

    @Override
    public void bindViewHolder(BaseViewHolder helper, NewHouseEndingSuggestionBean originData, int position) {
        // When PatchProxy.proxy reports the call as supported, its result stands in for the whole
        // body and the method returns at once.
        if (PatchProxy.proxy(new Object[]{helper, originData, new Integer(position)}, this, changeQuickRedirect, false, 16054, new Class[]{BaseViewHolder.class, NewHouseEndingSuggestionBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or an empty star list leaves the holder as it was, and only the first star
        // entry is ever shown.
        if (originData == null || originData.starListBean == null || originData.starListBean.size() == 0) {
            return;
        }
        NewHouseAfterBean.StarListBean bean = originData.starListBean.get(0);
        if (bean == null) {
            return;
        }
        // An empty image or title field skips its view, leaving whatever the holder showed before
        // untouched.
        if (!TextUtils.isEmpty(bean.bgImg)) {
            ImageView mIvBg = helper.getView(R.id.iv_bg);
            LJImageLoader.with(MyApplication.getInstance())
                    .url(bean.bgImg)
                    .into(mIvBg);
        }
        if (!TextUtils.isEmpty(bean.title)) {
            TextView mTitleText = helper.getView(R.id.title_text);
            mTitleText.setText(bean.title);
        }
        // Set before the listeners because the card and the score clicks read this field when they
        // are clicked, not a value captured now.
        mSchema = bean.schema;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16055, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A result of 1 from the analytics bridge ends the click without opening the
                // schema.
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }
                if (!TextUtils.isEmpty(mSchema)) {
                    RouteNavigator.openScheme(context, mSchema);
                }
            }
        });
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        // Touches that no score label consumes reach this listener, and the card's onTouchEvent
        // decides the result. The card has a click listener, so it is clickable, and a tap between
        // labels acts as a card click.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 16056, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // 让父类控制onTouch事件
                return helper.itemView.onTouchEvent(event);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Holders are reused, so the divider is added only on the first bind; without this check
        // each rebind would stack another divider.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new NewHouseEndingSuggestionDivider());
        }

        // The list holds positions, not the totalScore values: a totalScore of five entries yields
        // labels 0 to 4. When totalScore is null or empty, no adapter is set.
        List<Integer> mData = new ArrayList<>();
        if (bean.totalScore != null && bean.totalScore.size() > 0) {
            for (int i = 0; i < bean.totalScore.size(); i++) {
                mData.add(i);
            }
            NewHouseEndingSuggestionAdapter mAdapter = new NewHouseEndingSuggestionAdapter(R.layout.new_house_ending_suggestion_item_list, mData);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    @Override
    public int layout() {
        return R.layout.newhouse_ending_suggestion;
    }


    /**
     * Label adapter that reads context and mSchema from the enclosing card.
     */
    public class NewHouseEndingSuggestionAdapter extends BaseQuickAdapter<Integer, NewHouseEndingSuggestionAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NewHouseEndingSuggestionAdapter(int layoutResId, List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(ViewHolder helper, Integer originData) {
            if (PatchProxy.proxy(new Object[]{helper, originData}, this, changeQuickRedirect, false, 16057, new Class[]{ViewHolder.class, Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            helper.setText(R.id.tv_text, String.valueOf(originData));
            // Example: a 1080px-wide screen at density 3 gives 1080 - 240 = 840px, so five labels
            // get 168px each. getData() is not empty here because the adapter is only created for
            // a non-empty totalScore.
            int totalWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 80f);
            int itemWidth = totalWidth / getData().size();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            helper.itemView.setLayoutParams(layoutParams);
            helper.itemView.setOnClickListener((v) -> {
                if (PatchProxy.proxy(new Object[]{originData, v}, this, changeQuickRedirect, false, 16058, new Class[]{Integer.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicking label 3 opens mSchema with score=3 appended through
                // StringUtil2.appendParams; an empty schema makes the click do nothing.
                if (!TextUtils.isEmpty(mSchema)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("score", String.valueOf(originData));
                    RouteNavigator.openScheme(context, StringUtil2.appendParams(mSchema, params));
                }
            });
        }

        /**
         * Holder keeping a direct reference to the tv_text label.
         */
        public class ViewHolder extends BaseViewHolder {

            public TextView tvText ;
            public ViewHolder(View itemView) {
                super(itemView);
                tvText = itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
