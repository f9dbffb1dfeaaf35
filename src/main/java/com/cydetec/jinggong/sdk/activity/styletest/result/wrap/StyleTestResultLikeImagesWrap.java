/*
 * Fills one list item with a row of liked images taken from a LikeImageBean. Binding registers an
 * exposure event that carries the image ids and style tag, then sets the title. It fills a nested
 * RecyclerView whose layout depends on how many images there are. A "more" link, shown only when
 * moreText is present, posts a click event and opens the URL_INSPIRATION route. Every method
 * starts with a PatchProxy check: when it reports isSupported, the proxy's result is used and the
 * rest of the body is skipped.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.wrap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.result.adapter.StyleTestLikeImagesAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.jinggong.sdk.router.AppRoutePage;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StyleTestResultLikeImagesWrap extends RecyBaseViewObtion<StyleTestResultResponse.LikeImageBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context passed in at construction; it is used for the nested layout managers, the image
     * adapter and route navigation.
     */
    private Context context;

    public StyleTestResultLikeImagesWrap(Context context) {
        this.context = context;
    }

    /**
     * Collects the imageId of each non-null entry, in list order, into a new list. A null bean or
     * an empty list gives an empty list, never null. A null imageId on a non-null entry is still
     * added.
     */
    private List<String> getImageIdList(StyleTestResultResponse.LikeImageBean likeImageBean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{likeImageBean}, this, changeQuickRedirect, false, 19469, new Class[]{StyleTestResultResponse.LikeImageBean.class},
                List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<String> arrayList = new ArrayList();
        if (!(likeImageBean == null || CollectionUtil2.isEmpty(likeImageBean.list))) {
            for (StyleTestResultResponse.ImageBean imageBean : likeImageBean.list) {
                if (imageBean != null) {
                    arrayList.add(imageBean.imageId);
                }
            }
        }
        return arrayList;
    }

    /**
     * Nothing in the item is touched when the bean is null or its list is empty, so title, images
     * and the more link are only set for data with at least one entry.
     */
    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, StyleTestResultResponse.LikeImageBean likeImageBean,
                               int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, likeImageBean, Integer.valueOf(position)}, this, changeQuickRedirect, false, 19470, new Class[]{BaseViewHolder.class,
                StyleTestResultResponse.LikeImageBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (likeImageBean != null && !CollectionUtil2.isEmpty(likeImageBean.list)) {
            //曝光
            EventAction e = new ViewEvent("46449")
                    .uicode("style/result")
                    .action(2)
                    .put("content_id", getImageIdList(likeImageBean).toString())
                    .put("style_tag", likeImageBean.style_tag != null ? likeImageBean.style_tag : "");
            // The exposure tag is attached to the item view under this position; content_id is the
            // list's toString form, such as "[a, b]" for ids a and b.
            ExposureTags.setExposureTag(baseViewHolder.itemView, position, e.build());
            if (!TextUtils.isEmpty(likeImageBean.title)) {
                baseViewHolder.setText(R.id.tv_like_images_title, likeImageBean.title);
            }
            if (!CollectionUtil2.isEmpty(likeImageBean.list)) {
                RecyclerView recyclerView = baseViewHolder.getView(R.id.received_view);
                // Up to four images sit in one horizontal row; five or more use a two-row
                // staggered grid that scrolls horizontally, so six images fill two rows of about
                // three.
                if (likeImageBean.list.size() <= 4) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                } else {
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.HORIZONTAL));
                }
                // A fresh adapter is created and attached on every bind, so the nested list always
                // shows exactly the current bean's images and style tag.
                StyleTestLikeImagesAdapter imagesAdapter = new StyleTestLikeImagesAdapter(context);
                recyclerView.setAdapter(imagesAdapter);
                imagesAdapter.bindData(likeImageBean.list, likeImageBean.style_tag);
            }

            if (!TextUtils.isEmpty(likeImageBean.moreText)) {
                baseViewHolder.setText(R.id.tv_more, likeImageBean.moreText);
                // With true, setGone makes the view visible; the else branch passes false to hide
                // it as GONE, so a recycled item never keeps an old link.
                baseViewHolder.setGone(R.id.tv_more, true);
                baseViewHolder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19471, new Class[]{View.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // When the analytics bridge returns 1 the click ends here, and neither the
                        // click event nor navigation happens.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        //点击
                        new ModuleClickEvent("46452")
                                .uicode("style/result")
                                .action(1)
                                .put("style_tag", likeImageBean.style_tag != null ? likeImageBean.style_tag : "")
                                .post();
                        // The target page receives a "tab" extra of "pic".
                        Bundle bundle = new Bundle();
                        bundle.putString("tab", "pic");
                        Router.create(AppRoutePage.URL_INSPIRATION).with(bundle).navigate(context);
                    }
                });
            } else {
                baseViewHolder.setGone(R.id.tv_more, false);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.style_test_result_like_images_wrap;
    }
}
