/*
 * Binds the case-detail header item: a cover-image banner, title, search tags, price, room counts,
 * area, city, style and an author card with a follow button. bindViewHolder fills the views and
 * ends by calling initAuthor, which stores the author bean and the follow TextView in fields.
 * attentionStatus and onZanClick work only on those fields, so they do nothing until a bind with
 * an author has happened. A follow or unfollow is sent as a network request whose success callback
 * restyles the button through attentionStatus. A successful follow also opens an IM pop-up built
 * from mImPhoto, mName and the params filled at bind time.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle.header;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginHelper;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.search.SearchHistoryManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.AnalyticsEventBuilder;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.casedetail.CaseImageBean;
import com.ke.libcore.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.support.net.bean.user.AuthorBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.im.IMBottomPopWindow;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailHeaderBean;
import com.cydetec.jinggong.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.b;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDetailHeaderWrap extends RecyBaseViewObtion<CaseDetailHeaderBean, BaseViewHolder> {
    private static final String TAG = CaseDetailHeaderWrap.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Follow button from the last bind that had an author. attentionStatus returns early while it
     * is null.
     */
    private TextView mTvAttention;
    /**
     * Author of the last bound case with an author. Its isAttentions flag is the follow state:
     * onZanClick reads it to choose follow or unfollow, and attentionStatus writes it.
     */
    private AuthorBean bean;
    /**
     * Kept so that another successful follow does not open a second pop-up while one is still
     * showing.
     */
    private IMBottomPopWindow mImBottomPopWindow;
    /**
     * Photo and author name copied at bind time, for the IM pop-up shown after a follow succeeds.
     */
    private String mImPhoto;
    private String mName;
    /**
     * Extra values handed to the IM pop-up when a follow succeeds.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CaseDetailHeaderBean data, int pos) {
        if (PatchProxy.proxy(new Object[]{holder, data, pos}, this, changeQuickRedirect, false, 10882,
                new Class[]{BaseViewHolder.class, CaseDetailHeaderBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // On null data the method returns before touching any view, so the views keep whatever an
        // earlier bind showed.
        if (data == null || data.caseDetailBean == null) {//防空数据
            return;
        }
        // params is cleared first so that a willDesignerId from an earlier case does not remain
        // when this case has no author.
        params.clear();
        params.put("albumCaseId",data.caseDetailBean.albumCaseId);
        if (data.caseDetailBean.author!=null){
            params.put("willDesignerId",data.caseDetailBean.author.id);
        }
        params.put("pageId","app_case_detail");
        params.put("im","bottom_tab_im");
        params.put("tel","bottom_tab");

        mImPhoto = data.caseDetailBean.imPhoto;

        // Each bind passes the banner a new CaseDetailBannerIndicator, a new page-click object and
        // a new CaseDetailBannerHolderCreator, then setPages hands it coverImages.
        Banner caseDetailHeaderImage = holder.I(R.id.case_detail_header_image);
        // 设置指示器样式
        caseDetailHeaderImage.aB(false)
                .b(new CaseDetailBannerIndicator(context))
                .a(new b() {

                    @Override
                    public void onPageItemClick(View view, int pos) {
                        if (PatchProxy.proxy(new Object[]{view, pos}, this, changeQuickRedirect, false, 10887,
                                new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The clicked page index is the viewer's start position. coverImages is
                        // converted again on each click into one ImgPagerBean per image in the
                        // same order, so the index points at the same image.
                        ImgDetailActivity.actionStart(context, getImgPagerBean(data.caseDetailBean.coverImages), pos, true, "CaseDetailHeaderWrap");
                    }
                })
                .b(new CaseDetailBannerHolderCreator())
                .setPages(data.caseDetailBean.coverImages);

        TextView caseDetailHeaderTitle = holder.I(R.id.case_detail_header_title);
        caseDetailHeaderTitle.setText(data.caseDetailBean.title);

        TagView tagView = holder.I(R.id.tagview);
        // A tag click first loads the search history from disk. Only in the completion callback is
        // the tag decoded, the search-result page opened and the word added, so addHistory runs
        // after the stored history has been loaded.
        tagView.setOnItemTagClickListener(new TagView.OnItemTagClickListener() {
            @Override
            public void onItemTagClick(final String tag, int pos) {
                if (PatchProxy.proxy(new Object[]{tag, pos}, this, changeQuickRedirect, false, 10888,
                        new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }

                SearchHistoryManager manager = new SearchHistoryManager();
                manager.loadHistory(new SearchHistoryManager.HistoryLoadListener() {
                    @Override
                    public void onLoadDiskComplete() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10889,
                                new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }

                        String word = null;
                        try {
                            try {
                                // Tags are URL-decoded as UTF-8, so "a%20b" and "a+b" both become
                                // "a b". A "%" not followed by two hex digits makes decode throw
                                // IllegalArgumentException.
                                word = URLDecoder.decode(tag, "UTF-8");
                            } catch (IllegalArgumentException e) {
                                // A tag that does not decode is used as it is.
                                word = tag;
                            }
                            Router.create(RouteUrls.SEARCH_RESULT)
                                    .with("search_word", word)
                                    .navigate(context);
                            manager.addHistory(word);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // The listener is set before bindData because bindData attaches click handlers only when a
        // listener exists. Each handler reads this bind's tag list.
        tagView.bindData(data.caseDetailBean.tags);

        TextView price = holder.I(R.id.price);
        // Price and unit are shown exactly as the strings in the bean.
        price.setText(data.caseDetailBean.newPrice);

        TextView unit = holder.I(R.id.unit);
        unit.setText(data.caseDetailBean.priceUnit);

        TextView frame = holder.I(R.id.frame);
        // The four counts are joined with their room-kind characters. For example, roomCount 3,
        // parlorCount 2, cookroomCount 1 and toiletCount 2 give "3室2厅1厨2卫".
        StringBuffer sb = new StringBuffer();
        sb.append(data.caseDetailBean.roomCount).append("室");
        sb.append(data.caseDetailBean.parlorCount).append("厅");
        sb.append(data.caseDetailBean.cookroomCount).append("厨");
        sb.append(data.caseDetailBean.toiletCount).append("卫");
        frame.setText(sb.toString());

        TextView area = holder.I(R.id.area);
        double doubleArea = data.caseDetailBean.area;
        // Adding 0.5 before the int cast rounds half up for positive areas, since the cast
        // truncates toward zero: 89.5 gives "90㎡" and 89.4 gives "89㎡".
        area.setText((int) (doubleArea + 0.5) + "㎡");

        TextView region = holder.I(R.id.region);
        region.setText(data.caseDetailBean.city);

        TextView stylez = holder.I(R.id.stylez);
        stylez.setText(data.caseDetailBean.style);

        // Runs last, filling the author card and setting the fields that the follow button depends
        // on.
        initAuthor(holder, data);
    }

    /**
     * Converts cover images to viewer pages one for one; null or empty input gives an empty list.
     * An image without a medium URL still gets an entry, with an empty imageUrl, instead of being
     * skipped, so list positions match banner positions.
     */
    private List<ImgPagerBean> getImgPagerBean(List<CaseImageBean> caseImageBeans) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{caseImageBeans}, this, changeQuickRedirect, false, 10883,
                new Class[]{List.class}, List.class);
        if (r.isSupported) {
            return (List<ImgPagerBean>) r.result;
        }

        List<ImgPagerBean> imgPagerBeans = new ArrayList<>();
        if (CollectionUtil.isEmpty(caseImageBeans)) {
            return imgPagerBeans;
        }
        for (CaseImageBean caseImageBean : caseImageBeans) {
            ImgPagerBean item = new ImgPagerBean();
            if (caseImageBean.displayResources != null && caseImageBean.displayResources.medium != null
                    && !TextUtils.isEmpty(caseImageBean.displayResources.medium.url)) {
                item.imageUrl = caseImageBean.displayResources.medium.url;
            } else {
                item.imageUrl = "";
            }
            // albumImageId is copied whether or not a URL was found.
            item.albumImageId = caseImageBean.imageId;
            imgPagerBeans.add(item);
        }
        return imgPagerBeans;
    }


    private void initAuthor(BaseViewHolder holder, final CaseDetailHeaderBean data) {
        if (PatchProxy.proxy(new Object[]{holder, data }, this, changeQuickRedirect, false, 10884,
                new Class[]{BaseViewHolder.class, CaseDetailHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without an author the method returns before bean and mTvAttention are set, so both keep
        // the values from any earlier bind.
        if (data.caseDetailBean.author == null) {
            holder.c(R.id.rl_person_info, false);
            return;
        }

        mName = data.caseDetailBean.author.name;
        holder.c(R.id.rl_person_info, true);
        holder.a(R.id.tv_name, data.caseDetailBean.author.name);
        LJImageLoader.with(MyApplication.getAppContext()).url(data.caseDetailBean.author.avatar).asCircle().into((ImageView) holder.I(R.id.img_header));
        ImageView authorTagCertify = holder.I(R.id.author_tag_certify);
        // When there is no avatarTag the badge is INVISIBLE rather than GONE, so its space stays
        // reserved.
        if (!TextUtils.isEmpty(data.caseDetailBean.author.avatarTag)) {
            authorTagCertify.setVisibility(View.VISIBLE);
            LJImageLoader.with(MyApplication.getAppContext()).url(data.caseDetailBean.author.avatarTag).into(authorTagCertify);
        } else {
            authorTagCertify.setVisibility(View.INVISIBLE);
        }
        holder.I(R.id.img_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click ends here with no event and no
                // navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10890,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Records designer name, id and author type, then opens the author's schema link
                // through RouteNavigator.
                new AnalyticsEventBuilder("31898").setEventType(3)
                        .addParam("designer_name",data.caseDetailBean.author.name)
                        .addParam("designer_id",data.caseDetailBean.author.id)
                        .addParam("author_type",data.caseDetailBean.author.type)
                        .post();
                RouteNavigator.navigate(context, data.caseDetailBean.author.schema);
            }
        });
        holder.a(R.id.tv_info, data.caseDetailBean.author.designPreference);
        holder.I(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10891,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The button's listener only forwards to onZanClick, which reads the stored bean
                // rather than this bind's data.
                onZanClick();
            }
        });
        // Both fields are set after the listeners are attached. attentionStatus then styles the
        // button from the author's isAttentions value received with the case.
        mTvAttention = holder.I(R.id.tv_attention);
        bean = data.caseDetailBean.author;
        attentionStatus(data.caseDetailBean.author.isAttentions);
    }

    /**
     * Writes the flag back into bean and restyles the button. Followed shows "已关注" on the
     * attention background with dark text and no icon. Not followed shows "关注" on the other
     * background with a leading add icon and white text.
     */
    public void attentionStatus(boolean isAttentions) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAttentions ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10885,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mTvAttention == null)
            return;
        if (bean == null) return;

        bean.isAttentions = isAttentions;
        mTvAttention.setText(isAttentions ? "已关注" : "关注");
        mTvAttention.setBackground(AppContextUtils.getDrawable(isAttentions ? R.drawable.case_detail_attention_bg : R.drawable.case_detail_unattention_bg));
        mTvAttention.setCompoundDrawablesWithIntrinsicBounds(isAttentions ? null : AppContextUtils.getDrawable(R.drawable.icon_add), null, null, null);
        mTvAttention.setTextColor(AppContextUtils.getColor(isAttentions ? R.color.chatui_black_222222 : R.color.white));
    }

    private void onZanClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10886,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (bean == null) return;
        // A logged-out user is sent to login and nothing is sent, so the tap has to be made again
        // after logging in.
        if (!LoginManager.getInstance().isLogin()) {
            LoginHelper.goToLogin(context);
            return;
        }
        // follow_status is "1" when this tap follows and "0" when it unfollows, decided from the
        // state before the request.
        new AnalyticsEventBuilder("31899").setEventType(4)
                .addParam("designer_name", bean.name)
                .addParam("designer_id", bean.id)
                .addParam("author_type", bean.type)
                .addParam("follow_status",bean.isAttentions ? "0" : "1")
                .post();
        // The branch reads bean.isAttentions as it is now. The flag changes only when a success
        // callback calls attentionStatus, so it still holds the old state while a request is in
        // flight.
        if (!bean.isAttentions) {//关注
            RetrofitFactory.createRetrofitService(ApiService.class).follow(LoginManager.getInstance().getUcid(), bean.id).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<Boolean> response, Throwable t, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10892,
                            new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // The base adapter's onResponse is called before the result is handled here.
                    super.onResponse(response, t, call);
                    // 关注
                    if (response != null && response.isSuccess()) {
                        // On success the button switches to followed. On failure, a response's
                        // message is shown as a toast, and a null response shows the generic
                        // something_wrong text.
                        attentionStatus(true);

                        // If a pop-up from an earlier follow is still showing, it is left as it is
                        // and no new one is created.
                        if (mImBottomPopWindow != null && mImBottomPopWindow.isShowing()) {
                            return;
                        }

                        // The pop-up gets mImPhoto, the success title and description, a fixed
                        // source key, the collect message followed by mName, and params from the
                        // last bind.
                        mImBottomPopWindow = new IMBottomPopWindow(context);
                        mImBottomPopWindow.show(
                                mImPhoto, AppContextUtils.getString(R.string.attention_success), AppContextUtils.getString(R.string.attention_success_des),
                                "app_imcard_zhuangxiu_detail_case", AppContextUtils.getString(R.string.collect_im_msg_content) + mName, params);
                    } else {
                        if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                }
            });
        } else {//取消关注
            // Unfollow mirrors follow, but on success it only switches the button back to
            // unfollowed and opens no pop-up.
            RetrofitFactory.createRetrofitService(ApiService.class).unfollow(LoginManager.getInstance().getUcid(), bean.id).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<Boolean> response, Throwable t, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10893,
                            new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    super.onResponse(response, t, call);
                    if (response != null && response.isSuccess()) {
                        attentionStatus(false);
                    } else {
                        if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                }
            });

        }
    }

    /**
     * Returns an empty string rather than null when no author has been bound.
     */
    public String getId() {
        return bean == null ? "" : bean.id;
    }

    @Override
    public int layout() {
        return R.layout.case_detail_header;
    }

}
