/*
 * Turns a list of SKUs, each carrying its spec values, into one row per spec type, with values of
 * the same text merged. It keeps at most one selected value per type and reports the SKU that
 * matches a full selection. mData maps each type name to its row, whose position is the selected
 * index or -1. The value objects and their isSelect and canSelect flags are shared with the SKU
 * lists and with the adapters that draw and edit them. bindData runs dealData, dealSelect and the
 * reachability pass in that order, and selectTag repeats the pass after each change.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec;

import android.text.TextUtils;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSkuSpecValuesBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecTypeBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecValueListBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecValuesBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PriceSpecValuesManager {
    //选项规格name-选择bean
    private LinkedHashMap<String, PriceSpecTypeBean> mData = new LinkedHashMap<>();
    /**
     * SKUs from the last bindData; after dealData, their spec lists point at the same value
     * objects as the rows in mData.
     */
    private List<PriceSkuSpecValuesBean> mList;
    private OnSpecSelectListener mOnSelectListener;
    /**
     * Id of the matched SKU, set to empty while the selection is incomplete; mSelectBean is
     * updated alongside it.
     */
    private String mSkuId;
    private PriceSkuSpecValuesBean mSelectBean;

    public void bindData(PriceSpecValueListBean bean) {
        // A null bean or an empty SKU list returns early, leaving the previous state in place and
        // the listener un-notified.
        if (bean == null || CollectionUtil2.isEmpty(bean.skuSpecValueList)) {
            return;
        }
        mList = bean.skuSpecValueList;
        // The first SKU's values become the initial selection.
        mSkuId = mList.get(0).skuId;
        // Cleared first because dealData merges into any type already present.
        mData.clear();
        dealData(bean.skuSpecValueList);
        dealSelect(mSkuId, bean.skuSpecValueList);
        selectableDataFormat(getSelectList());
        //触发规格选中回调
        selectTag();
    }

    /**
     * 设置规格是否能选择
     *
     * @param selectList 选择的tag列表
     */
    private void selectableDataFormat(List<PriceSpecValuesBean> selectList) {
        //Sku数据为空，不处理
        if (CollectionUtil2.isEmpty(mList)) {
            return;
        }

        List<PriceSpecValuesBean> mSelectExcludeList = new ArrayList<>();
        List<PriceSpecValuesBean> mValuesList = new ArrayList<>();
        // Only switches flags on, so getSelectList must have reset every canSelect to false first.
        // A SKU holding the whole selection makes all its values reachable. Otherwise, for each
        // selected value whose other selected values this SKU all holds, the SKU's values of that
        // same type become reachable. Example: SKUs red-S and blue-M with only red chosen make
        // blue reachable but not M; choosing red and S leaves both unreachable.
        for (PriceSkuSpecValuesBean bean : mList) {
            //每个bean都是从sku数据中来，所以bean=null或values=null，不需要处理
            if (bean == null || bean.specValues == null) {
                continue;
            }
            mValuesList.clear();
            mValuesList.addAll(bean.specValues);

            //判断同类型规格选中情况
            if (CollectionUtil2.isNotEmpty(selectList) && !mValuesList.containsAll(selectList)) {
                for (PriceSpecValuesBean valuesBean : selectList) {
                    mSelectExcludeList.clear();
                    mSelectExcludeList.addAll(selectList);
                    mSelectExcludeList.remove(valuesBean);
                    for (PriceSpecValuesBean bean1 : mValuesList) {
                        if (TextUtils.equals(valuesBean.specType, bean1.specType) && mValuesList.containsAll(mSelectExcludeList)) {
                            bean1.canSelect = true;
                        }
                    }
                }
            } else {
                //没有选中，或该sku包含全部选中规格时，所有都可以点击
                for (PriceSpecValuesBean bean1 : mValuesList) {
                    bean1.canSelect = true;
                }
            }
        }
    }


    /**
     * sku list拆解，以每个规格类型分类，规格value不能重复
     *
     * @param list {@link ArrayList<PriceSkuSpecValuesBean>}
     */
    private void dealData(List<PriceSkuSpecValuesBean> list) {
        if (CollectionUtil2.isEmpty(list)) {
            return;
        }
        for (PriceSkuSpecValuesBean bean : list) {

            //每个bean都是从sku数据中来，所以bean=null或values=null，不需要处理
            if (bean == null || CollectionUtil2.isEmpty(bean.specValues)) {
                continue;
            }
            for (PriceSpecValuesBean valuesBean : bean.specValues) {
                if (valuesBean == null) {
                    continue;
                }
                //默认不可选
                valuesBean.canSelect = false;
                //默认不选中
                valuesBean.isSelect = false;
                //规格类型存在
                if (mData.containsKey(valuesBean.specType)) {
                    if (mData.get(valuesBean.specType) == null || CollectionUtil2.isEmpty(mData.get(valuesBean.specType).mData)) {
                        continue;
                    }
                    //mData.get(valuesBean.specType).mData.contains不能区分重复规格，必须用specValue作为区分
                    if (!mData.get(valuesBean.specType).mData.contains(valuesBean)) {
                        boolean isRepeat = false;
                        //mData中是否已经包含与valuesBean相同的规格，比如：配置推荐现代轻奢和创新花艺，mData中存在现代轻奢，但sku列表中不同的sku之间存在两个现代轻奢，所以要进行一次规格合并（重复数据）
                        for (PriceSpecValuesBean specValuesBean : mData.get(valuesBean.specType).mData) {
                            if (specValuesBean.specValue != null && TextUtils.equals(specValuesBean.specValue, valuesBean.specValue)) {
                                isRepeat = true;
                                // Replacing the SKU's own entry with the row's object lets flags
                                // set on the row show through every SKU, and lets dealSelect find
                                // the value in the row by indexOf. Example: two SKUs that each
                                // have their own object with the same text end up sharing one
                                // object, listed once in the row.
                                bean.specValues.set(bean.specValues.indexOf(valuesBean), specValuesBean);
                                break;
                            }
                        }
                        if (!isRepeat) {
                            mData.get(valuesBean.specType).mData.add(valuesBean);
                        }
                    }
                } else {
                    //规格类型不存在
                    PriceSpecTypeBean specTypeBean = new PriceSpecTypeBean();
                    specTypeBean.typeName = valuesBean.specType;
                    specTypeBean.mData = new ArrayList<>();
                    specTypeBean.mData.add(valuesBean);
                    mData.put(valuesBean.specType, specTypeBean);
                }
            }
        }
    }

    private void dealSelect(String skuId, List<PriceSkuSpecValuesBean> list) {
        if (CollectionUtil2.isEmpty(list) || TextUtils.isEmpty(skuId)) {
            return;
        }
        PriceSpecTypeBean temp;

        for (PriceSkuSpecValuesBean bean : list) {
            if (bean == null) {
                continue;
            }
            // Every SKU with this id is marked, not only the first; each type's position becomes
            // the index of the marked value, or -1 if indexOf finds none.
            if (TextUtils.equals(skuId, bean.skuId)) {
                if (CollectionUtil2.isEmpty(bean.specValues)) {
                    return;
                }
                for (PriceSpecValuesBean specValuesBean : bean.specValues) {
                    specValuesBean.isSelect = true;
                    if ((temp = mData.get(specValuesBean.specType)) != null && !CollectionUtil2.isEmpty(temp.mData)) {
                        temp.position = temp.mData.indexOf(specValuesBean);
                    }
                }
            }
        }

    }

    private List<PriceSpecValuesBean> getSelectList() {
        List<PriceSpecValuesBean> selectList = new ArrayList<>();
        for (PriceSpecTypeBean d : mData.values()) {
            if (d == null || CollectionUtil2.isEmpty(d.mData)) {
                continue;
            }
            // Resetting canSelect here is what the reachability pass relies on, so every call
            // discards the previous reachability.
            for (PriceSpecValuesBean bean : d.mData) {
                bean.canSelect = false;
            }
            if (d.position == -1) {
                continue;
            }
            selectList.add(d.mData.get(d.position));
        }
        return selectList;
    }

    public void selectTag() {
        // The selection is complete only when every type has a chosen value, that is, when the
        // list size equals the type count. Otherwise the stored SKU is cleared and the listener
        // gets null; for example, three types with two chosen values report null.
        List<PriceSpecValuesBean> selectList = getSelectList();
        selectableDataFormat(selectList);
        if (CollectionUtil2.isEmpty(selectList) || CollectionUtil2.isEmpty(mList) || CollectionUtil2.isEmpty(mData) || selectList.size() != mData.size()) {
            mSkuId = "";
            mSelectBean = null;
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(null);
            }
            return;
        }
        String skuId = null;
        // The first SKU whose values contain every chosen value wins; if none does, the stored SKU
        // and the listener are left as they were.
        for (PriceSkuSpecValuesBean bean : mList) {
            if (bean == null || CollectionUtil2.isEmpty(bean.specValues)) {
                continue;
            }
            if (bean.specValues.containsAll(selectList)) {
                skuId = bean.skuId;
                break;  //找到sku退出循环
            }
        }
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        mSkuId = skuId;
        // getSelect recomputes the flags and repeats the same search, so it returns the SKU found
        // above.
        mSelectBean = getSelect();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(mSelectBean);
        }
    }

    /**
     * 选中规格
     */
    private PriceSkuSpecValuesBean getSelect() {
        List<PriceSpecValuesBean> selectList = getSelectList();
        selectableDataFormat(selectList);
        if (CollectionUtil2.isEmpty(selectList) || CollectionUtil2.isEmpty(mList) || CollectionUtil2.isEmpty(mData) || selectList.size() != mData.size()) {
            return null;
        }
        for (PriceSkuSpecValuesBean bean : mList) {
            if (bean == null || CollectionUtil2.isEmpty(bean.specValues)) {
                continue;
            }
            if (bean.specValues.containsAll(selectList)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Returns the live map rather than a copy; the rows handed to the adapter are these same
     * objects.
     */
    public LinkedHashMap<String, PriceSpecTypeBean> getData() {
        return mData;
    }

    public void setOnSelectListener(OnSpecSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSpecSelectListener {
        /**
         * Receives the matched SKU, or null while any type has no chosen value.
         */
        void onSelect(PriceSkuSpecValuesBean skuBeanList);
    }
}
