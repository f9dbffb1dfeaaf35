/*
 * Renders a card showing one user's plan and the designer sub-proposals under it. bindViewHolder
 * fills the card from FrameSamePlanDetailBean.frameSamePlanBean: it builds tag chips through
 * initTag, then sets the description, avatar and name. It then gives the nested RecyclerView a
 * fresh RecyclerviewAdapter over subProposalInfoList on every bind. Each adapter row shows a
 * designer's avatar, name, certification badge, summary, plan text and image grid, and tapping the
 * avatar opens the designer detail scheme. Most methods first ask the Robust PatchProxy whether a
 * redirect handles the call, and return early if it does.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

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
import com.ke.libcore.base.support.config.scheme.SchemeConfigManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameSamePlanDetailBean;
import com.ke.libcore.support.net.bean.frame.FrameSamePlanBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SameFramePlanWrap extends RecyBaseViewObtion<FrameSamePlanDetailBean, BaseViewHolder> {
    /**
     * Robust redirect hook for this class's methods; when a redirect reports a call as supported,
     * the method returns its result instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.frame_detail_same_users_plan_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameSamePlanDetailBean data, int position) {
        // If the redirect handles this bind, none of the views below are touched.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15141, new Class[]{BaseViewHolder.class, FrameSamePlanDetailBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The row height is forced to WRAP_CONTENT so the card grows with its chips and nested
        // list rather than keeping a height from the layout.
        View itemView = holder.itemView;
        // 如果需要，可以修改这里 holder.itemView，改成 holder.getView(R.id.xxx)，具体设置哪个view需要指定Id；
        itemView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
        // Only the height is applied when the bean or plan is missing or the plan has no
        // sub-proposals; subProposalInfoList must be non-null here because size() is called on it.
        if (data == null || data.frameSamePlanBean == null || data.frameSamePlanBean.subProposalInfoList.size() == 0) {
            return;
        }
        // +------------------------ flowDescLayout ------------------------+
        FlowLayout flowLayout = holder.getView(R.id.flowlayout);
        // Chips are rebuilt from the plan's tags; a null or empty list hides the FlowLayout.
        initTag(flowLayout, data.frameSamePlanBean.tags);


        ImageView iv_bg = holder.getView(R.id.iv_bg);
        // The background comes from a fixed remote image, loaded on every bind through the
        // application instance.
        LJImageLoader.with(MyApplication.getInstance()).url("https://image1.ljcdn.com/utopia-file/124fb7d4bce0552e19c3924d9139f517.png").into(iv_bg);

        // Description, avatar and name are written only when non-empty; an empty value clears
        // the view.
        TextView tv_desc = holder.getView(R.id.tv_desc);
        if (!TextUtils.isEmpty(data.frameSamePlanBean.userContentDescription)) {
            tv_desc.setText(data.frameSamePlanBean.userContentDescription);
        } else {
            tv_desc.setText("");
        }


        ImageView userView = holder.getView(R.id.iv_user);
        if (!TextUtils.isEmpty(data.frameSamePlanBean.userAvatar)) {
            // The avatar loads as a circle; clearing the drawable when there is no URL stops a
            // recycled row from showing the previous user's picture.
            LJImageLoader.with(MyApplication.getInstance()).url(data.frameSamePlanBean.userAvatar).asCircle().into(userView);
        } else {
            userView.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(data.frameSamePlanBean.userName)) {
            holder.setText(R.id.tv_username, data.frameSamePlanBean.userName);
        } else {
            holder.setText(R.id.tv_username, "");
        }

        // Each bind creates a new vertical LinearLayoutManager and a new adapter, so the rows
        // always reflect this plan; the adapter stores a reference to subProposalInfoList, not a
        // copy.
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Rows are inflated with the RecyclerView's own context, while image loading inside them
        // uses the application instance.
        RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(),data.frameSamePlanBean.subProposalInfoList);
        recyclerviewAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(recyclerviewAdapter);
    }

    /**
     * Builds one TextView chip per non-empty tag. Example: tags ["modern", "", "three rooms"] give
     * two chips, each with 8dp horizontal and 4dp vertical padding and a 6dp right margin, holding
     * single-line text that is ellipsized at the end and capped at 180dp wide.
     */
    private void initTag(FlowLayout flowLayout, List<String> list) {
        if (PatchProxy.proxy(new Object[]{flowLayout, list}, this, changeQuickRedirect, false, 15142, new Class[]{FlowLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // This value goes to setTextSize, so it is a 12sp text size, not a pixel height.
        int tagUnitHeight = 12;

        if (list != null && list.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            // Old chips are removed first because recycled rows reuse the same FlowLayout; without
            // this, chips from earlier binds would pile up.
            flowLayout.removeAllViews();
            flowLayout.setAlignment(1);
            for (int i = 0; i < list.size(); i++) {
                String tag = list.get(i);
                // Empty strings are skipped without leaving a gap or margin.
                if (!TextUtils.isEmpty(tag)) {
                    TextView tagView = new TextView(context);
                    tagView.setMinHeight(AppContextUtils.dip2px(context, 10));
                    tagView.setTextSize(tagUnitHeight);
                    tagView.setClickable(false);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setMaxLines(1);
                    tagView.setEllipsize(TextUtils.TruncateAt.END);
                    tagView.setPadding(AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4), AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4));
                    tagView.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                    tagView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                    tagView.setMaxWidth(AppContextUtils.dip2px(context, 180));
                    tagView.setText(tag);
                    ViewGroup.MarginLayoutParams flp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    flp.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
                    flowLayout.addView(tagView, flp);
                }
            }
        } else {
            // GONE removes the chip area's space when there are no tags.
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the nested sub-proposal list; as a non-static inner class, each instance also
     * holds a reference to the enclosing SameFramePlanWrap.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * The list handed over from the plan bean; getItemCount reads its size directly, so it
         * must be non-null.
         */
        private List<FrameSamePlanBean.SubProposalInfoBean> data;

        /**
         * Looks up the row's child views once per inflated row, so binding does not call
         * findViewById each time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private ImageView ivUserAvatar;
            private TextView tvDesignerName;
            private ImageView ivDesignerCertify;
            private TextView tvDesignerDesc;
            private TextView tvDesignerPlan;
            private SourceSameFrameGrideView sourceGrideView;

            public ViewHolder(View itemView) {
                super(itemView);
                // 根据相对应的布局获取控件
                ivUserAvatar = (ImageView)itemView.findViewById(R.id.iv_user_avatar);
                tvDesignerName = (TextView)itemView.findViewById(R.id.tv_designer_name);
                ivDesignerCertify = (ImageView) itemView.findViewById(R.id.iv_designer_certify);
                tvDesignerDesc = (TextView)itemView.findViewById(R.id.tv_designer_desc);
                tvDesignerPlan = (TextView)itemView.findViewById(R.id.tv_designer_plan);
                // The image grid is a custom view that onBindViewHolder fills through bindData.
                sourceGrideView = (SourceSameFrameGrideView)itemView.findViewById(R.id.sourcegrideview);
            }
        }

        public RecyclerviewAdapter(Context context, List<FrameSamePlanBean.SubProposalInfoBean> data) {

            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15143, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // 这个方法主要用于适配渲染列表项视图布局
            ViewHolder holder = null;
            // Inflating with the parent but attachToRoot false gives the row proper layout params
            // and leaves attaching to the RecyclerView.
            View view = LayoutInflater.from(this.context).inflate(R.layout.frame_detail_same_users_plan_sub_item, parent, false);
            holder = new ViewHolder(view);  // 创建ViewHolder对象
            return holder;
        }

        /**
         * The analytics bridge is notified before the redirect check, so it sees every bind even
         * when a redirect takes over.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            /* SAP Instrumented */
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15144, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            View itemView = holder.itemView;
            // 如果需要，可以修改这里 holder.itemView，改成 holder.getView(R.id.xxx)，具体设置哪个view需要指定Id；
            itemView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
            // A null entry, or one without designerInfo, leaves the row's views untouched.
            FrameSamePlanBean.SubProposalInfoBean bean = data.get(position);
            if (bean == null || bean.designerInfo == null) {
                return;
            }

            ImageView view = holder.ivUserAvatar;
            if (!TextUtils.isEmpty(bean.designerInfo.avatar)) {
                LJImageLoader.with(MyApplication.getInstance()).url(bean.designerInfo.avatar).asCircle().into(view);
            }
            // A new listener is attached on every bind, replacing the old one, and it captures
            // this row's bean so a tap opens this designer.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{bean, view, v}, null, changeQuickRedirect, true, 15146, new Class[]{FrameSamePlanBean.SubProposalInfoBean.class, ImageView.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String designScheme = SchemeConfigManager.getInstance().getDesignerDetail();
                    if (!TextUtils.isEmpty(designScheme)) {
                        if (!designScheme.contains("?")) {
                            designScheme += "?id=" + bean.designerInfo.userId;
                        } else {
                            designScheme += "&id=" + bean.designerInfo.userId;
                        }
                        RouteNavigator.openScheme(view.getContext(), designScheme);
                    }
                }
            });
            if (!TextUtils.isEmpty(bean.designerInfo.name)) {
                holder.tvDesignerName.setText(bean.designerInfo.name);
            }

            ImageView imageView = holder.ivDesignerCertify;
            // The badge is loaded only when certificated equals 1 and a badge URL is present.
            if (bean.designerInfo.certificated == 1 && !TextUtils.isEmpty(bean.designerInfo.certificatedUrl)) {
                LJImageLoader.with(MyApplication.getInstance()).url(bean.designerInfo.certificatedUrl).into(imageView);
            }
            if (!TextUtils.isEmpty(bean.designerInfo.summary)) {
                holder.tvDesignerDesc.setText(bean.designerInfo.summary);
            }
            TextView tvPlan = holder.tvDesignerPlan;
            // The plan text is the only row field hidden when empty; GONE also removes its space.
            if (!TextUtils.isEmpty(bean.designerContentDescription)) {
                tvPlan.setVisibility(View.VISIBLE);
                tvPlan.setText(bean.designerContentDescription);
            } else {
                tvPlan.setVisibility(View.GONE);
            }

            // The grid is bound only when there is at least one image.
            if (CollectionUtil2.isNotEmpty(bean.contentImages)) {
                holder.sourceGrideView.bindData(bean.contentImages);
            }

        }

        /**
         * Returns the size of the list given to the constructor, unless a redirect supplies the
         * count.
         */
        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15145, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // 这个方法主要用于告诉RecyclerView列表有多少项数据
            return data.size();
        }
    }
}
