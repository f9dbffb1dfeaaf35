/*
 * Fetches the material classification for a combo and tab, plus an optional sub code, and opens
 * PriceMaterialClassifyDialog with the result. Callers set the sub code, the previously chosen
 * brand and classify codes, and the listener before calling showMaterialDialog, because all of
 * them are read during the request or when the dialog is built. A successful response is flattened
 * into header and item rows, and any item whose code is in either preselected list is marked
 * selected. mCanSendRequest blocks a second request while one is in flight.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.classify;

import android.app.Activity;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceMaterialClassifyBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceMaterialClassifyManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;
    private String mComboId;
    private String mTabCode;
    private String mSubCode;
    /**
     * Holds the last successful response. It is the same object extractData receives, and it is
     * passed to the dialog.
     */
    private PriceMaterialClassifyBean mClassifyBean;
    private List<String> mBrandList;
    private List<String> mClassifyList;
    /**
     * Set to false when a request starts and back to true at the start of onResponse, so repeated
     * taps send at most one request at a time.
     */
    private volatile boolean mCanSendRequest = true;
    /**
     * Kept so cancelRequest can cancel the in-flight call.
     */
    private LinkCall mCall;
    private PriceMaterialClassifyDialog.OnClassifySelectListener mOnSelectListener;

    public PriceMaterialClassifyManager(Activity activity, String comboId, String tabCode) {
        mActivity = activity;
        mComboId = comboId;
        mTabCode = tabCode;
    }

    public void showMaterialDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!mCanSendRequest) {
            return;
        }
        mCanSendRequest = false;
        // mSubCode is sent as it is, and stays null unless setSubCode was called.
        mCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getComboMaterialClassification(mComboId,
                mTabCode, mSubCode);
        mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<PriceMaterialClassifyBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<PriceMaterialClassifyBean> response, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 18411, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Re-enabled before the result is checked, so both failures and empty results
                // allow a retry.
                mCanSendRequest = true;
                super.onResponse(response, throwable, call);
                // Success needs a success flag, non-null data and a non-empty group list.
                // Otherwise the server message is shown, or a generic error string when there is
                // no response at all.
                if (response != null && response.isSuccess() && response.data != null && !CollectionUtil2.isEmpty(response.data.list)) {
                    mClassifyBean = response.data;
                    extractData(mClassifyBean);
                } else {
                    if (response != null) {
                        ToastUtil2.show(response.message);
                    } else {
                        ToastUtil2.show(R.string.something_wrong);
                    }
                }
            }
        });
    }

    /**
     * 提取数据，为每个分组添加标题项，并标记已选中的项
     */
    private void extractData(PriceMaterialClassifyBean bean) {
        // For example, groups Brand[A, B] and Type[X] with mBrandList ["B"] produce [Brand header,
        // A, B(selected), Type header, X]. Each code is checked against both lists whatever its
        // group, and flags are only set to true, never cleared.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 18408, new Class[]{PriceMaterialClassifyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null || CollectionUtil2.isEmpty(bean.list)) {
            return;
        }
        List<BaseItemDto> itemList = new ArrayList<>();
        for (PriceMaterialClassifyBean.ClassifyGroupList groupList : bean.list) {
            PriceMaterialClassifyBean.GroupItem groupItem = new PriceMaterialClassifyBean.GroupItem();
            groupItem.title = groupList.title;
            itemList.add(groupItem);
            for (PriceMaterialClassifyBean.ClassifyItem item : groupList.list) {
                if (isSelect(mBrandList, item.code) || isSelect(mClassifyList, item.code)) {
                    item.isSelected = true;
                }
            }
            itemList.addAll(groupList.list);
        }
        // 打开弹窗
        if (ConfirmDialog.isActivityAlive(mActivity)) {
            PriceMaterialClassifyDialog dialog = new PriceMaterialClassifyDialog(mActivity, mClassifyBean, itemList);
            dialog.setOnSelectListener(mOnSelectListener);
            dialog.show();
        }
    }

    /**
     * Returns false for a null or empty code list; otherwise it is a plain contains check on the
     * code.
     */
    private boolean isSelect(List<String> codeList, String targetCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codeList, targetCode}, this, changeQuickRedirect, false, 18409, new Class[]{List.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (CollectionUtil2.isEmpty(codeList)) {
            return false;
        }
        return codeList.contains(targetCode);
    }

    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCall != null) {
            mCall.cancel();
        }
    }

    // ---------------   set  -----------------
    public void setSubCode(String code) {
        // Read when the next request is built.
        mSubCode = code;
    }

    /**
     * Preselected brand codes, matched against item codes when the response arrives.
     */
    public void setBrandList(List<String> brandList) {
        mBrandList = brandList;
    }

    public void setClassifyList(List<String> classifyCodeList) {
        mClassifyList = classifyCodeList;
    }

    /**
     * Passed to each dialog as it is created. A later change does not reach a dialog that is
     * already open.
     */
    public void setOnSelectListener(PriceMaterialClassifyDialog.OnClassifySelectListener listener) {
        mOnSelectListener = listener;
    }
}
