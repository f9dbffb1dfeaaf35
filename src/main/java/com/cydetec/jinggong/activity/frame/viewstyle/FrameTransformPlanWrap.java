/*
 * Binds one frame-transform proposal row in a recycler list: title, user description, user avatar,
 * a fixed background image, a one-line tag strip and the user name. When sub-proposal data exists
 * it also binds a designer block and a three-column image grid. bindViewHolder fills the row from
 * FrameDetailTransformBean and hands tags to initTag and the grid to the private
 * RecyclerviewAdapter. That adapter shows at most three thumbnails and overlays the total count
 * when there are more. Tapping the designer avatar logs an event and opens a designer page URL;
 * tapping a thumbnail opens image preview with the whole list and the tapped index.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.page.url.PageUrlManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.widget.ExpandableTextViewNew;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.EventTracker;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailTransformBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FrameTransformPlanWrap extends RecyBaseViewObtion<FrameDetailTransformBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final FrameDetailTransformBean bean, int i) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, bean, new Integer(i)}, this, changeQuickRedirect, false, 9636, new Class[]{BaseViewHolder.class, FrameDetailTransformBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is bound unless both the bean and its proposalInfoBean exist, so in that case a
        // reused holder keeps its earlier content.
        if (bean != null && bean.proposalInfoBean != null) {

            // The title and both avatars are written only when non-empty, while the description
            // views are hidden when empty; on a reused holder the former keep earlier values.
            if (!TextUtils.isEmpty(bean.title)) {
                baseViewHolder.setText(R.id.tv_title, bean.title);
            }

            ExpandableTextViewNew expandableTextView = baseViewHolder.getView(R.id.tv_desc);
            if (!TextUtils.isEmpty(bean.proposalInfoBean.userContentDescription)) {
                expandableTextView.setVisibility(View.VISIBLE);
                expandableTextView.setText(bean.proposalInfoBean.userContentDescription);
            } else {
                expandableTextView.setVisibility(View.GONE);
            }

            ImageView userAvatar = (ImageView) baseViewHolder.getView(R.id.iv_user);
            if (!TextUtils.isEmpty(bean.proposalInfoBean.userAvatar)) {
                LJImageLoader.with(MyApplication.getContext()).url(bean.proposalInfoBean.userAvatar).asCircle().into(userAvatar);
            }

            ImageView icBg = (ImageView) baseViewHolder.getView(R.id.iv_bg);
            // Every row loads the same fixed background image.
            LJImageLoader.with(MyApplication.getContext()).url("https://image.cdn.example/file/124fb7d4bce0552e19c3924d9139f517.png").into(icBg);

            FlowLayout flowLayout = (FlowLayout) baseViewHolder.getView(R.id.flowlayout);
            // initTag hides the strip for a null or empty tag list.
            initTag(flowLayout, bean.proposalInfoBean.tags);

            baseViewHolder.setText(R.id.tv_username, bean.proposalInfoBean.userName);

            // The designer block and the image grid both depend on subProposalInfoSchema; without
            // it neither is touched.
            final FrameDetailBean.ProposalInfoBean.SubProposalInfoSchemaBean subProposalInfoBean = bean.proposalInfoBean.subProposalInfoSchema;
            if (subProposalInfoBean != null) {
                //设计师简介与相关图片
                if (subProposalInfoBean.designerInfo != null) {
                    ImageView mIvDesigner = (ImageView) baseViewHolder.getView(R.id.iv_user_avatar);
                    if (!TextUtils.isEmpty(subProposalInfoBean.designerInfo.avatar)){
                        LJImageLoader.with(MyApplication.getContext()).url(subProposalInfoBean.designerInfo.avatar).asCircle().into(mIvDesigner);
                    }
                    mIvDesigner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the analytics bridge returns 1, the handler stops here.
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            // Here this is the anonymous listener, not the wrap.
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9638, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            String designerBaseUrl = PageUrlManager.getInstance().getDesignerBaseUrl();
                            // With no designer base URL, the tap does nothing; not even the event
                            // is posted.
                            if (!TextUtils.isEmpty(designerBaseUrl)) {
                                String pagePath = "home/newhome/frame";
                                String eventId = "35069";
                                // The event id and page path depend on the host: a
                                // FrameDetailActivity context gets the second pair, any other
                                // context keeps the defaults.
                                if (context instanceof FrameDetailActivity) {
                                    pagePath = "framesearch/home/detail";
                                    eventId = "34540";
                                }
                                new EventTracker(eventId).setPagePath(pagePath).setType(1).putParam("designer_id", subProposalInfoBean.designerInfo.userId).post();
                                String url;

                                // The id goes in as the first query parameter or as an extra one:
                                // with userId 42, a base of a/designer becomes a/designer?id=42,
                                // and a/designer?from=x becomes a/designer?from=x&id=42.
                                if (!designerBaseUrl.contains("?")) {
                                    url = designerBaseUrl + "?id=" + subProposalInfoBean.designerInfo.userId;
                                } else {
                                    url = designerBaseUrl + "&id=" + subProposalInfoBean.designerInfo.userId;
                                }

                                RouteNavigator.navigate(v.getContext(), url);
                            }
                        }
                    });

                    baseViewHolder.setText(R.id.tv_designer_name, subProposalInfoBean.designerInfo.name);
                    ImageView icCertify = (ImageView)baseViewHolder.getView(R.id.iv_designer_certify);
                    // The badge needs certificated equal to 1 and a non-empty URL; otherwise the
                    // image is cleared, so a reused holder shows no earlier badge.
                    if (subProposalInfoBean.designerInfo.certificated == 1 && !TextUtils.isEmpty(subProposalInfoBean.designerInfo.certificatedUrl)){
                        LJImageLoader.with(MyApplication.getContext()).url(subProposalInfoBean.designerInfo.certificatedUrl).into(icCertify);
                    } else {
                        icCertify.setImageDrawable(null);
                    }

                    baseViewHolder.setText(R.id.tv_designer_desc, subProposalInfoBean.designerInfo.summary);
                    ExpandableTextViewNew tvPlanTxt = (ExpandableTextViewNew) baseViewHolder.getView(R.id.tv_designer_plan);
                    if (!TextUtils.isEmpty(subProposalInfoBean.designerContentDescription)) {
                        tvPlanTxt.setVisibility(View.VISIBLE);
                        tvPlanTxt.setText(subProposalInfoBean.designerContentDescription);
                    } else {
                        tvPlanTxt.setVisibility(View.GONE);
                    }
                }

                RecyclerView recyclerView = (RecyclerView)baseViewHolder.getView(R.id.recyclerView);
                int decoSize = DensityUtil.dip2px(recyclerView.getContext(),3);
                // A new GridLayoutManager is set on every bind, but the 3dp decoration is added
                // only when none exists; otherwise each rebind of a reused RecyclerView would
                // stack another one.
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GrideItemDecorateion(3, 0, decoSize));
                }
                // Each bind creates a new adapter that holds the contentImages list as given; a
                // null list gives zero items through getItemCount.
                RecyclerviewAdapter mRecyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(),subProposalInfoBean.contentImages);
                mRecyclerviewAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(mRecyclerviewAdapter);
            }
        }
    }

    /**
     * Rebuilds the tag strip: it clears old children, limits the strip to one line and adds a
     * styled TextView for each non-empty tag. If every tag is empty, the strip stays visible but
     * holds no views.
     */
    private void initTag(FlowLayout flowLayout, List<String> tags) {
        if (PatchProxy.proxy(new Object[]{flowLayout, tags}, this, changeQuickRedirect, false, 9637, new Class[]{FlowLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (tags != null && tags.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            flowLayout.setMaxLines(1);
            for (int j = 0; j < tags.size(); j++) {
                String tg = tags.get(j);
                if (TextUtils.isEmpty(tg)) {
                    continue;
                }
                // Each chip has 12sp text, 8dp by 4dp padding, one ellipsized line at most 180dp
                // wide, and a 6dp right margin.
                TextView mTextView = new TextView(context);
                mTextView.setMinHeight(AppContextUtils.dip2px(context, 10));
                mTextView.setTextSize(12);
                mTextView.setClickable(false);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setMaxLines(1);
                mTextView.setEllipsize(TextUtils.TruncateAt.END);
                mTextView.setPadding(AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4), AppContextUtils.dip2px(context, 8), AppContextUtils.dip2px(context, 4));
                mTextView.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                mTextView.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                mTextView.setMaxWidth(AppContextUtils.dip2px(context, 180));
                mTextView.setText(tg);
                ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                mLayoutParams.setMargins(0, 0, AppContextUtils.dip2px(context, 6), 0);
                flowLayout.addView(mTextView, mLayoutParams);
            }
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_frame_transform_plan_wrap;
    }

    /**
     * Adapter for the thumbnail grid; its context field is also what the nested ViewHolder uses
     * for sizing.
     */
    private class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        ChangeQuickRedirect changeQuickRedirect;
        private List<String> data;
        private Context context;

        public RecyclerviewAdapter(Context context,List<String> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9639, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            // Inflating against the parent without attaching gives the item the grid's layout
            // params, which the ViewHolder constructor casts and resizes.
            View inflate = LayoutInflater.from(context).inflate(R.layout.frame_detail_frame_transform_plan_item, parent, false);
            ViewHolder holder = new ViewHolder(inflate);
            return holder;
        }

        @Override
        public void  onBindViewHolder(ViewHolder holder,int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9640, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // An empty URL returns before loading and before the click listener is set, so that
            // cell has no tap action.
            String m = data.get(position);
            if (TextUtils.isEmpty(m)) {
                return;
            }
            LJImageLoader.with(MyApplication.getContext()).url(m).into(holder.ivImage);
            // Only with more than three images does the third cell (position 2) show the shadow
            // and the total count; for example, seven images show three cells and the last is
            // labelled 7. With three or fewer, the overlay keeps the visibility the layout gives
            // it.
            if (data.size() > 3) {
                if (position == 2) {
                    holder.shadow.setVisibility(View.VISIBLE);
                    holder.layout.setVisibility(View.VISIBLE);
                    holder.tvPicCount.setText(data.size() + "");
                } else {
                    holder.layout.setVisibility(View.GONE);
                    holder.shadow.setVisibility(View.GONE);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9642, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The preview receives the whole list as JSON, not just the visible three,
                    // plus the tapped position as a string.
                    Bundle data1 = new Bundle();
                    data1.putString("data", JsonUtils2.toJsonStr(data));
                    data1.putString("index", String.valueOf(position));
                    Router.create(RouteUrls.IMAGE_PREVIEW).with(data1).navigate(context);
                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9641, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Caps the grid at three cells: null gives 0, two images give 2, five give 3.
            return data == null ? 0 : (data.size() <= 3 ? data.size() : 3);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ChangeQuickRedirect changeQuickRedirect;
            private LinearLayout layout;
            private RoundedImageView ivImage;
            private TextView tvPicCount;
            private View shadow;

            public ViewHolder(View view) {
                super(view);
                ivImage = (RoundedImageView) view.findViewById(R.id.iv_image);
                layout = (LinearLayout) view.findViewById(R.id.layout_pic);
                tvPicCount = (TextView) view.findViewById(R.id.tv_pic_num);
                shadow = view.findViewById(R.id.shadow);
                // Cells are square, each a third of the screen width less 86dp; for example, a
                // 1080px screen at density 3 gives (1080 - 258) / 3 = 274px.
                int grid_space = 3;
                int screenWidth = DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 86);
                int width = screenWidth / grid_space;
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
