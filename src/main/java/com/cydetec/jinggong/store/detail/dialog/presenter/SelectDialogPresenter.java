/*
 * Backs a spec-selection dialog. It turns a list of SKUs, each with its own spec values, into one
 * group of values per spec type, tracks which value in each group is chosen, and works out which
 * other values can still be picked. bindData builds this state and showView pushes the price text
 * and the groups to a TextView and an adapter. After each change of choice, selectTag or getSelect
 * re-evaluates; once every type has a choice, selectTag finds the matching SKU and reports its
 * limits and fetched price through UpInfoViewCallback. dealCollect checks the selection and login
 * before dismissing, and onDestroy reports the quantity, sku id and action type to the listener.
 */
package com.cydetec.jinggong.store.detail.dialog.presenter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.detail.BuildBusinessDetailPresenter;
import com.cydetec.jinggong.store.detail.SelectResultBean;
import com.cydetec.jinggong.store.detail.adapter.SelectDialogItemAdapter;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreSelectTypeBean;
import com.cydetec.jinggong.store.net.bean.business.detail.BuildBusinessPriceBean;
import com.cydetec.jinggong.store.net.bean.business.detail.SkuSpecValuesBean;
import com.cydetec.jinggong.store.net.bean.business.detail.SpecTypeBean;
import com.cydetec.jinggong.store.net.bean.business.detail.SpecValuesBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each method first asks PatchProxy whether a patch handles the call, and if it reports supported,
 * returns at once with the patch's result instead of running the body.
 */
public class SelectDialogPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each spec type name to its group of values, in the order the types first appear across
     * the SKUs; this order is what the adapter shows and what getSelectList walks.
     */
    private LinkedHashMap<String, SpecTypeBean> mData = new LinkedHashMap<>();
    private BuildBusinessDetailPresenter.SelectDialogClickListener mSelectDialogClickListener;
    private LinkCall mLinkCall;
    private int mSkuId;
    /**
     * Action type passed to dealCollect; -1 means none, and bindData resets it so onDestroy
     * reports -1 unless dealCollect got past its checks.
     */
    private int mType = -1;
    /**
     * Price shown by showView; set from the bound bean and replaced when a price request succeeds.
     */
    private String mMoney;
    private UpInfoViewCallback mUpInfoViewCallback;
    /**
     * SKU list from bindData; dealData rewrites its specValues so they share objects with the
     * groups in mData.
     */
    private List<SkuSpecValuesBean> mList;
    private StoreSelectTypeBean mBean;

    public void onDestroy(int number) {
        if (PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 20060, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels a pending price request so its reply does not reach the callback afterwards.
        if (mLinkCall != null) {
            mLinkCall.cancel();
        }
        // Reports the quantity with the current sku id (from bindData or the last match in
        // selectTag) and mType.
        if (mSelectDialogClickListener != null) {
            SelectResultBean select = new SelectResultBean();
            select.number = number;
            select.skuId = mSkuId;
            mSelectDialogClickListener.onSelectItemListener(select, mType);
        }
    }

    public void bindData(List<SkuSpecValuesBean> list, StoreSelectTypeBean storeType) {
        // An empty list or null storeType returns before any state changes, so earlier bound data
        // stays.
        if (PatchProxy.proxy(new Object[]{list, storeType}, this, changeQuickRedirect, false, 20061, new Class[]{List.class, StoreSelectTypeBean.class}, Void.TYPE).isSupported || CollectionUtil2.isEmpty(list) || storeType == null) {
            return;
        }
        mType = -1;
        mBean = storeType;
        mMoney = mBean.money;
        mList = list;
        mData.clear();
        mSkuId = mBean.skuId;
        // Order matters here: dealData builds the groups and shared value objects that dealSelect
        // finds by indexOf, and getSelectList reads the positions dealSelect sets before
        // selectableDataFormat marks what can still be chosen.
        dealData(list);
        dealSelect(mSkuId, list);
        selectableDataFormat(getSelectList());
    }

    // Marks which spec values can still be chosen given the current selection
    private void selectableDataFormat(List<SpecValuesBean> select) {
        if (PatchProxy.proxy(new Object[]{select}, this, changeQuickRedirect, false, 20062, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil2.isEmpty(mList)) {
            return;
        }
        List<SpecValuesBean> selectExclude = new ArrayList<>();
        List<SpecValuesBean> checkList = new ArrayList<>();
        // Only SKUs flagged selectable can enable values; values of other SKUs keep the canSelect
        // false that getSelectList set.
        for (SkuSpecValuesBean valuesBean : mList) {
            if (valuesBean != null && valuesBean.selectable) {
                checkList.clear();
                checkList.addAll(valuesBean.specValues);
                // With no selection, or when this SKU holds every selected value, all its values
                // are enabled; otherwise one of its values is enabled only if swapping it in for
                // the selection of its own type would match this SKU.
                if (CollectionUtil2.isNotEmpty(select) && !checkList.containsAll(select)) {
                    // Example with types color and size and selection {red, L}: for SKU {blue, L},
                    // dropping red leaves {L}, which the SKU holds, so blue is enabled; dropping L
                    // leaves {red}, which it lacks, so no size is enabled by this SKU.
                    for (SpecValuesBean bean : select) {
                        selectExclude.clear();
                        selectExclude.addAll(select);
                        selectExclude.remove(bean);
                        for (SpecValuesBean item : checkList) {
                            if (TextUtils.equals(bean.specType, item.specType)) {
                                if (checkList.containsAll(selectExclude)) {
                                    item.canSelect = true;
                                }
                            }
                        }
                    }
                } else {
                    for (SpecValuesBean bean : checkList) {
                        bean.canSelect = true;
                    }
                }
            }
        }
    }

    // Groups spec values by type, reusing an existing value object when the same value appears in another sku
    private void dealData(List<SkuSpecValuesBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 20063, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil2.isEmpty(list)) {
            return;
        }
        boolean finded = false;
        for (SkuSpecValuesBean bean : list) {
            if (bean == null || CollectionUtil2.isEmpty(bean.specValues)) {
                continue;
            }
            for (SpecValuesBean item : bean.specValues) {
                if (item == null) {
                    continue;
                }
                finded = false;
                // Clears flags left from an earlier binding; dealSelect and selectableDataFormat
                // set them again.
                item.canSelect = false;
                item.isSelect = false;
                if (mData.containsKey(item.specType)) {
                    if (mData.get(item.specType) != null && !CollectionUtil2.isEmpty(mData.get(item.specType).mData) && !mData.get(item.specType).mData.contains(item)) {
                        for (SpecValuesBean find : mData.get(item.specType).mData) {
                            if (TextUtils.equals(find.specValue, item.specValue)) {
                                finded = true;
                                // Replaces the SKU's own object with the one already in the group,
                                // matched by specValue text, so each distinct value is a single
                                // shared object and later contains and containsAll checks between
                                // SKU lists and groups match it.
                                bean.specValues.set(bean.specValues.indexOf(item), find);
                                break;
                            }
                        }
                        if (!finded) {
                            mData.get(item.specType).mData.add(item);
                        }
                    }
                } else {
                    // The first value of an unseen type creates that type's group.
                    SpecTypeBean type = new SpecTypeBean();
                    type.typeName = item.specType;
                    type.mData = new ArrayList<>();
                    type.mData.add(item);
                    mData.put(item.specType, type);
                }
            }
        }
    }

    /**
     * Marks the values of the SKU whose id is skuId as selected and stores each one's index in its
     * type group as that group's position. If no SKU has that id, no position is set here.
     */
    private void dealSelect(int skuId, List<SkuSpecValuesBean> list) {
        if (PatchProxy.proxy(new Object[]{new Integer(skuId), list}, this, changeQuickRedirect, false, 20064, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtil2.isEmpty(list)) {
            return;
        }
        for (SkuSpecValuesBean bean : list) {
            if (bean != null && skuId == bean.skuId) {
                if (CollectionUtil2.isEmpty(bean.specValues)) {
                    return;
                }
                for (SpecValuesBean item : bean.specValues) {
                    item.isSelect = true;
                    SpecTypeBean type = mData.get(item.specType);
                    if (type != null && !CollectionUtil2.isEmpty(type.mData)) {
                        // indexOf finds the value because dealData swapped in the group's shared
                        // object; a miss gives -1, which getSelectList treats as no selection.
                        type.position = type.mData.indexOf(item);
                    }
                }
            }
        }
    }

    /**
     * Collects the selected value of each group in mData order and skips groups whose position is
     * -1. It also clears canSelect on every value, which is why callers run selectableDataFormat
     * right after it.
     */
    private List<SpecValuesBean> getSelectList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20065, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<SpecValuesBean>) proxyResult.result;
        }

        List<SpecValuesBean> select = new ArrayList<>();
        for (SpecTypeBean type : mData.values()) {
            if (type != null && !CollectionUtil2.isEmpty(type.mData)) {
                for (SpecValuesBean item : type.mData) {
                    item.canSelect = false;
                }
                if (type.position == -1) {
                    continue;
                }
                select.add(type.mData.get(type.position));
            }
        }
        return select;
    }

    public void showView(TextView price, SelectDialogItemAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{price, adapter}, this, changeQuickRedirect, false, 20066, new Class[]{TextView.class, SelectDialogItemAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (price != null && !TextUtils.isEmpty(mMoney)) {
            // Enlarges the integer part of the price to 24dp. For mMoney "199.50" the point is at
            // index 3, so the span covers indices 1 to 4 of "¥199.50", that is "199"; with no
            // point it covers the whole number after the sign.
            SpannableString spannableString = new SpannableString("¥" + mMoney);
            int pointPosition = mMoney.indexOf(".");
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(AppContextUtils.dip2px(price.getContext(), 24.0F));
            spannableString.setSpan(absoluteSizeSpan, 1, pointPosition == -1 ? mMoney.length() + 1 : pointPosition + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            price.setText(spannableString);
        }
        if (adapter != null) {
            adapter.replaceData(mData.values());
        }
    }

    /**
     * Recomputes which values can be chosen and, only once every type has a selection, looks up
     * the SKU holding all selected values and requests its price.
     */
    public void selectTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<SpecValuesBean> select = getSelectList();
        selectableDataFormat(select);
        // select.size() equals mData.size() only when each group supplied a selection, since
        // getSelectList adds at most one value per group.
        if (!CollectionUtil2.isEmpty(select) && !CollectionUtil2.isEmpty(mList) && !CollectionUtil2.isEmpty(mData) && select.size() == mData.size()) {
            boolean selectable = false;
            int skuId = -1;
            int maxNumber = 1;
            int minNumber = 1;
            // The first SKU holding every selected value wins, and its quantity limits replace the
            // defaults of 1.
            for (SkuSpecValuesBean bean : mList) {
                if (bean == null || CollectionUtil2.isEmpty(bean.specValues) || !bean.specValues.containsAll(select)) {
                    continue;
                }
                selectable = bean.selectable;
                skuId = bean.skuId;
                maxNumber = bean.maxNumber;
                minNumber = bean.minNumber;
                break;
            }
            // When no SKU matches the combination, mSkuId, the status and the price stay as they
            // were.
            if (skuId == -1) {
                return;
            }
            // Cancels an older request so a slower reply for an earlier SKU cannot overwrite this
            // SKU's price.
            if (mLinkCall != null) {
                mLinkCall.cancel();
            }
            mSkuId = skuId;
            if (mUpInfoViewCallback != null) {
                mUpInfoViewCallback.upStatus(selectable, minNumber, maxNumber);
            }
            mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class)
                    .getBuildBusinessPrice(String.valueOf(skuId));
            mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<BuildBusinessPriceBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onResponse(BaseResultDataInfo<BuildBusinessPriceBean> priceBean, Throwable error,
                                       LinkCall linkCall) {
                    if (PatchProxy.proxy(new Object[]{priceBean, error, linkCall}, this, changeQuickRedirect, false,
                            20071, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed or empty reply leaves mMoney and the shown price unchanged.
                    if (priceBean == null || !priceBean.isSuccess() || priceBean.data == null) {
                        return;
                    }
                    mMoney = priceBean.data.price;
                    if (mUpInfoViewCallback != null) {
                        mUpInfoViewCallback.upPriceInfo(priceBean.data.price);
                    }
                }
            });
        }
    }

    /**
     * Returns the first SKU holding every selected value when each type has a selection, or null
     * otherwise. Like selectTag, it recomputes canSelect, but it neither changes mSkuId nor
     * requests a price.
     */
    public SkuSpecValuesBean getSelect() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20068, new Class[0], SkuSpecValuesBean.class);
        if (proxyResult.isSupported) {
            return (SkuSpecValuesBean) proxyResult.result;
        }

        List<SpecValuesBean> select = getSelectList();
        selectableDataFormat(select);
        if (!CollectionUtil2.isEmpty(select) && !CollectionUtil2.isEmpty(mList) && !CollectionUtil2.isEmpty(mData) && select.size() == mData.size()) {
            for (SkuSpecValuesBean bean : mList) {
                if (bean == null || CollectionUtil2.isEmpty(bean.specValues) || !bean.specValues.containsAll(select)) {
                    continue;
                }
                return bean;
            }
        }
        return null;
    }

    public void dealCollect(Context context, int type) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 20069, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (SpecTypeBean bean : mData.values()) {
            // A non-empty group with position -1 means a type has no selection, so a toast is
            // shown and nothing else happens.
            if (bean == null || CollectionUtil2.isEmpty(bean.mData) || bean.position != -1) {
                continue;
            }
            ToastUtil2.toast("请选择对应商品规格 ");
            return;
        }
        // Without login, this opens the login flow and returns without storing type, so onDestroy
        // still reports the earlier mType.
        if (!LoginManager.getInstance().isLogin()) {
            if (context != null) {
                OneLoginHelper2.startLogin(context);
            }
            return;
        }
        // Stored for onDestroy, which passes it to the listener.
        mType = type;
        dealRequest();
    }

    /**
     * Only asks the callback to dismiss; the chosen sku and quantity go out later from onDestroy.
     */
    private void dealRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mUpInfoViewCallback != null) {
            mUpInfoViewCallback.dismiss();
        }
    }

    public void setCallBack(UpInfoViewCallback callback) {
        mUpInfoViewCallback = callback;
    }

    public void setListener(BuildBusinessDetailPresenter.SelectDialogClickListener listener) {
        mSelectDialogClickListener = listener;
    }

    /**
     * Receives this presenter's updates: upPriceInfo gets each fetched price, upStatus gets the
     * matched SKU's selectable flag and quantity limits, and dismiss is called by dealRequest.
     */
    public interface UpInfoViewCallback {
        void upPriceInfo(String price);

        void upStatus(boolean selectable, int minNumber, int maxRemainNumber);

        void dismiss();
    }
}
