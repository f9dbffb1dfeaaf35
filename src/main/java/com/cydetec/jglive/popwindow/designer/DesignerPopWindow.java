/*
 * Bottom popup showing a designer's profile: avatar, name, certification badge, tag chips, up to
 * two showcase items and a follow button. onViewCreated looks up the views, and onShow resets an
 * error state to loading and asks the DesignerPresenter built in the constructor to fetch data.
 * bindData or showErrorPage then fill the popup. bindData, showErrorPage and updateFollowView are
 * package-private, so code in this package, where DesignerPresenter sits, can drive them. The
 * follow state is kept only in the follow button's text, which updateFollowView writes and the
 * click handler reads back.
 */
package com.cydetec.jglive.popwindow.designer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.popwindow.bean.DesingerHomeData;
import com.cydetec.jglive.popwindow.widget.BottomPopWindow;
import com.cydetec.jglive.utils.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DesignerPopWindow extends BottomPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    //标签列表
    private FlowLayout mFlowLayout;
    private ImageView mAvatarView;
    //背景头像
    private ImageView mAvatarBackgroundView;
    //名字
    private TextView mNameView;
    //关注
    private TextView mFollowView;
    //标签
    private ImageView mDesignerTagView;
    private TextView mDesignerDescView;
    //展示的图片以及描述
    private ImageView mShowView1;
    private ImageView mShowView2;
    private TextView mShowDescView1;
    private TextView mShowDescView2;
    //查看更多
    private TextView mMoreView;
    //热卖商品标题
    private TextView mHotTitleView;
    //在主播端不显示更多
    private boolean mIsToConsumer;
    //数据的变化/获取逻辑
    private DesignerPresenter mViewModel;

    //网络请求失败/和加载中
    private View mErrorView;
    private View mLoadingView;

    public DesignerPopWindow(Context context, boolean isToConsumer, String userId, String cityId, String source) {
        super(context);
        this.mIsToConsumer = isToConsumer;
        mViewModel = new DesignerPresenter(this, userId, cityId, source);
        // mMoreView is set only in onViewCreated, so the check guards the case where that has not
        // yet run; the consumer side keeps the button's space with INVISIBLE until bindData shows
        // it, the other side removes it with GONE.
        if (null != mMoreView) {
            mMoreView.setVisibility(mIsToConsumer ? View.INVISIBLE : View.GONE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.designer_pop_window;
    }

    @Override
    public void onViewCreated(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13405, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every view lookup lives here; the other methods use these fields without null checks, so
        // they rely on onViewCreated having run.
        mFlowLayout = (FlowLayout) view.findViewById(R.id.flow_layout);

        mAvatarView = (ImageView) view.findViewById(R.id.avatar);

        mAvatarBackgroundView = (ImageView) view.findViewById(R.id.iv_avatar_background);

        mNameView = (TextView) view.findViewById(R.id.tv_name);

        mFollowView = (TextView) view.findViewById(R.id.tv_follow);
        mDesignerTagView = (ImageView) view.findViewById(R.id.tag_iv);
        mDesignerDescView = (TextView) view.findViewById(R.id.tag_tv);

        mShowView1 = (ImageView) view.findViewById(R.id.show_iv_1);
        mShowView2 = (ImageView) view.findViewById(R.id.show_iv_2);
        mShowDescView1 = (TextView) view.findViewById(R.id.show_tv_1);
        mShowDescView2 = (TextView) view.findViewById(R.id.show_tv_2);

        mMoreView = (TextView) view.findViewById(R.id.more);
        mHotTitleView = (TextView) view.findViewById(R.id.hot_title);
        mErrorView = view.findViewById(R.id.error);
        mLoadingView = view.findViewById(R.id.loading_view);
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a visible error page is swapped back to the loading view before a new fetch;
        // otherwise the current views stay as they are while data loads.
        if (mErrorView.getVisibility() == View.VISIBLE) {
            mErrorView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mViewModel.fetchData();
    }

    //请求出现异常进行页面显示
    void showErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides loading and shows the error view, which onShow hides again before refetching.
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    //请求成功之后进行数据显示
    void bindData(DesingerHomeData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13408, new Class[]{DesingerHomeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears both the loading and error states before filling in data, so a retry that
        // succeeds leaves no error view behind.
        mAvatarBackgroundView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        // Consumer mode wires the avatar, more and follow buttons; otherwise more and follow are
        // hidden and no click listeners are set here.
        if (mIsToConsumer) {
            mMoreView.setVisibility(View.VISIBLE);
            mFollowView.setVisibility(View.VISIBLE);
            // One listener is shared by the avatar and more buttons; it captures data, so each
            // bindData call replaces it with one for the newest data.
            View.OnClickListener listener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13412, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A return value of 1 from the analytics bridge ends the click here, before
                    // any routing.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // Nothing happens with an empty schema or with no RouterMethod registered; the
                    // event callback is optional and, when present, is told of the click before
                    // routing.
                    if (!TextUtils.isEmpty(data.schema)) {
                        RouterMethod mRouterMethod = DecorateCallBackManager.getInstance().getRouterMethod();
                        if (mRouterMethod == null) {
                            return;
                        }
                        if (null != DecorateCallBackManager.getInstance().getEventCallback()) {
                            DecorateCallBackManager.getInstance().getEventCallback().clickDesignerIconEvent(false);
                        }
                        mRouterMethod.routerMethod(v, data.schema, v.getContext(), "");
                    }
                }
            };
            mAvatarView.setOnClickListener(listener);
            mMoreView.setOnClickListener(listener);
            mFollowView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13413, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // The label decides the action: exactly "已关注" unfollows, any other non-empty
                    // text follows, so the label strings in updateFollowView and here must match.
                    String text = mFollowView.getText().toString();
                    if (TextUtils.isEmpty(text)) return;
                    if (TextUtils.equals(text, "已关注")) {
                        mViewModel.unFollow(mContext, mFollowView);
                    } else {
                        mViewModel.follow(mContext, mFollowView);
                    }
                }
            });

        } else {
            mMoreView.setVisibility(View.GONE);
            mFollowView.setVisibility(View.GONE);
        }

        LJImageLoader.with(mContext).url(data.avatar).into(mAvatarView);
        // Only certificationStatus 1 shows the badge image with the live_avatar_background ring;
        // any other value, such as 0 or 2, shows the description text and the white ring instead.
        if (data.certificationStatus == 1) {
            mAvatarBackgroundView.setImageResource(R.drawable.live_avatar_background);
            mDesignerTagView.setVisibility(View.VISIBLE);
            mDesignerDescView.setVisibility(View.GONE);
        } else {
            mAvatarBackgroundView.setImageResource(R.drawable.live_avatar_background_white);
            mDesignerTagView.setVisibility(View.GONE);
            mDesignerDescView.setVisibility(View.VISIBLE);
        }
        mNameView.setText(data.displayName);

        // Old chips are cleared before new ones are added, so rebinding does not duplicate them;
        // with null or empty tags the layout is only hidden.
        if (data.tags != null && data.tags.size() != 0) {
            mFlowLayout.removeAllViews();
            mFlowLayout.setVisibility(View.VISIBLE);
            for (String tag : data.tags) {
                // Each chip is inflated from text_tag with no parent and cast to TextView, so that
                // layout's root must be a TextView.
                TextView textTag = (TextView) View.inflate(mContext, R.layout.text_tag, null);
                textTag.setText(tag);
                mFlowLayout.addView(textTag);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        // Follow state comes from data.isAttention on every bind, overwriting any label set by an
        // earlier follow or unfollow.
        updateFollowView(data.isAttention);
        setDisplayView(data);
    }

    private void setDisplayView(DesingerHomeData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13409, new Class[]{DesingerHomeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows zero, one or two showcase slots. Null or empty hides the title and both slots, one
        // item fills slot 1 only, and two or more fill both while ignoring items past the second,
        // so five items still show just the first two.
        if (data.albumCaseList == null || data.albumCaseList.size() == 0) {
            mHotTitleView.setVisibility(View.GONE);
            mShowDescView1.setVisibility(View.GONE);
            mShowDescView2.setVisibility(View.GONE);
            mShowView1.setVisibility(View.GONE);
            mShowView2.setVisibility(View.GONE);
        } else if (data.albumCaseList.size() == 1) {
            mHotTitleView.setVisibility(View.VISIBLE);
            mShowView1.setVisibility(View.VISIBLE);
            mShowDescView1.setVisibility(View.VISIBLE);

            mShowView2.setVisibility(View.GONE);
            mShowDescView2.setVisibility(View.GONE);
            DesingerHomeData.AlbumCaseListBean style1 = data.albumCaseList.get(0);

            bindDisplayData(style1, mShowView1, mShowDescView1);
        } else {
            mHotTitleView.setVisibility(View.VISIBLE);
            mShowDescView1.setVisibility(View.VISIBLE);
            mShowDescView2.setVisibility(View.VISIBLE);
            mShowView1.setVisibility(View.VISIBLE);
            mShowView2.setVisibility(View.VISIBLE);
            DesingerHomeData.AlbumCaseListBean style1 = data.albumCaseList.get(0);
            DesingerHomeData.AlbumCaseListBean style2 = data.albumCaseList.get(1);
            bindDisplayData(style1, mShowView1, mShowDescView1);
            bindDisplayData(style2, mShowView2, mShowDescView2);
        }
    }

    private void bindDisplayData(DesingerHomeData.AlbumCaseListBean style, ImageView imageView, TextView textView) {
        if (PatchProxy.proxy(new Object[]{style, imageView, textView}, this, changeQuickRedirect, false, 13410, new Class[]{DesingerHomeData.AlbumCaseListBean.class, ImageView.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }

        // displayResources and its medium entry must be non-null, since the chain is read without
        // checks; the placeholder shows until the image loads.
        LJImageLoader.with(mContext)
                .url(style.displayResources.medium.url)
                .placeHolder(R.drawable.shape_image_place_holder)
                .into(imageView);
        textView.setText(style.title);
        // Each bind sets a fresh listener that captures this style, replacing the one from the
        // previous bind on the same view.
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13414, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Same routing rules as the avatar listener, but reports clickProductEvent instead
                // of clickDesignerIconEvent.
                if (!TextUtils.isEmpty(style.appSchema)) {
                    RouterMethod mRouterMethod = DecorateCallBackManager.getInstance().getRouterMethod();
                    if (mRouterMethod == null) {
                        return;
                    }
                    if (null != DecorateCallBackManager.getInstance().getEventCallback()) {
                        DecorateCallBackManager.getInstance().getEventCallback().clickProductEvent(false);
                    }
                    mRouterMethod.routerMethod(v, style.appSchema, v.getContext(), "");
                }
            }
        });
    }

    void updateFollowView(boolean follow) {
        if (PatchProxy.proxy(new Object[]{new Byte(follow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13411, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Followed gets the "已关注" label, the followed background, no left icon and the fixed
        // #222222 text color; not followed gets "关注", the follow background, the add icon on the
        // left and white text.
        mFollowView.setText(follow ? "已关注" : "关注");
        mFollowView.setBackgroundResource(follow ? R.drawable.shape_followed_background : R.drawable.shape_follow_background);
        mFollowView.setCompoundDrawablesWithIntrinsicBounds(follow ? null :
                        UIUtils.getDrawable(R.drawable.live_follow_add),
                null, null, null);
        mFollowView.setTextColor(follow ? Color.parseColor("#222222") : Color.WHITE);
    }

    @Override
    public void onDismiss() {
    }
}
