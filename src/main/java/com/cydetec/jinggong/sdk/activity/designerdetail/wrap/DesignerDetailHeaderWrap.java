/*
 * Binds the designer-detail header row of a RecyclerView: banner and avatar images, name,
 * certification styling, signature, clickable preference tags, profile and service sections, fan
 * and praise counts, and a follow button. bindViewHolder caches the follow button and rebuilds the
 * tracking parameters, and bindAttentionData stores the follow-state bean; later calls depend on
 * all three. bindAttentionData and attentionStatus only act once that button has been cached, so
 * bindViewHolder must run first. Tapping the button goes through onZanClick, which calls the
 * follow or unfollow API and feeds a successful result back into attentionStatus.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.widget.TagView;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerDetailHeaderBean;
import com.cydetec.jinggong.sdk.activity.designerdetail.dialog.AttentionBottomDialog;
import com.cydetec.jinggong.sdk.activity.designerdetail.dialog.DesignerBottomDialog;
import com.cydetec.jinggong.sdk.activity.im.IMBottomPopWindow;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerAttentionBean;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des: 设计师详情 头部
 */
public class DesignerDetailHeaderWrap extends RecyBaseViewObtion<DesignerDetailHeaderBean, BaseViewHolder> {
    /**
     * Tags from the latest bind; the tag click listener reads this list by position, so it must
     * stay in the same order as the strings given to the tag view.
     */
    private List<DesignerDetailBean.PreferenceBean> tags;
    /**
     * Follow button taken from the most recently bound holder; null until the first bind, and
     * while null bindAttentionData and attentionStatus do nothing.
     */
    private TextView tvAttention;
    /**
     * Current follow state; attentionStatus overwrites isAttentions, so the next tap in onZanClick
     * takes the opposite branch.
     */
    private DesignerAttentionBean mAttentionBean;
    /**
     * Kept so a second successful follow does not open a new popup while the previous one is still
     * showing.
     */
    private IMBottomPopWindow mImBottomPopWindow;
    /**
     * Tracking parameters rebuilt on each bind and handed to the IM popup after a successful
     * follow.
     */
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Context used for scheme routing and the profile dialog; login, the confirm dialog and the IM
     * popup use the base class's context field instead.
     */
    private final Context mContext;

    public DesignerDetailHeaderWrap(Context context) {
        mContext = context;
    }

    /**
     * @Description 绑定关注数据
     */
    public void bindAttentionData(DesignerAttentionBean bean) {

        // Before the first bind there is no button, so the bean is dropped rather than stored;
        // attention data must be bound after bindViewHolder.
        if (tvAttention == null) {
            return;
        }

        // A null bean hides the button but leaves any previously stored follow state in place.
        if (bean == null) {
            tvAttention.setVisibility(View.GONE);
            return;
        }

        mAttentionBean = bean;
        tvAttention.setVisibility(View.VISIBLE);
        attentionStatus(mAttentionBean.isAttentions);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DesignerDetailHeaderBean data, int pos) {

        if (data == null) {
            return;
        }

        // Cleared first so keys from a previous bind do not linger; designerId is the only value
        // that changes per bind.
        params.clear();
        params.put("willDesignerId", data.designerId);
        params.put("pageId", "app_case_detail");
        params.put("im", "bottom_tab_im");
        params.put("tel", "bottom_tab");

        // Cached so asynchronous follow results and later bindAttentionData calls can restyle the
        // button outside this method.
        tvAttention = holder.getView(R.id.tv_attention);

        // Without attention data in the bean, the button keeps whatever state and visibility it
        // had before.
        if (data.designerAttentionBean != null) {
            bindAttentionData(data.designerAttentionBean);
        }

        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of toggling; onZanClick repeats this
                // check.
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(DesignerDetailHeaderWrap.this.context);
                    return;
                }
                onZanClick(data.designerId, data.customerServiceAvatar, data.name);
            }
        });


        // Images load only for non-empty URLs; otherwise the view keeps what the layout or a
        // previous bind set.
        if (data.headBgImgUrl != null && !TextUtils.isEmpty(data.headBgImgUrl)) {
            LJImageLoader.with(MyApplication.getApplication())
                    .url(data.headBgImgUrl)
                    .into(holder.getView(R.id.designer_detail_header_image));
        }
        if (data.headImgUrl != null && !TextUtils.isEmpty(data.headImgUrl)) {
            LJImageLoader.with(MyApplication.getApplication())
                    .url(data.headImgUrl)
                    .asCircle()
                    .into(holder.getView(R.id.img_header));
        }
        if (data.name != null) {
            holder.setText(R.id.tv_designer_name, data.name);
        }
        // Only status 1 counts as certified; any other value, including 0, gets the
        // unauthenticated icon, the normal backgrounds and the plain service title. In this
        // holder, setGone with true shows the view and false hides it, so the certification block
        // appears only in this branch.
        if (data.certificationStatus == 1) {
            holder.setImageResource(R.id.img_designer_header_title_icon, R.drawable.designer_authentication_icon);
            holder.setGone(R.id.cl_authentication, true);
            holder.setText(R.id.tv_service_title, "认证服务信息");
            //认证的shape
            holder.getView(R.id.ll_personal_profile).setBackgroundResource(R.drawable.designer_profile_bg_certification);
            holder.setImageResource(R.id.img_header_bg, R.drawable.designer_header_img_certification);
        } else {
            holder.setImageResource(R.id.img_designer_header_title_icon, R.drawable.designer_unauthentication_icon);
            holder.setGone(R.id.cl_authentication, false);
            holder.setText(R.id.tv_service_title, "服务信息");
            //非认证的shape
            holder.getView(R.id.ll_personal_profile).setBackgroundResource(R.drawable.designer_profile_bg_normal);
            holder.setImageResource(R.id.img_header_bg, R.drawable.designer_header_img_normal);
        }

        //点击认证图标跳转 认证介绍
        holder.getView(R.id.img_designer_header_title_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the identification scheme for every tap, whether the designer is certified
                // or not.
                RouteNavigator.openScheme(mContext, data.designerIdentificationSchema);
            }
        });

        // An empty or missing signature hides the whole signature row.
        if (data.selfIntro != null && !TextUtils.isEmpty(data.selfIntro)) {
            holder.setText(R.id.tv_signature, data.selfIntro);
        } else {
            holder.setGone(R.id.rl_signature, false);
        }
        if (data.tags != null && !data.tags.isEmpty()) {
            tags = data.tags;
            List<String> tagsStr = covertTagsToString(tags);
            TagView tagView = holder.getView(R.id.tagview);
            // The clicked position indexes the tags field, which works because covertTagsToString
            // keeps input order: with tags named A and B, tapping position 1 opens B's schema.
            tagView.setOnItemTagClickListener(new TagView.OnItemTagClickListener() {
                @Override
                public void onItemTagClick(String tagValue, int pos) {
                    RouteNavigator.openScheme(mContext, tags.get(pos).schema);
                }
            });
            tagView.bindData(tagsStr);
        } else {
            holder.setGone(R.id.tagview, false);
        }
        // The profile block is tappable only when there is text; a tap posts a click event and
        // shows the full text in a bottom dialog.
        if (data.selfIntroduction != null && !TextUtils.isEmpty(data.selfIntroduction)) {
            holder.setText(R.id.tv_person_desc_content, data.selfIntroduction);
            holder.getView(R.id.cl_person_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ModuleClickEvent("39343").uicode("designer/profile/app").post();
                    new DesignerBottomDialog(mContext).builder()
                            .setMessage(data.selfIntroduction)
                            .show();
                }
            });
        } else {
            holder.setGone(R.id.cl_person_info, false);
        }

        // Counts are shown as raw numbers, so a count of 0 displays as "0".
        holder.setText(R.id.tv_fans_title, String.valueOf(data.fansCount));
        holder.setText(R.id.tv_praise_title, String.valueOf(data.respectCount));

        if (data.priceTitle != null && !TextUtils.isEmpty(data.priceTitle)) {
            holder.setText(R.id.tv_service_price_title, data.priceTitle);
        }
        // isEmpty also covers null here, so a missing charging standard leaves the layout text
        // untouched.
        if (!TextUtils.isEmpty(data.chargingStandard)) {
            holder.setText(R.id.tv_service_price_content, data.chargingStandard);
        }
        if (data.serviceTypeText != null && !TextUtils.isEmpty(data.serviceTypeText)) {
            holder.setText(R.id.tv_service_type_content, data.serviceTypeText);
        }
        if (data.qualificationText != null && !TextUtils.isEmpty(data.qualificationText)) {
            holder.setText(R.id.tv_qualifications_content, data.qualificationText);
        }

        // Without a service detail scheme, the section gets no click listener and the detail link
        // text is hidden.
        if (data.designerServiceDetailSchema != null && !TextUtils.isEmpty(data.designerServiceDetailSchema)) {
            holder.getView(R.id.cl_service_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ModuleClickEvent("39343").uicode("designer/profile/app").post();
                    RouteNavigator.openScheme(mContext, data.designerServiceDetailSchema);
                }
            });
        } else {
            holder.setGone(R.id.tv_authentication_detail, false);
        }


    }

    /**
     * Maps each tag bean to its name in the same order, one entry per bean; a null name yields a
     * null entry, and a null list throws.
     */
    public List<String> covertTagsToString(List<DesignerDetailBean.PreferenceBean> beans) {
        List<String> alltags = new ArrayList<>();
        for (DesignerDetailBean.PreferenceBean bean : beans) {
            alltags.add(bean.name);
        }
        return alltags;
    }

    /**
     * @Description 关注/取消关注逻辑
     */
    private void onZanClick(final String designerId, final String imPhoto, final String name) {
        // No follow state has been bound yet, so a tap does nothing.
        if (mAttentionBean == null) {
            return;
        }

        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return;
        }

        // Not following: follow at once. Already following: ask for confirmation before
        // unfollowing.
        if (!mAttentionBean.isAttentions) {//立即关注
            RetrofitFactory.createRetrofitService(JingGongApiService.class)
                    .follow(LoginManager.getInstance().getUcid(), designerId)
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                        @Override
                        public void onResponse(BaseResultDataInfo<Boolean> result, Throwable t, LinkCall call) {
                            super.onResponse(result, t, call);
                            // On success the button flips to followed, then an IM popup offers to
                            // message the designer, with the preset message text followed by the
                            // designer's name. A failed response shows the server message, and no
                            // response at all shows a generic error toast.
                            if (result != null && result.isSuccess()) {
                                attentionStatus(true);
                                // Skips opening a second popup while one is still on screen.
                                if (mImBottomPopWindow != null && mImBottomPopWindow.isShowing()) return;

                                mImBottomPopWindow = new IMBottomPopWindow(DesignerDetailHeaderWrap.this.context);
                                mImBottomPopWindow
                                        .show(imPhoto, AppContextUtils.getString(R.string.attention_success),
                                                AppContextUtils.getString(R.string.attention_success_des),
                                                "app_imcard_zhuangxiu_detail_case",
                                                AppContextUtils.getString(R.string.collect_im_msg_content) + name, params);

                            } else if (result != null) {
                                ToastUtil2.show(result.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }

                        }
                    });
        } else {
            //已关注时弹框确认取消关注
            AttentionBottomDialog dialog = new AttentionBottomDialog(context);
            dialog.builder()
                    .setOnConfirmClickListener(new AttentionBottomDialog.ConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // The unfollow request is sent only from the confirm listener, so the
                            // state changes only after the user confirms.
                            RetrofitFactory.createRetrofitService(JingGongApiService.class)
                                    .unfollow(LoginManager.getInstance().getUcid(), designerId)
                                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                                        @Override
                                        public void onResponse(BaseResultDataInfo<Boolean> result, Throwable t, LinkCall call) {
                                            super.onResponse(result, t, call);
                                            // Success flips the button back to not followed;
                                            // failures use the same toasts as the follow path.
                                            if (result != null && result.isSuccess()) {
                                                attentionStatus(false);
                                            } else if (result != null) {
                                                ToastUtil2.show(result.message);
                                            } else {
                                                ToastUtil2.show(R.string.something_wrong);
                                            }
                                        }
                                    });
                        }
                    })
                    .show();
        }
    }

    /**
     * Records the new state in the bean and restyles the button: followed shows "已关注" with the
     * attention background, no left icon and color_222222 text; not followed shows "关注" with the
     * unattention background, the add icon on the left and white text.
     */
    public void attentionStatus(boolean isAttention) {
        // Needs both a cached button and a bound state bean; before either exists the call is
        // ignored.
        if (tvAttention == null) {
            return;
        }

        if (mAttentionBean == null) {
            return;
        }

        mAttentionBean.isAttentions = isAttention;
        tvAttention.setText(isAttention ? "已关注" : "关注");
        tvAttention.setBackground(AppContextUtils.getDrawable(isAttention ? R.drawable.case_detail_attention_bg : R.drawable.case_detail_unattention_bg));
        tvAttention.setCompoundDrawablesWithIntrinsicBounds(isAttention ? null : AppContextUtils.getDrawable(R.drawable.icon_add), null, null, null);
        tvAttention.setTextColor(AppContextUtils.getColor(isAttention ? R.color.color_222222 : R.color.white));
    }


    /**
     * Layout inflated for this header row.
     */
    @Override
    public int layout() {
        return R.layout.designer_detail_header;
    }
}
