/*
 * Binds a proposal card: a user block (description, avatar, fixed background, one-line tag row,
 * name), then a designer block and a three-column image grid. Both of these come from the
 * proposal's sub-proposal schema. When that schema is null, binding stops after the user block.
 * Tapping the designer avatar logs a click event and opens the designer detail URL with the
 * designer's id appended. The grid shows at most three images, and when there are more than three,
 * the third cell shows an overlay with the total count. Tapping any cell opens a picture preview
 * at that index.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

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
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.widget.ExpandableTextViewNew;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailTransformBean;
import com.cydetec.router2.Router;

import java.util.List;

public class FrameTransformPlanWrap extends RecyBaseViewObtion<FrameDetailTransformBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final FrameDetailTransformBean transformBean, int position) {
        // Needs both the bean and its proposal info, and returns before binding anything if either
        // is null.
        if (transformBean == null || transformBean.proposalInfoBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(transformBean.title)) {
            baseViewHolder.setText(R.id.tv_title, transformBean.title);
        }
        ExpandableTextViewNew tvDesc = baseViewHolder.getView(R.id.tv_desc);
        // An empty user description hides the expandable view instead of showing an empty block.
        if (!TextUtils.isEmpty(transformBean.proposalInfoBean.userContentDescription)) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(transformBean.proposalInfoBean.userContentDescription);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        ImageView ivUser = baseViewHolder.getView(R.id.iv_user);
        if (!TextUtils.isEmpty(transformBean.proposalInfoBean.userAvatar)) {
            LJImageLoader.with(MyApplication.getAppContext()).url(transformBean.proposalInfoBean.userAvatar).asCircle().into(ivUser);
        }
        ImageView ivBg = baseViewHolder.getView(R.id.iv_bg);
        // The background always loads the same fixed image, whatever the bean holds.
        LJImageLoader.with(MyApplication.getAppContext()).url("https://image1.cdn.example/utopia-file/124fb7d4bce0552e19c3924d9139f517.png").into(ivBg);
        FlowLayout flowLayout = baseViewHolder.getView(R.id.flowlayout);
        initTag(flowLayout, transformBean.proposalInfoBean.tags);
        baseViewHolder.setText(R.id.tv_username, transformBean.proposalInfoBean.userName);
        final FrameDetailBean.ProposalInfoBean.SubProposalInfoSchemaBean schemaBean = transformBean.proposalInfoBean.subProposalInfoSchema;
        // Without a sub-proposal schema, the designer block and the image grid are left as they
        // were.
        if (schemaBean == null) {
            return;
        }
        if (schemaBean.designerInfo != null) {
            // 设计师头像
            final ImageView ivUserAvatar = baseViewHolder.getView(R.id.iv_user_avatar);
            if (!TextUtils.isEmpty(schemaBean.designerInfo.avatar)) {
                LJImageLoader.with(MyApplication.getAppContext()).url(schemaBean.designerInfo.avatar).asCircle().into(ivUserAvatar);
            }
            ivUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The designer detail URL comes from the index config, and an empty value
                    // makes the tap do nothing.
                    String url = IndexConfigLoader.getInstance().getDesignerDetail();
                    if (!TextUtils.isEmpty(url)) {
                        String pageUId = "home/newhome/frame";
                        String moduleId = "35069";
                        // The page id and module id depend on the host screen. The defaults are
                        // "home/newhome/frame" and "35069"; inside FrameDetailActivity they become
                        // "framesearch/home/detail" and "34540".
                        if (context instanceof FrameDetailActivity) {
                            pageUId = "framesearch/home/detail";
                            moduleId = "34540";
                        }
                        new ModuleClickEvent(moduleId).uicode(pageUId).action(1)
                                .addParam("designer_id", schemaBean.designerInfo.userId)
                                .post();
                        // Adds the id as a new query or an extra parameter. For example, with id
                        // 7, "a/detail" becomes "a/detail?id=7" and "a/detail?x=1" becomes
                        // "a/detail?x=1&id=7".
                        if (!url.contains("?")) {
                            url = url + "?id=" + schemaBean.designerInfo.userId;
                        } else {
                            url = url + "&id=" + schemaBean.designerInfo.userId;
                        }
                        RouteNavigator.openScheme(ivUserAvatar.getContext(), url);
                    }
                }
            });
            baseViewHolder.setText(R.id.tv_designer_name, schemaBean.designerInfo.name);
            ImageView imageView = baseViewHolder.getView(R.id.iv_designer_certify);
            // The badge shows only when certificated equals 1 and a URL is present. Otherwise the
            // drawable is cleared, so a recycled view does not keep the previous designer's badge.
            if (schemaBean.designerInfo.certificated == 1 && !TextUtils.isEmpty(schemaBean.designerInfo.certificatedUrl)) {
                LJImageLoader.with(MyApplication.getAppContext()).url(schemaBean.designerInfo.certificatedUrl).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            baseViewHolder.setText(R.id.tv_designer_desc, schemaBean.designerInfo.summary);
            ExpandableTextViewNew tvDesigner = baseViewHolder.getView(R.id.tv_designer_plan);
            if (!TextUtils.isEmpty(schemaBean.designerContentDescription)) {
                tvDesigner.setVisibility(View.VISIBLE);
                tvDesigner.setText(schemaBean.designerContentDescription);
            } else {
                tvDesigner.setVisibility(View.GONE);
            }
        }
        // 图片
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        int space = DensityUtil.dip2px(recyclerView.getContext(), 3.0f);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        // The spacing decoration is added only on the first bind, because the same RecyclerView is
        // reused and each extra decoration would add another 3dp gap.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GrideItemDecorateion(3, 0, space));
        }
        // The adapter gets the full image list, and its item count caps what is shown at three
        // cells.
        RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(), schemaBean.contentImages);
        recyclerviewAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(recyclerviewAdapter);
    }

    /**
     * Rebuilds the tag row from scratch. Empty or blank tag strings are skipped, and a null or
     * empty list hides the row.
     */
    private void initTag(FlowLayout flowLayout, List<String> tag) {
        if (tag != null && tag.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.removeAllViews();
            // Limits the flow layout to one line, so tags that do not fit are not shown on a
            // second row.
            flowLayout.setMaxLines(1);
            for (int i = 0; i < tag.size(); i++) {
                String text = tag.get(i);
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                TextView tv = new TextView(context);
                tv.setMinHeight(AppContextUtils.dip2px(context, 10f));
                tv.setTextSize(12);
                tv.setClickable(false);
                tv.setGravity(Gravity.CENTER);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setPadding(AppContextUtils.dip2px(context, 8f), AppContextUtils.dip2px(context, 4f), AppContextUtils.dip2px(context, 8f), AppContextUtils.dip2px(context, 4f));
                tv.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                tv.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                // Each tag is capped at 180dp wide and one line, and longer text is cut with an
                // ellipsis at the end.
                tv.setMaxWidth(AppContextUtils.dip2px(context, 180f));
                tv.setText(text);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, AppContextUtils.dip2px(context, 6f), 0);
                flowLayout.addView(tv, params);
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
     * Grid adapter for the proposal images. It keeps the whole URL list so the preview can page
     * through every image, including those past the third cell.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        private List<String> data;
        private Context context;

        public RecyclerviewAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.data = imageUrls;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.frame_detail_frame_transform_plan_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // An empty URL leaves the cell without an image and without a click listener.
            String url = data.get(position);
            if (!TextUtils.isEmpty(url)) {
                LJImageLoader.with(MyApplication.getAppContext()).url(url).into(holder.ivImage);
                // With more than three images, only cell index 2 shows the shadow and count
                // overlay. For example, five images show cells 0 to 2, and cell 2 reads "5". With
                // three or fewer images, these views are not touched.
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
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The preview receives the whole list as JSON plus the tapped position as
                        // a string, and it opens at that index.
                        bundle.putString("data", JsonUtils2.toJsonStr(data));
                        bundle.putString("index", String.valueOf(position));
                        Router.create(AppRoute.PICTURE_PREVIEW)
                                .with(bundle)
                                .navigate(context);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives 0 cells, and otherwise the count is min(size, 3); for example, 2
            // images give 2 cells and 7 give 3.
            return data == null ? 0 : (data.size() <= 3 ? data.size() : 3);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView ivImage;
            private LinearLayout layout;
            private TextView tvPicCount;
            private View shadow;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                layout = itemView.findViewById(R.id.layout_pic);
                tvPicCount = itemView.findViewById(R.id.tv_pic_num);
                shadow = itemView.findViewById(R.id.shadow);
                // 修改图片尺寸
                int width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 86f)) / 3;
                // The cast relies on the parent RecyclerView using a GridLayoutManager, which the
                // bind step sets before the adapter, so the inflated item receives grid layout
                // params.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView
                        .getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                itemView.setLayoutParams(layoutParams);
            }
        }
    }
}
