/*
 * Process-wide holder for the admin filter state and the requests the admin screens make. It keeps
 * one chosen value per category (gbCode, status, combo, camera), the currently open category (the
 * place) and the last fetched filter definitions. Popups read and change entries through
 * place-indexed accessors, and setSelected notifies one registered listener. initFilterData must
 * run before setSelected, because it creates the array of selected positions. Of the four request
 * methods, three pass the raw response to a caller's listener, while adminFilterList only stores
 * its data for later lookups.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminCurrentConstructionBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminFilterBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminOutConstructionBean;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminSelectConstructionBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

@SuppressWarnings({"ALL", "unused"})
public class AdminManager {

    // Public and not final, so any caller can change this shared value.
    public static int PAGE_SIZE = 20;

    // The place constants index both mAdminFilterBean.list and currentPosition, so values 0 to 3
    // must match the order of categories in the filter response; PLACE_DEFAULT (-1) means no
    // category is open.
    public static final int PLACE_DEFAULT = -1;
    public static final int PLACE_GBCODE = 0;
    public static final int PLACE_STATUS = 1;
    public static final int PLACE_COMBO = 2;
    public static final int PLACE_CAMERA = 3;
    // Length of currentPosition, with one slot for each place 0 to 3.
    private static final int PLACE_COUNT = 4;
    // The open category: AdminFilterView sets it on a tap and resets it to PLACE_DEFAULT when the
    // popup is dismissed.
    private int placeCount;
    private String gbCode;
    private String status;
    private String combo;
    private String camera;

    // For each category, the index of its selected item, or -1 when none is selected.
    private int currentPosition[];

    private static volatile AdminManager sInstance;

    // Double-checked locking; because sInstance is volatile, a thread that sees it as non-null
    // also sees a fully built manager.
    public static AdminManager getInstance() {
        if (sInstance == null) {
            synchronized (AdminManager.class) {
                if (sInstance == null) {
                    sInstance = new AdminManager();
                }
            }
        }
        return sInstance;
    }

    // Empties all four chosen values, closes any open category and forgets every selected
    // position. The loaded filter definitions are left alone, so their isSelected flags stay as
    // they were.
    public void initFilterData() {
        gbCode = "";
        status = "";
        combo = "";
        camera = "";
        placeCount = PLACE_DEFAULT;
        currentPosition = new int[PLACE_COUNT];
        for (int i = 0; i< currentPosition.length; i++) {
            currentPosition[i] = -1;
        }
    }

    public String getGbCode() {
        return gbCode;
    }

    public String getStatus() {
        return status;
    }

    public String getCombo() {
        return combo;
    }

    public String getCamera() {
        return camera;
    }

    public int getPlaceCount() {
        return placeCount;
    }

    public void setPlaceCount(int placeCount) {
        this.placeCount = placeCount;
    }

    // Set only by the adminFilterList response; until it arrives, the lookups below return null or
    // 0, or do nothing.
    private AdminFilterBean mAdminFilterBean;

    // item indexes the open category's items. Example: with placeCount 1 and a previous selection
    // at 2, setSelected(4) clears isSelected on item 2, sets it on item 4, records 4 and copies
    // item 4's value into status.
    public void setSelected(int item) {
        if (mAdminFilterBean == null || mAdminFilterBean.list == null || mAdminFilterBean.list.get(placeCount) == null
                || mAdminFilterBean.list.get(placeCount).items == null
                || mAdminFilterBean.list.get(placeCount).items.get(item) == null) {
            return;
        }
        // The old index is cleared only if it still fits the items list, which a newer filter
        // response may have replaced.
        if (currentPosition[placeCount] != -1
                && currentPosition[placeCount] < mAdminFilterBean.list.get(placeCount).items.size()) {
            mAdminFilterBean.list.get(placeCount).items.get(currentPosition[placeCount]).isSelected = false;
        }
        mAdminFilterBean.list.get(placeCount).items.get(item).isSelected = true;
        currentPosition[placeCount] = item;

        String code = mAdminFilterBean.list.get(placeCount).items.get(item).value;
        switch (placeCount) {
            case PLACE_GBCODE:
                gbCode = code;
                break;
            case PLACE_STATUS:
                status = code;
                break;
            case PLACE_COMBO:
                combo = code;
                break;
            case PLACE_CAMERA:
                camera = code;
                break;
        }
        // Fires after every applied selection, including a repeat of the same item.
        if(mSelectedListener != null) {
            mSelectedListener.onFilterSelected();
        }
    }

    // Returns the element held in mAdminFilterBean itself, so changes to it change the stored
    // filter data.
    public AdminFilterBean.ListBean.ItemsBean getSelectedItem(int item) {
        if (mAdminFilterBean == null || mAdminFilterBean.list == null || mAdminFilterBean.list.get(placeCount) == null
                || mAdminFilterBean.list.get(placeCount).items == null
                || mAdminFilterBean.list.get(placeCount).items.get(item) == null) {
            return null;
        }
        return mAdminFilterBean.list.get(placeCount).items.get(item);
    }

    // Item count of the open category, or 0 before any filter data has loaded.
    public int getFilterItemCount() {
        if (mAdminFilterBean == null || mAdminFilterBean.list == null || mAdminFilterBean.list.get(placeCount) == null
                || mAdminFilterBean.list.get(placeCount).items == null) {
            return 0;
        }
        return mAdminFilterBean.list.get(placeCount).items.size();
    }

    //查询当前工地
    public void adminCurrentConstruction(final OnCurrentConstructionListener listener) {
        // The call is enqueued, so this method returns before the response arrives. The listener
        // gets the raw result, which can be null, and the Throwable is not passed on.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).adminCurrentConstruction().enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<AdminCurrentConstructionBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<AdminCurrentConstructionBean> result, Throwable t, LinkCall linkCall) {
                super.onResponse(result, t, linkCall);
                if(listener != null) {
                    listener.onCurrentConstructionResponse(result);
                }
            }
        });
    }

    //获取筛选数据
    public void adminFilterList() {
        // The gbCode held at call time is sent with the request, so the result depends on the
        // gbCode chosen before the call.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getAdminFilter(gbCode).enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<AdminFilterBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<AdminFilterBean> result, Throwable t, LinkCall linkCall) {
                super.onResponse(result, t, linkCall);
                // A null response or null data keeps the previously stored definitions.
                if(result != null && result.data != null) {
                    mAdminFilterBean = result.data;
                }
            }
        });
    }

    //切换当前工地
    public void adminSetConstruction(String orderId, final OnSetConstructionListener listener) {
        // AdminItemWrap passes the tapped row's project order id here.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).adminSelectConstruction(orderId).enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<AdminSelectConstructionBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<AdminSelectConstructionBean> result, Throwable t, LinkCall linkCall) {
                super.onResponse(result, t, linkCall);
                if(listener != null) {
                    listener.onSetConstructionResponse(result);
                }
            }
        });
    }

    //退出当前工地
    public void adminOutConstruction(final OnOutConstructionListener listener) {
        RetrofitFactory.createRetrofitService(JingGongApiService.class).adminOutConstruction().enqueue(
                new LinkCallbackAdapter<BaseResultDataInfo<AdminOutConstructionBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<AdminOutConstructionBean> result, Throwable t, LinkCall linkCall) {
                super.onResponse(result, t, linkCall);
                if(listener != null) {
                    listener.onOutConstructionResponse(result);
                }
            }
        });
    }

    private OnFilterSelectedListener mSelectedListener;
    // Only one listener is kept; setting another replaces it.
    public interface OnFilterSelectedListener{
        void onFilterSelected();
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        mSelectedListener = listener;
    }

    public interface OnCurrentConstructionListener {
        void onCurrentConstructionResponse(BaseResultDataInfo<AdminCurrentConstructionBean> response);
    }

    public interface OnSetConstructionListener {
        void onSetConstructionResponse(BaseResultDataInfo<AdminSelectConstructionBean> response);
    }

    public interface OnOutConstructionListener {
        void onOutConstructionResponse(BaseResultDataInfo<AdminOutConstructionBean> response);
    }
}
