/*
 * Binds each scene-shopping list item into a list row and handles the row's taps. bindViewHolder
 * fills in the author header and follow button, an image banner sized from the first image, the
 * product strip and its full-list dialog, the title with a collapsible description, and the
 * praise, collect and share buttons. Praise, collect and follow taps first require a login, then
 * call JingGongApiService. Each success callback copies the server's state back into the item bean
 * and redraws the affected controls, so the bean is the record that the next tap reads. Every
 * tracking event here carries GA_CODE as its page code.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.widget.ExpandableTextViewNew;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareAction;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.view.SceneShoppingHorizontalScrollProductView;
import com.cydetec.jinggong.sdk.activity.sceneshopping.activity.view.SceneShoppingListBannerCreator;
import com.cydetec.jinggong.sdk.activity.sceneshopping.bottomdialog.SceneShopBottomDialog;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.base.support.net.bean.prise.PriseAndCollectCommonBean;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

/**
 * Row binder for a list adapter. layout() names the row layout, and bindViewHolder fills a
 * possibly reused row for one item, so most branches below clear what a previous item may have
 * left in the views.
 */
public class SceneShopListWrap extends RecyBaseViewObtion<SceneShopListBean.SceneShopListItemBean, BaseViewHolder> {
    private String contentIds;
    /**
     * Host activity. It is the parent of the share dialog and is handed to the banner page
     * creator.
     */
    private Activity mActivity;
    private static final String TAG = SceneShopListWrap.class.getSimpleName();
    /**
     * Folder picker. It is created on the first collect that needs a folder and reused after that;
     * its click listener is replaced on each show.
     */
    private FolderListWindow mFolderListWindow;
    /**
     * Anchor for the folder picker. When it is null, collecting into a folder does nothing.
     */
    private JGTitleBar mTitleBar;
    private GestureDetector gestureDetector;

    /**
     * Forwards every touch to gestureDetector and returns the detector's result as the consumed
     * flag.
     */
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return gestureDetector.onTouchEvent(motionEvent);
        }
    };

    /**
     * Only stores its arguments; nothing is bound until bindViewHolder runs.
     */
    public SceneShopListWrap(Activity activity, String contentIds, JGTitleBar mTitleBar) {
        this.contentIds = contentIds;
        this.mTitleBar = mTitleBar;
        this.mActivity = activity;
    }

    @Override
    public int layout() {
        return R.layout.scene_shop_list_wrap;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final SceneShopListBean.SceneShopListItemBean data, int position) {
        // A null item leaves the row as it is.
        if (data != null) {

            // Attaches exposure event 42257, with the item's contentId, to the row view under this
            // position.
            ExposureTags.setExposureTag(holder.itemView, position, new ViewEvent("42257").uicode(GA_CODE).action(1).put("content_id", data.contentId).build());
            // The author section is bound only when author is present.
            if (data.author != null) {
                // With an avatar, the image loads into the round header. If the author also has a
                // schema, tapping the header opens that route.
                if (!TextUtils.isEmpty(data.author.avatar)) {
                    RoundedImageView img_case_header_photo = holder.getView(R.id.imv_designer_header);
                    LJImageLoader.with(holder.itemView.getContext()).url(data.author.avatar).into(img_case_header_photo);
                    if (!TextUtils.isEmpty(data.author.schema)) {
                        img_case_header_photo.setOnClickListener(v -> RouteNavigator.openScheme(holder.itemView.getContext(), data.author.schema));
                    }
                } else {
                    // Without an avatar, the image and its click listener are cleared so a reused
                    // row does not show another author's picture or route.
                    RoundedImageView img_case_header_photo = holder.getView(R.id.imv_designer_header);
                    img_case_header_photo.setImageDrawable(null);
                    img_case_header_photo.setOnClickListener(null);
                }
                attentionAuth(holder, data);
            }

            // The banner views are fetched here and passed down. imvZan is the praise icon, which
            // a double tap on the banner also uses.
            Banner mBanner = holder.getView(R.id.banner);
            RectangleIndicator indicator = holder.getView(R.id.indicator);
            RelativeLayout layoutBanner = holder.getView(R.id.layout_banner);
            ImageView imvZan = holder.getView(R.id.imv_zan);
            bindImageData(holder, data, mBanner, indicator, layoutBanner, imvZan);

            TextView tvAllProduct = holder.getView(R.id.tv_all_product);
            View vLytAllProduct = holder.getView(R.id.lyt_all_product);
            // The full-list entry and the horizontal strip below both need a non-empty
            // productList; a null or empty list hides both.
            if (data.productList != null && data.productList.size() > 0) {
                vLytAllProduct.setVisibility(View.VISIBLE);
                // Tapping the entry posts event 42260 and opens the bottom dialog with the whole
                // productList.
                tvAllProduct.setOnClickListener(v -> {
                    new ModuleClickEvent("42260").uicode(GA_CODE).action(1).put("content_id", data.contentId).post();
                    new SceneShopBottomDialog(context, data.productList, GA_CODE, data.contentId).builder().show();
                });
            } else {
                vLytAllProduct.setVisibility(View.GONE);
            }

            SceneShoppingHorizontalScrollProductView scrollProductView = holder.getView(R.id.view_sceneshopping_horizonalscroll_product);
            // The strip may be absent from the layout, so a missing view is skipped.
            if (scrollProductView != null) {
                if (data.productList != null && data.productList.size() > 0) {
                    scrollProductView.setVisibility(View.VISIBLE);
                    scrollProductView.bindData(1, data.productList, data.contentId, GA_CODE);
                } else {
                    scrollProductView.setVisibility(View.GONE);
                }
            }

            final ExpandableTextViewNew etvn_content_description = holder.getView(R.id.tv_content_description);
            TextView tv_content_title = holder.getView(R.id.tv_content_title);
            // The description's line limit depends on how many lines the title wraps to. That
            // count is only known after layout, so the setup waits for the title's next pre-draw.
            if (!TextUtils.isEmpty(data.title)) {
                tv_content_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener is removed first so this setup runs once per binding, not
                        // on every frame.
                        tv_content_title.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (!TextUtils.isEmpty(data.description)) {
                            // The description width is the screen width minus 20 dp on each side.
                            // For example, 1080 px at density 3 gives 1080 - 120 = 960 px.
                            int contentWidth = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 20 * 2);
                            etvn_content_description.initWidth(contentWidth);
                            // A title of exactly two lines caps the description at two lines; a
                            // one-line title, or any other count, allows three.
                            if (tv_content_title.getLineCount() == 2) {
                                etvn_content_description.setMaxLines(2);
                            } else {
                                etvn_content_description.setMaxLines(3);
                            }
                            // There is no animation and no collapse suffix, and both suffixes
                            // share the link color.
                            etvn_content_description.setHasAnimation(false);
                            etvn_content_description.setCloseInNewLine(false);
                            etvn_content_description.setCloseSuffix("");
                            etvn_content_description.setOpenSuffixColor(Color.parseColor("#5373B2"));
                            etvn_content_description.setCloseSuffixColor(Color.parseColor("#5373B2"));
                            etvn_content_description.setOriginalText(data.description);
                            // Each tap toggles the description between expanded and collapsed and
                            // posts event 42263.
                            etvn_content_description.setOnClickListener(v -> {
                                etvn_content_description.switchOpenClose();
                                new ModuleClickEvent("42263").uicode(GA_CODE).action(1).put("content_id", data.contentId).post();
                            });
                        } else {
                            // An empty description is cleared along with its tap handler, so a
                            // reused row does not keep the old text.
                            etvn_content_description.setText("");
                            etvn_content_description.setOnClickListener(null);
                        }
                        // Returning false cancels this draw pass, so the row is not drawn once
                        // with stale description settings.
                        return false;
                    }
                });
                // The text is set after the listener is added, so the pre-draw that follows sees
                // the title already wrapped.
                tv_content_title.setText(data.title);
            } else {
                // Without a title, both texts and the description handler are cleared; the
                // description is never shown on its own.
                tv_content_title.setText("");
                etvn_content_description.setText("");
                etvn_content_description.setOnClickListener(null);
            }

            setPriseAndCollectData(holder, data);
            holder.getView(R.id.img_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the analytics bridge returns 1, the tap stops here.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    //分享
                    new ModuleClickEvent("37786").uicode(GA_CODE).action(2).put("leads_source", GA_CODE).put("content_id", data.contentId).post();
                    // The share dialog is built from the item's shareInfo and offers only the
                    // WeChat share type.
                    BaseShareEntity shareEntity = BaseShareEntity.create(data.shareInfo);
                    new ShareDialog(mActivity, new ShareType[]{ShareType.WECHAT}, 1,
                            new ShareAction(shareEntity)).show();
                }
            });
        }
    }

    /**
     * Page code set as uicode on every event in this class and handed to the product dialog and
     * strip.
     */
    private static final String GA_CODE = "good/product/list";

    /**
     * Draws the praise and collect state from praiseAndCollect and wires each icon to the opposite
     * action: a praised item's icon unpraises and an unpraised one praises, and collect works the
     * same way. Each successful request calls this again, so icons, counts and listeners follow
     * the latest server answer. Nothing changes when praiseAndCollect is null.
     */
    private void setPriseAndCollectData(BaseViewHolder holder, SceneShopListBean.SceneShopListItemBean data) {
        if (data != null && data.praiseAndCollect != null) {
            ImageView zanImv = holder.getView(R.id.imv_zan);
            TextView zanTextView = holder.getView(R.id.tv_zan);
            ImageView starImv = holder.getView(R.id.imv_fav);
            TextView starTextView = holder.getView(R.id.tv_fav);

            if (data.praiseAndCollect.isPraise) {
                zanImv.setImageResource(R.drawable.case_detail_zan_black_s);
                zanImv.setOnClickListener(v -> doUnPrise(holder, data, holder.itemView.getContext(), zanImv));
            } else {
                zanImv.setImageResource(R.drawable.case_detail_zan_black_n);
                zanImv.setOnClickListener(v -> doPrise(holder, data, holder.itemView.getContext(), zanImv));
            }
            if (data.praiseAndCollect.isCollected) {
                starImv.setImageResource(R.drawable.case_detail_star_black_s);
                starImv.setOnClickListener(v -> doUnCollect(holder, data));
            } else {
                starImv.setImageResource(R.drawable.case_detail_star_black_n);
                starImv.setOnClickListener(v -> {
                    doCollect(holder, data);
                    // Event 37784 is posted on the tap itself, before any answer arrives.
                    new ModuleClickEvent("37784").uicode(GA_CODE).action(2).put("leads_source", GA_CODE).put("content_id", data.contentId).post();
                });
            }

            // Counts arrive as strings. A label shows only for a non-empty value above zero: "12"
            // shows 12, while "0" or "" leaves the label blank.
            if (!TextUtils.isEmpty(data.praiseAndCollect.praiseAmount) && Integer.parseInt(data.praiseAndCollect.praiseAmount) > 0) {
                zanTextView.setText(data.praiseAndCollect.praiseAmount);
            } else {
                zanTextView.setText("");
            }
            if (!TextUtils.isEmpty(data.praiseAndCollect.collectAmount) && Integer.parseInt(data.praiseAndCollect.collectAmount) > 0) {
                starTextView.setText(data.praiseAndCollect.collectAmount);
            } else {
                starTextView.setText("");
            }
        }
    }

    /**
     * Removes the collect. Without a login it starts the login flow and sends nothing. On success,
     * the answer's isCollected and collectAmount replace the local values and the icons are
     * redrawn. On failure it shows the server message, or the network error text when there is no
     * response.
     */
    private void doUnCollect(final BaseViewHolder helper, final SceneShopListBean.SceneShopListItemBean data) {
        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return;
        }

        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .appCommoUnCollect(data.praiseAndCollect.collectType, data.contentId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PriseAndCollectCommonBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<PriseAndCollectCommonBean> response, Throwable error, LinkCall call) {
                        super.onResponse(response, error, call);
                        String tip;
                        if (response != null && response.isSuccess() && response.data != null) {
                            tip = "取消收藏成功";
                            data.praiseAndCollect.isCollected = response.data.isCollected;
                            data.praiseAndCollect.collectAmount = response.data.collectAmount;
                            setPriseAndCollectData(helper, data);
                        } else {
                            tip = response != null ? response.message : context.getString(R.string.net_error_msg);
                        }
                        ToastUtil2.toast(tip);
                    }
                });
    }

    /**
     * Collects straight away when FolderListManager reports no folders; otherwise it asks for a
     * folder first.
     */
    private void doCollect(final BaseViewHolder helper, final SceneShopListBean.SceneShopListItemBean data) {
        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return;
        }
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty(helper, data);
        } else {
            execStarNotEmpty(helper, data);
        }
    }

    /**
     * Collects with an empty folder id because there is no folder to choose. Success and failure
     * handling match doUnCollect.
     */
    private void execStarEmpty(final BaseViewHolder helper, final SceneShopListBean.SceneShopListItemBean data) {
        RetrofitFactory.createRetrofitService(JingGongApiService.class).appCommoCollect("", data.praiseAndCollect.collectType, data.contentId, data.praiseAndCollect.collectImageUrl)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PriseAndCollectCommonBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<PriseAndCollectCommonBean> response, Throwable error, LinkCall call) {
                        super.onResponse(response, error, call);
                        String tip;
                        if (response != null && response.isSuccess() && response.data != null) {
                            tip = "收藏成功";
                            data.praiseAndCollect.isCollected = response.data.isCollected;
                            data.praiseAndCollect.collectAmount = response.data.collectAmount;
                            setPriseAndCollectData(helper, data);
                        } else {
                            tip = response != null ? response.message : context.getString(R.string.net_error_msg);
                        }
                        ToastUtil2.toast(tip);
                    }
                });
    }

    /**
     * Shows the folder picker under the title bar and sends the collect only after a folder is
     * picked, using that folder's favoritesId.
     */
    private void execStarNotEmpty(BaseViewHolder helper, SceneShopListBean.SceneShopListItemBean data) {
        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow();
        }
        if (mTitleBar != null) {
            mFolderListWindow.show(mTitleBar);
            // The listener is set again on every call, so it refers to the row and item of the
            // latest tap.
            mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
                @Override
                public void onFolderClick(StarFolderListBean.StarFolder folder) {
                    RetrofitFactory.createRetrofitService(JingGongApiService.class).appCommoCollect(folder.favoritesId, data.praiseAndCollect.collectType, data.contentId, data.praiseAndCollect.collectImageUrl)
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PriseAndCollectCommonBean>>() {
                                @Override
                                public void onResponse(BaseResultDataInfo<PriseAndCollectCommonBean> response, Throwable error, LinkCall call) {
                                    super.onResponse(response, error, call);
                                    String tip;
                                    if (response != null && response.isSuccess() && response.data != null) {
                                        // The picker closes only on success; after a failure it
                                        // stays open.
                                        mFolderListWindow.dismissPopupWindow();
                                        tip = "收藏成功";
                                        data.praiseAndCollect.isCollected = response.data.isCollected;
                                        data.praiseAndCollect.collectAmount = response.data.collectAmount;
                                        setPriseAndCollectData(helper, data);
                                    } else {
                                        tip = response != null ? response.message : context.getString(R.string.net_error_msg);
                                    }
                                    ToastUtil2.toast(tip);
                                }
                            });
                }
            });
        }
    }

    /**
     * Praises the item. Nothing is sent without a login or while mData is null. The icon is made
     * unclickable while the request runs, so repeated taps do not send duplicates; it is
     * re-enabled at the start of the callback and again in finally.
     */
    private void doPrise(final BaseViewHolder helper, final SceneShopListBean.SceneShopListItemBean data, final Context context, final ImageView view) {
        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return;
        }

        if (mData == null) return;

        view.setClickable(false);
        RetrofitFactory.createRetrofitService(JingGongApiService.class).praiseLike(data.praiseAndCollect.praiseType, data.contentId).enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<PriseAndCollectCommonBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<PriseAndCollectCommonBean> response, Throwable error, LinkCall call) {
                        super.onResponse(response, error, call);
                        try {
                            view.setClickable(true);
                            if (context == null)
                                return;
                            String tipAddCart = null;
                            if (response != null) {
                                // Success copies isPraise and praiseAmount from the answer,
                                // redraws the icons, and only then posts event 37785.
                                if (response.isSuccess() && response.data != null) {
                                    tipAddCart = "点赞成功";
                                    data.praiseAndCollect.isPraise = response.data.isPraise;
                                    data.praiseAndCollect.praiseAmount = response.data.praiseAmount;
                                    setPriseAndCollectData(helper, data);
                                    new ModuleClickEvent("37785").uicode(GA_CODE).action(2).put("leads_source", GA_CODE).put("content_id", data.contentId).post();
                                } else {
                                    tipAddCart = response.message;
                                }
                            }
                            // A null response, or an answer with an empty message, falls back to
                            // the network error text.
                            if (TextUtils.isEmpty(tipAddCart)) {
                                tipAddCart = context.getString(R.string.net_error_msg);
                            }
                            ToastUtil2.toast(tipAddCart);
                        } catch (Exception e) {

                        } finally {
                            view.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Same flow as doPrise, but using praiseUnLike; no event is posted on success.
     */
    private void doUnPrise(final BaseViewHolder helper, final SceneShopListBean.SceneShopListItemBean data, final Context context, final ImageView view) {
        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return;
        }

        if (mData == null) return;

        view.setClickable(false);
        RetrofitFactory.createRetrofitService(JingGongApiService.class).praiseUnLike(data.praiseAndCollect.praiseType, data.contentId).enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<PriseAndCollectCommonBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<PriseAndCollectCommonBean> response, Throwable error, LinkCall call) {
                        super.onResponse(response, error, call);
                        try {
                            view.setClickable(true);
                            if (context == null)
                                return;
                            String tipAddCart = null;
                            if (response != null) {
                                if (response.isSuccess() && response.data != null) {
                                    tipAddCart = "取消点赞成功";
                                    data.praiseAndCollect.isPraise = response.data.isPraise;
                                    data.praiseAndCollect.praiseAmount = response.data.praiseAmount;
                                    setPriseAndCollectData(helper, data);
                                } else {
                                    tipAddCart = response.message;
                                }
                            }
                            if (TextUtils.isEmpty(tipAddCart)) {
                                tipAddCart = context.getString(R.string.net_error_msg);
                            }
                            ToastUtil2.toast(tipAddCart);
                        } catch (Exception e) {

                        } finally {
                            view.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Sets the author name when present and styles the follow button from isAttention: darker grey
     * text and border when not followed, lighter grey when followed.
     */
    private void attentionAuth(final BaseViewHolder holder, final SceneShopListBean.SceneShopListItemBean data) {
        if (!TextUtils.isEmpty(data.author.name)) {
            holder.setText(R.id.tv_designer_name, data.author.name);
        }

        final TextView tvAttention = holder.getView(R.id.tv_attention);
        // Layouts without a follow button skip the rest.
        if (tvAttention == null) return;
        if (!data.author.isAttention) {
            tvAttention.setText("关注");
            tvAttention.setTextColor(Color.parseColor("#666666"));
            tvAttention.setBackgroundResource(R.drawable.scene_shopping_stroke_666666_radius_5_bg);
        } else {
            tvAttention.setText("已关注");
            tvAttention.setTextColor(Color.parseColor("#cccccc"));
            tvAttention.setBackgroundResource(R.drawable.scene_shopping_stroke_cccccc_radius_5_bg);
        }
        // Padding is applied after the background, since setting a background drawable can replace
        // the view's padding.
        tvAttention.setPadding(PackageUtil.dp2px(context, 11), PackageUtil.dp2px(context, 3), PackageUtil.dp2px(context, 11), PackageUtil.dp2px(context, 3));

        // The listener reads isAttention at tap time. follow and unFollow update that flag, so the
        // same listener toggles correctly without a rebind.
        holder.setOnClickListener(R.id.tv_attention, v -> {
            if (!data.author.isAttention) {
                follow(data.author, holder.itemView.getContext(), (TextView) holder.getView(R.id.tv_attention));
            } else {
                unFollow(data.author, holder.itemView.getContext(), (TextView) holder.getView(R.id.tv_attention));
            }
        });
    }

    /**
     * Follows the author on behalf of the user id from LoginManager. Success needs both isSuccess
     * and a true data flag; the author is then marked as followed and the button is restyled as in
     * attentionAuth. The button stays unclickable while the request runs, as the praise icon does.
     */
    public void follow(final SceneShopListBean.SceneShopAuthBean author, final Context context, final TextView view) {

        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return;
        }
        if (mData == null) return;

        view.setClickable(false);
        RetrofitFactory.createRetrofitService(JingGongApiService.class).follow(LoginManager.getInstance().getUcid(), author.id).enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Boolean> response, Throwable error, LinkCall call) {
                        super.onResponse(response, error, call);
                        try {
                            view.setClickable(true);
                            if (context == null)
                                return;
                            String tipAddCart = null;
                            if (response != null) {
                                if (response.isSuccess() && response.data) {
                                    author.isAttention = true;
                                    tipAddCart = "关注成功";
                                    ((TextView) view).setText("已关注");
                                    ((TextView) view).setTextColor(Color.parseColor("#cccccc"));
                                    ((TextView) view).setBackgroundResource(R.drawable.scene_shopping_stroke_cccccc_radius_5_bg);
                                    ((TextView) view).setPadding(PackageUtil.dp2px(context, 11), PackageUtil.dp2px(context, 3), PackageUtil.dp2px(context, 11), PackageUtil.dp2px(context, 3));
                                } else {
                                    tipAddCart = response.message;
                                }
                            }
                            if (TextUtils.isEmpty(tipAddCart)) {
                                tipAddCart = context.getString(R.string.net_error_msg);
                            }
                            ToastUtil2.toast(tipAddCart);
                        } catch (Exception e) {

                        } finally {
                            view.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Unfollows the author. Unlike follow, success needs only isSuccess, whatever data holds; the
     * button then returns to the not-followed style.
     */
    public void unFollow(final SceneShopListBean.SceneShopAuthBean author, final Context context, final TextView view) {

        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
            return;
        }

        if (mData == null) return;

        view.setClickable(false);
        RetrofitFactory.createRetrofitService(JingGongApiService.class).unfollow(LoginManager.getInstance().getUcid(), author.id).enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<Boolean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Boolean> response, Throwable error, LinkCall call) {
                        super.onResponse(response, error, call);
                        try {
                            view.setClickable(true);
                            if (context == null)
                                return;
                            String tipAddCart = null;
                            if (response != null) {
                                if (response.isSuccess()) {
                                    author.isAttention = false;
                                    tipAddCart = "取消关注成功";
                                    ((TextView) view).setText("关注");
                                    ((TextView) view).setTextColor(Color.parseColor("#666666"));
                                    ((TextView) view).setBackgroundResource(R.drawable.scene_shopping_stroke_666666_radius_5_bg);
                                    ((TextView) view).setPadding(PackageUtil.dp2px(context, 11), PackageUtil.dp2px(context, 3), PackageUtil.dp2px(context, 11), PackageUtil.dp2px(context, 3));
                                } else {
                                    tipAddCart = response.message;
                                }
                            }
                            if (TextUtils.isEmpty(tipAddCart)) {
                                tipAddCart = context.getString(R.string.net_error_msg);
                            }
                            ToastUtil2.toast(tipAddCart);
                        } catch (Exception e) {

                        } finally {
                            view.setClickable(true);
                        }
                    }
                });
    }

    /**
     * Sizes and fills the banner from content.images. Without at least one image the banner view
     * is hidden.
     */
    private void bindImageData(BaseViewHolder mHelper, final SceneShopListBean.SceneShopListItemBean sceneShopListItemBean, final Banner mBanner, final RectangleIndicator indicator, RelativeLayout layoutBanner, final ImageView imvZan) {
        SceneShopListBean.ContentBean content = sceneShopListItemBean.content;
        // The banner is shown only when there is at least one image and the banner view exists.
        if (content != null && content.images != null && content.images.size() > 0 && mBanner != null) {
            mBanner.setVisibility(View.VISIBLE);
            // The banner height follows the first image's aspect ratio (height / width), capped at
            // 1.5.
            SceneShopListBean.ImageBean imageBean = content.images.get(0);
            // Without image meta, the ratio stays 1, which makes the banner square.
            float scale = 1f;
            if (imageBean != null && imageBean.meta != null) {
                scale = imageBean.meta.height * 1f / (imageBean.meta.width * 1f);
            }
            scale = scale > 1.5f ? 1.5f : scale;
            // Example: a 1000 x 2000 image gives 2.0, which is capped to 1.5; with 960 px of
            // content width the banner is 1440 px tall.
            int layoutHeight = (int) (scale * (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 20 * 2)));
            mBanner.getLayoutParams().height = layoutHeight;
            if (layoutBanner != null) {
                layoutBanner.getLayoutParams().width = mBanner.getLayoutParams().width;
                // With more than one image, the wrapper is 27 dp taller than the banner (1440 + 81
                // = 1521 px at density 3). A single image gets no extra height.
                if (content != null && content.images.size() > 1) {
                    layoutBanner.getLayoutParams().height = layoutHeight + AppContextUtils.dip2px(MyApplication.getInstance(), 27);
                } else {
                    layoutBanner.getLayoutParams().height = layoutHeight;
                }
            }

            // A new page creator is built from all images on every bind.
            final SceneShoppingListBannerCreator mBannerCreator = new SceneShoppingListBannerCreator(content.images, mActivity);
            mBanner.setAdapter(mBannerCreator, false);
            mBanner.setBannerRound(PackageUtil.dp2px(context, 5));

            // Indicator marks are 5 dp by 5 dp and spaced 5 dp apart, dark when selected and light
            // grey otherwise.
            if (indicator != null) {
                mBanner.setIndicator(indicator, false);
                mBanner.setIndicatorSpace((int) BannerUtils.dp2px(5));
                mBanner.setIndicatorRadius(30);
                mBanner.setIndicatorSelectedColor(Color.parseColor("#333333"));
                mBanner.setIndicatorNormalColor(Color.parseColor("#E5E5E5"));
                mBanner.setIndicatorNormalWidth(PackageUtil.dp2px(EngineApplication.getInstance(), 5));
                mBanner.setIndicatorHeight(PackageUtil.dp2px(EngineApplication.getInstance(), 5));
                mBanner.setIndicatorSelectedWidth(PackageUtil.dp2px(EngineApplication.getInstance(), 5));
            }
            // The banner does not page on its own.
            mBanner.isAutoLoop(false);
            // A double tap always plays the praise animation but sends a praise only when the item
            // is not praised yet, so a double tap never removes a praise.
            mBannerCreator.setBannerDoublePressCallback(new SceneShoppingListBannerCreator.IBannerDoublePressCallback() {
                @Override
                public void doublePressed() {
                    if (sceneShopListItemBean != null && sceneShopListItemBean.praiseAndCollect != null && mHelper != null) {
                        DoubleZanClickManager.getInstance().showLottieZan();
                        if (!sceneShopListItemBean.praiseAndCollect.isPraise) {
                            doPrise(mHelper, sceneShopListItemBean, mHelper.itemView.getContext(), imvZan);
                        }
                    }
                }
            });

            mBanner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    new ModuleClickEvent("42259").uicode(GA_CODE).action(2)
                            .put("content_id", sceneShopListItemBean.contentId)
                            .put("position", String.valueOf(position))
                            .post();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (mBanner != null) {
            // With no images, the banner view is hidden.
            mBanner.setVisibility(View.GONE);
        }
    }
}
