/*
 * Renders a card of similar cases: a title, an optional "more" button that routes to a schema, and
 * a nested vertical list of case rows. bindViewHolder checks the data and fills the header. It
 * then builds a fresh RecyclerviewAdapter whose limitCount mirrors showMoreButton(), so the
 * button's presence also caps the list at three rows. Each row loads its cover asynchronously,
 * using a view tag to drop stale bitmaps, and switches VR and video overlays by case type. It also
 * builds one line of tag chips, shows the designer avatar with an optional badge, and reports
 * expose and click analytics. The event id and page name differ when the host context is a
 * FrameDetailActivity, and clicking a row navigates to the case's schema.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.ExposeEvent;
import com.ke.libcore.support.expose.core.ExposeManager;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailSameCaseBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Card binder for FrameDetailSameCaseBean; the view tree comes from layout() and is filled in
 * bindViewHolder.
 */
public class SameFrameCaseWrap extends RecyBaseViewObtion<FrameDetailSameCaseBean, BaseViewHolder> {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when a hotfix patch claims
     * a call, isSupported is true and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.frame_detail_same_frame_case_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final FrameDetailSameCaseBean data, int position) {
        // Besides the patch check, a null bean, a null case list or an empty case list all return
        // before anything is bound, so no adapter is attached on that pass.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 9666, new Class[]{BaseViewHolder.class, FrameDetailSameCaseBean.class, Integer.TYPE}, Void.TYPE).isSupported || data == null || data.similarFrameCaseBean == null || data.similarFrameCaseBean.size() == 0) {
            return;
        }
        // The title view is only written when data.title is non-empty.
        if (!TextUtils.isEmpty(data.title)) {
            baseViewHolder.a(R.id.tv_title, data.title);
        }
        // showMoreButton() is read twice: here for the button, and again below as the adapter's
        // limitCount.
        if (data.showMoreButton()) {
            baseViewHolder.c(R.id.tv_more_case, true);
            baseViewHolder.a(R.id.tv_more_case, data.buttonBean.text);
            baseViewHolder.I(R.id.tv_more_case).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // When the analytics bridge returns 1 the click is treated as handled, and
                    // neither the event nor the navigation runs.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9667, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The click event is only sent when the outer context is a
                    // FrameDetailActivity; navigation below runs for every host.
                    if (SameFrameCaseWrap.this.context instanceof FrameDetailActivity) {
                        new ClickEvent("36919").page("framesearch/home/detail").send();
                    }
                    // data is captured as final, so the schema used is the one from the bean bound
                    // when this listener was set.
                    RouteNavigator.navigate(view.getContext(), data.buttonBean.schema);
                }
            });
        } else {
            baseViewHolder.c(R.id.tv_more_case, false);
        }
        // The layout manager and adapter are rebuilt on every bind, so the nested list always
        // reflects the current data.
        RecyclerView recyclerView = (RecyclerView) baseViewHolder.I(R.id.recyclerView);
        // The layout manager is built from the application context rather than the RecyclerView's
        // own context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // limitCount is the same flag that showed the button. For example, with five cases and the
        // button visible only three rows appear; with the button hidden all five do.
        RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(), data.similarFrameCaseBean, data.showMoreButton());
        recyclerviewAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(recyclerviewAdapter);
    }

    /**
     * Non-static inner adapter, so it can read the enclosing wrap; it keeps its own context, list
     * and cap flag per bind.
     */
    private class RecyclerviewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<FrameDetailBean.SimilarFrameCaseBean> data;
        /**
         * When true, getItemCount caps the row count at three; the list itself is never trimmed.
         */
        private boolean limitCount;

        public RecyclerviewAdapter(Context context, List<FrameDetailBean.SimilarFrameCaseBean> list, boolean limitCount) {
            this.context = context;
            this.data = list;
            this.limitCount = limitCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 9668, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            // The item is inflated against the parent for its layout params but not attached
            // (false), because RecyclerView attaches item views itself.
            return proxy.isSupported ? (ViewHolder) proxy.result : new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.frame_detail_same_frame_case_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The generic override lets the analytics bridge see the bind first, then casts to the
            // typed overload. The cast holds because onCreateViewHolder only creates this
            // ViewHolder type.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, i);
            onBindViewHolder((ViewHolder) holder, i);
        }

        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 9669, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null entry at this position binds nothing further.
            final FrameDetailBean.SimilarFrameCaseBean similarFrameCaseBean = this.data.get(i);
            if (similarFrameCaseBean == null) {
                return;
            }
            // The tag records which URL this holder currently expects. It is written before the
            // load, even for an empty URL, so a bitmap that arrives after the holder was rebound
            // no longer matches.
            viewHolder.image.setTag(R.id.iv_image, similarFrameCaseBean.imageUrl);
            if (!TextUtils.isEmpty(similarFrameCaseBean.imageUrl)) {
                LJImageLoader.with(MyApplication.getAppContext()).url(similarFrameCaseBean.imageUrl).asBitmap(new SingleConfig.BitmapListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 9672, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Drops late results. If a holder bound to URL A is rebound to URL B
                        // before A's bitmap arrives, the tag now holds B, so A's callback returns
                        // without touching the view. imageUrl is known non-empty here.
                        if (!similarFrameCaseBean.imageUrl.equals(viewHolder.image.getTag(R.id.iv_image))) {
                            return;
                        }
                        viewHolder.image.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            } else {
                // An empty URL clears any image left from the row this holder showed before.
                viewHolder.image.setImageDrawable(null);
            }
            // "vr-case" shows the VR overlay and "single-video" shows the video icon. Any other
            // type, including null, hides both; equals on the literal tolerates null.
            if ("vr-case".equals(similarFrameCaseBean.type)) {
                viewHolder.vrLoadingView.setVisibility(View.VISIBLE);
                viewHolder.videoView.setVisibility(View.GONE);
            } else if ("single-video".equals(similarFrameCaseBean.type)) {
                viewHolder.vrLoadingView.setVisibility(View.GONE);
                viewHolder.videoView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vrLoadingView.setVisibility(View.GONE);
                viewHolder.videoView.setVisibility(View.GONE);
            }
            // Title and description are set unconditionally, so a null value leaves the text empty
            // rather than keeping the previous row's text.
            viewHolder.tvTitle.setText(similarFrameCaseBean.title);
            viewHolder.tvDesc.setText(similarFrameCaseBean.description);
            // The case's tag string goes into the tv_district view and is hidden (GONE) when
            // empty.
            if (!TextUtils.isEmpty(similarFrameCaseBean.tag)) {
                viewHolder.tvStrategy.setText(similarFrameCaseBean.tag);
                viewHolder.tvStrategy.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvStrategy.setVisibility(View.GONE);
            }
            // Builds one chip per non-empty string in tags; a null or empty list hides the flow
            // layout.
            initTag(viewHolder.flowLayout, similarFrameCaseBean.tags);
            // leftCornerTag drives the corner label; when it is empty the label is GONE.
            if (!TextUtils.isEmpty(similarFrameCaseBean.leftCornerTag)) {
                viewHolder.greatCaseView.setText(similarFrameCaseBean.leftCornerTag);
                viewHolder.greatCaseView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.greatCaseView.setVisibility(View.GONE);
            }
            // With no avatarTag, the avatar is drawn circular with a 2dp border in color -1
            // (0xFFFFFFFF, white), and the badge is INVISIBLE (4) so it keeps its space. With an
            // avatarTag, the avatar loads plain and the badge is shown. Without designerInfo the
            // avatar is cleared and the badge is hidden.
            if (similarFrameCaseBean.designerInfo != null) {
                // One request builder is shared by both branches; only the transformation and
                // target setup differ.
                SingleConfig.ConfigBuilder url = LJImageLoader.with(this.context).url(similarFrameCaseBean.designerInfo.avatar);
                if (TextUtils.isEmpty(similarFrameCaseBean.designerInfo.avatarTag)) {
                    url.transFormation(new CircleBorderTransForm(this.context, AppContextUtils.dip2px(this.context, 2.0f), -1)).into(viewHolder.mAvatarView);
                    viewHolder.mAvatarTagView.setVisibility(View.INVISIBLE);
                } else {
                    url.into(viewHolder.mAvatarView);
                    viewHolder.mAvatarTagView.setVisibility(View.VISIBLE);
                    // The badge is a separate image load from the avatarTag URL.
                    LJImageLoader.with(this.context).url(similarFrameCaseBean.designerInfo.avatarTag).into(viewHolder.mAvatarTagView);
                }
            } else {
                viewHolder.mAvatarView.setImageDrawable(null);
                viewHolder.mAvatarTagView.setVisibility(View.INVISIBLE);
            }
            // Exposure tracking is only bound inside a FrameDetailActivity. card_ord is one-based:
            // position 0 reports "1", position 2 reports "3".
            if (this.context instanceof FrameDetailActivity) {
                ExposeManager.bindExpose(viewHolder.itemView, i, new ExposeEvent("34537").page("framesearch/home/detail").action(4).param("content_id", similarFrameCaseBean.caseId).param("content_type", similarFrameCaseBean.type).param("card_ord", String.valueOf(i + 1)).param("VRdesign_brand", similarFrameCaseBean.vrDesignBrand).build());
            }
            // Setting a new listener on each bind replaces the one from the holder's previous row,
            // so clicks always act on the current bean and position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9673, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A row whose schema is empty ignores clicks entirely; no event is posted and
                    // no navigation happens.
                    if (!TextUtils.isEmpty(similarFrameCaseBean.schema)) {
                        // These are the defaults for any other host. Inside a FrameDetailActivity
                        // they become "34538" and "framesearch/home/detail", the same page the
                        // exposure event uses.
                        String eventId = "35066";
                        String page = "home/newhome/frame";
                        if (RecyclerviewAdapter.this.context instanceof FrameDetailActivity) {
                            eventId = "34538";
                            page = "framesearch/home/detail";
                        }
                        new ClickEvent(eventId).page(page).action(4).param("content_id", similarFrameCaseBean.caseId).param("content_type", similarFrameCaseBean.type).param("card_ord", String.valueOf(i + 1)).param("VRdesign_brand", similarFrameCaseBean.vrDesignBrand).post();
                        RouteNavigator.navigate(RecyclerviewAdapter.this.context, similarFrameCaseBean.schema);
                    }
                }
            });
        }

        /**
         * Rebuilds the chip row for one case. A null or empty list hides the layout; otherwise the
         * layout is shown and refilled from scratch.
         */
        private void initTag(FlowLayout flowLayout, List<String> list) {
            if (PatchProxy.proxy(new Object[]{flowLayout, list}, this, changeQuickRedirect, false, 9670, new Class[]{FlowLayout.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (list == null || list.size() <= 0) {
                flowLayout.setVisibility(View.GONE);
                return;
            }
            flowLayout.setVisibility(View.VISIBLE);
            // Clearing first matters because holders are recycled; without it, chips from the
            // previous row would stay in front of the new ones.
            flowLayout.removeAllViews();
            flowLayout.setMaxLines(1);
            for (int i = 0; i < list.size(); i++) {
                String tag = list.get(i);
                // Empty strings are skipped, so a list of only empty strings leaves the layout
                // visible but with no chips.
                if (!TextUtils.isEmpty(tag)) {
                    TextView textView = new TextView(this.context);
                    // All sizes go through dip2px, so a minimum height of 10dp becomes 30px on a
                    // 3x-density screen.
                    textView.setMinHeight(AppContextUtils.dip2px(this.context, 10.0f));
                    textView.setTextSize(12.0f);
                    textView.setClickable(false);
                    // Text is one line, ellipsized at the end and capped at 180dp wide.
                    textView.setGravity(Gravity.CENTER);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setPadding(AppContextUtils.dip2px(this.context, 8.0f), AppContextUtils.dip2px(this.context, 4.0f), AppContextUtils.dip2px(this.context, 8.0f), AppContextUtils.dip2px(this.context, 4.0f));
                    textView.setTextColor(this.context.getResources().getColor(R.color.color_A98F68));
                    textView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                    textView.setMaxWidth(AppContextUtils.dip2px(this.context, 180.0f));
                    textView.setText(tag);
                    // Chips wrap their content; each chip gets a 6dp right margin as spacing.
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    marginLayoutParams.setMargins(0, 0, AppContextUtils.dip2px(this.context, 6.0f), 0);
                    flowLayout.addView(textView, marginLayoutParams);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Example of the cap: seven cases with limitCount give 3 rows, and two cases give 2
            // rows.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9671, new Class[0], Integer.TYPE);
            // With the "more" button shown, at most three cases are listed
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.limitCount ? Math.min(this.data.size(), 3) : this.data.size();
        }

        /**
         * Looks each child view up once per created holder, so binds reuse the cached references.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView image;
            private TextView tvDesc;
            private TextView tvTitle;
            private TextView tvStrategy;
            private RelativeLayout vrLoadingView;
            private FlowLayout flowLayout;
            private ImageView videoView;
            private TextView greatCaseView;
            private ImageView mAvatarView;
            private ImageView mAvatarTagView;

            public ViewHolder(View view) {
                super(view);
                this.image = (RoundedImageView) view.findViewById(R.id.iv_image);
                this.tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                // The strategy text lives in the view with id tv_district.
                this.tvStrategy = (TextView) view.findViewById(R.id.tv_district);
                this.vrLoadingView = (RelativeLayout) view.findViewById(R.id.vr_loadingview);
                this.flowLayout = (FlowLayout) view.findViewById(R.id.flowlayout);
                this.videoView = (ImageView) view.findViewById(R.id.video_icon);
                this.greatCaseView = (TextView) view.findViewById(R.id.tv_jingxuan_tag);
                this.mAvatarView = (ImageView) view.findViewById(R.id.head);
                this.mAvatarTagView = (ImageView) view.findViewById(R.id.author_tag_certify);
            }
        }
    }
}
