/*
 * Drives a side drawer on the schedule screen that offers a calendar or list view style, a
 * phase-change entry and a share entry. Clicks on the two style rows only ask ViewStylePresenter
 * to change style. The check boxes are updated by changeStyle, which the constructor registers as
 * the presenter's style listener, so the boxes follow the presenter rather than the tap itself.
 * bindData supplies the ShareBean that the share row later hands to a WeChat-only ShareDialog.
 * Every click that gets past the analytics check ends by closing the drawer, which opens and
 * closes from the end edge.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.drawer;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareAction;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.ViewStylePresenter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class DrawerWrap implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DrawerLayout rootView;
    private CheckBox calendarCheckBox;
    private CheckBox listCheckBox;
    private TextView explainText;

    private ViewStylePresenter viewStylePresenter;
    private ShareBean shareBean;
    private Context context;

    public DrawerWrap(DrawerLayout drawerLayout, ViewStylePresenter viewStylePresenter) {
        // With a null drawer the constructor returns early and every field stays null, so any
        // later call that touches the views or the presenter would throw.
        if (drawerLayout == null) {
            return;
        }
        context = drawerLayout.getContext();
        this.viewStylePresenter = viewStylePresenter;
        this.rootView = drawerLayout;
        View calendarLayout = rootView.findViewById(R.id.ll_calendar_style);
        View listLayout = rootView.findViewById(R.id.ll_list_style);
        View changePhaseLayout = rootView.findViewById(R.id.ll_schedule_change);
        View shareScheduleLayout = rootView.findViewById(R.id.ll_schedule_share);
        calendarCheckBox = rootView.findViewById(R.id.cb_calendar_style);
        listCheckBox = rootView.findViewById(R.id.cb_list_style);
        explainText = rootView.findViewById(R.id.tv_schedule_explain_text);
        // Calendar is the default state until the presenter reports a style.
        calendarCheckBox.setChecked(true);
        calendarLayout.setOnClickListener(this);
        listLayout.setOnClickListener(this);
        changePhaseLayout.setOnClickListener(this);
        shareScheduleLayout.setOnClickListener(this);
        this.viewStylePresenter.addListener(new ViewStylePresenter.ViewStyleChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewStyleChange(ViewStylePresenter.ViewStyle viewStyle) {
                if (PatchProxy.proxy(new Object[]{viewStyle}, this, changeQuickRedirect, false, 16431,
                        new Class[]{ViewStylePresenter.ViewStyle.class}, Void.TYPE).isSupported) {
                    return;
                }
                changeStyle(viewStyle);
            }
        });
    }

    public void bindData(ShareBean shareBean, String explain) {
        if (PatchProxy.proxy(new Object[]{shareBean, explain}, this, changeQuickRedirect, false, 16426,
                new Class[]{ShareBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null ShareBean leaves both the stored bean and the text unchanged. For example,
        // bindData(null, "x") does nothing, while bindData(bean, null) stores the bean but keeps
        // the previous explanation.
        if (shareBean == null) {
            return;
        }
        this.shareBean = shareBean;
        if (explain == null) {
            return;
        }
        explainText.setText(explain);
    }

    public void changeStyle(ViewStylePresenter.ViewStyle viewStyle) {
        if (PatchProxy.proxy(new Object[]{viewStyle}, this, changeQuickRedirect, false, 16427,
                new Class[]{ViewStylePresenter.ViewStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switching on a null style throws NullPointerException, and any other style leaves both
        // boxes as they are. Each of the two cases leaves exactly one box checked.
        switch (viewStyle) {
            case CALENDAR_STYLE:
                calendarCheckBox.setChecked(true);
                listCheckBox.setChecked(false);
                break;
            case LIST_STYLE:
                calendarCheckBox.setChecked(false);
                listCheckBox.setChecked(true);
                break;
        }
    }

    public void openDrawer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Gravity.END requires a drawer child laid out on the end edge; DrawerLayout throws if no
        // drawer is found there.
        rootView.openDrawer(Gravity.END);
    }

    public void closeDrawer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView.closeDrawer(Gravity.END);
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16430, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A return value of 1 from the analytics bridge consumes the click, and the drawer then
        // stays open.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_calendar_style) {
            viewStylePresenter.setViewStyle(ViewStylePresenter.ViewStyle.CALENDAR_STYLE);
        } else if (id == R.id.ll_list_style) {
            viewStylePresenter.setViewStyle(ViewStylePresenter.ViewStyle.LIST_STYLE);
        } else if (id == R.id.ll_schedule_change) {
            String changePhaseUrl = AppRoute.FLUTTER_PAGE;
            Map<String, String> extraData = new HashMap<>();
            // The target URL is encoded so that it travels as one query value of the Flutter page
            // route instead of splitting into separate parameters.
            extraData.put("flutter_url", Uri.encode(UrlUtil.formatUrl("exampleapp://decorate/gongqi/list")));
            changePhaseUrl = StringUtil2.appendParams(changePhaseUrl, extraData);
            RouteNavigator.openScheme(rootView.getContext(), changePhaseUrl);
        } else if (id == R.id.ll_schedule_share) {
            BaseShareEntity data = BaseShareEntity.create(shareBean);
            // Only WeChat is offered. The bean comes from the latest bindData call with a non-null
            // bean, and stays null if there was none.
            new ShareDialog(context, new ShareType[]{ShareType.WECHAT}, 1, new ShareAction(data)).show();
        }
        // Runs for every id that reaches this point, including ids that match none of the
        // branches.
        closeDrawer();
    }

}
