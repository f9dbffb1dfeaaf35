/*
 * Binds the header row of a case detail list: an image banner with a tab indicator, the title,
 * clickable search tags, an optional package block, a price hint dialog, price and house facts,
 * and an author card with a follow button. bindViewHolder fills these views from a
 * CaseDetailHeaderBean and ends with initAuthor, which keeps the author bean and the follow button
 * in fields. attentionStatus redraws that button and records the follow flag. onZanClick uses the
 * flag to choose a follow or unfollow request, and it calls attentionStatus back when the server
 * reports success. A presenter must be attached before a banner image with no schema is tapped.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.header;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.base.support.search.SearchHistory;
import com.ke.libcore.base.support.widget.TagView;
import com.ke.libcore.core.ui.dialog.CustomDialog;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.im.IMBottomPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailHeaderBean;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.presenter.CaseDetailPresenter;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.b_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance keeps per-bind state in fields (tracking params, IM photo, author bean, follow
 * button), so it reflects only the most recently bound header item.
 */
public class CaseDetailHeaderWrap extends RecyBaseViewObtion<CaseDetailHeaderBean, BaseViewHolder> {
    private static final String TAG = "CaseDetailHeaderWrap";
    /**
     * Supplies the image pager data for the full-screen viewer; it stays null until
     * attatchPresenter is called.
     */
    private CaseDetailPresenter mPresenter;
    /**
     * Tracking parameters rebuilt on each bind and later handed to the IM pop window after a
     * successful follow.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Kept from the last bind so the follow callback, which runs later, can pass it to the IM pop
     * window.
     */
    private String mImPhoto;

    /**
     * Must run before a banner image without a schema is tapped, because that click reads
     * mPresenter.
     */
    public void attatchPresenter(CaseDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public int layout() {
        return R.layout.case_detail_header;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final CaseDetailHeaderBean item, int position) {
        // With any of these missing the method returns at once, and the recycled views keep
        // whatever an earlier bind put in them.
        if (item == null || item.caseDetailBean == null || item.imageList == null) {
            return;
        }
        // Cleared first so an author id from a previous item does not remain when the new item has
        // no author.
        params.clear();
        params.put("albumCaseId", item.caseDetailBean.albumCaseId);
        if (item.caseDetailBean.author != null) {
            params.put("willDesignerId", item.caseDetailBean.author.id);
        }
        params.put("pageId", "app_case_detail");
        params.put("im", "bottom_tab_im");
        params.put("tel", "bottom_tab");
        mImPhoto = item.caseDetailBean.imPhoto;
        // The banner is configured through the library's chained setters, and it gets its pages
        // only after the tab indicator has been bound to it.
        Banner banner = (Banner) holder.getView(R.id.case_detail_header_image);
        banner.aY(false)
                .b(new CaseDetailBannerIndicator(context))
                .a(new b_2() {
                    @Override
                    public void onPageItemClick(View view, int position) {
                        // The click position indexes item.imageList directly, so it must match the
                        // page list passed to setPages below.
                        CaseDetailBean.HeadImageItemBean bean = item.imageList.get(position);
                        if (!TextUtils.isEmpty(bean.schema)) {
                            RouteNavigator.openScheme(context, bean.schema);
                        } else {
                            // Images with no schema open the full-screen viewer at the same index,
                            // using the pager data held by the presenter.
                            ImgDetailActivity.actionStart(context, mPresenter.getImgPagerBean(), position
                                    , true, "CaseDetailHeaderWrap");
                        }
                    }
                })
                .b(new CaseDetailBannerHolderCreator());
        ((CaseDetailTabIndicator) holder.getView(R.id.tabs)).bindData(banner, item);
        // The pages are set after the click listener, holder creator and tab indicator are wired
        // up.
        banner.setPages(item.imageList);

        // The exposure event carries the album case id, or an empty string when the id is empty,
        // so content_id is never null.
        ExposureTags.setExposureTag(banner, 0, new ViewEvent("46937")
                .uicode("case/detail")
                .action(1)
                .addParam("content_id", !TextUtils.isEmpty(item.caseDetailBean.albumCaseId)
                        ? item.caseDetailBean.albumCaseId : "")
                .build());

        ((TextView) holder.getView(R.id.case_detail_header_title)).setText(item.caseDetailBean.title);

        TagView tagView = (TagView) holder.getView(R.id.tagview);
        tagView.setOnItemTagClickListener(new TagView.OnItemTagClickListener() {
            @Override
            public void onItemTagClick(final String tag, int position) {
                // A new SearchHistory is made per tag click, and the navigation waits until its
                // disk load completes so the new word is added to the loaded history.
                SearchHistory manager = new SearchHistory();
                manager.setOnLoadListener(new SearchHistory.LoadListener() {
                    @Override
                    public void onLoadDiskComplete() {
                        try {
                            String searchWord;
                            try {
                                // Tags may arrive URL-encoded; for example "a+b" decodes to "a b".
                                // A malformed escape throws IllegalArgumentException, and the raw
                                // tag is used instead.
                                searchWord = URLDecoder.decode(tag, "UTF-8");
                            } catch (IllegalArgumentException e) {
                                // A tag that does not decode is used as it is.
                                searchWord = tag;
                            }
                            Router.create("beikejinggong://decorate/search/result")
                                    .with("search_word", searchWord)
                                    .navigate(context);

                            manager.addHistory(searchWord);
                        } catch (UnsupportedEncodingException e) {
                            // If UTF-8 were reported as unsupported, both the navigation and the
                            // history entry would be skipped.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        tagView.bindData(item.caseDetailBean.tags);

        LinearLayout packageLayout = (LinearLayout) holder.getView(R.id.ll_package);
        RelativeLayout houseInfoLayout = (RelativeLayout) holder.getView(R.id.rl_house_info);
        // Whether the package block shows also sets the house info height: 196 dp with the package
        // and 168 dp without, a 28 dp difference.
        if (item.caseDetailBean.packageInfo != null) {
            packageLayout.setVisibility(View.VISIBLE);

            // This local params is the layout params of the house info view and hides the tracking
            // map field inside this block.
            ViewGroup.LayoutParams params = houseInfoLayout.getLayoutParams();
            params.height = AppContextUtils.dip2px(context, 196);
            houseInfoLayout.setLayoutParams(params);

            ((TextView) holder.getView(R.id.package_title)).setText(item.caseDetailBean.packageInfo.title);
            TextView tvPackage = (TextView) holder.getView(R.id.tv_package);
            tvPackage.setText(item.caseDetailBean.packageInfo.content);
            // The package block is clickable only when it has a schema. Without one, the
            // arrow-style compound drawables are removed from the text so it does not look
            // tappable.
            if (!TextUtils.isEmpty(item.caseDetailBean.packageInfo.schema)) {
                packageLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When the analytics bridge returns 1 the click is not handled any
                        // further; every click handler here follows this pattern.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }

                        RouteNavigator.openScheme(context, item.caseDetailBean.packageInfo.schema);
                    }
                });
            } else {
                tvPackage.setCompoundDrawables(null, null, null, null);
            }

        } else {
            packageLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = houseInfoLayout.getLayoutParams();
            params.height = AppContextUtils.dip2px(context, 168);
            houseInfoLayout.setLayoutParams(params);
        }

        RelativeLayout rlKnowMore = (RelativeLayout) holder.getView(R.id.rl_know_more);
        // The "know more" entry shows only when a price hint exists and has a non-empty schema,
        // because the dialog's main button opens that schema.
        if (item.caseDetailBean.priceHint != null
                && !TextUtils.isEmpty(item.caseDetailBean.priceHint.schema)) {
            rlKnowMore.setVisibility(View.VISIBLE);
            rlKnowMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    showMoreDialog(item.caseDetailBean.priceHint);
                }
            });
        } else {
            rlKnowMore.setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.price)).setText(item.caseDetailBean.newPrice);
        ((TextView) holder.getView(R.id.unit)).setText(item.caseDetailBean.priceUnit);
        ((TextView) holder.getView(R.id.frame)).setText(new StringBuffer().append(item.caseDetailBean.roomCount).append("室").append(item.caseDetailBean.parlorCount).append("厅").append(item.caseDetailBean.cookroomCount).append("厨").append(item.caseDetailBean.toiletCount).append("卫").toString());
        ((TextView) holder.getView(R.id.area)).setText((int) (item.caseDetailBean.area + 0.5) + "㎡");
        ((TextView) holder.getView(R.id.region)).setText(item.caseDetailBean.city);
        ((TextView) holder.getView(R.id.stylez)).setText(item.caseDetailBean.style);

        // Runs last, and sets the author and follow button fields that attentionStatus and
        // onZanClick depend on.
        initAuthor(holder, item);
    }

    /**
     * Opens a cancelable dialog with the hint's title and content. The first button dismisses it
     * and opens the hint schema, and the second only dismisses it.
     */
    private void showMoreDialog(final CaseDetailBean.PriceHintBean priceHintBean) {
        CustomDialog dialog = ConfirmDialog.create(context,
                priceHintBean.title,
                priceHintBean.content,
                "了解装修费用", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                            return;
                        }

                        // Dismissed before navigating, so the dialog is gone when the target
                        // screen opens.
                        dialog.dismiss();

                        RouteNavigator.openScheme(context, priceHintBean.schema);
                    }
                }, "知道了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                            return;
                        }

                        dialog.dismiss();
                    }
                });
        dialog.setCancelable(true);
        dialog.show();
    }


    private void initAuthor(final BaseViewHolder holder, final CaseDetailHeaderBean item) {
        if (item.caseDetailBean.author == null) {
            // With BaseViewHolder.setGone, false hides the author block and true shows it.
            holder.setGone(R.id.rl_person_info, false);
            return;
        }

        // Stored for the IM pop window message that is built after a successful follow.
        mName = item.caseDetailBean.author.name;

        holder.setGone(R.id.rl_person_info, true);
        holder.setText(R.id.tv_name, item.caseDetailBean.author.name);
        LJImageLoader.with(MyApplication.getInstance()).url(item.caseDetailBean.author.avatar).asCircle().into((ImageView) holder.getView(R.id.img_header));
        ImageView certifyView = holder.getView(R.id.author_tag_certify);
        if (!TextUtils.isEmpty(item.caseDetailBean.author.avatarTag)) {
            certifyView.setVisibility(View.VISIBLE);
            // The certification badge shows only when avatarTag is non-empty. Otherwise it is made
            // INVISIBLE instead of GONE, so it keeps its space in the layout.
            LJImageLoader.with(MyApplication.getInstance()).url(item.caseDetailBean.author.avatarTag).into((ImageView) holder.getView(R.id.author_tag_certify));
        } else {
            certifyView.setVisibility(View.INVISIBLE);
        }

        holder.getView(R.id.img_header).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Logs the avatar click with the author's name, id and type before opening the
                // author's schema.
                new ModuleClickEvent("31898")
                        .action(3)
                        .addParam("designer_name", item.caseDetailBean.author.name)
                        .addParam("designer_id", item.caseDetailBean.author.id)
                        .addParam("author_type", item.caseDetailBean.author.type).post();
                RouteNavigator.openScheme(context, item.caseDetailBean.author.schema);
            }
        });
        holder.setText(R.id.tv_info, item.caseDetailBean.author.designPreference);
        holder.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                onZanClick();
            }
        });
        // The button view and author bean must be stored before the attentionStatus call below.
        // Otherwise that call returns early and the button keeps its stale look.
        mTvAttention = (TextView) holder.getView(R.id.tv_attention);
        bean = item.caseDetailBean.author;
        attentionStatus(item.caseDetailBean.author.isAttentions);
    }

    /**
     * Does nothing until initAuthor has set both the button and the bean. After that, it writes
     * the flag into the author bean, so the next onZanClick picks the opposite request.
     */
    public void attentionStatus(boolean isAttention) {
        if (mTvAttention == null) {
            return;
        }

        if (bean == null) {
            return;
        }

        bean.isAttentions = isAttention;

        // Followed shows "已关注" with the attention background and no icon. Not followed shows "关注"
        // with the yellow background and the add icon on the left.
        mTvAttention.setText(isAttention ? "已关注" : "关注");
        mTvAttention.setBackground(AppContextUtils.getDrawable(isAttention
                ? R.drawable.case_detail_attention_bg : R.drawable.radius_15_color_ffe177_bg));
        mTvAttention.setCompoundDrawablesWithIntrinsicBounds(
                isAttention ? null : AppContextUtils.getDrawable(R.drawable.black_add_icon)
                , null, null, null);
        mTvAttention.setTextColor(AppContextUtils.getColor(R.color.color_222222));
    }

    private AuthorBean bean;

    private String mName;
    private TextView mTvAttention;

    /**
     * Toggles the follow state for the bound author. It does nothing without a bean, and when the
     * user is not logged in it starts login and stops without toggling.
     */
    private void onZanClick() {
        if (bean == null) {
            return;
        }

        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return;
        }

        // follow_status reports the action being taken: "1" when about to follow and "0" when
        // about to unfollow, because it reads the flag before the request.
        new ModuleClickEvent("31899")
                .action(4)
                .addParam("designer_name", bean.name)
                .addParam("designer_id", bean.id)
                .addParam("author_type", bean.type)
                .addParam("follow_status", bean.isAttentions ? "0" : "1")
                .post();

        // The button state changes only inside the response callbacks, so it stays as it was while
        // a request is in flight and when a request fails.
        if (!bean.isAttentions) {
            //关注
            RetrofitFactory.createRetrofitService(JingGongApiService.class)
                    .follow(LoginManager.getInstance().getUcid(), bean.id)
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                        @Override
                        public void onResponse(BaseResultDataInfo<Boolean> bean, Throwable error, LinkCall call) {
                            super.onResponse(bean, error, call);
                            if (bean != null && bean.isSuccess()) {
                                attentionStatus(true);
                                // If the IM pop window from an earlier follow is still showing, no
                                // second one is opened.
                                if (mImBottomPopWindow != null && mImBottomPopWindow.isShowing()) {
                                    return;
                                }

                                mImBottomPopWindow = new IMBottomPopWindow(context);
                                // The pop window gets the IM photo, an invite text ending with the
                                // author's name, and the tracking params built in the last bind.
                                mImBottomPopWindow.show(mImPhoto, AppContextUtils.getString(R.string.attention_success),
                                        AppContextUtils.getString(R.string.attention_success_des),
                                        "app_imcard_zhuangxiu_detail_case",
                                        AppContextUtils.getString(R.string.collect_im_msg_content) + mName,
                                        params);
                            } else if (bean != null) {
                                // On a failed response the server's message is shown. A null
                                // response, with no body to read, falls back to a generic error
                                // string.
                                ToastUtil2.show(bean.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    });
        } else {
            RetrofitFactory.createRetrofitService(JingGongApiService.class)
                    .unfollow(LoginManager.getInstance().getUcid(), bean.id)
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                        @Override
                        public void onResponse(BaseResultDataInfo<Boolean> bean, Throwable error, LinkCall call) {
                            super.onResponse(bean, error, call);
                            if (bean != null && bean.isSuccess()) {
                                // Unfollowing only resets the button; unlike following, it opens
                                // no IM pop window.
                                attentionStatus(false);
                            } else if (bean != null) {
                                ToastUtil2.show(bean.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    });
        }
    }

    /**
     * Kept so the showing check above can stop repeated follows from stacking pop windows.
     */
    private IMBottomPopWindow mImBottomPopWindow;

    public String getId() {
        // Returns an empty string, not null, until an author has been bound by initAuthor.
        return null == bean ? "" : bean.id;
    }
}
