/*
 * Builds the schedule screen: a pull-to-refresh list whose adapter maps six view types to header,
 * calendar, calendar header, calendar item, list header and list item wraps. SchedulePresenter
 * receives the list, the calendar and list-header wraps, the floating top view and the share
 * button. It is asked to load data straight away, and later loads go through refreshData.
 */
package com.cydetec.jinggong.activity.main.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.base.BaseFragment;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.schedule.calendar.CalendarWrap;
import com.cydetec.jinggong.activity.main.schedule.floating.TopFloatView;
import com.cydetec.jinggong.activity.main.schedule.header.HeaderWrap;
import com.cydetec.jinggong.activity.main.schedule.presenter.SchedulePresenter;
import com.cydetec.jinggong.activity.main.schedule.viewstyle.CalendarHeaderWrap;
import com.cydetec.jinggong.activity.main.schedule.viewstyle.CalendarItemWrap;
import com.cydetec.jinggong.activity.main.schedule.viewstyle.ListHeaderWrap;
import com.cydetec.jinggong.activity.main.schedule.viewstyle.ListItemWrap;

import java.util.ArrayList;

// 日程管理
public class ScheduleFragment extends BaseFragment {
    private static final String TAG = "ScheduleFragment";

    private SchedulePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout params from XML are not applied.
        View view = inflater.inflate(R.layout.main_fragment_schedule, null);

        PullRefreshRecycleView pullRefreshRecycleView = view.findViewById(R.id.recycleview);

        // The keys passed to addViewObtains are view types, not positions: header 0, calendar 1,
        // list header 2, list item 3, calendar header 4, calendar item 5.
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList<>());
        // header
        adapter.addViewObtains(0, new HeaderWrap());
        // calendar
        CalendarWrap calendarWrap = new CalendarWrap();
        // Held in a local because the presenter needs this exact wrap instance, as it does
        // listHeaderWrap.
        adapter.addViewObtains(1, calendarWrap);
        // calendar header
        adapter.addViewObtains(4, new CalendarHeaderWrap());
        // calendar content
        adapter.addViewObtains(5, new CalendarItemWrap());
        // list header
        ListHeaderWrap listHeaderWrap = new ListHeaderWrap();
        adapter.addViewObtains(2, listHeaderWrap);
        // list item
        adapter.addViewObtains(3, new ListItemWrap());

        pullRefreshRecycleView.setAdapter(adapter);

        TopFloatView topFloatView = view.findViewById(R.id.topfloatview);
        View shareView = view.findViewById(R.id.schedule_iv_share);

        // The presenter is created after the adapter is attached, so its first refresh already has
        // an adapter-backed list to fill.
        presenter = new SchedulePresenter(pullRefreshRecycleView, calendarWrap, listHeaderWrap, topFloatView, shareView);
        presenter.refreshData();
        return view;
    }

    /**
     * Does nothing until onCreateView has created the presenter.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.refreshData();
        }
    }
}
