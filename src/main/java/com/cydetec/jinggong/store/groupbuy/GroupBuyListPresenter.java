/*
 * Pages through group-buy activities of one type and flattens each response into list rows. The
 * constructor sets the type and a page size of 20 as request parameters of the base presenter.
 * sendRequest adds the id of the last shown row as a cursor before delegating to the base class.
 * extractData turns each brand with items into a single row: a product row when the brand has
 * exactly one item, otherwise a brand row. For the types "progress" and "notice", it drops rows
 * that fall outside the time window. canLoadMore keeps paging only while the response's isMore is
 * 1.
 */
package com.cydetec.jinggong.store.groupbuy;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.cydetec.jinggong.store.groupbuy.bean.GroupbuyChannelPageListRespBean;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyBean;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GroupBuyListPresenter extends AutoGroupBuyListPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mType;
    /**
     * Stored here as well as passed to the base class, but nothing in this class reads it.
     */
    private PullRefreshRecycleView mPullRefreshRecycleView;

    public GroupBuyListPresenter(PullRefreshRecycleView recycler, String type) {
        super(recycler);
        this.mType = type;
        this.mPullRefreshRecycleView = recycler;
        // 这里是查询条件
        setParam_getGroupBuyActivityList_type(mType);
        // Each request asks for at most 20 activities.
        setParam_getGroupBuyActivityList_pageSize(20);

    }

    @Override
    public void extractData(GroupbuyChannelPageListRespBean data, List<BaseItemDto> listItems) {
        if (PatchProxy.proxy(new Object[]{data, listItems}, this, changeQuickRedirect, false, 20192, new Class[]{GroupbuyChannelPageListRespBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or missing list adds no rows, and brands with no items are skipped entirely.
        if (!CollectionUtil2.isEmpty(data.list)) {
            for (BrandGroupBuyBean brand : data.list) {
                if (!CollectionUtil2.isEmpty(brand.items)) {
                    // A brand with a single item is shown as that item. The brand's time window,
                    // buttons and activity id are copied onto the product as strings, so the
                    // product row alone carries everything the row and the paging cursor need.
                    if (brand.items.size() == 1) {
                        BrandGroupBuyProductBean product = brand.items.get(0);
                        product.setItemType(GroupBuyListFragment.ITEM_TYPE_PRODUCT);
                        product.validStartTime = brand.validStartTime + "";
                        product.validEndTime = brand.validEndTime + "";
                        product.buttonList = brand.buttonList;
                        product.activityId = brand.activityId + "";
                        // Times are compared with System.currentTimeMillis. For "progress", a row
                        // is kept only if now lies in [validStartTime, validEndTime]: with start
                        // 1000, end 2000 and now 2500, it is dropped. For "notice", a row is kept
                        // only if now <= validStartTime, meaning not yet started. Any other type
                        // keeps the row.
                        boolean shouldadd = true;
                        if (!TextUtils.isEmpty(mType)) {
                            if (mType.equals("progress")) {
                                if ((System.currentTimeMillis() > brand.validEndTime) || (System.currentTimeMillis() < brand.validStartTime)) {
                                    shouldadd = false;
                                }
                            } else if (mType.equals("notice")) {
                                if (System.currentTimeMillis() > brand.validStartTime) {
                                    shouldadd = false;
                                }
                            }
                        }
                        if (shouldadd) {
                            listItems.add(product);
                        }
                    } else {
                        // A brand with two or more items stays one brand row. The same time filter
                        // is applied to it.
                        brand.setItemType(GroupBuyListFragment.ITEM_TYPE_BRAND);
                        boolean shouldadd = true;
                        if (!TextUtils.isEmpty(mType)) {
                            if (mType.equals("progress")) {
                                if ((System.currentTimeMillis() > brand.validEndTime) || (System.currentTimeMillis() < brand.validStartTime)) {
                                    shouldadd = false;
                                }
                            } else if (mType.equals("notice")) {
                                if (System.currentTimeMillis() > brand.validStartTime) {
                                    shouldadd = false;
                                }
                            }
                        }
                        if (shouldadd) {
                            listItems.add(brand);
                        }
                    }
                }
            }
        }
    }

    @Override
    public LinkCall sendRequest(int reloadType, LinkCallbackAdapter callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reloadType, callback}, this, changeQuickRedirect, false, 20193, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // The cursor is the activity id of the last row. When the list is empty, the
        // lastActivityId parameter is left as it was.
        if (!CollectionUtil2.isEmpty(mListItems)) {
            BaseItemDto dto = mListItems.get(mListItems.size() - 1);
            // If the last row is neither bean type, a null id is sent as the cursor.
            String id = null;
            if (dto instanceof BrandGroupBuyProductBean) {
                id = ((BrandGroupBuyProductBean) dto).activityId;
            } else if (dto instanceof BrandGroupBuyBean) {
                // The brand's activity id is turned into a string, to match the form already
                // stored on product rows.
                id = ((BrandGroupBuyBean) dto).activityId + "";
            }
            setParam_getGroupBuyActivityList_lastActivityId(id);
        }
        return super.sendRequest(reloadType, callback);
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20194, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True as soon as at least one row survived extraction and filtering.
        return mListItems.size() > 0 ? true : false;
    }

    @Override
    public boolean canLoadMore(GroupbuyChannelPageListRespBean data) {
        // A null response or any isMore other than 1 stops paging.
        if ((data == null) || (data.isMore != 1)) {
            return false;
        }
        return true;
    }
}
