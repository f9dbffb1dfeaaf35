/*
 * Binds the header item of the element grid: background image, title, subtitle, an optional
 * section title and a star that collects or uncollects the element. A star tap is logged, sends a
 * logged-out user to login, and otherwise picks a path by the star's selected state. Collecting
 * goes straight to the service when the folder list is empty, or first shows a folder picker and
 * collects into the chosen folder; uncollecting calls the uncollect service. The star's selection
 * changes only after a successful reply, and the three popup windows are made on first use and
 * then reused by this wrap.
 */
package com.cydetec.jinggong.sdk.activity.styletest.element;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FavoriteWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FolderWindow;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarResultBean;
import com.ke.libcore.base.support.net.bean.prise.PriseAndCollectCommonBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.element.ElementImagesBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class ElementHeaderWrap extends RecyBaseViewObtion<ElementImagesBean.InfoBean, BaseViewHolder> {
    /**
     * Holds the name the fragment passes in, sent as the entity_type parameter of the star click
     * event.
     */
    private String entity_type;
    private FolderListWindow mFolderListWindow;
    private Success2FolderWindow mSuccess2FolderWindow;
    private Success2FavoriteWindow mSuccess2FavoriteWindow;

    public ElementHeaderWrap(String entity_type) {
        this.entity_type = entity_type;
    }

    @Override
    public int layout() {
        return R.layout.element_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final ElementImagesBean.InfoBean infoBean, int position) {
        // With no info nothing is bound and no click listener is set on the star.
        if (infoBean == null) {
            return;
        }
        LJImageLoader.with(context).url(infoBean.image).into(holder.getView(R.id.element_header_bg));
        holder.setText(R.id.title, infoBean.title);
        holder.setText(R.id.subtitle, infoBean.desc);

        if (!TextUtils.isEmpty(infoBean.sectionTitle)) {
            holder.setText(R.id.section_title, infoBean.sectionTitle);
        } else {
            // setGone takes a visibility flag, so false hides the section title when it is null or
            // empty.
            holder.setGone(R.id.section_title, false);
        }

        final ImageView star = holder.getView(R.id.star);
        // The star starts from the server's isCollected; after that, its selected state records
        // whether the element is collected.
        star.setSelected(infoBean.isCollected);
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the tap is handled no further.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The click event is posted before the login check, so taps by logged-out users
                // are counted too.
                new ClickEvent("37784")
                        .uicode("style/element")
                        .action(1)
                        .putParam("entity_type", entity_type)
                        .post();
                // A logged-out user is sent to login and the star stays as it was, so the tap has
                // to be repeated after login.
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(context);
                    return;
                }

                if (!star.isSelected()) {
                    doCollect(star, infoBean);
                } else {
                    doUnCollect(star, infoBean);
                }
            }
        });
    }

    private void doCollect(ImageView star, ElementImagesBean.InfoBean infoBean) {
        // FolderListManager's view of the folder list chooses between a direct collect and the
        // folder picker.
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty(star, infoBean);
        } else {
            execStarNotEmpty(star, infoBean);
        }
    }

    /**
     * 收藏夹为空调用该方法进行收藏
     */
    private void execStarEmpty(final ImageView star, final ElementImagesBean.InfoBean infoBean) {
        // Passes an empty folder id, where execStarNotEmpty passes the chosen folder's
        // favoritesId; the collect type, content id and image URL come from the header info.
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .appCommoCollect("", infoBean.collectType, infoBean.contentId, infoBean.collectImageUrl)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PriseAndCollectCommonBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<PriseAndCollectCommonBean> result, Throwable throwable, LinkCall call) {
                        super.onResponse(result, throwable, call);
                        // Success here needs response data that reports isCollected true; anything
                        // else leaves the star unselected.
                        if (result != null && result.isSuccess() && result.data != null && result.data.isCollected) {
                            star.setSelected(true);
                            if (mSuccess2FolderWindow == null) {
                                mSuccess2FolderWindow = new Success2FolderWindow();
                            }
                            mSuccess2FolderWindow.showPopupWindow(star, null, null);
                        } else {
                            // Shows the server's message when there is a result, or the network
                            // error text when the result is null.
                            ToastUtil2.toast(result != null ? result.message : context.getString(R.string.net_error_msg));
                        }

                    }
                });
    }

    /**
     * 收藏夹不为空调用该方法进行收藏
     */
    private void execStarNotEmpty(final ImageView star, final ElementImagesBean.InfoBean infoBean) {
        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow();
        }
        // With a null star nothing is shown and no request is made.
        if (star != null) {
            mFolderListWindow.show(star);
            // The folder listener is set again on each collect, so a folder tap collects the
            // element captured at the latest star tap.
            mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
                @Override
                public void onFolderClick(final StarFolderListBean.StarFolder folder) {
                    RetrofitFactory.createRetrofitService(JingGongApiService.class)
                            .appCommoCollect(folder.favoritesId, infoBean.collectType, infoBean.contentId, infoBean.collectImageUrl)
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PriseAndCollectCommonBean>>() {
                                @Override
                                public void onResponse(BaseResultDataInfo<PriseAndCollectCommonBean> result, Throwable throwable, LinkCall call) {
                                    super.onResponse(result, throwable, call);
                                    // Unlike the empty-folder path, a successful status is enough:
                                    // the picker closes and the star is selected even when data is
                                    // null.
                                    if (result != null && result.isSuccess()) {
                                        mFolderListWindow.dismissPopupWindow();
                                        star.setSelected(true);
                                        if (mSuccess2FavoriteWindow == null) {
                                            mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                                        }
                                        // The success popup opens only when the reply carries a
                                        // non-empty schema, which it gets inside a StarResultBean
                                        // along with the chosen folder.
                                        if (result.data != null && !TextUtils.isEmpty(result.data.schema)) {
                                            StarResultBean starResultBean = new StarResultBean();
                                            starResultBean.schema = result.data.schema;
                                            mSuccess2FavoriteWindow.showPopupWindow(star, folder, starResultBean);
                                        }
                                    } else {
                                        ToastUtil2.toast(result != null ? result.message : context.getString(R.string.net_error_msg));
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Uncollecting needs only the collect type and content id, and no folder is named.
     */
    private void doUnCollect(final ImageView star, final ElementImagesBean.InfoBean infoBean) {
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .appCommoUnCollect(infoBean.collectType, infoBean.contentId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PriseAndCollectCommonBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<PriseAndCollectCommonBean> result, Throwable throwable, LinkCall call) {
                        super.onResponse(result, throwable, call);
                        String msg;
                        // Success needs response data reporting isCollected false; otherwise the
                        // star keeps its selection.
                        if (result != null && result.isSuccess() && result.data != null && !result.data.isCollected) {
                            star.setSelected(false);
                            msg = "取消收藏成功";
                        } else {
                            msg = result != null ? result.message : context.getString(R.string.net_error_msg);
                        }
                        // A toast shows in both cases: the fixed success text, or else the server
                        // message or the network error text.
                        ToastUtil2.toast(msg);
                    }
                });
    }

}
