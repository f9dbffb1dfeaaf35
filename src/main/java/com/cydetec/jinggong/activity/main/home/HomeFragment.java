/*
 * Builds the home screen and starts its first load. It inflates the layout and registers one view
 * wrap per item type on a multi-type adapter. The list, floating header bar and location icon and
 * text then go to HomePresenter, which owns all loading and binding after that. Tapping the
 * location area shows a one-button tip dialog. refreshData lets outside callers reload once the
 * view has been created.
 */
package com.cydetec.jinggong.activity.main.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.base.BaseFragment;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.floating.HomeFloatView;
import com.cydetec.jinggong.activity.main.home.presenter.HomeItemHelper;
import com.cydetec.jinggong.activity.main.home.presenter.HomePresenter;
import com.cydetec.jinggong.activity.main.home.viewstyle.ConstructionOnLineWrap;
import com.cydetec.jinggong.activity.main.home.viewstyle.HomeHeaderWrap;
import com.cydetec.jinggong.activity.main.home.viewstyle.HotSuggestionWrap;
import com.cydetec.jinggong.activity.main.home.viewstyle.QualityAssuranceWrap;
import com.cydetec.jinggong.activity.main.home.viewstyle.ServeTeamWrap;
import com.cydetec.jinggong.activity.main.home.viewstyle.TechnologyWrap;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";

    /**
     * Stays null until onCreateView runs, which is why refreshData checks it before use.
     */
    private HomePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_home, null);
        PullRefreshRecycleView mRecyclerview = (PullRefreshRecycleView) view.findViewById(R.id.recycleview);

        // The adapter starts with an empty list. HomePresenter fills it after each load.
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList()); //设置adapter
        // The keys are HomeItemHelper's TYPE_ constants, 0 to 5, which is the same numbering the
        // home page items are grouped by, so each registered wrap pairs with one kind of page
        // item.
        adapter.addViewObtains(HomeItemHelper.TYPE_HEADER, new HomeHeaderWrap());
        adapter.addViewObtains(HomeItemHelper.TYPE_HOT_SUGGESTION, new HotSuggestionWrap());
        adapter.addViewObtains(HomeItemHelper.TYPE_CONSTRUCTION_STANDARD, new TechnologyWrap());
        adapter.addViewObtains(HomeItemHelper.TYPE_CONSTRUCTION_ONLINE, new ConstructionOnLineWrap());
        adapter.addViewObtains(HomeItemHelper.TYPE_SERVE_TEAM, new ServeTeamWrap());
        adapter.addViewObtains(HomeItemHelper.TYPE_QUALITY_ASSURANCE, new QualityAssuranceWrap());

        // Turns off the overscroll effect at the list edges.
        mRecyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerview.setAdapter(adapter);

        HomeFloatView mHomeFloatView = (HomeFloatView) view.findViewById(R.id.home_float_view);
        ImageView ivLocation = (ImageView) view.findViewById(R.id.home_iv_location);
        TextView tvLocation = (TextView) view.findViewById(R.id.home_tv_location);

        // Building the presenter also builds a HomeFloatPresenter, which listens to this list's
        // scrolling to fade the floating bar and recolour the location icon and text.
        presenter = new HomePresenter(mRecyclerview, mHomeFloatView, ivLocation, tvLocation);

        // Loads the first page at once, so the screen fills without waiting for an outside
        // refreshData call.
        presenter.refreshData();

        initLocationView(view);
        return view;
    }

    private void initLocationView(View view) {
        View mLocationView = view.findViewById(R.id.home_location);

        mLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click ends here and no dialog is shown.
                // The dialog button below uses the same check before dismissing.
                if(1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The title, message and button text all come from string resources. The single
                // button only dismisses the dialog.
                ConfirmDialog.create(getActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.location_tip), getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which))
                            return;

                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    /**
     * Reloads the home data from outside. Before onCreateView it does nothing, because there is no
     * presenter yet.
     */
    public void refreshData() {
        if (presenter != null)
            presenter.refreshData();
    }
}
