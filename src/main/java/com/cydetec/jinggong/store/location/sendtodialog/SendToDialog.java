/*
 * Shows a bottom-sheet dialog for choosing a delivery area, either from the user's saved receiver
 * addresses or from a picker that walks down up to four district levels, and posts the chosen area
 * to the server. build inflates the layout and wires the buttons, starts loading the saved-address
 * list, and asks AddressManager for level-1 districts; the picker tabs and pages are set up once
 * those arrive. Picking an item calls handSelectedName, which records it in selectedDistrict and
 * fetches the next level. That either adds a tab and page through updateTabNameAndPage, or, at
 * level 4 or when no children come back, submits through updateAddress. The level-to-list map is
 * shared by the pager pages, updateTabNameAndPage and getCurrentSelected.
 */
package com.cydetec.jinggong.store.location.sendtodialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.location.RecciverAddressListPresenter;
import com.cydetec.jinggong.store.location.ReceiverAddressListBean;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.utils.AddressManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配送地址列表
 */

public class SendToDialog {
    /**
     * View-type key that both list adapters register their item wrapper under; every DistrictBean
     * is tagged with it before being added so the adapter picks DistrictItemWrap for it.
     */
    private static final int TYPE_ITEM = 1;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private final EngineBaseActivity context;
    /**
     * One list per pager page, inserted at its page position; updateTabNameAndPage looks a page up
     * by the parent's level, so picking a province (level 1) refills index 1, the second page.
     */
    private List<PullRefreshRecycleView> refreshRecycleViews = new ArrayList<>();
    private List<String> tabNameList = new ArrayList<>();
    private Dialog dialog;
    /**
     * Chosen district per level at index level-1, read by updateAddress as province, city,
     * district and street; choosing at one level clears every deeper slot.
     */
    private DistrictBean[] selectedDistrict = new DistrictBean[4];

    /**
     * Page adapters in the order their pages were created; the item-select callback walks them to
     * redraw selection state.
     */
    private List<RecyCommonAdapterType> adapters = new ArrayList<>();
    /**
     * Maps a level (1 to 4) to the districts shown on that level's page; page position p reads key
     * p+1.
     */
    private Map<Integer, List<DistrictBean>> map = new HashMap<>();
    private View mSelectAddressView;
    private View mMyAddressListView;
    private View mTurnBtn;

    public SendToDialog(EngineBaseActivity context) {
        this.context = context;
    }

    /**
     * Returns this so callers can chain; show calls it before showing the dialog.
     */
    public SendToDialog build(String subTitle, final DialogInterface.OnDismissListener onDismissListener) {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.location_sendto_dialog, null);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics hook returns 1 the handler stops here without dismissing; the
                // switch button below follows the same pattern.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog = new Dialog(this.context, R.style.dialog_bottom);
        dialog.setContentView(contentView);
        // Back key does not close the dialog, but a touch outside it still does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // Wrapped so a null caller listener is allowed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }

            }
        });

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM); //设置窗口底部对齐
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0); //设置边距为0
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度占满屏幕
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度，自适应
            dialogWindow.setAttributes(lp);
        }

        TextView subTitleTv = (TextView) contentView.findViewById(R.id.sub_title);
        subTitleTv.setText(subTitle);
        mSelectAddressView = contentView.findViewById(R.id.select_address);
        mMyAddressListView = contentView.findViewById(R.id.my_address_list);
        mTurnBtn = contentView.findViewById(R.id.location_turn);

        // Switching hides the saved-address list and this button itself, leaving only the picker;
        // nothing here switches back.
        mTurnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                mSelectAddressView.setVisibility(View.VISIBLE);
                mMyAddressListView.setVisibility(View.GONE);
                mTurnBtn.setVisibility(View.GONE);
            }
        });

        PullRefreshRecycleView recyclerView = (PullRefreshRecycleView) contentView.findViewById(R.id.recycleview);
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList());
        adapter.addViewObtains(TYPE_ITEM, new SendToAddressWrap(this.context, this));
        recyclerView.setAdapter(adapter);
        recyclerView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(EngineApplication.getInstance(), 20)));

        // Loads the saved addresses with no loading view; the subclass below jumps to the picker
        // when the list comes back empty.
        SendtoAddressListPresenter presenter = new SendtoAddressListPresenter(recyclerView, null);
        presenter.refreshData();

        // Requests level 1 with no parent code; on a null or empty result only a toast shows and
        // the picker is never set up.
        AddressManager.get().getAddressData(new AddressManager.OnDataReadyCallback() {
            @Override
            public void onReady(List<DistrictBean> datas, String parentCode, int level) {
                if (CollectionUtil2.isEmpty(datas)) {
                    ToastUtil2.toast("获取区域信息失败");
                } else {
                    map.put(level, datas);
                    setupSelectLocationView(contentView);
                }
            }
        }, null, 1);
        return this;
    }

    /**
     * 可以选择地区
     */
    private void setupSelectLocationView(View contentView) {
        this.tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);

        // Keeps up to four neighbouring pages alive, one per district level.
        this.viewPager.setOffscreenPageLimit(4);

        // Starts with a single "please choose" tab, hidden because one tab adds nothing;
        // updateTabNameAndPage shows the strip once there are two or more.
        tabNameList.add("请选择");
        tabLayout.addTab(tabLayout.newTab().setText(tabNameList.get(0)));
        tabLayout.setVisibility(View.GONE);
        adapters.clear();

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabNameList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = LayoutInflater.from(context).inflate(R.layout.sendto_district_list, null);
                PullRefreshRecycleView recyclerView = (PullRefreshRecycleView) view.findViewById(R.id.recycleview);
                RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList());
                adapters.add(adapter);
                adapter.addViewObtains(TYPE_ITEM, new DistrictItemWrap(SendToDialog.this, new DistrictItemWrap.OnItemSelectListener() {
                    @Override
                    public void update(int itemPosition) {
                        // Redraws every page adapter whose index is at least itemPosition-1; with
                        // itemPosition 3, indices 2 and up are refreshed.
                        for (int index = 0; index < adapters.size(); index++) {
                            if (itemPosition - 1 <= index) {
                                adapters.get(index).notifyDataSetChanged();
                            }
                        }
                    }
                }));
                recyclerView.setAdapter(adapter);

                List<DistrictBean> datas = map.get(position + 1);
                if (!CollectionUtil2.isEmpty(datas)) {
                    for (DistrictBean districtBean : datas) {
                        districtBean.setItemType(TYPE_ITEM);
                    }
                    adapter.addData(datas);
                }
                container.addView(view);

                // add(position, ...) needs position to be no larger than the list size, so pages
                // must be created in order from the first.
                refreshRecycleViews.add(position, recyclerView);
                return view;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabNameList.get(position);
            }
        });
        // With autoRefresh false the tabs are filled from page titles now but do not follow later
        // adapter changes, so updateTabNameAndPage rebuilds them itself.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    /**
     * Keeps tab names above the parent's level, puts the parent's name in its slot and appends
     * "please choose". With tabs [province A, please choose] and city B at level 2 picked:
     * subList(0,1) gives [A], then B and "please choose" are added, the children go to map key 3,
     * and the pager moves to index 2. Needs level-1 to be within the current tab count.
     */
    public void updateTabNameAndPage(DistrictBean parentDistrictBean, List<DistrictBean> datas) {
        String name = parentDistrictBean.name;
        int level = parentDistrictBean.level;
        List<String> tempTabNameList = new ArrayList<>();
        tempTabNameList.addAll(tabNameList);
        // Working on a copy keeps tabNameList untouched until the new names are complete.
        tempTabNameList = tempTabNameList.subList(0, level - 1);
        tempTabNameList.add(name);
        tempTabNameList.add("请选择");
        tabLayout.removeAllTabs();
        // A single tab can only happen for an empty prefix, which the two adds above rule out, so
        // the strip becomes visible here.
        if (tempTabNameList.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        for (String tabName : tempTabNameList) {
            tabLayout.addTab(tabLayout.newTab().setText(tabName));
        }
        tabNameList = tempTabNameList;
        // Stored one level below the parent so the page at position level reads them.
        map.put(parentDistrictBean.level + 1, datas);

        if (!CollectionUtil2.isEmpty(datas)) {
            for (DistrictBean districtBean : datas) {
                districtBean.setItemType(TYPE_ITEM);
            }
        }
        // A page already created is refilled in place; one not yet created reads these datas from
        // map when instantiated.
        if (level < refreshRecycleViews.size()) {
            PullRefreshRecycleView pullRefreshRecycleView = refreshRecycleViews.get(level);
            if (pullRefreshRecycleView != null) {
                pullRefreshRecycleView.getAdapter().replaceData(datas);
                pullRefreshRecycleView.getAdapter().notifyDataSetChanged();
            }
        }
        // The page count follows tabNameList, so notifying first lets setCurrentItem reach the new
        // last page.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(level);
    }

    /**
     * Picking a city at level 2 stores index 1, clears indices 2 and 3, then asks for level 3
     * under that city's code.
     */
    public void handSelectedName(final DistrictBean data) {
        if (data == null || data.level < 1) {
            ToastUtil2.toast("区域level有误");
            return;
        }
        selectedDistrict[data.level - 1] = data;
        Arrays.fill(selectedDistrict, data.level, selectedDistrict.length, null);
        // Level 4 is the deepest, so the choice is submitted without another lookup.
        if (data.level == 4) {
            updateAddress();
            return;
        }
        AddressManager.get().getAddressData(new AddressManager.OnDataReadyCallback() {
            @Override
            public void onReady(List<DistrictBean> datas, String parentCode, int level) {
                // getCurrentSelected(level) reads the selected item in the parent's list (key
                // level-1); a reply for a parent no longer selected is dropped.
                if (!TextUtils.equals(parentCode, getCurrentSelected(level))) {//选中项已变化，忽略过期的结果
                    return;
                }
                // Null means the lookup failed; an empty list means the parent has no deeper
                // level, so what is chosen so far is submitted.
                if (datas == null) {
                    ToastUtil2.toast("获取区域信息失败");
                } else if (datas.size() == 0) {
                    updateAddress();
                } else {
                    updateTabNameAndPage(data, datas);
                }
            }
        }, data.code, data.level + 1);
    }

    /**
     * Only filled levels are copied; the street level contributes just its name. On success the
     * dialog closes, and on failure it stays open with a toast.
     */
    private void updateAddress() {
        AddDeliverAreaBean addDeliverAreaBean = new AddDeliverAreaBean();
        if (selectedDistrict[0] != null) {
            addDeliverAreaBean.provinceCode = "" + selectedDistrict[0].code;
            addDeliverAreaBean.provinceName = selectedDistrict[0].name;
        }
        if (selectedDistrict[1] != null) {
            addDeliverAreaBean.cityCode = "" + selectedDistrict[1].code;
            addDeliverAreaBean.cityName = selectedDistrict[1].name;
        }
        if (selectedDistrict[2] != null) {
            addDeliverAreaBean.districtCode = "" + selectedDistrict[2].code;
            addDeliverAreaBean.districtName = selectedDistrict[2].name;
        }
        if (selectedDistrict[3] != null) {
            addDeliverAreaBean.street = selectedDistrict[3].name;
        }

        StoreApiService service = RetrofitFactory.createRetrofitService(StoreApiService.class);
        LinkCall<BaseResultDataInfo> linkCall = service.addDeliverArea(addDeliverAreaBean);
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo>() {
            @Override
            public void onResponse(BaseResultDataInfo baseNetBean, final Throwable e, LinkCall call) {
                super.onResponse(baseNetBean, e, call);
                if (baseNetBean != null && baseNetBean.isSuccess()) {
                    dismiss();
                } else {
                    ToastUtil2.toast("新增送货区域失败");
                }
            }
        });
    }

    /**
     * Returns the code of the first selected item in the list one level up, or "" when that list
     * is missing, empty or has nothing selected; map is never given key 0 here, so level 1 yields
     * "".
     */
    public String getCurrentSelected(int level) {
        List<DistrictBean> datas = map.get(level - 1);
        if (CollectionUtil2.isEmpty(datas)) {
            return "";
        }
        for (DistrictBean districtBean : datas) {
            if (districtBean.isSelected) {
                return districtBean.code;
            }
        }
        return "";
    }

    /**
     * Each call builds a fresh dialog and reissues both requests, replacing the previous dialog
     * reference.
     */
    public void show(String subTitle, DialogInterface.OnDismissListener onDismissListener) {
        build(subTitle, onDismissListener);
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the selected flag on every loaded list from the first result's level down to level 4;
     * only the first result's level is used.
     */
    public void resetStatus(List<DistrictBean> results) {
        if (CollectionUtil2.isEmpty(results)) {
            return;
        }
        for (int level = results.get(0).level; level <= 4; level++) {
            List<DistrictBean> datas = map.get(level);
            if (CollectionUtil2.isEmpty(datas)) {
                continue;
            }
            for (DistrictBean result : datas) {
                result.isSelected = false;
            }
        }
    }

    /**
     * 我的配送地址列表
     */
    public class SendtoAddressListPresenter extends RecciverAddressListPresenter {
        public SendtoAddressListPresenter(PullRefreshRecycleView pullRefreshRecycleView, View loadView) {
            super(pullRefreshRecycleView, loadView);
        }

        /**
         * When the saved-address request succeeds with an empty list, the picker is shown instead
         * and the switch button hidden; a failed request leaves the views as they are.
         */
        @Override
        public void onRequestComplete(BaseResultDataInfo<ReceiverAddressListBean> response, Throwable throwable, LinkCall call) {
            super.onRequestComplete(response, throwable, call);

            if (response != null && response.isSuccess() && response != null &&
                    response.data != null && CollectionUtil2.isEmpty(response.data.list)) {

                mMyAddressListView.setVisibility(View.GONE);
                mSelectAddressView.setVisibility(View.VISIBLE);
                mTurnBtn.setVisibility(View.GONE);
            }
        }
    }
}
