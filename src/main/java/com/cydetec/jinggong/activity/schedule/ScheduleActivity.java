/*
 * Builds the schedule screen from the schedule_activity layout: the back view closes the activity,
 * the title is set, the right image gets the share icon, and a pull-refresh list gets a multi-type
 * adapter whose row wrappers are registered by integer key. The calendar wrapper, the list-header
 * wrapper, the floating top view and the share image are handed to SchedulePresenter, which then
 * loads the content through refreshData. initView runs only after setContentView, because every
 * view it uses is looked up by id in that layout.
 */
package com.cydetec.jinggong.activity.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.calendar.CalendarWrap;
import com.cydetec.jinggong.activity.main.schedule.floating.TopFloatView;
import com.cydetec.jinggong.activity.main.schedule.header.HeaderWrap;
import com.cydetec.jinggong.activity.main.schedule.presenter.SchedulePresenter;
import com.cydetec.jinggong.activity.main.schedule.viewstyle.CalendarItemWrap;
import com.cydetec.jinggong.activity.main.schedule.viewstyle.ListHeaderWrap;
import com.cydetec.jinggong.activity.main.schedule.viewstyle.ListItemWrap;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends BaseActivity {
    /**
     * Passed to PatchProxy.proxy at the start of each method; when the returned result reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SchedulePresenter mSchedulePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An early return here also skips super.onCreate and setContentView, so the whole screen
        // setup is left to the proxied path.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11340, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_activity);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // When the analytics bridge returns 1 the click is consumed there, and the
                // activity is not finished.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11342, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.schedule_table);

        // Kept in a local because the same image view is also passed to the presenter below.
        ImageView iv = (ImageView) findViewById(R.id.right);
        iv.setImageResource(R.drawable.schedule_share);

        PullRefreshRecycleView pullRefreshRecycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);

        // The type list starts empty; the wrappers registered below with addViewObtains supply the
        // row types.
        List viewTypes = new ArrayList();

        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(viewTypes);

        // Row type keys 0 to 3 and 5 each map to one wrapper. Keys are not in screen order: 5 is
        // the calendar item, registered between 1 and 2. Every row type the list holds needs a key
        // registered here.
        recyCommonAdapterType.addViewObtains(0, new HeaderWrap());

        // calendarWrap and listHeaderWrap are kept in locals, unlike the other wrappers, because
        // the presenter also needs direct access to them.
        CalendarWrap calendarWrap = new CalendarWrap();
        recyCommonAdapterType.addViewObtains(1, calendarWrap);
        recyCommonAdapterType.addViewObtains(5, new CalendarItemWrap());
        ListHeaderWrap listHeaderWrap = new ListHeaderWrap();
        recyCommonAdapterType.addViewObtains(2, listHeaderWrap);
        recyCommonAdapterType.addViewObtains(3, new ListItemWrap());

        // The adapter is attached before the presenter is created, so refreshData below works on a
        // list that already has every row type registered.
        pullRefreshRecycleView.setAdapter(recyCommonAdapterType);

        TopFloatView topFloatView = (TopFloatView) findViewById(R.id.topfloatview);

        mSchedulePresenter = new SchedulePresenter(pullRefreshRecycleView, calendarWrap, listHeaderWrap, topFloatView, iv);
        mSchedulePresenter.refreshData();
    }
}
