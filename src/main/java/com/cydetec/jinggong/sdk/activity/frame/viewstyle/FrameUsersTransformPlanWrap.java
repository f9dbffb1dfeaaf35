/*
 * Renders a card of user proposals inside a host list. bindViewHolder sets the card title and
 * fills a horizontal RecyclerView through RecyclerviewAdapter, one page per proposal. Each page
 * shows the user's description, avatar, tags, name and a routing button. When
 * subProposalInfoSchema is present, it also shows a designer block and a grid of at most three
 * content images from ImgRecyclerviewAdapter, where tapping an image opens the photo browser. The
 * outer mProposalListBeans is shared state: bindViewHolder replaces it, and both inner adapters
 * read its size to pick widths, so it has to be set before they create or bind items.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.decoration.HorizontalItemDecoration;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.widget.ExpandableTextViewNew;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailProposalListBean;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Card-level binder that keeps the host context and the proposal list copied by the most recent
 * bind, which both inner adapters read.
 */
public class FrameUsersTransformPlanWrap extends RecyBaseViewObtion<FrameDetailProposalListBean, BaseViewHolder> {
    /**
     * Redirect target that the PatchProxy guard in this class checks; nothing shown here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host context used to inflate proposal pages, add the page decoration and pick the event id
     * on designer clicks through the FrameDetailActivity check.
     */
    private Context mContext;
    /**
     * Replaced on every bind that has proposals. A size above one selects the narrower page width,
     * the narrower image cells, the plain description views and a hidden user name.
     */
    public List<FrameDetailBean.ProposalListBean> mProposalListBeans;

    public FrameUsersTransformPlanWrap(Context context) {
        mContext = context;
    }

    @Override
    public int layout() {
        // Card layout holding tv_title and the horizontal recycleview that bindViewHolder fills.
        return R.layout.frame_detail_users_transform_plan_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameDetailProposalListBean frameDetailPropListBean, int position) {
        // When PatchProxy reports that a patch handles this call, the patch does the whole bind
        // and the method returns at once.
        if (PatchProxy.proxy(new Object[]{helper, frameDetailPropListBean, new Integer(position)}, this, changeQuickRedirect, false, 15106, new Class[]{BaseViewHolder.class, FrameDetailProposalListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // With a null bean or no proposals nothing is touched, so the title and list keep whatever
        // an earlier bind set on this holder.
        if (frameDetailPropListBean == null || !CollectionUtil2.isNotEmpty(frameDetailPropListBean.proposals)) {
            return;
        }

        // An empty title leaves tv_title unchanged and adds no exposure tag.
        if (!TextUtils.isEmpty(frameDetailPropListBean.title)) {
            helper.setText(R.id.tv_title, frameDetailPropListBean.title);
            ExposureTags.setExposureTag(helper.getView(R.id.tv_title), 0, new ViewEvent("34539").uicode("framesearch/home/detail"));
        }

        // Every bind that has proposals builds the horizontal list, and the adapter keeps the
        // copy made here.
        if (frameDetailPropListBean != null && CollectionUtil2.isNotEmpty(frameDetailPropListBean.proposals)) {
            // Copying means later changes to the bean's own list do not change the adapter's data
            // or the size checks the inner adapters make.
            mProposalListBeans = new ArrayList<>(frameDetailPropListBean.proposals);
            if (CollectionUtil2.isEmpty(mProposalListBeans)) {
                return;
            }
            RecyclerView mRecyclerView = helper.getView(R.id.recycleview);
            if (mRecyclerView != null) {
                // A fresh horizontal manager is set on each bind; it is built from the application
                // context rather than the view's.
                LinearLayoutManager mgr = new LinearLayoutManager(MyApplication.getInstance());
                mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(mgr);
                mRecyclerView.setFocusableInTouchMode(false);
                // A recycled card already carries its decoration, so this check keeps the 15-unit
                // page spacing from being added again on each rebind.
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(new HorizontalItemDecoration(15, mContext));
                }
                // A new adapter on each bind gets the RecyclerView's context, which becomes the
                // adapter's own mContext for tag views and button routing.
                RecyclerviewAdapter recyclerviewAdapter = new RecyclerviewAdapter(mRecyclerView.getContext(), mProposalListBeans);
                recyclerviewAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(recyclerviewAdapter);

            }

        }

    }


    /**
     * One page per proposal. Its list is the same object as mProposalListBeans at the moment this
     * adapter was created.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<FrameDetailBean.ProposalListBean> list;
        private Context mContext;

        public RecyclerviewAdapter(Context context, List<FrameDetailBean.ProposalListBean> itemList) {
            mContext = context;
            list = itemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15111, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // Inflates with the outer card context, not the adapter's mContext. Passing parent
            // lets the horizontal LinearLayoutManager supply the layout params that
            // onBindViewHolder resizes.
            View itemView = LayoutInflater.from(FrameUsersTransformPlanWrap.this.mContext).inflate(R.layout.frame_detail_users_transform_plan_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15112, new Class[]{ViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            // The item is read before the width is set, so a null item still gets its page width.
            FrameDetailBean.ProposalListBean item = list.get(position);

            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Width depends on the shared copy, not on this adapter's list; both hold the same
            // list when the adapter comes from the latest bind.
            if (CollectionUtil2.isEmpty(mProposalListBeans)) {
                return;
            }
            // Example on a 1080px-wide screen at density 3: several proposals give 1080 - 150 =
            // 930px pages, so part of the next page stays in view; one proposal gives 1080 - 90 =
            // 990px.
            if (mProposalListBeans.size() > 1) {
                params.width = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 50);
            } else {
                params.width = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 30);
            }
            holder.itemView.setLayoutParams(params);


            // A null proposal keeps its width but skips every field below, leaving whatever a
            // recycled holder showed before.
            if (item == null) {
                return;
            }


            final TextView view = holder.tvDesc;
            final ExpandableTextViewNew exTextView = holder.tvExDesc;

            if (!TextUtils.isEmpty(item.userContentDescription)) {

                // More than one proposal uses the plain TextView; a single proposal uses the
                // ExpandableTextViewNew. Exactly one of the two is made visible. An empty description
                // leaves both as they were.
                if (CollectionUtil2.isNotEmpty(list) && list.size() > 1) {
                    view.setVisibility(View.VISIBLE);
                    exTextView.setVisibility(View.GONE);
                    view.setText(item.userContentDescription);
                } else {
                    exTextView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    exTextView.setOriginalText(item.userContentDescription);
                }
            }

            // An empty avatar address leaves the image view as it was, which on a recycled holder
            // is the previous proposal's avatar.
            final ImageView userView = holder.ivUser;

            if (!TextUtils.isEmpty(item.userAvatar)) {
                LJImageLoader.with(MyApplication.getInstance()).url(item.userAvatar).asCircle().into(userView);
            }


            final TextView btnView = holder.tvAllBtn;
            // Without button text the label keeps its layout default or its recycled value.
            if (item.button != null && !TextUtils.isEmpty(item.button.text)) {
                btnView.setText(item.button.text);
            }

            // The listener is set on every bind. A click only posts the click event and routes
            // when the item's button has a schema, and it routes with the adapter's context.
            holder.lAllBtnLayout.setOnClickListener(v -> {

                // The guard inside the lambda reads the adapter's changeQuickRedirect, because
                // this here is the adapter instance.
                if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 15116, new Class[]{FrameDetailBean.ProposalListBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (item.button != null && !TextUtils.isEmpty(item.button.schema)) {
                    new ModuleClickEvent("34541").uicode("framesearch/home/detail").post();

                    Router.create(item.button.schema).navigate(mContext);
                }
            });


            // The background image is loaded from one fixed address for every proposal,
            // independent of the item's data.
            final ImageView itemView = holder.ivBg;
            String url = "https://image1.ljcdn.com/utopia-file/124fb7d4bce0552e19c3924d9139f517.png";
            LJImageLoader.with(MyApplication.getInstance()).url(url).into(itemView);


            final FlowLayout flowlayout = holder.flowlayout;
            // With no tags initTag is not called, and the flow layout is hidden.
            if (CollectionUtil2.isNotEmpty(item.tags)) {
                initTag(flowlayout, item.tags);
            } else {
                flowlayout.setVisibility(View.GONE);
            }


            // The user name appears only when exactly one proposal is in the shared copy;
            // otherwise it is hidden.
            TextView nameView = holder.tvUsername;
            if (mProposalListBeans.size() == 1) {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(item.userName);
            } else {
                nameView.setVisibility(View.GONE);
            }

            // Without subProposalInfoSchema the designer block and the image grid are cleared
            // before the method returns.
            if (item.subProposalInfoSchema == null) {
                holder.ivUserAvatar.setImageDrawable(null);
                holder.ivUserAvatar.setOnClickListener(null);
                holder.tvDesignerName.setText("");
                holder.ivDesignerCertify.setImageDrawable(null);
                holder.tvDesignerDesc.setText("");
                holder.tvDesignerPlan.setVisibility(View.GONE);
                holder.tvExDesignerPlan.setVisibility(View.GONE);
                holder.imgRecyclerView.setAdapter(null);
                return;
            }

            // From here on the designer block and grid are filled from this schema, which is
            // non-null past the return above.
            FrameDetailBean.ProposalListBean.SubProposalInfoSchemaBean subProposalInfoSchema = item.subProposalInfoSchema;

            // With designerInfo null, the designer views keep whatever a recycled holder showed,
            // but the image grid below is still rebuilt.
            if (subProposalInfoSchema.designerInfo != null) {
                final ImageView userAvatarView = holder.ivUserAvatar;
                if (!TextUtils.isEmpty(subProposalInfoSchema.designerInfo.avatar)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(subProposalInfoSchema.designerInfo.avatar).asCircle().into(userAvatarView);
                }

                // The click routes only when the designer has a schema. The event id and uicode
                // differ depending on whether the outer context is a FrameDetailActivity, and the
                // designer's userId is sent as designer_id.
                userAvatarView.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{subProposalInfoSchema, userAvatarView, v}, this, changeQuickRedirect, false, 15115, new Class[]{FrameDetailBean.ProposalListBean.SubProposalInfoSchemaBean.class, ImageView.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (!TextUtils.isEmpty(subProposalInfoSchema.designerInfo.schema)) {

                        String eventId = "34540";
                        String uicode;
                        if (FrameUsersTransformPlanWrap.this.mContext instanceof FrameDetailActivity) {
                            uicode = "framesearch/home/detail";
                        } else {
                            uicode = "home/newhome/frame";
                            eventId = "35069";
                        }
                        new ModuleClickEvent(eventId).uicode(uicode).action(1).addParam("designer_id", subProposalInfoSchema.designerInfo.userId).post();
                        RouteNavigator.openScheme(userAvatarView.getContext(), subProposalInfoSchema.designerInfo.schema);
                    }
                });

                holder.tvDesignerName.setText(subProposalInfoSchema.designerInfo.name);

                final ImageView designerCertifyView = holder.ivDesignerCertify;
                // The badge loads only when certificated equals 1 and a badge address exists;
                // otherwise the view keeps its current drawable.
                if (subProposalInfoSchema.designerInfo.certificated == 1 && !TextUtils.isEmpty(subProposalInfoSchema.designerInfo.certificatedUrl)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(subProposalInfoSchema.designerInfo.certificatedUrl).into(designerCertifyView);
                }

                holder.tvDesignerDesc.setText(subProposalInfoSchema.designerInfo.summary);

                final TextView designerPlanView = holder.tvDesignerPlan;
                final ExpandableTextViewNew exdesignerPlanView = holder.tvExDesignerPlan;

                // This applies the same split as the user description by list size, but the
                // expandable view here gets setText rather than setOriginalText.
                if (!TextUtils.isEmpty(subProposalInfoSchema.designerContentDescription)) {

                    if (CollectionUtil2.isNotEmpty(list) && list.size() > 1) {
                        designerPlanView.setVisibility(View.VISIBLE);
                        exdesignerPlanView.setVisibility(View.GONE);
                        designerPlanView.setText(subProposalInfoSchema.designerContentDescription);
                    } else {
                        exdesignerPlanView.setVisibility(View.VISIBLE);
                        designerPlanView.setVisibility(View.GONE);
                        exdesignerPlanView.setText(subProposalInfoSchema.designerContentDescription);
                    }

                }

            }


            final RecyclerView imgView = holder.imgRecyclerView;
            // 3dp of spacing between cells of a three-column grid, converted to pixels for the
            // decoration.
            int SPACE = DensityUtil.dip2px(imgView.getContext(), 3);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(imgView.getContext(), 3);
            // The grid manager has to be set before setAdapter, because the image ViewHolder casts
            // its layout params to GridLayoutManager.LayoutParams.
            imgView.setLayoutManager(gridLayoutManager);

            // The decoration is built on each bind but added only when the view has none, so
            // spacing does not stack on recycled holders.
            GrideItemDecorateion grideItemDecorateion = new GrideItemDecorateion(3, 0, SPACE);

            if (imgView.getItemDecorationCount() == 0) {
                imgView.addItemDecoration(grideItemDecorateion);
            }


            // contentImages may be null; the image adapter then reports zero items and the grid is
            // empty.
            ImgRecyclerviewAdapter adapter = new ImgRecyclerviewAdapter(imgView.getContext(), subProposalInfoSchema.contentImages);
            adapter.notifyDataSetChanged();

            imgView.setAdapter(adapter);
        }

        /**
         * Rebuilds the flow layout's children from the tag strings, one styled chip per non-empty
         * tag.
         */
        private void initTag(FlowLayout mFlowLayout, List<String> tags) {
            if (PatchProxy.proxy(new Object[]{mFlowLayout, tags}, this, changeQuickRedirect, false, 15113, new Class[]{FlowLayout.class, List.class}, Void.TYPE).isSupported) {
                return;
            }

            // A null or empty list hides the layout and returns before the existing chips are
            // removed.
            if (tags != null && tags.size() > 0) {
                mFlowLayout.setVisibility(View.VISIBLE);
            } else {
                mFlowLayout.setVisibility(View.GONE);
                return;
            }
            // Clearing first keeps a recycled holder from collecting chips from earlier proposals.
            mFlowLayout.removeAllViews();
            mFlowLayout.setAlignment(1);

            for (int i = 0; i < tags.size(); i++) {

                String tag = tags.get(i);

                // Empty strings are skipped without hiding the layout, so a list of only empty
                // tags leaves a visible but empty flow layout.
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }

                // Each chip uses the adapter's context: 12sp text on one line, ellipsized at the
                // end, at most 180dp wide, with 8dp by 4dp padding.
                TextView view = new TextView(mContext);
                view.setMinHeight(AppContextUtils.dip2px(mContext, 10));
                view.setTextSize(12);
                view.setClickable(false);
                view.setGravity(Gravity.CENTER);
                view.setMaxLines(1);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setPadding(AppContextUtils.dip2px(mContext, 8), AppContextUtils.dip2px(mContext, 4), AppContextUtils.dip2px(mContext, 8), AppContextUtils.dip2px(mContext, 4));
                view.setTextColor(mContext.getResources().getColor(R.color.color_A98F68));
                view.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                view.setMaxWidth(AppContextUtils.dip2px(mContext, 180));

                view.setText(tag);
                //布局排版属性设置
                FlowLayout.MarginLayoutParams lp = new FlowLayout.MarginLayoutParams(
                        FlowLayout.MarginLayoutParams.WRAP_CONTENT,
                        FlowLayout.MarginLayoutParams.WRAP_CONTENT);
                // Only a right margin of 6dp is set, which spaces chips along a row.
                lp.setMargins(0, 0, AppContextUtils.dip2px(mContext, 6), 0);

                mFlowLayout.addView(view, lp);

            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15114, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // One page for every proposal in this adapter's list, including null entries.
            return list.size();
        }

        /**
         * Looks up each child view once per inflated page so onBindViewHolder can reach them
         * directly.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private ImageView ivUserAvatar;
            private TextView tvDesignerName;
            private ImageView ivDesignerCertify;
            private TextView tvDesignerDesc;
            private TextView tvDesignerPlan;
            private TextView tvDesc;
            private FlowLayout flowlayout;
            private ImageView ivUser;
            private TextView tvAllBtn;
            private TextView tvUsername;
            private ImageView ivBg;
            private RecyclerView imgRecyclerView;
            private ExpandableTextViewNew tvExDesignerPlan;
            private ExpandableTextViewNew tvExDesc;
            private LinearLayout lAllBtnLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                ivUserAvatar = itemView.findViewById(R.id.iv_user_avatar);
                tvDesignerName = itemView.findViewById(R.id.tv_designer_name);
                ivDesignerCertify = itemView.findViewById(R.id.iv_designer_certify);
                tvDesignerDesc = itemView.findViewById(R.id.tv_designer_desc);
                tvDesignerPlan = itemView.findViewById(R.id.tv_designer_plan);
                tvExDesignerPlan = itemView.findViewById(R.id.tv_ex_designer_plan);
                tvDesc = itemView.findViewById(R.id.tv_desc);
                tvExDesc = itemView.findViewById(R.id.tv_ex_desc);
                flowlayout = itemView.findViewById(R.id.flowlayout);
                ivUser = itemView.findViewById(R.id.iv_user);
                tvUsername = itemView.findViewById(R.id.tv_username);
                tvAllBtn = itemView.findViewById(R.id.all_btn);
                lAllBtnLayout = itemView.findViewById(R.id.all_btn_layout);
                ivBg = itemView.findViewById(R.id.iv_bg);
                imgRecyclerView = itemView.findViewById(R.id.img_recyclerView);

            }
        }
    }


    /**
     * Shows a proposal's content images in at most three square cells. When there are more than
     * three, the third cell carries an overlay with the total count.
     */
    public class ImgRecyclerviewAdapter extends RecyclerView.Adapter<ImgRecyclerviewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String> data;
        private Context context;

        public ImgRecyclerviewAdapter(Context context, List<String> list) {
            this.context = context;
            data = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // When a patch handles creation, its holder is returned unchanged.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15107, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            //inflate出的View就叫做ItemView
            View view = LayoutInflater.from(context).inflate(R.layout.frame_detail_frame_transform_plan_item, parent, false);
            //返回出去onBindViewHolder(ViewHolder holder, int position)这个方法会用到
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15108, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // An empty address leaves the cell without a new image and without a click listener
            // from this bind.
            final String url = data.get(position);
            if (!TextUtils.isEmpty(url)) {
                //item的设置
                LJImageLoader.with(MyApplication.getInstance()).url(url).into(holder.ivImage);

                // Example: with 5 images only positions 0 to 2 are shown, and position 2 shows the
                // shadow and the count "5". With 3 or fewer images the overlay views keep their
                // layout or recycled visibility.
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
                // The click sends the full image list as JSON and the tapped position as a string,
                // so the browser can page through images beyond the three cells.
                holder.itemView.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 15110, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The data field is serialized as the whole list, not just the visible three.
                    bundle.putString("data", JsonUtils2.toJsonStr(data));
                    bundle.putString("index", String.valueOf(position));
                    Router.create(AppRoute.PHOTO_BROWSER).with(bundle).navigate(context);
                });
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15109, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The grid is capped at three cells: null gives 0, two images give 2, seven images
            // give 3.
            return data == null ? 0 : (data.size() <= 3 ? data.size() : 3);
        }


        /**
         * Sizes each grid cell as a square when the holder is created, so the size follows the
         * shared proposal count at that moment.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView ivImage;
            private LinearLayout layout;
            private TextView tvPicCount;
            private View shadow;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImage = (RoundedImageView) itemView.findViewById(R.id.iv_image);
                layout = (LinearLayout) itemView.findViewById(R.id.layout_pic);
                tvPicCount = (TextView) itemView.findViewById(R.id.tv_pic_num);
                shadow = itemView.findViewById(R.id.shadow);
                // An empty shared copy skips sizing, and the cell keeps its layout dimensions.
                if (CollectionUtil2.isEmpty(mProposalListBeans)) {
                    return;
                }
                int width;
                // Example on a 1080px-wide screen at density 3: several proposals give (1080 -
                // 318) / 3 = 254px per side, and one proposal gives (1080 - 258) / 3 = 274px.
                // Integer division drops any remainder.
                if (mProposalListBeans.size() > 1) {
                    width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 106)) / 3;
                } else {
                    width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 86)) / 3;
                }
                //设置RecyclerView中item的宽高
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
                // Width and height are set to the same value so each cell is square.
                params.height = width;
                params.width = width;
                itemView.setLayoutParams(params);

            }
        }
    }

}
