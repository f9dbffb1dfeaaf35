/*
 * Binds the price dictionary home page's header item in a RecyclerView. It sizes a top spacer to
 * the status bar height plus 52 dp, and fills the title, description, button text and two images
 * from a PriceDictionaryHeaderBean. It also lays out up to three icon shortcuts from the bean's
 * icons list. The button opens a confirm dialog that shows the explain text. Each icon that has a
 * schema opens that scheme through RouteNavigator and then reports the click through
 * reportClickEvent.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.qrcode.Utils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHeaderBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class PriceDictionaryHomeHeaderWrap extends RecyBaseViewObtion<PriceDictionaryHeaderBean, BaseViewHolder> {
    /**
     * Host for the explain ConfirmDialog, kept for the lifetime of this wrap.
     */
    private BaseActivity activity;

    public PriceDictionaryHomeHeaderWrap(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int layout() {
        return R.layout.price_dictionary_home_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, PriceDictionaryHeaderBean data, int p) {
        // A null bean leaves the recycled header exactly as it was last bound, spacer height
        // included.
        if (data == null) return;
        View holder_view = holder.getView(R.id.holder_view);

        // The spacer covers the status bar and a 52 dp title area. For example, a 72 px status bar
        // plus 52 dp converted to 156 px gives a 228 px spacer. The params are cast to
        // ConstraintLayout.LayoutParams, so holder_view must stay a direct child of a
        // ConstraintLayout, or this throws ClassCastException.
        int statusBarHeight = Utils.getStatusBarHeight(holder_view.getContext());
        int titleHeight = (int) Utils.dp2px(holder_view.getContext(), 52.0f);
        int bgTotalHeight = statusBarHeight + titleHeight;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder_view.getLayoutParams();
        layoutParams.height = bgTotalHeight;
        holder_view.setLayoutParams(layoutParams);

        // Each text or image is written only when its field is non-empty, so an empty field keeps
        // the layout default or the value from an earlier bind of this holder.
        if (!TextUtils.isEmpty(data.title)) {
            holder.setText(R.id.tv_title, data.title);
        }
        if (!TextUtils.isEmpty(data.desc)) {
            holder.setText(R.id.tv_desc, data.desc);
        }
        if (!TextUtils.isEmpty(data.button)) {
            holder.setText(R.id.tv_button, data.button);
        }
        // The button gets a listener only when explain is set. A new dialog with a single dismiss
        // button is built on every click.
        if (!TextUtils.isEmpty(data.explain)) {
            holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A return of 1 from the analytics bridge ends the click before the dialog is
                    // built.
                    if(1 == AnalyticsEventsBridge.onViewClick(v, this)){//sensor waterfull method
                        return;
                    }
                    ConfirmDialog.create(activity,
                            data.explain,
                            "知道了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if(1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)){//sensor waterfull method
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            }
                    ).show();
                }
            });
        }
        if (!TextUtils.isEmpty(data.bgUrl)) {
            ImageView imageView = (ImageView) holder.getView(R.id.img_bg);
            LJImageLoader.with(MyApplication.getInstance()).url(data.bgUrl).into(imageView);
        }
        if (!TextUtils.isEmpty(data.headRightImageUrl)) {
            ImageView imageView = (ImageView) holder.getView(R.id.img_icon);
            LJImageLoader.with(MyApplication.getInstance()).url(data.headRightImageUrl).into(imageView);
        }

        // Slot i shows icons[i] for i = 0, 1 and 2, and extra entries are ignored. With two icons,
        // left and middle are filled and the right slot becomes invisible but keeps its space. A
        // null or empty list leaves all three slots as they were.
        if (!CollectionUtil2.isEmpty(data.icons)) {
            if (data.icons.size() > 0) {
                // In BaseViewHolder, setGone(id, true) makes the view VISIBLE, while false would
                // make it GONE.
                holder.setGone(R.id.ll_left_icon, true);
                // A null entry leaves the slot visible but with whatever title, image and listener
                // it had before.
                PriceDictionaryHomeResultBean.IconItemBean iconItemBean = data.icons.get(0);
                if (iconItemBean != null) {
                    if (!TextUtils.isEmpty(iconItemBean.title)) {
                        holder.setText(R.id.tv_left_icon, iconItemBean.title);
                    }
                    if (!TextUtils.isEmpty(iconItemBean.imgUrl)) {
                        ImageView imageView = (ImageView) holder.getView(R.id.img_left_icon);
                        LJImageLoader.with(MyApplication.getInstance()).url(iconItemBean.imgUrl).into(imageView);
                    }
                    // Without a schema the slot gets no new listener. The anonymous listener
                    // captures this iconItemBean, so each slot routes and reports its own item.
                    if (!TextUtils.isEmpty(iconItemBean.schema)) {
                        holder.getView(R.id.ll_left_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(1 == AnalyticsEventsBridge.onViewClick(v, this)){//sensor waterfull method
                                    return;
                                }
                                // Navigation happens before reporting, and reportClickEvent sends
                                // nothing for an empty title, so an untitled icon still navigates.
                                RouteNavigator.openScheme(MyApplication.getInstance(), iconItemBean.schema);
                                reportClickEvent(iconItemBean.title);
                            }
                        });
                    }
                }
            } else {
                holder.setVisible(R.id.ll_left_icon, false);
            }
            if (data.icons.size() > 1) {
                holder.setGone(R.id.ll_middle_icon, true);
                PriceDictionaryHomeResultBean.IconItemBean iconItemBean = data.icons.get(1);

                if (iconItemBean != null) {
                    if (!TextUtils.isEmpty(iconItemBean.title)) {
                        holder.setText(R.id.tv_middle_icon, iconItemBean.title);
                    }
                    if (!TextUtils.isEmpty(iconItemBean.imgUrl)) {
                        ImageView imageView = (ImageView) holder.getView(R.id.img_middle_icon);
                        LJImageLoader.with(MyApplication.getInstance()).url(iconItemBean.imgUrl).into(imageView);
                    }
                    if (!TextUtils.isEmpty(iconItemBean.schema)) {
                        holder.getView(R.id.ll_middle_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(1 == AnalyticsEventsBridge.onViewClick(v, this)){//sensor waterfull method
                                    return;
                                }
                                RouteNavigator.openScheme(MyApplication.getInstance(), iconItemBean.schema);
                                reportClickEvent(iconItemBean.title);
                            }
                        });
                    }
                }
            } else {
                // With fewer than two icons, setVisible(false) makes the middle slot INVISIBLE, so
                // it still takes its space in the row.
                holder.setVisible(R.id.ll_middle_icon, false);
            }
            if (data.icons.size() > 2) {
                holder.setGone(R.id.ll_right_icon, true);
                PriceDictionaryHomeResultBean.IconItemBean iconItemBean = data.icons.get(2);
                if (iconItemBean != null) {
                    if (!TextUtils.isEmpty(iconItemBean.title)) {
                        holder.setText(R.id.tv_right_icon, iconItemBean.title);
                    }
                    if (!TextUtils.isEmpty(iconItemBean.imgUrl)) {
                        ImageView imageView = (ImageView) holder.getView(R.id.img_right_icon);
                        LJImageLoader.with(MyApplication.getInstance()).url(iconItemBean.imgUrl).into(imageView);
                    }
                    if (!TextUtils.isEmpty(iconItemBean.schema)) {
                        holder.getView(R.id.ll_right_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(1 == AnalyticsEventsBridge.onViewClick(v, this)){//sensor waterfull method
                                    return;
                                }
                                RouteNavigator.openScheme(MyApplication.getInstance(), iconItemBean.schema);
                                reportClickEvent(iconItemBean.title);
                            }
                        });
                    }
                }
            } else {
                // With fewer than three icons the right slot turns INVISIBLE in the same way.
                holder.setVisible(R.id.ll_right_icon, false);
            }
        }
    }

    /**
     * Posts module click event 49710 for the price dictionary page with action 2. It carries the
     * clicked icon's title as button_type and the current project order id, which is read from
     * IndexConfigLoader at click time. An empty title posts nothing.
     */
    private void reportClickEvent(String subActionType) {
        if (TextUtils.isEmpty(subActionType)) return;
        ModuleClickEvent event = new ModuleClickEvent("49710");
        event.uicode("utopia/saasc/price_dictionary")
                .action(2)
                .put("button_type", subActionType)
                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                .post();
    }
}
