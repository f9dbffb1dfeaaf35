/*
 * Binds each node card of a list of DetailBean items. For every item, convert shows or hides a
 * fixed run of sections and hands the larger ones to private bind helpers: header, title, service
 * promise, content, store remark, contact, major image, satisfaction pair, nearby store, image
 * grid, jump link, new or old rating, invitation and two senior cards. Each helper reads one
 * sub-bean, fills views through the BaseViewHolder, and wires listeners that open a route scheme
 * via RouteNavigator and often post a ModuleClickEvent. Brand name, project status and status code
 * from the constructor are shared by all cards: the code picks broadcast_type labels for exposure
 * and click events, and the other two are sent as event fields. Rating flows store the tab and
 * item positions in NewHouseBeforeWorkRefreshManager when they open the rating route.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.viewstyle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.homelink.ljpermission.PermissionRequester;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.widget.ExpandableTextViewNew;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.NewHouseBeforeWorkRefreshManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.contact.ContactTelManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate.NewHouseEvaluateLayout;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseNpsRatingBar;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Adapter over DetailBean rows whose tab position, brand, project status and status code are fixed
 * at construction and read by every bind and listener.
 */
public class NewHouseBeforeWorkNodeAdapter extends BaseQuickAdapter<NewHouseBeforeWorkBean.DetailBean, BaseViewHolder> {
    /**
     * Robust redirect slot read by the PatchProxy.proxy calls below; when a redirect reports a
     * method as supported, that method returns right after the check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context passed to the constructor, used for dp conversion, the location permission check and
     * the location request; other calls use the base adapter's mContext instead.
     */
    private Context context;
    /**
     * Tab position from the constructor, stored into NewHouseBeforeWorkRefreshManager as the key
     * node position whenever a rating flow is started from a card.
     */
    private int mParentListPostion;
    /**
     * Sent as project_brand in every 37720 exposure tag and 37719 click event built in this
     * adapter.
     */
    private String brandName = "";
    /**
     * Sent as project_order_state alongside the brand in the same exposure and click events.
     */
    private String projectStatus = "";
    /**
     * Status code from the constructor; convert and the listeners compare it with 5, 6, 7, 10, 20,
     * 30 and 50 to pick a broadcast_type label, and skip the event when no label matches.
     */
    private int mCode;

    public NewHouseBeforeWorkNodeAdapter(Context context, int layoutResId, List<NewHouseBeforeWorkBean.DetailBean> data,
                                         String brandName, String projectStatus, int tabPosition, int statusCode) {
        // Layout id and list go to BaseQuickAdapter, which inflates layoutResId for each row and
        // calls convert on each bind.
        super(layoutResId, data);
        this.context = context;
        this.brandName = brandName;
        this.projectStatus = projectStatus;
        this.mParentListPostion = tabPosition;
        this.mCode = statusCode;
    }

    /**
     * Walks the card sections top to bottom; each section tests its sub-bean and then either hides
     * its view or fills it, so visibility is set afresh on every bind.
     */
    @Override
    public void convert(BaseViewHolder helper, final NewHouseBeforeWorkBean.DetailBean item) {
        // When the Robust redirect reports this call as supported, the method returns at once and
        // nothing on the card is bound; every method and listener below opens with the same check
        // under its own number.
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15890, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.DetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks the holder as not recyclable, so RecyclerView does not hand these views to another
        // position while the flag stays set.
        helper.setIsRecyclable(false);
        Drawable background = helper.getView(R.id.ll_card_group).getBackground();
        // The card background is restyled in place only when it is a GradientDrawable; any other
        // drawable keeps the colour and stroke from the layout.
        if (background instanceof GradientDrawable) {
            if (!TextUtils.isEmpty(item.bgColor)) {
                // Colour strings may arrive without a leading #; the prefix is written back into
                // the bean, so a later bind of the same item sees #FFFFFF instead of FFFFFF and
                // adds no second #. Color.parseColor throws IllegalArgumentException for a string
                // it cannot read.
                if (!item.bgColor.startsWith("#")) {
                    item.bgColor = "#" + item.bgColor;
                }
                ((GradientDrawable) background).setColor(Color.parseColor(item.bgColor));
            }
            // With a border colour the stroke is 0.5dp wide; without one the stroke width is set
            // to 0, which removes any border the drawable carried before.
            if (!TextUtils.isEmpty(item.borderColor)) {
                if (!item.borderColor.startsWith("#")) {
                    item.borderColor = "#" + item.borderColor;
                }
                ((GradientDrawable) background).setStroke(PackageUtil.dp2px(context, 0.5f), Color.parseColor(item.borderColor));
            } else {
                ((GradientDrawable) background).setStroke(0, Color.parseColor("#ffffff"));
            }
            helper.getView(R.id.ll_card_group).setBackground(background);
        }

        RelativeLayout rlCardGroup = helper.getView(R.id.card_group);
        if (TextUtils.equals(item.bgColor, "#ffffff") && TextUtils.isEmpty(item.borderColor)) {
            rlCardGroup.setElevation(AppContextUtils.dip2px(mContext, 5));
        } else {
            rlCardGroup.setElevation(AppContextUtils.dip2px(mContext, 5));
        }
        if (TextUtils.isEmpty(item.time)) {
            helper.setGone(R.id.tv_time, false);
        } else {
            helper.setGone(R.id.tv_time, true);
            helper.setText(R.id.tv_time, item.time);
        }
        if (item.person == null) {
            helper.setGone(R.id.layout_name, false);
        } else {
            helper.setGone(R.id.layout_name, true);
            helper.setText(R.id.tv_name, item.person.name);
            // A person with a schema is shown as a link: name in #5373B2, arrow icon visible, and
            // a tap opens the schema from the item view's context. Without a schema the name turns
            // #999999 and the icon is hidden.
            if (!TextUtils.isEmpty(item.person.schema)) {
                helper.setTextColor(R.id.tv_name, Color.parseColor("#5373B2"));
                helper.setGone(R.id.imv_name_icon, true);
                helper.setOnClickListener(R.id.tv_name, v -> {
                    if (PatchProxy.proxy(new Object[]{helper, item, v}, null, changeQuickRedirect, true, 15904, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.DetailBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RouteNavigator.openScheme(helper.itemView.getContext(), item.person.schema);
                });
            } else {
                helper.setTextColor(R.id.tv_name, Color.parseColor("#999999"));
                helper.setGone(R.id.imv_name_icon, false);
            }
        }
        // The header row is shown when either the time or the person part has data and hidden only
        // when both are absent.
        helper.setGone(R.id.rl_title, !TextUtils.isEmpty(item.time) || item.person != null);
        // The title shows only when its bean has text; bold true picks Typeface.BOLD and false
        // resets to NORMAL, so the weight set by a previous bind does not linger.
        if (item.title == null || TextUtils.isEmpty(item.title.titleText)) {
            helper.setGone(R.id.tv_title, false);
        } else {
            helper.setGone(R.id.tv_title, true);
            helper.setText(R.id.tv_title, item.title.titleText);
            // titleColor is dereferenced with no null check, so a title with text must also carry
            // a colour; content, storeRemark and the senior card texts below follow the same rule.
            if (!item.title.titleColor.startsWith("#")) {
                item.title.titleColor = "#" + item.title.titleColor;
            }
            // The size that follows is applied in dip units, so it does not change with the system
            // font scale setting.
            helper.setTextColor(R.id.tv_title, Color.parseColor(item.title.titleColor));
            ((TextView) helper.getView(R.id.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.title.titleFont);
            if (item.title.bold) {
                // 设置想要的样式
                ((TextView) helper.getView(R.id.tv_title)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                ((TextView) helper.getView(R.id.tv_title)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }

        // Service promise is bound before the remaining sections; when it has contents it hides
        // card_group for this item.
        initServicePromiseData(helper, item.servicePromise);

        if (item.content == null || TextUtils.isEmpty(item.content.titleText)) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
            // The text before the first newline forms a bold 14dp heading, and everything after
            // it, newline included, is grey 12dp. For Measured\nRoom ready, titleTextLen is 8:
            // characters 0 to 8 are bold and 14dp, 8 to 19 are #666666 and 12dp. Text without a
            // newline is all heading, and the tail spans are empty.
            SpannableStringBuilder ssContent = new SpannableStringBuilder(item.content.titleText);
            int titleTextLen = item.content.titleText.split("\\n")[0].length();
            ssContent.setSpan(new StyleSpan(Typeface.BOLD), 0, titleTextLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssContent.setSpan(new AbsoluteSizeSpan(14, true),
                    0,
                    titleTextLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ssContent.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                    titleTextLen,
                    item.content.titleText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssContent.setSpan(new AbsoluteSizeSpan(12, true),
                    titleTextLen,
                    item.content.titleText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            helper.setText(R.id.tv_content, ssContent);
            if (!item.content.titleColor.startsWith("#")) {
                item.content.titleColor = "#" + item.content.titleColor;
            }
            // setTextColor after the spans reaches only the heading, since the tail already
            // carries its own #666666 ForegroundColorSpan.
            helper.setTextColor(R.id.tv_content, Color.parseColor(item.content.titleColor));
            ((TextView) helper.getView(R.id.tv_content)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.content.titleFont);
            String broadcastType = "";
            // cardType 1 to 4 each map to one broadcast_type label; any other value leaves the
            // label empty, and no exposure tag is set for the content.
            if (item.cardType == 1) {
                broadcastType = "量房邀约";
            } else if (item.cardType == 2) {
                broadcastType = "量房完成";
            } else if (item.cardType == 3) {
                broadcastType = "预交底邀约";
            } else if (item.cardType == 4) {
                broadcastType = "完成预交底";
            }
            if (!TextUtils.isEmpty(broadcastType)) {
                // The tag carries the adapter position and a ModuleViewEvent 37720 with the label,
                // brand, current project order id and status; later sections tag the same item
                // view through the same call.
                ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), new ModuleViewEvent("37720")
                        .action(4)
                        .put("broadcast_type", broadcastType)
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .getEvent());
            }
        }

        // The store remark block shows only with non-empty text and, like the title, needs a
        // non-null titleColor.
        if (item.storeRemark == null || TextUtils.isEmpty(item.storeRemark.titleText)) {
            helper.setGone(R.id.cl_expandable_text, false);
        } else {
            helper.setGone(R.id.cl_expandable_text, true);
            ExpandableTextViewNew expandableView = (ExpandableTextViewNew) helper.getView(R.id.expandable_text);
            if (!item.storeRemark.titleColor.startsWith("#")) {
                item.storeRemark.titleColor = "#" + item.storeRemark.titleColor;
            }
            helper.setTextColor(R.id.expandable_text, Color.parseColor(item.storeRemark.titleColor));
            expandableView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.storeRemark.titleFont);
            // 设置可伸展文字的宽度
            expandableView.initWidth(DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 40));
            //设置最大行
            expandableView.setMaxLines(3);
            expandableView.setHasAnimation(false);
            expandableView.setCloseInNewLine(false);
            // The remark is measured against the screen width less 40dp and folds to 3 lines
            // without animation. The close suffix is empty and the open suffix is #5373B2, so an
            // opened remark shows no collapse label.
            expandableView.setCloseSuffix("");
            expandableView.setOpenSuffix("查看全部");
            expandableView.setOpenSuffixColor(Color.parseColor("#5373B2"));
            expandableView.setCloseSuffixColor(Color.parseColor("#5373B2"));
            expandableView.setOriginalText(item.storeRemark.titleText);
            // A tap toggles open and closed and posts click event 37719 under uicode
            // home/newhome/sale with the remark label; it posts on the opening tap and on the
            // closing tap.
            expandableView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{expandableView, v}, this, changeQuickRedirect, false, 15903, new Class[]{ExpandableTextViewNew.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                expandableView.switchOpenClose();

                new ModuleClickEvent("37719").uicode("home/newhome/sale").action(4)
                        .put("broadcast_type", "到店完成纪要")
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .post();
            });
            // The remark's exposure tag is set only when the status code is 7.
            if (mCode == 7) {
                ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), new ModuleViewEvent("37720")
                        .action(4)
                        .put("broadcast_type", "到店完成纪要")
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .getEvent());
            }
        }

        // The contact block shows only with a non-empty title; bindContactData reads name and
        // content without checks, so both beans must be present.
        if (item.contactText == null || TextUtils.isEmpty(item.contactText.title)) {
            helper.setGone(R.id.cl_contact, false);
        } else {
            helper.setGone(R.id.cl_contact, true);
            bindContactData(helper, item.contactText);
            String broadcastType = "";
            // Codes 5, 6 and 10 pick a label directly. Code 50 depends on contactText.type being
            // BUTLER or FOREMAN, and any other type leaves the label empty, so no exposure tag is
            // set.
            if (mCode == 5) {
                broadcastType = "分配客户经理";
            } else if (mCode == 6) {
                broadcastType = "分配个性化设计师";
            } else if (mCode == 10) {
                broadcastType = "分配套餐设计师";
            } else if (mCode == 50) {
                if ("BUTLER".equals(item.contactText.type)) {
                    broadcastType = "分配品控";
                } else if ("FOREMAN".equals(item.contactText.type)) {
                    broadcastType = "分配项目经理";
                }
            }
            if (!TextUtils.isEmpty(broadcastType)) {
                ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), new ModuleViewEvent("37720")
                        .action(4)
                        .put("broadcast_type", broadcastType)
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .getEvent());
            }

        }
        // Without a major image the card keeps 16dp of bottom padding; with one the bottom padding
        // is cleared to 0.
        if (item.majorImage == null || TextUtils.isEmpty(item.majorImage.imageUrl)) {
            helper.setGone(R.id.img_major, false);
            View llCardGroup = helper.getView(R.id.ll_card_group);
            if (llCardGroup != null) {
                llCardGroup.setPadding(0, 0, 0, AppContextUtils.dip2px(context, 16));
            }
        } else {
            helper.setGone(R.id.img_major, true);
            View llCardGroup = helper.getView(R.id.ll_card_group);
            if (llCardGroup != null) {
                llCardGroup.setPadding(0, 0, 0, 0);
            }
            ImageView imageView = helper.getView(R.id.img_major);

            // Elevation 0 and the node card background are set on the image on each bind, then the
            // URL is loaded through LJImageLoader with the engine application instance.
            imageView.setElevation(AppContextUtils.dip2px(mContext, 0));
            imageView.setBackgroundResource(R.drawable.newhouse_before_work_node_card_bg);
            LJImageLoader.with(EngineApplication.getInstance()).url(item.majorImage.imageUrl).into(imageView);

            // Only an image with a schema becomes clickable; on tap the schema opens first, and a
            // click event follows only when the status code is 5 or 20.
            if (item.majorImage.imageSchema != null && !TextUtils.isEmpty(item.majorImage.imageSchema)) {
                helper.getView(R.id.img_major).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15905, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // AnalyticsEventsBridge.onViewClick returning 1 ends the click before any
                        // routing; each anonymous OnClickListener class in this adapter opens with
                        // the same guard.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }

                        RouteNavigator.openScheme(mContext, item.majorImage.imageSchema);
                        String broadcastType = "";
                        if (mCode == 5) {
                            broadcastType = "小白装修指南";
                        } else if (mCode == 20) {
                            broadcastType = "预交底指南";
                        }
                        if (!TextUtils.isEmpty(broadcastType)) {
                            new ModuleClickEvent("37719").uicode("home/newhome/sale").action(4)
                                    .put("broadcast_type", broadcastType)
                                    .put("project_brand", brandName)
                                    .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                                    .put("project_order_state", projectStatus)
                                    .post();
                        }

                    }
                });
            }
            // The exposure label repeats the click mapping for codes 5 and 20, and the tag is set
            // whether or not the image has a schema.
            String broadcastType = "";
            if (mCode == 5) {
                broadcastType = "小白装修指南";
            } else if (mCode == 20) {
                broadcastType = "预交底指南";
            }
            if (!TextUtils.isEmpty(broadcastType)) {
                ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), new ModuleViewEvent("37720")
                        .action(4)
                        .put("broadcast_type", broadcastType)
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .getEvent());
            }
        }

        // bindEvaluateData fills the satisfied and unsatisfied pair; exposure uses codes 7, 20 and
        // 30, the same three the satisfied button reports on click.
        if (item.evaluate == null) {
            helper.setGone(R.id.cl_evaluate, false);
        } else {
            helper.setGone(R.id.cl_evaluate, true);
            bindEvaluateData(helper, item.evaluate);

            String broadcastType = "";
            if (mCode == 7) {
                broadcastType = "到店评价";
            } else if (mCode == 20) {
                broadcastType = "预交底评价";
            } else if (mCode == 30) {
                broadcastType = "签约评价";
            }
            if (!TextUtils.isEmpty(broadcastType)) {
                ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), new ModuleViewEvent("37720")
                        .action(4)
                        .put("broadcast_type", broadcastType)
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .getEvent());
            }
        }

        // ll_mendian
        if (item.mapNearbyMendianDetailBean == null) {
            // The nearby store block is shown only with a store bean; bindMenDianDate fills it and
            // also sets the click listener of the whole item view.
            helper.setGone(R.id.ll_mendian, false);
        } else {
            helper.setGone(R.id.ll_mendian, true);
            bindMenDianDate(helper, item.mapNearbyMendianDetailBean);
        }
        // recyclerView
        if (CollectionUtil2.isEmpty(item.images)) {
            // A missing or empty image list hides the grid; CollectionUtil2 decides what counts as
            // empty.
            helper.setGone(R.id.recyclerView, false);
        } else {
            helper.setGone(R.id.recyclerView, true);
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // A fresh GridLayoutManager and NewHouseBeforeWorkImageAdapter are built on every
            // bind, with imageNumInLine as the span count. GridLayoutManager rejects a value below
            // 1 with IllegalArgumentException. With 3 per line and 7 images the grid lays out rows
            // of 3, 3 and 1.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, item.imageNumInLine));
            NewHouseBeforeWorkImageAdapter mNodeAdapter = new NewHouseBeforeWorkImageAdapter(R.layout.home_house_before_work_img, item.images, item.imageNumInLine,
                    brandName, projectStatus);
            recyclerView.setAdapter(mNodeAdapter);
        }

        // tv_bill_detail layout_bill_detail
        LinearLayout moreDetailLayout = helper.getView(R.id.layout_bill_detail);
        TextView moreDetailText = helper.getView(R.id.tv_bill_detail);
        // The link row needs a text bean and a non-empty schema; a text bean with a null titleText
        // still shows the row, and TextView shows null as an empty label.
        if (item.jumpLink == null || item.jumpLink.text == null || TextUtils.isEmpty(item.jumpLink.schema)) {
            moreDetailLayout.setVisibility(View.GONE);
        } else {
            moreDetailLayout.setVisibility(View.VISIBLE);
            moreDetailText.setText(item.jumpLink.text.titleText);
            moreDetailLayout.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{helper, item, v}, null, changeQuickRedirect, true, 15902, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.DetailBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(helper.itemView.getContext(), item.jumpLink.schema);
            });
        }

        // 新的评价系统
        NewHouseBeforeWorkBean.SatisfactCollect newEvaluate = item.satisfactCollect;
        ViewGroup newEvaluateLayout = helper.getView(R.id.rl_new_evaluate);
        // The new rating layout is used only when satisfactCollect is flagged isNew and has a
        // first question. The old NPS block is then hidden, and its lookup is null-checked because
        // getView may return null.
        if (newEvaluate != null && newEvaluate.isNew && newEvaluate.firstQuestion != null) {
            // 新的评价
            View npsEvaluateLayout = helper.getView(R.id.rl_nps_evaluate);
            if (npsEvaluateLayout != null) {
                npsEvaluateLayout.setVisibility(View.GONE);
            }
            newEvaluateLayout.setVisibility(View.VISIBLE);
            View second_divider = helper.getView(R.id.new_evaluate_divider);
            // The divider above the new rating shows only when content text exists, the same rule
            // the old rating applies to its own divider.
            if (item.content == null || TextUtils.isEmpty(item.content.titleText)) {
                second_divider.setVisibility(View.GONE);
            } else {
                second_divider.setVisibility(View.VISIBLE);
            }
            NewHouseEvaluateLayout evaluateLayout = helper.getView(R.id.new_evaluate);
            // evaluate_score_yellow_bg is handed in as the score background, and the callback runs
            // whenever NewHouseEvaluateLayout invokes it.
            EvaluateDataBean bean = new EvaluateDataBean(newEvaluate.firstQuestion, newEvaluate.schema, R.drawable.evaluate_score_yellow_bg);
            evaluateLayout.bindEvaluateData(bean, () -> {
                if (PatchProxy.proxy(new Object[]{helper}, this, changeQuickRedirect, false, 15901, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 记录评价后需要刷新的位置
                NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodePosition(mParentListPostion);
                // The adapter position is read when the callback runs, not at bind time; it is
                // RecyclerView.NO_POSITION (-1) if the holder is no longer bound then.
                NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodeDetailPosition(helper.getAdapterPosition());
            });
        } else {
            // Otherwise the new layout hides and bindOldEvaluateView decides on its own whether
            // the NPS stars appear.
            newEvaluateLayout.setVisibility(View.GONE);
            bindOldEvaluateView(helper, item);
        }

        if (item.invite != null) {
            helper.setGone(R.id.layout_invitation_arrival, true);
            bindInviteData(helper, item.invite);
            // The invitation is bound whenever present, but its exposure tag is set only for
            // status code 7.
            if (mCode == 7) {
                ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), new ModuleViewEvent("37720")
                        .action(4)
                        .put("broadcast_type", "到店参观邀约")
                        .put("project_brand", brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .put("project_order_state", projectStatus)
                        .getEvent());
            }
        } else {
            helper.setGone(R.id.layout_invitation_arrival, false);
        }

        // The calendar card gets an exposure tag with its own label whatever the status code; the
        // sign card below gets none.
        if (item.seniorCardInfo != null) {
            helper.setGone(R.id.layout_start_calendar, true);
            bindStartCalendarData(helper, item.seniorCardInfo);
            ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), new ModuleViewEvent("37720")
                    .action(4)
                    .put("broadcast_type", "开工日历")
                    .put("project_brand", brandName)
                    .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                    .put("project_order_state", projectStatus)
                    .getEvent());
        } else {
            helper.setGone(R.id.layout_start_calendar, false);
        }

        // The sign card's visibility follows seniorCardInfo2 alone; it uses the same
        // SeniorCardInfo type as the calendar card, but binds it into different views.
        if (item.seniorCardInfo2 != null) {
            helper.setGone(R.id.layout_start_sign, true);
            bindStartSignData(helper, item.seniorCardInfo2);
        } else {
            helper.setGone(R.id.layout_start_sign, false);
        }
    }

    // 旧的评价系统
    private void bindOldEvaluateView(BaseViewHolder helper, NewHouseBeforeWorkBean.DetailBean item) {
        // Shows the star row only when satisfactCollect has a title and a schema and no score has
        // been submitted; in every other case the NPS block is hidden and the method returns.
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15891, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.DetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 如果老后台配置了nps调查，就显示
        if (item.satisfactCollect == null || TextUtils.isEmpty(item.satisfactCollect.title) || TextUtils.isEmpty(item.satisfactCollect.schema)
                || item.satisfactCollect.hasSubmitScore) {

            RelativeLayout npsEvaluateLayout = helper.getView(R.id.rl_nps_evaluate);
            if (npsEvaluateLayout != null) {
                // 没有配置nps调查，隐藏
                npsEvaluateLayout.setVisibility(View.GONE);
            }
            return;
        }
        // A ViewStub keeps a parent only until it is inflated, so the old rating layout is
        // inflated at most once per holder; later binds find the stub detached and skip it.
        ViewStub oldEvaluate = helper.getView(R.id.stub_old_evaluate);
        if (oldEvaluate != null && oldEvaluate.getParent() != null) {
            oldEvaluate.inflate();
        }
        RelativeLayout npsEvaluateLayout = helper.getView(R.id.rl_nps_evaluate);
        TextView npsEvaluateTitle = helper.getView(R.id.tv_nps_evaluate_title);
        TextView npsEvaluateRightTitle = helper.getView(R.id.tv_evaluate_right_title);
        NewHouseNpsRatingBar npsEvaluateRating = helper.getView(R.id.nps_evaluate_rating);
        View viewDivider = helper.getView(R.id.view_divider);
        npsEvaluateLayout.setVisibility(View.VISIBLE);

        // A tap on the block opens the schema with the suffix &score=0&notifyIdentifier=card
        // appended verbatim. Both refresh positions are then stored, so the list can refresh this
        // card when the rating page closes.
        npsEvaluateLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{helper, item, v}, this, changeQuickRedirect, false, 15900, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.DetailBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            RouteNavigator.openScheme(helper.itemView.getContext(), item.satisfactCollect.schema + "&score=0&notifyIdentifier=card");
            // 在原生画面的上一个画面进行评价页面关闭时的数据刷新保存
            NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodePosition(mParentListPostion);
            // 保存数据的刷新位置
            NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodeDetailPosition(helper.getAdapterPosition());
        });

        if (!TextUtils.isEmpty(item.satisfactCollect.title)) {
            npsEvaluateTitle.setText(item.satisfactCollect.title);
        }

        if (!TextUtils.isEmpty(item.satisfactCollect.desc)) {
            npsEvaluateRightTitle.setText(item.satisfactCollect.desc);
        }

        // totalScore sets the number of stars and must parse as an int, or Integer.parseInt throws
        // NumberFormatException. When it is empty the star count is untouched and no rating
        // listener is attached.
        if (!TextUtils.isEmpty(item.satisfactCollect.totalScore)) {
            npsEvaluateRating.setStarCount(Integer.parseInt(item.satisfactCollect.totalScore));
            npsEvaluateRating.setOnRatingListener(new NewHouseNpsRatingBar.OnRatingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRating(Object ratingBar, int score) {
                    if (PatchProxy.proxy(new Object[]{ratingBar, new Integer(score)}, this, changeQuickRedirect, false, 15908, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (!TextUtils.isEmpty(item.satisfactCollect.schema)) {
                        // A star tap routes with the chosen score: picking 4 on schema S opens
                        // S&score=4&notifyIdentifier=card, and both refresh positions are stored
                        // after the route call.
                        RouteNavigator.openScheme(helper.itemView.getContext(), item.satisfactCollect.schema + "&score=" + score + "&notifyIdentifier=card");
                        // 在原生画面的上一个画面进行评价页面关闭时的数据刷新保存
                        NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodePosition(mParentListPostion);
                        // 保存数据的刷新位置
                        NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodeDetailPosition(helper.getAdapterPosition());
                    }
                }
            });
        }
        // The divider is shown only when the card also has content text above the stars.
        if (item.content == null || TextUtils.isEmpty(item.content.titleText)) {
            viewDivider.setVisibility(View.GONE);
        } else {
            viewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the invitation block field by field; an empty time, address or image leaves that view
     * unchanged, and the listener is attached only when a schema exists.
     */
    private void bindInviteData(BaseViewHolder helper, NewHouseBeforeWorkBean.InviteBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15892, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.InviteBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (helper == null || item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.time)) {
            helper.setText(R.id.tv_invitation_title, "时间：" + item.time);
        }
        if (!TextUtils.isEmpty(item.address)) {
            helper.setText(R.id.tv_invitation_subtitle, "地址: " + item.address);
        }
        if (!TextUtils.isEmpty(item.img)) {
            ImageView imv = helper.getView(R.id.img_invitation);
            LJImageLoader.with(EngineApplication.getInstance()).url(item.img).into(imv);
        }
        if (!TextUtils.isEmpty(item.schema)) {
            helper.getView(R.id.layout_invitation_arrival).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15909, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    // Tapping the invitation opens its schema; the click event is posted only for
                    // status code 7, the same code that sets its exposure tag in convert.
                    RouteNavigator.openScheme(mContext, item.schema);
                    if (mCode == 7) {
                        new ModuleClickEvent("37719").uicode("home/newhome/sale").action(4)
                                .put("broadcast_type", "到店参观邀约")
                                .put("project_brand", brandName)
                                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                                .put("project_order_state", projectStatus)
                                .post();
                    }
                }
            });
        }
    }

    /**
     * Binds the calendar card from a SeniorCardInfo: click route with event, title, subtitle with
     * one bold run, image and a styled button, each part skipped when its bean is null.
     */
    private void bindStartCalendarData(BaseViewHolder helper, NewHouseBeforeWorkBean.SeniorCardInfo calenarBean) {
        if (PatchProxy.proxy(new Object[]{helper, calenarBean}, this, changeQuickRedirect, false, 15893, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.SeniorCardInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 标题icon副标题图片按钮
        if (helper == null || calenarBean == null) {
            return;
        }
        // Only a card with a schema gets a listener; the tap routes first and then always posts
        // click event 37719 with the calendar label.
        if (!TextUtils.isEmpty(calenarBean.schema)) {
            helper.getView(R.id.layout_start_calendar).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15910, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    RouteNavigator.openScheme(mContext, calenarBean.schema);
                    new ModuleClickEvent("37719").uicode("home/newhome/sale").action(4)
                            .put("broadcast_type", "开工日历")
                            .put("project_brand", brandName)
                            .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                            .put("project_order_state", projectStatus)
                            .post();
                }
            });
        }
        if (calenarBean.title != null) {
            if (!TextUtils.isEmpty(calenarBean.title.titleText)) {
                helper.setText(R.id.tv_calendar_title, calenarBean.title.titleText);
            }
            // The title colour is normalised and parsed even when titleText is empty, so a title
            // bean always needs a titleColor.
            if (!calenarBean.title.titleColor.startsWith("#")) {
                calenarBean.title.titleColor = "#" + calenarBean.title.titleColor;
            }
            helper.setTextColor(R.id.tv_calendar_title, Color.parseColor(calenarBean.title.titleColor));
            ((TextView) helper.getView(R.id.tv_calendar_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, calenarBean.title.titleFont);
        }
        if (calenarBean.subTitle != null) {
            if (!calenarBean.subTitle.titleColor.startsWith("#")) {
                calenarBean.subTitle.titleColor = "#" + calenarBean.subTitle.titleColor;
            }
            helper.setTextColor(R.id.tv_calendar_subtitle, Color.parseColor(calenarBean.subTitle.titleColor));
            if (!TextUtils.isEmpty(calenarBean.subTitle.titleText)) {
                // 副标题加粗
                TextView subTitleTv = helper.getView(R.id.tv_calendar_subtitle);
                // One bold run starts at boldSkip and spans boldLength characters. With a text of
                // length 10, boldSkip 2 and boldLength 3, characters 2 to 4 turn bold. A run that
                // ends past the text makes setSpan throw IndexOutOfBoundsException.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(calenarBean.subTitle.titleText);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                        calenarBean.subTitle.boldSkip,
                        calenarBean.subTitle.boldSkip + calenarBean.subTitle.boldLength,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                subTitleTv.setText(spannableStringBuilder);
            }
            ((TextView) helper.getView(R.id.tv_calendar_subtitle)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, calenarBean.subTitle.titleFont);
        }

        if (!TextUtils.isEmpty(calenarBean.imgUrl)) {
            ImageView imv = helper.getView(R.id.img_calendar);
            LJImageLoader.with(EngineApplication.getInstance()).url(calenarBean.imgUrl).into(imv);
        }

        // The button background is rebuilt as a single-colour rectangle with 5dp corners. bgColor
        // skips the # step applied to the texts, so it must already be a string Color.parseColor
        // accepts.
        if (calenarBean.button != null) {
            if (!TextUtils.isEmpty(calenarBean.button.bgColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 5));
                gradientDrawable.setColor(Color.parseColor(calenarBean.button.bgColor));
                helper.getView(R.id.tv_check).setBackground(gradientDrawable);
            }

            if (calenarBean.button.name != null) {
                if (!TextUtils.isEmpty(calenarBean.button.name.titleText)) {
                    helper.setText(R.id.tv_check, calenarBean.button.name.titleText);
                }
                if (!calenarBean.button.name.titleColor.startsWith("#")) {
                    calenarBean.button.name.titleColor = "#" + calenarBean.button.name.titleColor;
                }
                helper.setTextColor(R.id.tv_check, Color.parseColor(calenarBean.button.name.titleColor));
                ((TextView) helper.getView(R.id.tv_check)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, calenarBean.button.name.titleFont);
            }
        }
    }

    /**
     * Follows the calendar card's rules on the sign views: no image is loaded, and a tap only
     * opens the schema without posting a click event.
     */
    private void bindStartSignData(BaseViewHolder helper, NewHouseBeforeWorkBean.SeniorCardInfo calenarBean) {
        if (PatchProxy.proxy(new Object[]{helper, calenarBean}, this, changeQuickRedirect, false, 15894, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.SeniorCardInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (helper == null || calenarBean == null) {
            return;
        }

        if (!TextUtils.isEmpty(calenarBean.schema)) {
            helper.getView(R.id.layout_start_sign).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15911, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    RouteNavigator.openScheme(mContext, calenarBean.schema);

                }
            });
        }
        if (calenarBean.title != null) {
            if (!TextUtils.isEmpty(calenarBean.title.titleText)) {
                helper.setText(R.id.tv_sign_title, calenarBean.title.titleText);
            }
            if (!calenarBean.title.titleColor.startsWith("#")) {
                calenarBean.title.titleColor = "#" + calenarBean.title.titleColor;
            }
            helper.setTextColor(R.id.tv_sign_title, Color.parseColor(calenarBean.title.titleColor));
            ((TextView) helper.getView(R.id.tv_sign_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, calenarBean.title.titleFont);
        }
        if (calenarBean.subTitle != null) {
            if (!calenarBean.subTitle.titleColor.startsWith("#")) {
                calenarBean.subTitle.titleColor = "#" + calenarBean.subTitle.titleColor;
            }
            helper.setTextColor(R.id.tv_sign_subtitle, Color.parseColor(calenarBean.subTitle.titleColor));
            if (!TextUtils.isEmpty(calenarBean.subTitle.titleText)) {
                // 副标题加粗
                TextView subTitleTv = helper.getView(R.id.tv_sign_subtitle);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(calenarBean.subTitle.titleText);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                        calenarBean.subTitle.boldSkip,
                        calenarBean.subTitle.boldSkip + calenarBean.subTitle.boldLength,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                subTitleTv.setText(spannableStringBuilder);
            }
            ((TextView) helper.getView(R.id.tv_sign_subtitle)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, calenarBean.subTitle.titleFont);
        }

        if (calenarBean.button != null) {
            if (!TextUtils.isEmpty(calenarBean.button.bgColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 5));
                gradientDrawable.setColor(Color.parseColor(calenarBean.button.bgColor));
                helper.getView(R.id.tv_check_sign).setBackground(gradientDrawable);
            }

            if (calenarBean.button.name != null) {
                if (!TextUtils.isEmpty(calenarBean.button.name.titleText)) {
                    helper.setText(R.id.tv_check_sign, calenarBean.button.name.titleText);
                }
                if (!calenarBean.button.name.titleColor.startsWith("#")) {
                    calenarBean.button.name.titleColor = "#" + calenarBean.button.name.titleColor;
                }
                helper.setTextColor(R.id.tv_check_sign, Color.parseColor(calenarBean.button.name.titleColor));
                ((TextView) helper.getView(R.id.tv_check_sign)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, calenarBean.button.name.titleFont);
            }
        }
    }

    /**
     * Fills the contact block. Title, name and content are read without null checks, so convert's
     * non-empty title test is the only guard, and name and content must be present.
     */
    private void bindContactData(BaseViewHolder helper, NewHouseBeforeWorkBean.ContactTextBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15895, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.ContactTextBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (helper == null || item == null) {
            return;
        }
        // The whole title is bold through one StyleSpan from 0 to its length.
        SpannableStringBuilder ssString = new SpannableStringBuilder(item.title);
        ssString.setSpan(new StyleSpan(Typeface.BOLD), 0, item.title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_contact_title, ssString);

        helper.setText(R.id.tv_contact_name, item.name.text);
        // name.textColor goes to Color.parseColor with no # step, so it must already be a
        // parseable colour; content.textColor below follows the same rule.
        helper.setTextColor(R.id.tv_contact_name, Color.parseColor(item.name.textColor));
        // The arrow icon beside the name follows whether a schema exists; the header listener
        // below is attached under the same condition.
        if (TextUtils.isEmpty(item.schema)) {
            helper.getView(R.id.tv_contact_name_icon).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_contact_name_icon).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_contact_desc, item.desc);
        if (!TextUtils.isEmpty(item.avatorUrl)) {
            ImageView imv = helper.getView(R.id.imv_contact_avator);
            LJImageLoader.with(EngineApplication.getInstance()).url(item.avatorUrl).into(imv);
        }
        if (!TextUtils.isEmpty(item.schema)) {
            helper.getView(R.id.layout_contact_header_name).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15912, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    RouteNavigator.openScheme(mContext, item.schema);
                }
            });
        }

        // 绑定文本内容
        helper.setText(R.id.tv_contact_content, item.content.text);
        helper.setTextColor(R.id.tv_contact_content, Color.parseColor(item.content.textColor));

        // With canClick 1 the whole block is tappable. A non-empty userId starts a phone consult
        // through ContactTelManager and takes precedence over the schema; with neither, the tap
        // only reports. A click event is posted only for status code 50 with type FOREMAN.
        if (item.content.canClick == 1) {
            helper.getView(R.id.layout_contact).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15913, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    if (!TextUtils.isEmpty(item.userId)) {
                        // 直接原生拨打电话
                        new ContactTelManager(mContext).consultDesignerByTel(item.userId);
                    } else if (!TextUtils.isEmpty(item.schema)) {
                        RouteNavigator.openScheme(mContext, item.schema);
                    }
                    String broadcastType = "";
                    if (mCode == 50 && "FOREMAN".equals(item.type)) {
                        broadcastType = "分配项目经理";
                    }
                    if (!TextUtils.isEmpty(broadcastType)) {
                        new ModuleClickEvent("37719").uicode("home/newhome/sale").action(4)
                                .put("broadcast_type", broadcastType)
                                .put("project_brand", brandName)
                                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                                .put("project_order_state", projectStatus)
                                .post();
                    }
                }
            });
        }

        // 绑定iconMark（有可能为空）
        if (item.icon != null && !TextUtils.isEmpty(item.icon.imageUrl)) {
            ImageView imv = helper.getView(R.id.img_contact_icon);
            LJImageLoader.with(EngineApplication.getInstance())
                    .url(item.icon.imageUrl)
                    .into(imv);
        } else {
            // Without an icon URL the icon view is hidden; the other branch only loads the image
            // into it.
            helper.setGone(R.id.img_contact_icon, false);
        }
    }

    /**
     * Draws the satisfied and unsatisfied pair from selectedStatus and routes taps by canClick;
     * the title is set even when it is null.
     */
    private void bindEvaluateData(BaseViewHolder helper, NewHouseBeforeWorkBean.Evaluate item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15896, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.Evaluate.class}, Void.TYPE).isSupported) {
            return;
        }
        if (helper == null || item == null) {
            return;
        }
        helper.setText(R.id.tv_evaluate_title, item.title);
        // btn_evaluate_select_bg
        // 0：默认，未点亮
        // 1：满意
        // 2：不满意
        int selectedStatus = item.selectedStatus;
        // Status 1 highlights satisfied, 2 highlights unsatisfied and 0 clears both. Each case
        // sets both backgrounds, both icons and which label uses fake bold; any other value
        // changes none of these views.
        switch (selectedStatus) {
            case 1:
                helper.setBackgroundRes(R.id.ll_satisfied, R.drawable.btn_evaluate_select_bg);
                helper.setBackgroundRes(R.id.ll_unsatisfied, R.drawable.btn_evaluate_unselect_bg);
                helper.setImageResource(R.id.img_unsatisfied, R.drawable.icon_unsatisfied_unselect);
                helper.setImageResource(R.id.img_satisfied, R.drawable.icon_satisfied_select);
                ((TextView) helper.getView(R.id.tv_satisfied)).getPaint().setFakeBoldText(true);
                ((TextView) helper.getView(R.id.tv_unsatisfied)).getPaint().setFakeBoldText(false);
                break;
            case 2:
                helper.setBackgroundRes(R.id.ll_satisfied, R.drawable.btn_evaluate_unselect_bg);
                helper.setBackgroundRes(R.id.ll_unsatisfied, R.drawable.btn_evaluate_select_bg);
                helper.setImageResource(R.id.img_unsatisfied, R.drawable.icon_unsatisfied_select);
                helper.setImageResource(R.id.img_satisfied, R.drawable.icon_satisfied_unselect);
                ((TextView) helper.getView(R.id.tv_satisfied)).getPaint().setFakeBoldText(false);
                ((TextView) helper.getView(R.id.tv_unsatisfied)).getPaint().setFakeBoldText(true);
                break;
            case 0:
                helper.setBackgroundRes(R.id.ll_satisfied, R.drawable.btn_evaluate_unselect_bg);
                helper.setBackgroundRes(R.id.ll_unsatisfied, R.drawable.btn_evaluate_unselect_bg);
                helper.setImageResource(R.id.img_unsatisfied, R.drawable.icon_unsatisfied_unselect);
                helper.setImageResource(R.id.img_satisfied, R.drawable.icon_satisfied_unselect);
                ((TextView) helper.getView(R.id.tv_satisfied)).getPaint().setFakeBoldText(false);
                ((TextView) helper.getView(R.id.tv_unsatisfied)).getPaint().setFakeBoldText(false);
                break;
            default:
                break;
        }

        // 0：（灰色icon）不可点击 点击toast“已经为您提交评价”
        // 1：（蓝色icon）可点击 点击跳转native（评价）
        helper.getView(R.id.ll_satisfied).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15914, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }

                // canClick 1 opens the scheme with &activeSmileCardType=satisfy appended; any
                // other value shows the submitted toast instead. Only this button posts a click
                // event, using the labels for codes 7, 20 and 30.
                if (item.canClick == 1) {
                    RouteNavigator.openScheme(mContext, item.scheme + "&activeSmileCardType=satisfy");
                    String broadcastType = "";
                    if (mCode == 7) {
                        broadcastType = "到店评价";
                    } else if (mCode == 20) {
                        broadcastType = "预交底评价";
                    } else if (mCode == 30) {
                        broadcastType = "签约评价";
                    }
                    if (!TextUtils.isEmpty(broadcastType)) {
                        new ModuleClickEvent("37719").uicode("home/newhome/sale").action(4)
                                .put("broadcast_type", broadcastType)
                                .put("project_brand", brandName)
                                .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                                .put("project_order_state", projectStatus)
                                .post();
                    }
                } else {
                    // toast
                    ToastUtil2.toast(mContext.getString(R.string.newhouse_evaluation_submitted));
                }
            }
        });

        helper.getView(R.id.ll_unsatisfied).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15915, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }

                // The unsatisfied button follows the same canClick rule with
                // &activeSmileCardType=unsatisfy and posts no event.
                if (item.canClick == 1) {
                    RouteNavigator.openScheme(mContext, item.scheme + "&activeSmileCardType=unsatisfy");
                } else {
                    // toast
                    ToastUtil2.toast(mContext.getString(R.string.newhouse_evaluation_submitted));
                }
            }
        });
    }

    /**
     * Fills the nearby store block: a 5dp rounded image, name, hours, an address line with
     * distance when a location is known, the VR badge and two click targets.
     */
    private void bindMenDianDate(BaseViewHolder helper, MapNearbyMendianDetailBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15897, new Class[]{BaseViewHolder.class, MapNearbyMendianDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (helper == null || item == null) {
            return;
        }

        RoundedImageView image = helper.getView(R.id.iv_image);
        image.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 5));
        LJImageLoader.with(EngineApplication.getInstance()).url(item.imgUrl).into(image);
        TextView tv_mendian_name = helper.getView(R.id.tv_mendian_name);
        // A null or empty name or hours both become an empty label.
        tv_mendian_name.setText(TextUtils.isEmpty(item.storeName) ? "" : item.storeName);
        TextView tv_business_hours = helper.getView(R.id.tv_business_hours);
        tv_business_hours.setText(TextUtils.isEmpty(item.businessHours) ? "" : item.businessHours);
        TextView tv_addr = helper.getView(R.id.tv_addr);
        // storeAddressapp is preferred; storeAddress is used only when it is null or empty.
        String addr = TextUtils.isEmpty(item.storeAddressapp) ? item.storeAddress : item.storeAddressapp;

        // Each coordinate is truncated to int, so a latitude and longitude both inside (-1, 1)
        // count as no location: 0.5 and 0.3 both become 0 and the distance is left out. Otherwise
        // the line reads like 2.3km | address.
        if ((int) LocationManager.getInstance().getLatitude() == 0 && (int) LocationManager.getInstance().getLongitude() == 0) {
            // 没有定位时不显示距离
            tv_addr.setText(addr);
        } else {
            String ordreDistance = getDistance(item);
            tv_addr.setText(ordreDistance + " | " + addr);
        }

        RelativeLayout rl_vr = helper.getView(R.id.vr_loadingview);
        // hasVr 1 shows the badge; any other value uses INVISIBLE, which keeps its space in the
        // layout.
        if (item.hasVr == 1) {
            rl_vr.setVisibility(View.VISIBLE);
        } else {
            rl_vr.setVisibility(View.INVISIBLE);
        }

        // The listener goes on the whole item view, so a tap anywhere on the card opens the store
        // schema and posts event 35055 with the store name; it replaces any click listener already
        // on itemView.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15906, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                RouteNavigator.openScheme(mContext, item.schema);

                new ModuleClickEvent("35055")//埋点
                        .uicode("map_store")
                        .action(1)
                        .put("map_store_vr", item.storeName)
                        .post();
            }
        });

        helper.getView(R.id.ll_path).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15907, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // With fine location permission, the path button opens the third-party map route
                // with the store's lon, lat, URL-encoded name and BD09=1, then posts event 35054;
                // without it, the button asks for permission and a location fix instead.
                if (PermissionRequester.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") &&
                        PermissionRequester.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                    RouteNavigator.openScheme(mContext, RouteNavigator.CALL_THIRD_PART_MAP
                            + "?lon=" + item.longitude + "&lat=" + item.latitude + "&address=" + Uri.encode(item.storeName) + "&BD09=1");
                    new ModuleClickEvent("35054")
                            .uicode("map_store")
                            .action(1)
                            .put("navigation", item.storeName)
                            .post();

                } else {
                    // context is cast to Activity here, so this branch needs the adapter built
                    // with an Activity context or it throws ClassCastException.
                    LocationManager.getInstance().requestPermissionAndLocate((Activity) context, false, R.string.new_permission_location_hint);
                }
            }
        });
    }

    /**
     * 获取当前点到门店之间的距离
     */
    private String getDistance(MapNearbyMendianDetailBean item) {
        // A supported redirect hands back its own return value, which is why this method reads
        // proxyResult.result instead of only returning.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 15898, new Class[]{MapNearbyMendianDetailBean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (item == null) {
            return "";
        }

        double distance = LocationManager.getInstance().getDistance(item.latitude, item.longitude);
        // The distance is treated as metres: km takes whole thousands and diffDistance the
        // hundreds digit of the rest, both truncated. 2345 gives 2.3km, 2399 still gives 2.3km,
        // 2050 prints 2km, 980 prints 0.9km and 50 prints 0km.
        int km = (int) (distance / 1000);
        int diffDistance = (int) ((distance % 1000) / 100);
        if (diffDistance > 0) {
            return km + "." + diffDistance + "km";
        } else {
            return km + "km";
        }
    }

    /**
     * Builds the service promise block with 3dp elevation, title, icon and one TextView per
     * content entry; when it is shown, card_group is hidden for this item.
     */
    private void initServicePromiseData(BaseViewHolder helper, NewHouseBeforeWorkBean.ServicePromise item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 15899, new Class[]{BaseViewHolder.class, NewHouseBeforeWorkBean.ServicePromise.class}, Void.TYPE).isSupported) {
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.layout_service_promise);
        // A null item, a null list and an empty list all hide the block.
        if (item == null || item.contents == null || item.contents.size() <= 0) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setElevation(AppContextUtils.dip2px(mContext, 3));
            helper.setGone(R.id.card_group, false);
            ImageView icon = helper.getView(R.id.imv_service_promise_icon);
            TextView title = (TextView) helper.getView(R.id.tv_service_promise_title);
            if (item.title != null) {
                if (!TextUtils.isEmpty(item.title.titleText)) {
                    title.setText(item.title.titleText);
                }
            }
            if (!TextUtils.isEmpty(item.icon)) {
                LJImageLoader.with(MyApplication.getInstance()).url(item.icon).into(icon);
            }

            LinearLayout linearLayout = helper.getView(R.id.layout_service_promise_content);
            // Old rows are removed first, so binding again does not stack a second copy of the
            // contents.
            linearLayout.removeAllViews();
            for (NewHouseBeforeWorkBean.ServicePromiseContent serviceContent : item.contents) {
                SpannableStringBuilder ssText = new SpannableStringBuilder(serviceContent.text);
                // positions is iterated without a null check, so each content entry needs a list,
                // possibly empty; each position in range gets a colour, bold and
                // UnderLineBackgroundSpan over the same characters.
                for (NewHouseBeforeWorkBean.ServicePromiseContentPositon position : serviceContent.positions) {
                    // position.color is parsed before the range test, so an unreadable colour
                    // throws even for a position that would be skipped.
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(position.color));
                    // A colour span is applied only when it starts inside the text and ends no
                    // later than its end. With a text of length 10, start 2 and length 3 marks
                    // characters 2 to 5. Start 7 and length 3 ends at 10, the end of the text, so
                    // that position is styled too.
                    if (!TextUtils.isEmpty(serviceContent.text) && position.start < serviceContent.text.length() && (position.start + position.length) <= serviceContent.text.length()) {
                        ssText.setSpan(foregroundColorSpan, position.start, position.start + position.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssText.setSpan(new StyleSpan(Typeface.BOLD), position.start, position.start + position.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssText.setSpan(new UnderLineBackgroundSpan(Color.parseColor("#FFE177"), AppContextUtils.dip2px(context, 1), Color.parseColor("#222222"), AppContextUtils.dip2px(context, 13)), position.start, position.start + position.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // Each row is a new TextView at 13sp in #222222; unlike the dip sizes above, sp
                // follows the system font scale.
                TextView tv = new TextView(helper.itemView.getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTextColor(Color.parseColor("#222222"));
                tv.setText(ssText);
                linearLayout.addView(tv);
            }
        }
    }
}
