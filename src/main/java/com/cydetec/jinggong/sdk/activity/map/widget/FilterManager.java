/*
 * Keeps a map screen's filter bar in step with one shared PopWindow. The popup shows either an
 * area and biz-circle picker or a single-choice list for status, decoration form or sort, chosen
 * by currentType 1 to 4. Choices live in the isSelected flags of the MapFilter beans held in
 * mFilterData. handleClick opens, switches or closes the popup and redraws the tab labels.
 * Confirming an area or picking a list item makes onFilter read those flags back and pass area id,
 * comma-joined biz ids, status, form and sort to OnFilterListener. setFilterView must run before
 * any refresh or setData call, because those write into mFilterView.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Of all the user's choices, only the two area ids are stored as fields; status, form and sort are
 * read from the bean flags each time they are needed.
 */
public class FilterManager {
    /**
     * Starting value for every filter field until a selected bean replaces it; the listener also
     * receives it for a list that has no selected item.
     */
    public static final String DEFAULT_FILTER_VALUE = "";

    private PopWindow mPopWindow;
    private MapPackageFilterView mFilterView;

    private Context mContext;

    private MapFilter mFilterData;
    /**
     * selectedAreaId and selectedBzId are written only by an area submit or by their setters.
     * While both are empty, the refresh methods reapply the default area selection.
     */
    private String selectedAreaId;
    private String selectedBzId;
    private OnFilterListener mListener;
    /**
     * Passed to the area or sort manager just before each show, so changing it affects the next
     * popup that opens.
     */
    private boolean isInnerShawdowStyle = false;
    private boolean isInMapConstructionListPage = false;

    /**
     * Made visible while a popup is open and hidden on dismiss. handleClick makes its show calls
     * only inside the null check on this view.
     */
    private View popShadow;
    /**
     * Offset passed to every show call. The constructor sets it to 148dp, so a setMarginHeight
     * call only takes effect if made after construction.
     */
    private int marginHeight;

    /**
     * Used as the popup anchor when non-null, otherwise the filter view is used. Its background
     * switches to map_type_half_title while a popup is open and back to map_type_title when it
     * closes.
     */
    private RelativeLayout mTypeLayout;


    /**
     * Chooses which click-event code handleClick posts on every tab click.
     */
    public void setInMapConstructionListPage(boolean inMapConstructionListPage) {
        isInMapConstructionListPage = inMapConstructionListPage;
    }

    public void setInnerShawdowStyle(boolean innerShawdowStyle) {
        isInnerShawdowStyle = innerShawdowStyle;
    }
    public void setMarginHeight(int marginHeight) {
        this.marginHeight = marginHeight;
    }
    /**
     * init runs before popShadow and mTypeLayout are assigned. The listeners it registers read
     * those fields only when they fire, so the later assignment is still seen.
     */
    public FilterManager(Context context, View popShadow, RelativeLayout mTypeLayout) {
        mContext = context;
        init(context);
        this.marginHeight = AppContextUtils.dip2px(context, 148.0f);
        this.popShadow = popShadow;
        this.mTypeLayout = mTypeLayout;
    }

    /**
     * When a patch registered on changeQuickRedirect handles the call, isSupported is true and the
     * method returns the patch's result instead of running its own body; every method here uses
     * the same guard.
     */
    public boolean isPopShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 16901, new Class[]{
        }, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return mPopWindow.isShowing();
    }

    public void dismissPop() {
        if (PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 16902, new Class[]{
        }, void.class).isSupported) {
            return;
        }
        mPopWindow.dismiss();
    }

    /**
     * Builds the popup and wires four callbacks: area submit, area reset, dismiss and list item
     * click. Calling it again replaces mPopWindow and drops the earlier callbacks.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{
                context
        }, this, changeQuickRedirect, false, 16903, new Class[]{
                Context.class
        }, void.class).isSupported) {
            return;
        }
        mPopWindow = new PopWindow(context);
        mPopWindow.mPopAreaManager.setAreaClick(new PopAreaManager.AreaClick() {
            @Override
            public void submit(List<MapFilter.AreaBean> areaData) {

                if (PatchProxy.proxy(new Object[]{
                        areaData
                }, this, changeQuickRedirect, false, 16919, new Class[]{
                        List.class
                }, void.class).isSupported) {
                    return;
                }
                // getAreaSelectedId scans the same flags on both calls, so the two ids agree.
                // Element 1 holds the joined biz ids and element 0 holds the district.
                selectedBzId = getAreaSelectedId()[1];
                selectedAreaId = getAreaSelectedId()[0];
                // Dismissing fires the dismiss listener, which also calls setData. The explicit
                // setData and onFilter then redraw the labels and report with the ids just read.
                mPopWindow.dismiss();
                setData(mFilterData);
                onFilter();
            }

            @Override
            public void reset() {
                if (PatchProxy.proxy(new Object[]{
                }, this, changeQuickRedirect, false, 16918, new Class[]{
                }, void.class).isSupported) {
                    return;
                }
                // Only the picker's flags are cleared and redrawn. The stored ids and the listener
                // are untouched until the user submits.
                resetData();
                mPopWindow.mPopAreaManager.refreshAllView();
            }
        });
        // Runs however the popup closes: labels are redrawn from the current flags, the shadow is
        // hidden and the title background is restored.
        mPopWindow.setOnDismissListener(() -> {
            if (PatchProxy.proxy(new Object[]{
            }, this, changeQuickRedirect, false, 16917, new Class[]{
            }, void.class).isSupported) {
                return;
            }
            setData(mFilterData);
            if (popShadow != null) {
                popShadow.setVisibility(View.GONE);
            }
            if (mTypeLayout != null) {
                mTypeLayout.setBackgroundResource(R.drawable.map_type_title);
            }



        });
        // 筛选项点击的监听
        mPopWindow.mPopSortManager.setItemClickListener(bean -> {
            // The clicked bean is not read here. onFilter takes each choice from the isSelected
            // flags in mFilterData's lists.
            if (PatchProxy.proxy(new Object[]{
                    bean
            }, this, changeQuickRedirect, false, 16916, new Class[]{
                    FilterItemBean.class
            }, void.class).isSupported) {
                return;
            }
            mPopWindow.dismiss();
            onFilter();
        });
    }

    /**
     * Walks the picker's area list. For each selected area it appends the values of its selected
     * biz circles, joined by commas, and then takes the area's value as the district. Example:
     * area "A" selected with biz circles "b1" and "b2" selected gives {"A", "b1,b2"}. If several
     * areas are flagged, biz ids from all of them accumulate and the last one sets the district.
     * With nothing selected both elements keep DEFAULT_FILTER_VALUE.
     */
    private String[] getAreaSelectedId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 16904, new Class[]{
        }, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String district = DEFAULT_FILTER_VALUE;
        String bzIds = DEFAULT_FILTER_VALUE;
        List<MapFilter.AreaBean> areaList = mPopWindow.mPopAreaManager.leftAdapter.getData();
        for (MapFilter.AreaBean areaBean : areaList) {
            if (areaBean.isSelected) {
                List<FilterItemBean> bzList = areaBean.bizCircleList;
                if (!CollectionUtil2.isEmpty(bzList)) {
                    for (FilterItemBean bzBean : bzList) {
                        if (bzBean.isSelected) {
                            if (TextUtils.isEmpty(bzIds)) {
                                bzIds = bzBean.value;
                            } else {
                                bzIds = bzIds + "," + bzBean.value;
                            }
                        }
                    }
                }
                district = areaBean.value;
            }
        }
        return new String[]{district, bzIds};
    }


    /**
     * 重置/清空
     */
    private void resetData() {
        if (PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 16905, new Class[]{
        }, void.class).isSupported) {
            return;
        }
        // An empty or null list returns with nothing changed. Otherwise every biz and area flag is
        // cleared, then the first area and its first biz circle are selected.
        List<MapFilter.AreaBean> mLeftList = mPopWindow.mPopAreaManager.leftAdapter.getData();
        if (CollectionUtil.isEmpty(mLeftList)) {
            return;
        }
        // 清除所有选中状态
        for (MapFilter.AreaBean areaBean : mLeftList) {
            if (areaBean.isSelected && !CollectionUtil2.isEmpty(areaBean.bizCircleList)) {
                for (FilterItemBean filterItemBean : areaBean.bizCircleList) {
                    if (filterItemBean.isSelected) {
                        filterItemBean.isSelected = false;
                    }
                }
            }
            areaBean.isSelected = false;
        }
        // The default here is position 0. resetArea instead picks whichever area has an empty
        // value.
        if (mLeftList.get(0) != null) {
            mLeftList.get(0).isSelected = true;
            if (!CollectionUtil2.isEmpty(mLeftList.get(0).bizCircleList) && mLeftList.get(0).bizCircleList.get(0) != null) {
                mLeftList.get(0).bizCircleList.get(0).isSelected = true;
            }
        }


    }

    /**
     * Every tab click on the filter view is routed to handleClick with the view stored here.
     */
    public void setFilterView(MapPackageFilterView filterView) {
        if (PatchProxy.proxy(new Object[]{
                filterView
        }, this, changeQuickRedirect, false, 16906, new Class[]{
                MapPackageFilterView.class
        }, void.class).isSupported) {
            return;
        }
        mFilterView = filterView;
        mFilterView.setListener(v -> {
            if (PatchProxy.proxy(new Object[]{
                    v
            }, this, changeQuickRedirect, false, 16915, new Class[]{
                    View.class
            }, void.class).isSupported) {
                return;
            }
            handleClick(v, mFilterView);
        });
    }

    /**
     * Each of the four tabs follows the same three cases. If the popup is closed, set its type,
     * load the list, show it anchored and switch to the half-title background. If it is open on
     * the same type, close it. If it is open on another type, switch its content in place. Type 1
     * is area, 2 status, 3 decoration form and 4 sort.
     */
    private void handleClick(View v, MapPackageFilterView filterView) {
        if (PatchProxy.proxy(new Object[]{
                v,
                filterView
        }, this, changeQuickRedirect, false, 16907, new Class[]{
                View.class,
                MapPackageFilterView.class
        }, void.class).isSupported) {
            return;
        }

        if (filterView == null) {
            return;
        }
        if (isInMapConstructionListPage) {
            // A click event is posted for every click, before the view id is checked, using a
            // different code on the list page than on the map page.
            new ModuleClickEvent("42341").uicode("map/land/list").post();
        } else {
            new ModuleClickEvent("42342").uicode("map/land").post();
        }

        int id = v.getId();
        if (id == R.id.tv_01) {
            if (!mPopWindow.isShowing()) {
                mPopWindow.setCurrentType(1);
                mPopWindow.updateTypeView();
                mPopWindow.mPopAreaManager.refreshView();
                if (popShadow != null) {
                    // The shadow is hidden only when filter data exists and all four lists are
                    // empty. With null mFilterData it is shown.
                    if (mFilterData != null && CollectionUtil2.isEmpty(mFilterData.statusConfig)
                            && CollectionUtil2.isEmpty(mFilterData.decorationFormConfig)
                            && CollectionUtil2.isEmpty(mFilterData.sortConfig)
                            && CollectionUtil2.isEmpty(mFilterData.areaConfig)) {
                        popShadow.setVisibility(View.GONE);
                    } else {
                        popShadow.setVisibility(View.VISIBLE);
                    }
                    // The style is set before show so the popup opens with it.
                    mPopWindow.mPopAreaManager.setInnerShawdowStyle(isInnerShawdowStyle);
                    if (mTypeLayout != null) {
                        mPopWindow.mPopAreaManager.show(mTypeLayout, marginHeight);
                    } else {
                        mPopWindow.mPopAreaManager.show(filterView, marginHeight);
                    }
                }
                if (mTypeLayout != null) {
                    mTypeLayout.setBackgroundResource(R.drawable.map_type_half_title);
                }

            } else if (mPopWindow.currentType == 1) {
                mPopWindow.dismiss();
                if (mTypeLayout != null) {
                    mTypeLayout.setBackgroundResource(R.drawable.map_type_title);
                }
                if (popShadow != null) {
                    popShadow.setVisibility(View.GONE);
                }
            } else {
                mPopWindow.setCurrentType(1);
                mPopWindow.updateTypeView();
                mPopWindow.mPopAreaManager.refreshView();
            }
            // isShowing is read after the branch, so the area label reflects whether the popup is
            // now open. The other three labels are drawn collapsed.
            refreshAreaData(mFilterData, mPopWindow.isShowing());
            if (mFilterData != null) {
                mFilterView.refreshSortTextView(false, mFilterData.sortConfig);
                mFilterView.refreshPhaseTextView(false, mFilterData.statusConfig);
                mFilterView.refreshFormTextView(false, mFilterData.decorationFormConfig);
            }
        } else if (id == R.id.tv_02) {

            // Same three cases as the area tab, but loads statusConfig into the shared sort
            // manager.
            if (!mPopWindow.isShowing()) {
                mPopWindow.setCurrentType(2);
                mPopWindow.updateTypeView();
                if (mFilterData != null) {
                    mPopWindow.mPopSortManager.updateData(mFilterData.statusConfig);
                }
                if (popShadow != null) {
                    if (mFilterData != null && CollectionUtil2.isEmpty(mFilterData.statusConfig)
                            && CollectionUtil2.isEmpty(mFilterData.decorationFormConfig)
                            && CollectionUtil2.isEmpty(mFilterData.sortConfig)
                            && CollectionUtil2.isEmpty(mFilterData.areaConfig)) {
                        popShadow.setVisibility(View.GONE);
                    } else {
                        popShadow.setVisibility(View.VISIBLE);
                    }

                    mPopWindow.mPopSortManager.setInnerShawdowStyle(isInnerShawdowStyle);

                    if (mTypeLayout != null) {
                        mPopWindow.mPopSortManager.show(mTypeLayout, marginHeight);
                    } else {
                        mPopWindow.mPopSortManager.show(filterView, marginHeight);
                    }


                }
                if (mTypeLayout != null) {
                    mTypeLayout.setBackgroundResource(R.drawable.map_type_half_title);
                }

            } else if (mPopWindow.currentType == 2) {
                mPopWindow.dismiss();
                if (mTypeLayout != null) {
                    mTypeLayout.setBackgroundResource(R.drawable.map_type_title);
                }
                if (popShadow != null) {
                    popShadow.setVisibility(View.GONE);
                }
            } else {
                mPopWindow.setCurrentType(2);
                mPopWindow.updateTypeView();
                if (mFilterData != null) {
                    mPopWindow.mPopSortManager.updateData(mFilterData.statusConfig);
                    // Here the popup is already visible, so the adapter is notified explicitly
                    // after the list is swapped.
                    mPopWindow.mPopSortManager.mAdapter.notifyDataSetChanged();
                }
            }
            // Also stores mFilterData and redraws every label; see refreshStatusData.
            refreshStatusData(mFilterData);
        } else if (id == R.id.tv_03) {
            // Same pattern, loading decorationFormConfig.
            if (!mPopWindow.isShowing()) {
                mPopWindow.setCurrentType(3);
                mPopWindow.updateTypeView();
                if (mFilterData != null) {
                    mPopWindow.mPopSortManager.updateData(mFilterData.decorationFormConfig);
                }
                if (popShadow != null) {
                    if (mFilterData != null && CollectionUtil2.isEmpty(mFilterData.statusConfig)
                            && CollectionUtil2.isEmpty(mFilterData.decorationFormConfig)
                            && CollectionUtil2.isEmpty(mFilterData.sortConfig)
                            && CollectionUtil2.isEmpty(mFilterData.areaConfig)) {
                        popShadow.setVisibility(View.GONE);
                    } else {
                        popShadow.setVisibility(View.VISIBLE);
                    }

                    mPopWindow.mPopSortManager.setInnerShawdowStyle(isInnerShawdowStyle);

                    if (mTypeLayout != null) {
                        mPopWindow.mPopSortManager.show(mTypeLayout, marginHeight);
                    } else {
                        mPopWindow.mPopSortManager.show(filterView, marginHeight);
                    }

                }
                if (mTypeLayout != null) {
                    mTypeLayout.setBackgroundResource(R.drawable.map_type_half_title);
                }

            } else if (mPopWindow.currentType == 3) {
                mPopWindow.dismiss();
                if (mTypeLayout != null) {
                    mTypeLayout.setBackgroundResource(R.drawable.map_type_title);
                }
                if (popShadow != null) {
                    popShadow.setVisibility(View.GONE);
                }
            } else {
                mPopWindow.setCurrentType(3);
                mPopWindow.updateTypeView();
                if (mFilterData != null) {
                    mPopWindow.mPopSortManager.updateData(mFilterData.decorationFormConfig);
                    mPopWindow.mPopSortManager.mAdapter.notifyDataSetChanged();
                }
            }
            refreshFormData(mFilterData);
        } else if (id == R.id.tv_04) {
            // Same pattern, loading sortConfig.
            if (!mPopWindow.isShowing()) {
                mPopWindow.setCurrentType(4);
                mPopWindow.updateTypeView();
                if (mFilterData != null) {
                    mPopWindow.mPopSortManager.updateData(mFilterData.sortConfig);
                }
                if (popShadow != null) {
                    if (mFilterData != null && CollectionUtil2.isEmpty(mFilterData.statusConfig)
                            && CollectionUtil2.isEmpty(mFilterData.decorationFormConfig)
                            && CollectionUtil2.isEmpty(mFilterData.sortConfig)
                            && CollectionUtil2.isEmpty(mFilterData.areaConfig)) {
                        popShadow.setVisibility(View.GONE);
                    } else {
                        popShadow.setVisibility(View.VISIBLE);
                    }
                    mPopWindow.mPopSortManager.setInnerShawdowStyle(isInnerShawdowStyle);

                    if (mTypeLayout != null) {
                        mPopWindow.mPopSortManager.show(mTypeLayout, marginHeight);
                    } else {
                        mPopWindow.mPopSortManager.show(filterView, marginHeight);
                    }
                }
                if (mTypeLayout != null) {
                    mTypeLayout.setBackgroundResource(R.drawable.map_type_half_title);
                }

            } else if (mPopWindow.currentType == 4) {
                mPopWindow.dismiss();
                if (mTypeLayout != null) {
                    mTypeLayout.setBackgroundResource(R.drawable.map_type_title);
                }
                if (popShadow != null) {
                    popShadow.setVisibility(View.GONE);
                }
            } else {
                mPopWindow.setCurrentType(4);
                mPopWindow.updateTypeView();
                if (mFilterData != null) {
                    mPopWindow.mPopSortManager.updateData(mFilterData.sortConfig);
                    mPopWindow.mPopSortManager.mAdapter.notifyDataSetChanged();
                }
            }
            refreshSortData(mFilterData);
        }
    }

    /**
     * Stores the data, then returns early if the status list is empty, leaving all labels as they
     * were. The status label follows the popup state and the other two are drawn collapsed. If
     * neither area id has been chosen, the default area is reselected before the area label is
     * redrawn.
     */
    public void refreshStatusData(MapFilter filterData) {
        if (PatchProxy.proxy(new Object[]{
                filterData
        }, this, changeQuickRedirect, false, 16908, new Class[]{
                MapFilter.class
        }, void.class).isSupported) {
            return;
        }

        mFilterData = filterData;
        if (mFilterData == null || CollectionUtil2.isEmpty(mFilterData.statusConfig)) {
            return;
        }
        mFilterView.refreshPhaseTextView(mPopWindow.isShowing(), mFilterData.statusConfig);
        mFilterView.refreshSortTextView(false, mFilterData.sortConfig);
        mFilterView.refreshFormTextView(false, mFilterData.decorationFormConfig);
        if (TextUtils.isEmpty(selectedBzId) && TextUtils.isEmpty(selectedAreaId)) {
            // 选中默认区域
            resetArea(filterData);
        }
        // isShow is false, so the area label is always drawn collapsed here.
        refreshAreaData(mFilterData, false);
    }

    /**
     * 选中默认区域（值为空的项），其余区域及商圈取消选中
     */
    private void resetArea(MapFilter filterData) {
        // Beyond the existing note on null lists, this runs only while both stored ids are empty,
        // so a stored selection is never overwritten.
        if (PatchProxy.proxy(new Object[]{
                filterData
        }, this, changeQuickRedirect, false, 16909, new Class[]{
                MapFilter.class
        }, void.class).isSupported) {
            return;
        }
        // An area with an empty value is the "all areas" entry. Its first biz circle, if it has
        // one, is selected as the default. Expects areaConfig and every bizCircleList to be
        // non-null.
        for (MapFilter.AreaBean area : filterData.areaConfig) {
            if (TextUtils.isEmpty(area.value)) {
                area.isSelected = true;
                if (!CollectionUtil2.isEmpty(area.bizCircleList)) {
                    area.bizCircleList.get(0).isSelected = true;
                }
            } else {
                area.isSelected = false;
                for (FilterItemBean bzBean : area.bizCircleList) {
                    bzBean.isSelected = false;
                }
            }
        }
    }

    /**
     * Same flow as refreshStatusData, keyed on sortConfig: the sort label follows the popup state
     * and the rest are drawn collapsed.
     */
    public void refreshSortData(MapFilter filterData) {
        if (PatchProxy.proxy(new Object[]{
                filterData
        }, this, changeQuickRedirect, false, 16910, new Class[]{
                MapFilter.class
        }, void.class).isSupported) {
            return;
        }
        mFilterData = filterData;
        if (mFilterData == null || CollectionUtil2.isEmpty(mFilterData.sortConfig)) {
            return;
        }
        mFilterView.refreshSortTextView(mPopWindow.isShowing(), mFilterData.sortConfig);
        mFilterView.refreshFormTextView(false, mFilterData.decorationFormConfig);
        mFilterView.refreshPhaseTextView(false, mFilterData.statusConfig);
        if (TextUtils.isEmpty(selectedBzId) && TextUtils.isEmpty(selectedAreaId)) {
            // 选中默认区域
            resetArea(filterData);
        }
        refreshAreaData(mFilterData, false);
    }

    /**
     * Same flow as refreshStatusData, keyed on decorationFormConfig.
     */
    public void refreshFormData(MapFilter filterData) {
        if (PatchProxy.proxy(new Object[]{
                filterData
        }, this, changeQuickRedirect, false, 16911, new Class[]{
                MapFilter.class
        }, void.class).isSupported) {
            return;
        }
        mFilterData = filterData;
        if (mFilterData == null || CollectionUtil2.isEmpty(mFilterData.decorationFormConfig)) {
            return;
        }
        mFilterView.refreshFormTextView(mPopWindow.isShowing(), mFilterData.decorationFormConfig);
        mFilterView.refreshSortTextView(false, mFilterData.sortConfig);
        mFilterView.refreshPhaseTextView(false, mFilterData.statusConfig);
        if (TextUtils.isEmpty(selectedBzId) && TextUtils.isEmpty(selectedAreaId)) {
            // 选中默认区域
            resetArea(filterData);
        }
        refreshAreaData(mFilterData, false);
    }

    /**
     * Only the first selected area counts, because of the break. An area with an empty value shows
     * the generic "区域" label and leaves selectArea null. Any other area shows its name and is
     * passed on as the selection. The list is then pushed into the picker and the filter view.
     */
    public void refreshAreaData(MapFilter filterData, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{
                filterData,
                new Byte(isShow ? (byte) 1 : (byte) 0)
        }, this, changeQuickRedirect, false, 16912, new Class[]{
                MapFilter.class,
                boolean.class
        }, void.class).isSupported) {
            return;
        }
        mFilterData = filterData;
        if (mFilterData == null || CollectionUtil2.isEmpty(mFilterData.areaConfig)) {
            return;
        }
        MapFilter.AreaBean selectArea = null;
        for (MapFilter.AreaBean bean : mFilterData.areaConfig) {
            if (bean.isSelected) {
                if (TextUtils.isEmpty(bean.value)) {
                    mFilterView.mAreaView.setText("区域");
                } else {
                    mFilterView.mAreaView.setText(bean.name);
                    selectArea = bean;
                }
                break;
            }
        }
        mPopWindow.mPopAreaManager.updateData(mFilterData.areaConfig);
        mFilterView.refreshAreaTextView(isShow, mPopWindow.mPopAreaManager, selectArea, mFilterData.areaConfig);
    }

    /**
     * For each non-empty list, the first selected bean sets its tab label: an empty value shows
     * the tab's generic title, otherwise the bean's name. Status, form and sort all go through the
     * one mPopSortManager.updateData in turn, so afterwards it holds the last non-empty of those
     * lists. handleClick reloads the right list before showing it.
     */
    public void setData(MapFilter filterData) {
        if (PatchProxy.proxy(new Object[]{
                filterData
        }, this, changeQuickRedirect, false, 16913, new Class[]{
                MapFilter.class
        }, void.class).isSupported) {
            return;
        }
        mFilterData = filterData;
        if (mFilterData == null) {
            return;
        }
        if (!CollectionUtil2.isEmpty(mFilterData.areaConfig)) {
            MapFilter.AreaBean selectArea = null;
            for (MapFilter.AreaBean bean : mFilterData.areaConfig) {
                if (bean.isSelected) {
                    if (TextUtils.isEmpty(bean.value)) {
                        mFilterView.mAreaView.setText("区域");
                    } else {
                        mFilterView.mAreaView.setText(bean.name);
                        selectArea = bean;
                    }
                    break;
                }
            }
            mPopWindow.mPopAreaManager.updateData(mFilterData.areaConfig);
            mFilterView.refreshAreaTextView(mPopWindow.isShowing(), mPopWindow.mPopAreaManager, selectArea, mFilterData.areaConfig);
        }
        if (!CollectionUtil2.isEmpty(mFilterData.statusConfig)) {
            for (FilterItemBean bean : mFilterData.statusConfig) {
                if (bean.isSelected) {
                    if (TextUtils.isEmpty(bean.value)) {
                        mFilterView.mPhaseView.setText("阶段");
                    } else {
                        mFilterView.mPhaseView.setText(bean.name);
                    }
                    break;
                }
            }
            mPopWindow.mPopSortManager.updateData(mFilterData.statusConfig);
            mFilterView.refreshPhaseTextView(mPopWindow.isShowing(), mFilterData.statusConfig);
        }
        if (!CollectionUtil2.isEmpty(mFilterData.decorationFormConfig)) {
            for (FilterItemBean bean : mFilterData.decorationFormConfig) {
                if (bean.isSelected) {
                    if (TextUtils.isEmpty(bean.value)) {
                        mFilterView.mFormView.setText("产品");
                    } else {
                        mFilterView.mFormView.setText(bean.name);
                    }
                    break;
                }
            }
            mPopWindow.mPopSortManager.updateData(mFilterData.decorationFormConfig);
            mFilterView.refreshFormTextView(mPopWindow.isShowing(), mFilterData.decorationFormConfig);
        }
        if (!CollectionUtil2.isEmpty(mFilterData.sortConfig)) {
            for (FilterItemBean bean : mFilterData.sortConfig) {
                if (bean.isSelected) {
                    if (TextUtils.isEmpty(bean.value)) {
                        mFilterView.mSortView.setText("排序");
                    } else {
                        mFilterView.mSortView.setText(bean.name);
                    }
                    break;
                }
            }
            mPopWindow.mPopSortManager.updateData(mFilterData.sortConfig);
            mFilterView.refreshSortTextView(mPopWindow.isShowing(), mFilterData.sortConfig);
        }
    }

    /**
     * Takes the value of the first selected bean in each list. With null data, an empty list or no
     * selection, the field stays DEFAULT_FILTER_VALUE. The area ids are passed as stored and are
     * null if never set.
     */
    private void onFilter() {
        if (PatchProxy.proxy(new Object[]{
        }, this, changeQuickRedirect, false, 16914, new Class[]{
        }, void.class).isSupported) {
            return;
        }
        // 所选的阶段、产品和排序
        String status = DEFAULT_FILTER_VALUE;
        String form = DEFAULT_FILTER_VALUE;
        String sort = DEFAULT_FILTER_VALUE;
        if (mFilterData != null) {
            List<FilterItemBean> statuList = mFilterData.statusConfig;
            if (!CollectionUtil2.isEmpty(statuList)) {
                for (FilterItemBean statusBean : statuList) {
                    if (statusBean.isSelected) {
                        status = statusBean.value;
                        break;
                    }
                }
            }

            List<FilterItemBean> formList = mFilterData.decorationFormConfig;
            if (!CollectionUtil2.isEmpty(formList)) {
                for (FilterItemBean statusBean : formList) {
                    if (statusBean.isSelected) {
                        form = statusBean.value;
                        break;
                    }
                }
            }


            List<FilterItemBean> sortList = mFilterData.sortConfig;
            if (!CollectionUtil2.isEmpty(sortList)) {
                for (FilterItemBean sortBean : sortList) {
                    if (sortBean.isSelected) {
                        sort = sortBean.value;
                        break;
                    }
                }
            }
        }
        if (mListener != null) {
            // Argument order must match the interface: area, biz ids, status, form, sort.
            mListener.onFilter(selectedAreaId, selectedBzId, status, form, sort);
        }
    }

    public void setFilterListener(OnFilterListener onFilterListener) {
        mListener = onFilterListener;
    }

    /**
     * Lets the caller seed the biz ids. A non-empty value stops the refresh methods from calling
     * resetArea.
     */
    public void setSelectedBzId(String selectedBzId) {
        this.selectedBzId = selectedBzId;
    }

    /**
     * Seeds the area id, with the same effect on resetArea as setSelectedBzId.
     */
    public void setSelectedAreaId(String selectedAreaId) {
        this.selectedAreaId = selectedAreaId;
    }

    /**
     * bzIds is the comma-joined list built by getAreaSelectedId, or empty.
     */
    public interface OnFilterListener {
        void onFilter(String areaId, String bzIds, String status, String form, String sortWay);
    }

    /**
     * Static hook checked by every PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
