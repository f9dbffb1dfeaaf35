/*
 * Binds one home-feed recommendation card to a recycled BaseViewHolder and picks the card's look
 * from the feedType string of the item's data bean. bindViewHolder runs a fixed order: it tags the
 * item for exposure tracking, reloads every child view into fields through initView, sizes and
 * loads the cover image, and resets shared parts such as the label and description row. It then
 * hands off to exactly one type-specific method, which fills or hides the remaining views. The
 * fields are reassigned on each bind and recycled holders keep their previous visibility, so the
 * common reset must run before the type methods, which expect everything to start visible. Each
 * method begins with a Robust PatchProxy check that lets a loaded patch replace its body.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.LiveView;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.livesite.LiveSiteTagView;
import com.cydetec.jinggong.sdk.base.net.bean.main.NewHomeRecommendBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewRecommendWrap extends RecyBaseViewObtion<NewHomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    /**
     * Patch hook shared by every method's PatchProxy check; when no patch has set it, the check
     * reports unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Child views of the holder most recently passed to initView. Every bind reassigns all of them
     * before any helper reads them, so no helper may run before initView.
     */
    private LiveView mLiveImageView;
    private TextView mLiveStatusView;
    private TextView mLiveCountView;
    private View mLiveStatusLayout;
    private View mLiveCountLayout;
    private LiveSiteTagView liveSiteTagView;

    private ImageView img;
    private TextView label;
    private RelativeLayout labelLayout;
    private TextView title;
    private View descWrap;
    private ImageView descHead;
    private ImageView tagIcon;
    private ImageView ivHeadTag;
    private TextView descLeft;
    private TextView descRight;
    private TagView tagview;
    /**
     * Tab name set through setCurrentType and appended to feed_source as home/page/<name>. If it
     * is never set, string concatenation writes home/page/null.
     */
    private String mSelectedType;

    /**
     * 根据卡片type 获取对应的卡片类型名称
     */
    private String getFeedType(String type) {
        // When a patch supports this method, its label is returned here and the mapping below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 15615, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The type string is mapped in two steps: first to an index from 0 to 9, then to a Chinese
        // card name. For example, vr-case becomes 1 and then VR卡片. Any unlisted type, including
        // brand-package, keeps -1 and yields the empty string. A null type throws
        // NullPointerException, as any switch on a String does.
        int feedType = -1;
        switch (type) {
            case "album-case":
                feedType = 0;
                break;
            case "vr-case":
                feedType = 1;
                break;
            case "single-video":
                feedType = 2;
                break;
            case "design-article":
                feedType = 3;
                break;
            case "construction-site":
                feedType = 4;
                break;
            case "filter-item":
                feedType = 5;
                break;

            case "recommend-designer":
                feedType = 6;
                break;

            case "live":
                feedType = 7;
                break;

            case "knowledge-item":
                feedType = 8;
                break;

            case "knowledge-category":
                feedType = 9;
                break;
            default:
                break;
        }
        String feedTypeStr = "";
        switch (feedType) {
            case 0:
                feedTypeStr = "案例卡片";
                break;
            case 1:
                feedTypeStr = "VR卡片";
                break;
            case 2:
                feedTypeStr = "视频卡片";
                break;

            case 3:
                feedTypeStr = "文章卡片";
                break;
            case 4:
                feedTypeStr = "在线工地卡片";
                break;

            case 5:
                feedTypeStr = "筛选卡片";
                break;
            case 6:
                feedTypeStr = "认证设计师榜";
                break;

            case 7:
                feedTypeStr = "直播卡片";
                break;

            case 8:
                feedTypeStr = "问答卡片";
                break;

            case 9:
                feedTypeStr = "专题卡片";
                break;
        }

        return feedTypeStr;
    }

    /**
     * Only stores the name. It affects events built by later binds; tags already attached hold the
     * feed_source string computed when they were built.
     */
    public void setCurrentType(String currentType) {
        mSelectedType = currentType;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, NewHomeRecommendBean.RecommendItemBean bean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, bean, new Integer(position)}, this, changeQuickRedirect, false, 15616, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.RecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean, or a null data bean from getDataByType, ends the bind early. A recycled
        // holder then keeps whatever the previous item put in its views.
        if (bean == null) {
            return;
        }

        NewHomeRecommendBean.RecommendItemBaseDataBean dataBean = bean.getDataByType();
        if (dataBean == null) {
            return;
        }

        // Attaches a module exposure event to the item view. It records the request id, feedType,
        // feedId, the adapter position as a string and the selected tab, and the same position is
        // also passed as the tag's own position.
        ExposureTags.setExposureTag(baseViewHolder.itemView, baseViewHolder.getAdapterPosition(), new ModuleViewEvent("30669")
                .action(5)
                .put("feed_id", dataBean.request_id)
                .put("content_type", dataBean.feedType)
                .put("content_id", dataBean.feedId)
                .put("click_position", String.valueOf(baseViewHolder.getAdapterPosition()))
                .put("feed_source", "home/page/" + mSelectedType)
                .getEvent());

        // Only adapter positions 0 and 1 show holderview. Every other position hides it, including
        // RecyclerView.NO_POSITION (-1) while an update is pending, so a recycled holder never
        // keeps it from an earlier bind.
        if (baseViewHolder.getAdapterPosition() == 0 || baseViewHolder.getAdapterPosition() == 1) {
            baseViewHolder.getView(R.id.holderview).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.holderview).setVisibility(View.GONE);
        }
        // initView must come first because every helper after it reads the view fields that it
        // refreshes from this holder.
        initView(baseViewHolder);
        // Clears the previous item's cover before loading. On the URL path the placeholder stays
        // until the loader fills img; the knowledge and no-image paths in bindImageData replace it
        // at once.
        img.setImageResource(R.drawable.lib_placeholder);
        bindImageData(baseViewHolder, dataBean);
        // bindCommonView makes the description row and title visible, and the branch below then
        // hides what each card type lacks. Running the branch first would let this reset undo the
        // type-specific hiding.
        bindCommonView(baseViewHolder, dataBean);

        // equals is called on the literal, so a null feedType falls through to bindDefaultCase
        // instead of throwing.
        if ("design-article".equals(dataBean.feedType)) {
            designArticle(dataBean, baseViewHolder);
        } else if ("brand-package".equals(dataBean.feedType)) {
            brandPackage(dataBean, baseViewHolder);
        } else if ("album-case".equals(dataBean.feedType)) {
            albumCase(dataBean, baseViewHolder);
        } else if ("single-video".equals(dataBean.feedType)) {
            singleVideo(dataBean, baseViewHolder);
        } else if ("vr-case".equals(dataBean.feedType)) {
            vrCase(dataBean, baseViewHolder);
        } else if ("construction-site".equals(dataBean.feedType)) {
            constructSite(dataBean, baseViewHolder);
        } else if ("live".equals(dataBean.feedType)) {
            liveCase(dataBean, baseViewHolder);
        } else if ("knowledge-item".equals(dataBean.feedType)) {
            knowledgeItem(dataBean, baseViewHolder);
        } else if ("knowledge-category".equals(dataBean.feedType)) {
            knowledgeCategory(dataBean, baseViewHolder);
        } else {
            bindDefaultCase(dataBean, baseViewHolder);
        }
    }

    private void designArticle(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15617, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 设计文章卡片
        title.setVisibility(View.VISIBLE);
        title.setText(dataBean.title);
        descHead.setVisibility(View.VISIBLE);
        bindAuthor(dataBean, baseViewHolder);
        bindFeature(dataBean);
        // The colour is set on every path because a recycled holder may still carry brandPackage's
        // colour in descRight.
        descRight.setTextColor(0xff666666);
    }

    private void bindAuthor(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15618, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an author, the avatar goes into descHead and the name into descLeft, and the badge
        // shows only when isCertified is true. This path never sets descHead or descLeft visible,
        // so it relies on bindCommonView having done so. Without an author, all three views are
        // hidden.
        if (dataBean.author != null) {
            LJImageLoader.with(baseViewHolder.itemView.getContext())
                    .url(dataBean.author.avatar)
                    .into(descHead);
            descLeft.setText(dataBean.author.name);
            if (dataBean.author.isCertified) {
                ivHeadTag.setVisibility(View.VISIBLE);
            } else {
                ivHeadTag.setVisibility(View.GONE);
            }
        } else {
            descHead.setVisibility(View.GONE);
            ivHeadTag.setVisibility(View.GONE);
            descLeft.setVisibility(View.GONE);
        }
    }

    private void brandPackage(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15619, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 品牌套餐卡片
        title.setVisibility(View.VISIBLE);
        title.setText(dataBean.title);
        // Brand packages show no avatar. descLeft carries price and descRight carries feature with
        // no emptiness check, so both stay visible from bindCommonView even when empty.
        descHead.setVisibility(View.GONE);
        ivHeadTag.setVisibility(View.GONE);
        descLeft.setText(dataBean.price);
        descRight.setText(dataBean.feature);
        // This colour stays on the holder until a later bind sets another; bindDefaultCase and the
        // knowledge cards set none.
        descRight.setTextColor(0xffd0b184);
    }

    private void albumCase(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15620, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 案例卡片
        title.setText(dataBean.title);
        // Same steps as singleVideo and vrCase: title, author, feature, then the 0xff666666
        // feature colour. Title visibility comes from bindCommonView.
        bindAuthor(dataBean, baseViewHolder);
        bindFeature(dataBean);
        descRight.setTextColor(0xff666666);
    }

    private void singleVideo(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15621, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 视频卡片
        title.setText(dataBean.title);
        // The video loading view for this card type is shown by bindCommonView, not here.
        bindAuthor(dataBean, baseViewHolder);
        bindFeature(dataBean);
        descRight.setTextColor(0xff666666);
    }

    private void bindFeature(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 15622, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //显示特征 如果有
        if (!TextUtils.isEmpty(dataBean.feature)) {
            // TextUtils.isEmpty treats null and "" alike, so either one hides descRight. The text
            // is replaced only when shown, so a hidden descRight may still hold the previous
            // item's text.
            descRight.setText(dataBean.feature);
            descRight.setVisibility(View.VISIBLE);
        } else {
            descRight.setVisibility(View.GONE);
        }
    }

    private void vrCase(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15623, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // vr 卡片
        title.setText(dataBean.title);
        // The VR loading view for vr-case is likewise switched on in bindCommonView.
        bindAuthor(dataBean, baseViewHolder);
        bindFeature(dataBean);
        descRight.setTextColor(0xff666666);
    }

    private void liveCase(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15624, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 直播卡片
        NewHomeRecommendBean.LiveCase liveCase = null;
        // A bean that is not a LiveCase returns here with only the common binding applied. For a
        // live feedType, bindCommonView leaves the live views untouched, so they keep the recycled
        // holder's previous state.
        if (dataBean instanceof NewHomeRecommendBean.LiveCase) {
            liveCase = (NewHomeRecommendBean.LiveCase) dataBean;
        } else {
            return;
        }
        // The card label is hidden for live cards even when cardTags were bound. The live badge,
        // status and count views are shown.
        labelLayout.setVisibility(View.GONE);
        mLiveImageView.setVisibility(View.VISIBLE);
        mLiveStatusLayout.setVisibility(View.VISIBLE);
        // The count layout is shown here first, then hidden again below when noticeText is null or
        // empty.
        mLiveCountLayout.setVisibility(View.VISIBLE);
        title.setText(liveCase.title);
        mLiveImageView.setLiveStatus(liveCase.liveStatus);
        mLiveStatusView.setText(liveCase.statusText);
        if (!TextUtils.isEmpty(liveCase.noticeText)) {
            mLiveCountView.setText(liveCase.noticeText);
            mLiveCountLayout.setVisibility(View.VISIBLE);
        } else {
            mLiveCountLayout.setVisibility(View.GONE);
        }
        bindAuthor(dataBean, baseViewHolder);
        // Same rule as bindFeature, except the colour is applied only when the feature is shown.
        if (!TextUtils.isEmpty(dataBean.feature)) {
            descRight.setText(dataBean.feature);
            descRight.setTextColor(0xff666666);
            descRight.setVisibility(View.VISIBLE);
        } else {
            descRight.setVisibility(View.GONE);
        }
    }

    private void constructSite(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15625, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 工地卡片
        NewHomeRecommendBean.ConstructionSite constructionSite = null;
        // As in liveCase, a bean of the wrong subtype stops here. liveSiteTagView then keeps its
        // previous visibility, because bindCommonView skips it for construction-site cards.
        if (dataBean instanceof NewHomeRecommendBean.ConstructionSite) {
            constructionSite = (NewHomeRecommendBean.ConstructionSite) dataBean;
        } else {
            return;
        }
        title.setText(constructionSite.title);
        bindAuthor(constructionSite, baseViewHolder);
        // feature is set without an emptiness check, so descRight stays visible from
        // bindCommonView even when the text is empty.
        descRight.setText(constructionSite.feature);
        descRight.setTextColor(0xff666666);
        liveSiteTagView.setVisibility(View.VISIBLE);
        liveSiteTagView.setLiveStatus(constructionSite.liveStatus);
    }

    private void knowledgeCategory(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15626, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 知识分类 卡片
        NewHomeRecommendBean.KnowledgeCategory knowledgeCategory = null;
        // Shares its steps with knowledgeItem: title, author, then knowledge_title showing
        // keyword. The cover and knowledge_image were already set in bindImageData.
        if (dataBean instanceof NewHomeRecommendBean.KnowledgeCategory) {
            knowledgeCategory = (NewHomeRecommendBean.KnowledgeCategory) dataBean;
        } else {
            return;
        }
        title.setVisibility(View.VISIBLE);
        title.setText(knowledgeCategory.title);
        descHead.setVisibility(View.VISIBLE);
        bindAuthor(knowledgeCategory, baseViewHolder);
        // knowledge_title has no field and is looked up from the holder. bindCommonView hides it
        // for every other card type.
        TextView knowledgeTitle = (TextView) baseViewHolder.getView(R.id.knowledge_title);
        knowledgeTitle.setVisibility(View.VISIBLE);
        knowledgeTitle.setText(knowledgeCategory.keyword);
    }

    private void knowledgeItem(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15627, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // 知识卡片
        NewHomeRecommendBean.KnowledgeItem knowledgeItem = null;
        // A bean of the wrong subtype stops before knowledge_title is filled, so that view keeps
        // the previous bind's visibility and text.
        if (dataBean instanceof NewHomeRecommendBean.KnowledgeItem) {
            knowledgeItem = (NewHomeRecommendBean.KnowledgeItem) dataBean;
        } else {
            return;
        }
        title.setVisibility(View.VISIBLE);
        title.setText(knowledgeItem.title);
        descHead.setVisibility(View.VISIBLE);
        bindAuthor(knowledgeItem, baseViewHolder);
        TextView knowledgeCategory = (TextView) baseViewHolder.getView(R.id.knowledge_title);
        knowledgeCategory.setVisibility(View.VISIBLE);
        knowledgeCategory.setText(knowledgeItem.keyword);
    }

    private void bindDefaultCase(NewHomeRecommendBean.RecommendItemBaseDataBean dataBean, BaseViewHolder baseViewHolder) {
        if (PatchProxy.proxy(new Object[]{dataBean, baseViewHolder}, this, changeQuickRedirect, false, 15628, new Class[]{NewHomeRecommendBean.RecommendItemBaseDataBean.class, BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reached for any feedType without its own method, null included.
        String descLeftText;
        // An empty title hides the title view without clearing its text.
        if (!TextUtils.isEmpty(dataBean.title)) {
            title.setText(dataBean.title);
        } else {
            title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dataBean.feature)) {
            descRight.setText(dataBean.feature);
            descRight.setVisibility(View.VISIBLE);
        } else {
            descRight.setVisibility(View.GONE);
        }
        // descWrap is hidden only when feature, price and author are all absent. price is never
        // displayed here and only keeps the row visible: feature "", price "12" and no author
        // leave descWrap shown with descLeft and descRight gone.
        if (TextUtils.isEmpty(dataBean.feature) && TextUtils.isEmpty(dataBean.price) && dataBean.author == null) {
            descWrap.setVisibility(View.GONE);
        } else {
            descWrap.setVisibility(View.VISIBLE);
        }
        // Repeats bindAuthor's avatar and badge logic but builds descLeftText, so an author with
        // an empty name also hides descLeft.
        if (dataBean.author != null) {
            LJImageLoader.with(baseViewHolder.itemView.getContext())
                    .url(dataBean.author.avatar)
                    .into(descHead);
            descLeftText = dataBean.author.name;
            if (dataBean.author.isCertified) {
                ivHeadTag.setVisibility(View.VISIBLE);
            } else {
                ivHeadTag.setVisibility(View.GONE);
            }
        } else {
            descHead.setVisibility(View.GONE);
            ivHeadTag.setVisibility(View.GONE);
            descLeftText = "";
        }
        if (TextUtils.isEmpty(descLeftText)) {
            descLeft.setVisibility(View.GONE);
        } else {
            descLeft.setVisibility(View.VISIBLE);
            descLeft.setText(descLeftText);
        }
    }

    private void initView(BaseViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 15629, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // BaseViewHolder's getView result is cast to each field's type. A layout whose ids hold
        // other view types fails here with ClassCastException.
        img = viewHolder.getView(R.id.img);
        label = viewHolder.getView(R.id.label);
        labelLayout = viewHolder.getView(R.id.label_layout);
        title = viewHolder.getView(R.id.title);
        tagview = viewHolder.getView(R.id.tagview);
        descWrap = viewHolder.getView(R.id.desc_wrap);
        descHead = viewHolder.getView(R.id.desc_head);
        tagIcon = viewHolder.getView(R.id.tag_icon);
        ivHeadTag = viewHolder.getView(R.id.iv_avatar_tag);
        descLeft = viewHolder.getView(R.id.desc_left);
        descRight = viewHolder.getView(R.id.desc_right);
        mLiveImageView = viewHolder.getView(R.id.live_status_tag);
        mLiveStatusView = viewHolder.getView(R.id.live_status_tv);
        mLiveCountView = viewHolder.getView(R.id.live_count_tv);
        mLiveStatusLayout = viewHolder.getView(R.id.live_layout);
        mLiveCountLayout = viewHolder.getView(R.id.live_count_layout);
        liveSiteTagView = viewHolder.getView(R.id.live_site_tag);
    }

    private void bindCommonView(BaseViewHolder baseViewHolder, NewHomeRecommendBean.RecommendItemBaseDataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, dataBean}, this, changeQuickRedirect, false, 15630, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.RecommendItemBaseDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 公共 view
        if (dataBean.cardTags != null) {
            // With cardTags, the label and its layout show the tag value, colours and optional
            // icon. Without them, both become INVISIBLE, which keeps their space in the layout
            // instead of collapsing it.
            label.setVisibility(View.VISIBLE);
            labelLayout.setVisibility(View.VISIBLE);
            label.setText(dataBean.cardTags.value);
            // Color.parseColor throws IllegalArgumentException on an unrecognised colour string.
            // Without a text colour the label gets back the layout's colour, kept in its tag on
            // the first bind. The background colour is only changed when the server sends a
            // value.
            if (label.getTag(R.id.label) == null) {
                label.setTag(R.id.label, label.getTextColors());
            }
            if (!TextUtils.isEmpty(dataBean.cardTags.color)) {
                label.setTextColor(Color.parseColor(dataBean.cardTags.color));
            } else {
                label.setTextColor((ColorStateList) label.getTag(R.id.label));
            }
            if (!TextUtils.isEmpty(dataBean.cardTags.bgColor)) {
                // The cast requires the label_layout background to be a GradientDrawable; any
                // other drawable type throws ClassCastException.
                GradientDrawable background = (GradientDrawable) labelLayout.getBackground();
                background.setColor(Color.parseColor(dataBean.cardTags.bgColor));
            }
            if (!TextUtils.isEmpty(dataBean.cardTags.iconUrl)) {
                LJImageLoader.with(baseViewHolder.itemView.getContext())
                        .url(dataBean.cardTags.iconUrl)
                        .into(tagIcon);
            } else {
                // Clearing the icon stops a recycled holder from showing the previous tag's icon.
                tagIcon.setImageDrawable(null);
            }
        } else {
            label.setVisibility(View.INVISIBLE);
            labelLayout.setVisibility(View.INVISIBLE);
        }
        // vr_loadingview shows only for vr-case, and video_loadingview below shows only for
        // single-video. Both are decided on every bind, so a recycled holder drops the other
        // type's indicator.
        baseViewHolder.setVisible(R.id.vr_loadingview, "vr-case".equals(dataBean.feedType));
        // Resets the description row, avatar, badge and title to visible so each type method
        // starts from one state and only hides what its card lacks.
        descLeft.setVisibility(View.VISIBLE);
        descRight.setVisibility(View.VISIBLE);
        descWrap.setVisibility(View.VISIBLE);
        descHead.setVisibility(View.VISIBLE);
        ivHeadTag.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);


        // contentTags are handed to TagView on every bind, null included, so the tag row always
        // reflects the current item.
        tagview.bindData(dataBean.contentTags);
        baseViewHolder.setGone(R.id.video_loadingview, "single-video".equals(dataBean.feedType));
        // Live views are hidden for every other type. For live cards they are left for liveCase to
        // show.
        if (!TextUtils.equals(dataBean.feedType, "live")) {
            mLiveImageView.setVisibility(View.GONE);
            mLiveStatusLayout.setVisibility(View.GONE);
            mLiveCountLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.equals(dataBean.feedType, "construction-site")) {
            liveSiteTagView.setVisibility(View.GONE);
        }
        // For non-knowledge cards this hides knowledge_image. For knowledge cards, bindImageData
        // runs earlier and has already decided its visibility.
        if (!TextUtils.equals(dataBean.feedType, "knowledge-category") && !TextUtils.equals(dataBean.feedType, "knowledge-item")) {
            baseViewHolder.getView(R.id.knowledge_title).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.knowledge_image).setVisibility(View.GONE);
        }
    }


    private void bindImageData(BaseViewHolder baseViewHolder, NewHomeRecommendBean.RecommendItemBaseDataBean dataBean) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, dataBean}, this, changeQuickRedirect, false, 15631, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.RecommendItemBaseDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        //图片宽度
        int metric = DeviceUtil.getScreenWidth(MyApplication.getInstance());
        int dp54 = AppContextUtils.dip2px(MyApplication.getInstance(), 54.0F);
        // The column width is half of the screen width minus 54dp, divided as integers before
        // widening to float. At 1080px and density 3, 54dp is 162px and (1080 - 162) / 2 = 459.
        float mImageWidth = (metric - dp54) / 2;
        // Knowledge cards ignore the server image size. The cover is the bundled
        // knowledge_category_item_bg bitmap, decoded on every bind and sized by its own aspect
        // ratio, and the item's image goes into knowledge_image.
        if (TextUtils.equals(dataBean.feedType, "knowledge-category") || TextUtils.equals(dataBean.feedType, "knowledge-item")) {
            Bitmap bitmap = BitmapFactory.decodeResource(AppContextUtils.getResources(), R.drawable.knowledge_category_item_bg);
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            dealLayoutParams(bitmapHeight, bitmapWidth, mImageWidth);
            img.setImageBitmap(bitmap);
            if (dataBean.image != null && !TextUtils.isEmpty(dataBean.image.imageUrl)) {
                ImageView knowledgeImage = (ImageView) baseViewHolder.getView(R.id.knowledge_image);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) knowledgeImage.getLayoutParams();
                // knowledge_image is a square of half the column width. The int cast binds before
                // the division, so 459f gives 459 / 2 = 229 px.
                params.width = (int) mImageWidth / 2;
                params.height = (int) mImageWidth / 2;
                knowledgeImage.setLayoutParams(params);
                knowledgeImage.setVisibility(View.VISIBLE);
                LJImageLoader.with(baseViewHolder.itemView.getContext())
                        .url(dataBean.image.imageUrl)
                        .into(knowledgeImage);
            } else {
                // Without an image URL, knowledge_image is hidden.
                baseViewHolder.getView(R.id.knowledge_image).setVisibility(View.GONE);
            }
        } else {
            // Other cards load an image only when the medium display URL is non-empty; without
            // one the cover is cleared. The request asks for the same pixel size that
            // dealLayoutParams gives img.
            if (dataBean.image != null && dataBean.image.displayResources != null
                    && dataBean.image.displayResources.medium != null
                    && !TextUtils.isEmpty(dataBean.image.displayResources.medium.url)) {
                int width = dataBean.image.width;
                // dealLayoutParams takes height first and width second. Swapping them would flip
                // which pictures are treated as square and which are capped.
                int height = dealLayoutParams(dataBean.image.height, width, mImageWidth);
                LJImageLoader.with(baseViewHolder.itemView.getContext())
                        .resizePx((int) mImageWidth, height)
                        .url(dataBean.image.displayResources.medium.url)
                        .into(img);
            } else {
                // On this path img keeps the size from its last bind, since dealLayoutParams is
                // not called.
                img.setImageDrawable(null);
            }
        }
    }

    public int dealLayoutParams(int height, int width, float mImageWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(height), new Integer(width), new Float(mImageWidth)}, this, changeQuickRedirect, false, 15632, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Clamps the aspect ratio, then scales to the column width. The cap width / 5 * 8 divides
        // first, so width 1000 caps height at 1600 and width 7 caps it at 8, not 11.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
        if (height < width) {
            // 图片的高度小于宽度
            height = width;
        } else {
            // 图片的高度不小于宽度，最多取宽度的 8/5
            int minHeight = width / 5 * 8;
            if (height > minHeight) {
                height = minHeight;
            }
        }
        int mImageNewHeight;
        // A zero width or height falls back to a square of the column width, which also avoids
        // dividing by a zero width.
        if (width == 0 || height == 0) {
            mImageNewHeight = (int) mImageWidth;
        } else {
            // Example: width 800, height 2000 is capped to 1280, and 1280 * 459 / 800 = 734.4,
            // which truncates to 734. Width 800, height 600 becomes square and gives 459.
            mImageNewHeight = (int) ((float) height * ((0F + mImageWidth) / width));
        }
        // If img has no layout params yet, new ones are created. Otherwise the existing ones are
        // edited and set again, so the view is laid out with the new size.
        if (params == null) {
            params = new RelativeLayout.LayoutParams((int) mImageWidth, mImageNewHeight);
        } else {
            params.height = mImageNewHeight;
            params.width = (int) mImageWidth;
        }
        img.setLayoutParams(params);
        // bindImageData passes the returned height as the loader's resize height; the knowledge
        // path ignores it.
        return mImageNewHeight;
    }

    @Override
    public int layout() {
        // The item layout whose ids initView and bindCommonView look up.
        return R.layout.home_recommend_item;
    }

}
