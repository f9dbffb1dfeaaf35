/*
 * Builds the schedule table screen: it wires the back button, sizes the right-hand drawer, creates
 * the header, change, calendar-title and footer view holders and a multi-type list adapter, and
 * hands them all to a SchedulePresenter that loads and drives the content. The more button opens
 * the drawer through that presenter. When the window gains focus and the stored first-visit flag
 * is set, a bubble hint is anchored to the more button and dismissed three seconds later. Resume
 * and pause are forwarded to the presenter, and destroy cancels the pending dismiss.
 */
package com.cydetec.jinggong.sdk.activity.schedule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.CalendarItemWrap;
import com.cydetec.jinggong.sdk.activity.main.schedule.calendar.ScheduleCalendarTitleViewHolder;
import com.cydetec.jinggong.sdk.activity.main.schedule.change.ScheduleChangeViewHolder;
import com.cydetec.jinggong.sdk.activity.main.schedule.floating.TopFloatView;
import com.cydetec.jinggong.sdk.activity.main.schedule.footer.ScheduleFooterViewHolder;
import com.cydetec.jinggong.sdk.activity.main.schedule.header.ScheduleHeaderViewHolder;
import com.cydetec.jinggong.sdk.activity.main.schedule.pop.BubblePopupWindow;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.SchedulePresenter;
import com.cydetec.jinggong.sdk.activity.main.schedule.viewstyle.ListHeaderWrap;
import com.cydetec.jinggong.sdk.activity.main.schedule.viewstyle.ListItemWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("home/newhome/scheduletable")
public class ScheduleActivity extends BaseActivity {
    /**
     * Every patchable method checks this field first; when PatchProxy reports the call as
     * supported, the method returns at once and its own body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initView during onCreate, so onResume and onPause can use it without a null
     * check.
     */
    private SchedulePresenter mSchedulePresenter;
    /**
     * Created lazily the first time the bubble hint is shown.
     */
    private BubblePopupWindow popupWindow;
    /**
     * Only created after popupWindow has been created and shown, so a non-null handler implies a
     * non-null popupWindow, which onDestroy relies on.
     */
    private Handler handler;
    private ImageView right;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19110, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        setContentView(R.layout.schedule_activity);
        setStatusBarWhite(R.id.holderview);
        // Must run after setContentView, since initView looks up every view by id in that layout.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19118, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A result of 1 from the analytics bridge consumes the click, so finish is
                // skipped.
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }
                finish();
            }
        });
        DrawerLayout drawerLayout = findViewById(R.id.dl_schedule);
        View drawerRight = findViewById(R.id.drawer_right);
        int screenWidth = DeviceUtil.getScreenWidth(this);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawerRight.getLayoutParams();
        // The drawer takes 70% of the screen width; multiplying before dividing keeps integer
        // precision, e.g. a 1080 px screen gives 1080 * 7 / 10 = 756 px.
        layoutParams.width = screenWidth * 7 / 10;
        drawerRight.setLayoutParams(layoutParams);
        ((TextView) findViewById(R.id.title)).setText(R.string.schedule_table);
        right = findViewById(R.id.right);
        right.setImageResource(R.drawable.schedule_more_icon);
        // 实例化通用View层
        ScheduleHeaderViewHolder scheduleHeaderViewHolder = new ScheduleHeaderViewHolder(findViewById(R.id.layout_schedule_header));
        ScheduleChangeViewHolder scheduleChangeViewHolder = new ScheduleChangeViewHolder(findViewById(R.id.layout_schedule_change));
        ScheduleCalendarTitleViewHolder scheduleCalendarTitleViewHolder = new ScheduleCalendarTitleViewHolder(findViewById(R.id.layout_schedule_calendar_title));
        ScheduleFooterViewHolder scheduleFooterViewHolder = new ScheduleFooterViewHolder(findViewById(R.id.layout_schedule_footer));
        // 实例化最核心的滚动复用的View层
        MonitorPullRefreshRecycleView recycleView = findViewById(R.id.recycleview);
        // The adapter starts with an empty list.
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList<>());
        // The same calendar wrapper instance is registered with the adapter and also passed to the
        // presenter, so both work on one object.
        CalendarItemWrap calendarItemWrap = new CalendarItemWrap();
        // Maps each view type number to the wrapper that builds rows of that type.
        recyCommonAdapterType.addViewObtains(5, calendarItemWrap);
        recyCommonAdapterType.addViewObtains(2, new ListHeaderWrap());
        recyCommonAdapterType.addViewObtains(3, new ListItemWrap());
        recycleView.setAdapter(recyCommonAdapterType);
        TopFloatView topFloatView = findViewById(R.id.topfloatview);
        AppBarLayout appBarLayout = findViewById(R.id.appbar_layout);
        mSchedulePresenter = new SchedulePresenter(this, drawerLayout, recycleView, calendarItemWrap, topFloatView, scheduleHeaderViewHolder, scheduleChangeViewHolder, scheduleCalendarTitleViewHolder, scheduleFooterViewHolder, appBarLayout);
        // Inside the lambda, this is the activity, so the patch field checked is the activity's
        // own static field.
        right.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19117, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            mSchedulePresenter.openDrawer();
        });
        // The first load starts only here, once the presenter holds every view it needs.
        mSchedulePresenter.refreshData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19112, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showBubblePopWindowIfNeed(right);// 更多入口的提示
        }
    }

    public void showBubblePopWindowIfNeed(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 19113, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null anchor, e.g. a call before initView has set right, returns without showing
        // anything.
        if (anchorView == null) {
            return;
        }
        // The flag is cleared right after showing, so later focus changes skip the hint until the
        // stored flag is set again.
        if (AppConfigStore.isFirstInNewSchedule()) {
            if (popupWindow == null) {
                popupWindow = new BubblePopupWindow(this);
            }
            popupWindow.show(anchorView);
            AppConfigStore.setFirstInNewSchedule(false);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Dismisses the bubble after 3000 ms; if the activity is destroyed first, onDestroy
            // removes this callback.
            handler.postDelayed(popupWindow::dismiss, 3000);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        mSchedulePresenter.resetTime();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Runs on each pause, so the presenter posts its event once per time the screen leaves the
        // foreground.
        mSchedulePresenter.postCurrentStyleViewEvent();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (null != handler) {
            // Drops the pending delayed dismiss and closes the bubble now; popupWindow cannot be
            // null here because handler is only created after it.
            handler.removeCallbacksAndMessages(null);
            popupWindow.dismiss();
        }
    }
}
