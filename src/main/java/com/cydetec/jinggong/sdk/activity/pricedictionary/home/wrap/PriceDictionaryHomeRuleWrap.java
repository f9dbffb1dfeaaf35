/*
 * Binds the price dictionary home page's rules item: a title plus two tinted cards, left and
 * right, filled from the first two entries of a RulesBean list. Each card takes its text, icon and
 * background color from its RuleItemBean. A click on a card goes to showDialogOrRouter, which
 * either shows the rule dialog or opens the item's schema, and then reports the click. The dialog
 * presenter is built on first use and kept in this wrap, so all later clicks share one instance.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.wrap;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.dialog.PriceDictionaryRuleDialogPresenter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class PriceDictionaryHomeRuleWrap extends RecyBaseViewObtion<PriceDictionaryHomeResultBean.RulesBean, BaseViewHolder> {

    /**
     * Host activity handed to the rule dialog presenter when it is first built.
     */
    private Activity mActivity;
    /**
     * Null until an isInterface card is first clicked, then reused for every later click.
     */
    private PriceDictionaryRuleDialogPresenter priceDictionaryRuleDialogPresenter;

    public PriceDictionaryHomeRuleWrap(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int layout() {
        return R.layout.price_dictionary_home_rule;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, PriceDictionaryHomeResultBean.RulesBean data, int position) {
        // A null bean leaves the recycled views as they were last bound.
        if (data == null) return;
        if (!TextUtils.isEmpty(data.title)) {
            holder.setText(R.id.tv_title, data.title);
        }
        // The cards map to list[0] and list[1], and extra entries are ignored. A null or empty
        // list touches neither card, and a one-item list makes the right card INVISIBLE, so it
        // still holds its space.
        if (!CollectionUtil2.isEmpty(data.list)) {
            if (data.list.size() > 0) {
                holder.setVisible(R.id.cl_left_rule, true);
                PriceDictionaryHomeResultBean.RuleItemBean ruleItemBean = data.list.get(0);
                // A null entry leaves the card shown with its earlier contents and listener.
                if (ruleItemBean != null) {
                    if (!TextUtils.isEmpty(ruleItemBean.title)) {
                        holder.setText(R.id.tv_rule_left_item_title, ruleItemBean.title);
                    }
                    if (!TextUtils.isEmpty(ruleItemBean.desc)) {
                        holder.setText(R.id.tv_rule_left_item_desc, ruleItemBean.desc);
                    }
                    if (!TextUtils.isEmpty(ruleItemBean.iconUrl)) {
                        ImageView imageView = holder.getView(R.id.img_left_item_icon);
                        LJImageLoader.with(MyApplication.getInstance()).url(ruleItemBean.iconUrl).into(imageView);
                    }
                    // The card background from the layout must be a GradientDrawable, or this cast
                    // throws. It is recolored in place and then set back on the view.
                    GradientDrawable myGrad = (GradientDrawable) holder.getView(R.id.cl_left_rule).getBackground();
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so a bad color fails the bind. An empty color falls back to this
                    // card's fixed default.
                    if (!TextUtils.isEmpty(ruleItemBean.color)) {
                        myGrad.setColor(Color.parseColor(ruleItemBean.color));
                    } else {
                        myGrad.setColor(Color.parseColor("#FFFBEF"));
                    }
                    holder.getView(R.id.cl_left_rule).setBackground(myGrad);
                    // Unlike the header icons, this listener is set even when there is no schema,
                    // and the choice of what to do is made at click time.
                    holder.getView(R.id.cl_left_rule).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(1 == AnalyticsEventsBridge.onViewClick(v, this)){//sensor waterfull method
                                return;
                            }
                            showDialogOrRouter(ruleItemBean);
                        }
                    });
                }
            } else {
                holder.setVisible(R.id.cl_left_rule, false);
            }
            if (data.list.size() > 1) {
                holder.setVisible(R.id.cl_right_rule, true);
                PriceDictionaryHomeResultBean.RuleItemBean ruleItemBean = data.list.get(1);
                if (ruleItemBean != null) {
                    if (!TextUtils.isEmpty(ruleItemBean.title)) {
                        holder.setText(R.id.tv_rule_right_item_title, ruleItemBean.title);
                    }
                    if (!TextUtils.isEmpty(ruleItemBean.desc)) {
                        holder.setText(R.id.tv_rule_right_item_desc, ruleItemBean.desc);
                    }
                    if (!TextUtils.isEmpty(ruleItemBean.iconUrl)) {
                        ImageView imageView = holder.getView(R.id.img_right_item_icon);
                        LJImageLoader.with(MyApplication.getInstance()).url(ruleItemBean.iconUrl).into(imageView);
                    }
                    // The same cast and in-place recolor as the left card, with its own default
                    // color.
                    GradientDrawable myGrad = (GradientDrawable) holder.getView(R.id.cl_right_rule).getBackground();
                    if (!TextUtils.isEmpty(ruleItemBean.color)) {
                        myGrad.setColor(Color.parseColor(ruleItemBean.color));
                    } else {
                        myGrad.setColor(Color.parseColor("#eef7fe"));
                    }
                    holder.getView(R.id.cl_right_rule).setBackground(myGrad);
                    holder.getView(R.id.cl_right_rule).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(1 == AnalyticsEventsBridge.onViewClick(v, this)){//sensor waterfull method
                                return;
                            }
                            showDialogOrRouter(ruleItemBean);
                        }
                    });
                }
            } else {
                holder.setVisible(R.id.cl_right_rule, false);
            }
        }
    }

    /**
     * When isInterface is true the rule dialog is shown whatever schema holds. Otherwise the
     * schema is opened, and an item with neither gets no navigation and no report. The click is
     * reported only after the dialog or route has been triggered.
     */
    private void showDialogOrRouter(PriceDictionaryHomeResultBean.RuleItemBean ruleItemBean) {
        if (ruleItemBean.isInterface) {
            if (priceDictionaryRuleDialogPresenter == null) {
                priceDictionaryRuleDialogPresenter = new PriceDictionaryRuleDialogPresenter(mActivity);
            }
            priceDictionaryRuleDialogPresenter.show();
            reportClickEvent(ruleItemBean.title);
        } else {
            if (!TextUtils.isEmpty(ruleItemBean.schema)) {
                RouteNavigator.openScheme(MyApplication.getInstance(), ruleItemBean.schema);
                reportClickEvent(ruleItemBean.title);
            }
        }
    }

    /**
     * Same shape as the header's report but under event id 49711. An empty title posts nothing,
     * and project_order_id is read when the click happens.
     */
    private void reportClickEvent(String subActionType) {
        if (TextUtils.isEmpty(subActionType)) return;
        ModuleClickEvent event = new ModuleClickEvent("49711");
        event.uicode("utopia/saasc/price_dictionary")
                .action(2)
                .put("button_type", subActionType)
                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                .post();
    }
}
