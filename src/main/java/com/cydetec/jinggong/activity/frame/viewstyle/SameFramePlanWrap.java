/*
 * Renders a card of plans for the same frame. It shows tag chips, a fixed background image, the
 * user's description, avatar and name, and a nested vertical list of designer proposals.
 * bindViewHolder resets the item height to wrap content, checks the data, fills the header, then
 * builds a fresh RecyclerviewAdapter over subProposalInfoList. Each proposal row shows the
 * designer's avatar, name, certification badge, summary and plan text, plus a grid of content
 * images. Tapping the avatar routes to a designer home schema taken from GlobalConfig, with the
 * designer's id appended.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.config.global.GlobalConfig;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.net.bean.frame.FrameSamePlanBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.bean.FrameSamePlanDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Card binder for FrameSamePlanDetailBean, using the frame_detail_same_users_plan_item layout.
 */
public class SameFramePlanWrap extends RecyBaseViewObtion<FrameSamePlanDetailBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.frame_detail_same_users_plan_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameSamePlanDetailBean data, int position) {
        // If a hotfix patch claims this call, the original body is skipped.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9674, new Class[]{BaseViewHolder.class, FrameSamePlanDetailBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. It is applied before the data checks, so the
        // card wraps its content even when nothing else gets bound.
        holder.itemView.getLayoutParams().height = -2;
        // A null bean, null plan or empty proposal list stops the bind here, leaving the header
        // and nested list unbound.
        if (data == null || data.frameSamePlanBean == null || data.frameSamePlanBean.subProposalInfoList.size() == 0) {
            return;
        }
        // Tag chips come from the plan's tags through the wrap's own initTag.
        initTag((FlowLayout) holder.I(R.id.flowlayout), data.frameSamePlanBean.tags);
        ImageView imageView = (ImageView) holder.I(R.id.iv_bg);
        // The background image is the same fixed remote image on every bind, loaded through the
        // application context.
        LJImageLoader.with(MyApplication.getAppContext()).url("https://image1.cdn.example/utopia-file/124fb7d4bce0552e19c3924d9139f517.png").into(imageView);
        // Description, avatar and name are each written only when non-empty; empty fields are
        // cleared.
        if (!TextUtils.isEmpty(data.frameSamePlanBean.userContentDescription)) {
            ((TextView) holder.I(R.id.tv_desc)).setText(data.frameSamePlanBean.userContentDescription);
        } else {
            ((TextView) holder.I(R.id.tv_desc)).setText("");
        }
        // The user avatar is drawn circular when its URL is non-empty; otherwise the view is
        // cleared, so no earlier avatar remains.
        ImageView imageView2 = (ImageView) holder.I(R.id.iv_user);
        if (!TextUtils.isEmpty(data.frameSamePlanBean.userAvatar)) {
            LJImageLoader.with(MyApplication.getAppContext()).url(data.frameSamePlanBean.userAvatar).asCircle().into(imageView2);
        } else {
            imageView2.setImageDrawable(null);
        }
        // An empty user name writes "" so the field is blanked rather than left as before.
        if (!TextUtils.isEmpty(data.frameSamePlanBean.userName)) {
            holder.a(R.id.tv_username, data.frameSamePlanBean.userName);
        } else {
            holder.a(R.id.tv_username, "");
        }
        // The nested list is rebuilt on every bind.
        RecyclerView recyclerView = (RecyclerView) holder.I(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter per bind; every proposal in the list becomes a row, with no cap.
        RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(), data.frameSamePlanBean.subProposalInfoList);
        recyclerviewAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(recyclerviewAdapter);
    }

    /**
     * Builds chips the same way as the case card, using the wrap's context field. A null or empty
     * list hides the layout, and empty strings are skipped.
     */
    private void initTag(FlowLayout flowLayout, List<String> list) {
        if (PatchProxy.proxy(new Object[]{flowLayout, list}, this, changeQuickRedirect, false, 9675, new Class[]{FlowLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.size() <= 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // Existing chips are removed first so a recycled card does not accumulate chips across
        // binds.
        flowLayout.removeAllViews();
        flowLayout.setMaxLines(1);
        for (int i = 0; i < list.size(); i++) {
            String tag = list.get(i);
            if (!TextUtils.isEmpty(tag)) {
                TextView textView = new TextView(this.context);
                textView.setMinHeight(AppContextUtils.dip2px(this.context, 10.0f));
                textView.setTextSize(12.0f);
                textView.setClickable(false);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(AppContextUtils.dip2px(this.context, 8.0f), AppContextUtils.dip2px(this.context, 4.0f), AppContextUtils.dip2px(this.context, 8.0f), AppContextUtils.dip2px(this.context, 4.0f));
                textView.setTextColor(this.context.getResources().getColor(R.color.color_A98F68));
                textView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                textView.setMaxWidth(AppContextUtils.dip2px(this.context, 180.0f));
                textView.setText(tag);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(0, 0, AppContextUtils.dip2px(this.context, 6.0f), 0);
                flowLayout.addView(textView, marginLayoutParams);
            }
        }
    }

    /**
     * Adapter over one plan's proposals; it holds the context used for inflation and the list it
     * was given.
     */
    private class RecyclerviewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<FrameSamePlanBean.SubProposalInfoBean> data;

        public RecyclerviewAdapter(Context context, List<FrameSamePlanBean.SubProposalInfoBean> list) {
            this.context = context;
            this.data = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 9676, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            return proxy.isSupported ? (ViewHolder) proxy.result : new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.frame_detail_same_users_plan_sub_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The analytics bridge sees the bind first, then the holder is cast to the typed
            // overload.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, i);
            onBindViewHolder((ViewHolder) holder, i);
        }

        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 9677, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Each row is set to wrap content (-2) before any early return below.
            viewHolder.itemView.getLayoutParams().height = -2;
            FrameSamePlanBean.SubProposalInfoBean subProposalInfoBean = this.data.get(i);
            // A row with no bean or no designerInfo binds nothing more.
            if (subProposalInfoBean == null || subProposalInfoBean.designerInfo == null) {
                return;
            }
            ImageView imageView = viewHolder.ivUserAvatar;
            // The avatar is only loaded when its URL is non-empty.
            if (!TextUtils.isEmpty(subProposalInfoBean.designerInfo.avatar)) {
                LJImageLoader.with(MyApplication.getAppContext()).url(subProposalInfoBean.designerInfo.avatar).asCircle().into(imageView);
            }
            imageView.setOnClickListener(clicked -> {
                if (PatchProxy.proxy(new Object[]{subProposalInfoBean, imageView, clicked}, null, changeQuickRedirect, true, 9679, new Class[]{FrameSamePlanBean.SubProposalInfoBean.class, ImageView.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The designer home schema comes from the global config; when it is empty the tap
                // does nothing.
                String schema = GlobalConfig.getInstance().getDesignerHomeSchema();
                if (!TextUtils.isEmpty(schema)) {
                    // Append the designer id as a query parameter
                    String target = !schema.contains("?") ? schema + "?id=" + subProposalInfoBean.designerInfo.userId
                            : schema + "&id=" + subProposalInfoBean.designerInfo.userId;
                    // Examples: the schema "home" becomes "home?id=7", and "home?tab=1" becomes
                    // "home?tab=1&id=7".
                    RouteNavigator.navigate(imageView.getContext(), target);
                }
            });
            if (!TextUtils.isEmpty(subProposalInfoBean.designerInfo.name)) {
                viewHolder.tvDesignerName.setText(subProposalInfoBean.designerInfo.name);
            }
            ImageView imageView2 = viewHolder.ivDesignerCertify;
            // The certification badge loads only when certificated is exactly 1 and
            // certificatedUrl is non-empty.
            if (subProposalInfoBean.designerInfo.certificated == 1 && !TextUtils.isEmpty(subProposalInfoBean.designerInfo.certificatedUrl)) {
                LJImageLoader.with(MyApplication.getAppContext()).url(subProposalInfoBean.designerInfo.certificatedUrl).into(imageView2);
            }
            if (!TextUtils.isEmpty(subProposalInfoBean.designerInfo.summary)) {
                viewHolder.tvDesignerDesc.setText(subProposalInfoBean.designerInfo.summary);
            }
            TextView textView = viewHolder.tvDesignerPlan;
            // The plan text is GONE when empty, so it takes no space.
            if (!TextUtils.isEmpty(subProposalInfoBean.designerContentDescription)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(subProposalInfoBean.designerContentDescription);
            } else {
                textView.setVisibility(View.GONE);
            }
            // The image grid is bound only when contentImages is non-empty.
            if (CollectionUtil2.isNotEmpty(subProposalInfoBean.contentImages)) {
                viewHolder.sourceGrideView.bindData(subProposalInfoBean.contentImages);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9678, new Class[0], Integer.TYPE);
            // Unlike the case card's adapter, the row count is never capped.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.data.size();
        }

        /**
         * Caches the proposal row's child views once per created holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private ImageView ivUserAvatar;
            private TextView tvDesignerName;
            private ImageView ivDesignerCertify;
            private TextView tvDesignerDesc;
            private TextView tvDesignerPlan;
            private SourceSameFrameGrideView sourceGrideView;

            public ViewHolder(View view) {
                super(view);
                this.ivUserAvatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
                this.tvDesignerName = (TextView) view.findViewById(R.id.tv_designer_name);
                this.ivDesignerCertify = (ImageView) view.findViewById(R.id.iv_designer_certify);
                this.tvDesignerDesc = (TextView) view.findViewById(R.id.tv_designer_desc);
                this.tvDesignerPlan = (TextView) view.findViewById(R.id.tv_designer_plan);
                this.sourceGrideView = (SourceSameFrameGrideView) view.findViewById(R.id.sourcegrideview);
            }
        }
    }
}
