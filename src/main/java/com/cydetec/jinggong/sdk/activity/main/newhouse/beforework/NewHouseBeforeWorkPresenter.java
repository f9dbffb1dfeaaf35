/*
 * Loads and edits the list for the page before building work starts. sendRequest fetches the page
 * bean for the current project order and contract project order taken from IndexConfigLoader.
 * extractData turns each response into list items through NewHouseBeforeWorkItemHelper, replacing
 * the previous contents. The other update methods change items that are already loaded, in place:
 * evaluation state, report images, survey submission and one refetched node. They then call
 * notifyDataSetChanged on the refresh view's adapter rather than reloading the whole page, while
 * share and needShowTitle only read the loaded data and the recycler layout. Every method except
 * the constructor first asks PatchProxy whether the call is handled elsewhere and, if so, returns
 * that result instead of running its body.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareAction;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.bean.NewHouseBeforeWorkNodeBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开工前
 */
public class NewHouseBeforeWorkPresenter extends RefreshStatePresenter<NewHouseBeforeWorkBean, BaseItemDto> {

    /**
     * Shared hook read by PatchProxy at the top of each method below; when PatchProxy reports the
     * call as supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewHouseBeforeWorkPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    /**
     * Rebuilds contents from scratch on each response: the list is cleared first so a refresh
     * never appends to old items, then filled with the items NewHouseBeforeWorkItemHelper builds
     * from the bean.
     */
    @Override
    public void extractData(NewHouseBeforeWorkBean responseData, List<BaseItemDto> contents) {
        if (PatchProxy.proxy(new Object[]{responseData, contents}, this, changeQuickRedirect, false, 15859, new Class[]{NewHouseBeforeWorkBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        contents.clear();
        // The event with id 37800 is posted only when the inherited mResponseData is already
        // non-null as well as the new response, and carries brand, role, project status and the
        // current project order id.
        if (mResponseData != null && responseData != null) {
            new SearchEvent("37800").action()
                    .put("project_brand", responseData.brandName)
                    .put("role_type", responseData.roleType)
                    .put("project_order_state", responseData.projectStatus)
                    .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                    .post();
        }

        List<BaseItemDto> data = NewHouseBeforeWorkItemHelper.extractPageList(responseData);
        contents.addAll(data);
    }

    /**
     * Builds the page request from the project order id and contract project order id currently
     * held by IndexConfigLoader, enqueues it with the callback the base class passes in, and
     * returns the same call object.
     */
    @Override
    public LinkCall sendRequest(int requestId, LinkCallbackAdapter<BaseResultDataInfo<NewHouseBeforeWorkBean>> callbackAdapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestId), callbackAdapter}, this, changeQuickRedirect, false, 15860, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        LinkCall<BaseResultDataInfo<NewHouseBeforeWorkBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).newHouseBeforeWork(IndexConfigLoader.getInstance().getCurrentProjectOrderId(), IndexConfigLoader.getInstance().getCurrentContractProjectOrderId());
        call.enqueue(callbackAdapter);
        return call;
    }

    /**
     * Opens a share dialog that offers only WeChat, built from the share block of the loaded data;
     * when nothing is loaded or the data has no share block, no dialog is shown.
     */
    public void share(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15861, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getData() != null && getData().share != null) {
            BaseShareEntity e = BaseShareEntity.create(getData().share);
            ShareType[] types = new ShareType[]{ShareType.WECHAT};
            ShareDialog shareDialog = new ShareDialog(context, types, 1, new ShareAction(e));
            shareDialog.show();
        }
    }

    /**
     * Decides from the first child the layout manager holds: the title stays hidden while that
     * child is within 100 px of the top and contains R.id.icon_view, e.g. top -80 gives false and
     * top -150 gives true; with no view, layout manager or child it returns false.
     */
    public boolean needShowTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15862, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (mRefreshView != null && mRefreshView.mRecyclerView != null && mRefreshView.mRecyclerView.getLayoutManager() != null) {
            View v = mRefreshView.mRecyclerView.getLayoutManager().getChildAt(0);
            if (v == null) return false;
            int top = v.getTop();
            if (Math.abs(top) <= 100 && v.findViewById(R.id.icon_view) != null) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies an evaluation result passed in as a map to the first detail in mListItems whose
     * evaluate.customerCommissionCode equals the map's customerCommissionCode; activeSmileCardType
     * and canClick must both be non-empty, or nothing changes.
     */
    public void updateEvaluateState(HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 15863, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil.isEmpty(mListItems) || CollectionUtil2.isEmpty(map) || TextUtils.isEmpty(map.get("activeSmileCardType")) || TextUtils.isEmpty(map.get("canClick"))) {
            return;
        }
        String customerCommissionCode;
        for (BaseItemDto item : mListItems) {
            if (item instanceof NewHouseBeforeWorkNodeBean) {
                NewHouseBeforeWorkNodeBean node = ((NewHouseBeforeWorkNodeBean) item);
                if (!CollectionUtil.isEmpty(node.detailList)) {
                    for (NewHouseBeforeWorkBean.DetailBean detailBean : node.detailList) {
                        if (detailBean.evaluate == null) continue;
                        customerCommissionCode = map.get("customerCommissionCode");
                        if (!detailBean.evaluate.customerCommissionCode.equals(customerCommissionCode)) {
                            continue;
                        }
                        String canClick = map.get("canClick");
                        // A canClick value that is not an integer leaves the previous canClick
                        // unchanged, and the selection status below is still updated.
                        try {
                            detailBean.evaluate.canClick = canClick == null ? 0 : Integer.parseInt(canClick);
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                        String activeSmileCardType = map.get("activeSmileCardType");
                        if (activeSmileCardType == null) {
                            activeSmileCardType = "";
                        }
                        // Maps the card type to selectedStatus: unsatisfy gives 2, satisfy gives
                        // 1, anything else gives 0.
                        if (activeSmileCardType.equals("unsatisfy")) {
                            detailBean.evaluate.selectedStatus = 2;
                        } else if (activeSmileCardType.equals("satisfy")) {
                            detailBean.evaluate.selectedStatus = 1;
                        } else {
                            detailBean.evaluate.selectedStatus = 0;
                        }
                        if (mRefreshView != null && mRefreshView.getAdapter() != null)
                            mRefreshView.getAdapter().notifyDataSetChanged();
                        // Stops after the first matching detail, so later details with the same
                        // code keep their old state.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Swaps the shown picture of the first report image in mListItems whose schema URL matches the
     * map's reportSchema; both reportSchema and comfirmStatus must be non-empty.
     */
    public void upDataChange(HashMap<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 15864, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil.isEmpty(mListItems) || CollectionUtil2.isEmpty(map) || TextUtils.isEmpty(map.get("reportSchema")) || TextUtils.isEmpty(map.get("comfirmStatus"))) {
            return;
        }
        String reportSchema = map.get("reportSchema");
        String imageUrl;
        if (TextUtils.isEmpty(reportSchema)) {
            return;
        }
        for (BaseItemDto item : mListItems) {
            if (item instanceof NewHouseBeforeWorkNodeBean) {
                NewHouseBeforeWorkNodeBean node = ((NewHouseBeforeWorkNodeBean) item);
                if (!CollectionUtil.isEmpty(node.detailList)) {
                    for (NewHouseBeforeWorkBean.DetailBean detailBean : node.detailList) {
                        if (CollectionUtil.isEmpty(detailBean.images)) continue;
                        for (NewHouseBeforeWorkBean.ImageBean imageBean : detailBean.images) {
                            // The image side first goes through getUrl to take the URL out of its
                            // schema, and both sides pass through StringUtil2.decode before
                            // TextUtils.equals compares them.
                            if (!TextUtils.equals(StringUtil2.decode(getUrl(imageBean.imageSchema)), StringUtil2.decode(reportSchema))) {
                                continue;
                            }
                            // A comfirmStatus of "1" selects the confirmed image URL; any other
                            // value selects the unconfirmed one.
                            if (TextUtils.equals("1", map.get("comfirmStatus"))) {
                                imageUrl = imageBean.confirmImageUrl;
                            } else {
                                imageUrl = imageBean.unConfirmImageUrl;
                            }
                            // An empty chosen URL ends the method without touching this image or
                            // looking at any other.
                            if (TextUtils.isEmpty(imageUrl)) {
                                return;
                            }
                            imageBean.imageUrl = imageUrl;
                            if (mRefreshView != null && mRefreshView.getAdapter() != null)
                                mRefreshView.getAdapter().notifyDataSetChanged();
                            return;
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns a string starting with http unchanged; otherwise it parses the string with
     * StringUtil2.parseParams and returns its url entry, which is null when that key is absent;
     * empty input or an empty parse gives an empty string.
     */
    private String getUrl(String imageSchemeUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageSchemeUrl}, this, changeQuickRedirect, false, 15865, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(imageSchemeUrl)) {
            return "";
        }
        String url = imageSchemeUrl;
        if (!(imageSchemeUrl.startsWith("http") || imageSchemeUrl.startsWith("https"))) {
            Map<String, String> mapUrl = StringUtil2.parseParams(imageSchemeUrl);
            if (CollectionUtil2.isEmpty(mapUrl)) {
                return "";
            }
            url = mapUrl.get("url");
        }
        return url;
    }

    /**
     * Marks a survey detail as submitted and removes it from its node's detail list, so it is no
     * longer in the adapter's data.
     */
    public void updateNpsEvaluateState(int keyNodePosition, int keyNodeDetailPosition, String satisfyId) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyNodePosition), new Integer(keyNodeDetailPosition), satisfyId}, this, changeQuickRedirect, false, 15866, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works on the adapter's own data list, not mListItems, and does nothing when the adapter
        // is missing or its data is empty.
        if (mRefreshView == null || mRefreshView.getAdapter() == null || !CollectionUtil.isNotEmpty(mRefreshView.getAdapter().getData())) {
            return;
        }
        // 只刷新那个一条
        if (keyNodePosition > 0 && keyNodeDetailPosition > 0
                && mRefreshView.getAdapter().getData().get(keyNodePosition) != null
                && (mRefreshView.getAdapter().getData().get(keyNodePosition) instanceof NewHouseBeforeWorkNodeBean)) {
            // Targeted path, taken only when both positions are greater than zero and the adapter
            // item at keyNodePosition is a node bean: the detail at keyNodeDetailPosition in that
            // node is flagged and removed without looking at satisfyId.
            NewHouseBeforeWorkNodeBean keyNodeBean = (NewHouseBeforeWorkNodeBean) mRefreshView.getAdapter().getData().get(keyNodePosition);
            if (CollectionUtil.isNotEmpty(keyNodeBean.detailList)) {
                NewHouseBeforeWorkBean.DetailBean detailBean = keyNodeBean.detailList.get(keyNodeDetailPosition);
                if (detailBean != null) {
                    detailBean.satisfactCollect.hasSubmitScore = true;
                }
                keyNodeBean.detailList.remove(keyNodeDetailPosition);
                mRefreshView.getAdapter().notifyDataSetChanged();
            }
        } else {
            // Fallback path: scans every node bean in the adapter data and removes each detail
            // whose satisfactCollect.satisfyId equals satisfyId, so matches in several nodes are
            // all removed.
            List data = mRefreshView.getAdapter().getData();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j) != null && (data.get(j) instanceof NewHouseBeforeWorkNodeBean)) {
                    NewHouseBeforeWorkNodeBean keyNodeBean = (NewHouseBeforeWorkNodeBean) data.get(j);
                    if (keyNodeBean.detailList != null && keyNodeBean.detailList.size() > 0) {
                        for (int i = 0; i < keyNodeBean.detailList.size(); i++) {
                            NewHouseBeforeWorkBean.DetailBean detailBean = keyNodeBean.detailList.get(i);
                            if (detailBean != null) {
                                if (detailBean.satisfactCollect != null) {
                                    if (satisfyId.equals(detailBean.satisfactCollect.satisfyId)) {
                                        detailBean.satisfactCollect.hasSubmitScore = true;
                                        keyNodeBean.detailList.remove(i);
                                        // Steps the index back after a removal so the element that
                                        // slid into slot i is checked next; e.g. removing index 2
                                        // of 5 moves the old index 3 to 2.
                                        i--;
                                        mRefreshView.getAdapter().notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 重新请求数据，找到 code 为 30 的节点并替换其详情列表
     */
    public void refreshCredentialCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the same request as sendRequest but handles the reply in its own callback rather
        // than the one the base class supplies, leaving all other items as they are.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).newHouseBeforeWork(IndexConfigLoader.getInstance().getCurrentProjectOrderId(), IndexConfigLoader.getInstance().getCurrentContractProjectOrderId()).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseBeforeWorkBean>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<NewHouseBeforeWorkBean> info, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{info, error, call}, this, changeQuickRedirect, false, 15868, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(info, error, call);
                if (info != null && info.data != null && CollectionUtil.isNotEmpty(info.data.keyNodes)) {
                    for (NewHouseBeforeWorkBean.KeyNodeBean keyNodeBean : info.data.keyNodes) {
                        if (keyNodeBean == null) {
                            continue;
                        }
                        if (keyNodeBean.code == 30) {
                            // If the adapter has no data, the whole callback ends here, and any
                            // later code-30 nodes in the response are not applied.
                            if (mRefreshView == null || mRefreshView.getAdapter() == null || !CollectionUtil.isNotEmpty(mRefreshView.getAdapter().getData())) {
                                return;
                            }
                            for (int i = 0; i < mRefreshView.getAdapter().getData().size(); i++) {
                                if (mRefreshView.getAdapter().getData().get(i) != null && (mRefreshView.getAdapter().getData().get(i) instanceof NewHouseBeforeWorkNodeBean) && ((NewHouseBeforeWorkNodeBean) mRefreshView.getAdapter().getData().get(i)).code == 30) {
                                    NewHouseBeforeWorkNodeBean keyNode = (NewHouseBeforeWorkNodeBean) mRefreshView.getAdapter().getData().get(i);
                                    // Each adapter node with code 30 is marked open and given the
                                    // response node's detail list object itself, so the two share
                                    // one list.
                                    keyNode.hasOpen = true;
                                    keyNode.detailList = keyNodeBean.detailList;
                                    mRefreshView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }

                    }
                }
            }
        });
    }
}
