/*
 * A dialog shows brand and category choices in a three-column grid, where group headers span the
 * full row, and it reports the selected codes when OK is tapped. The caller passes in the classify
 * bean and a flat item list. initView builds the views and the adapter, onCreate fills the adapter
 * with that list and sets the title, and confirmSelect walks the bean's groups to collect the
 * selected codes. Selection lives in the isSelected flag of each ClassifyItem. When
 * PriceMaterialClassifyManager builds the list, the list and the bean's groups hold the same item
 * objects, so reset and confirm act on the same state.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.classify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceBaseDialog;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.MaxHeightRecyclerView;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceMaterialClassifyBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view.PriceMaterialClassifyDecorateion;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.wrap.PriceMaterialClassifyGroupWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.wrap.PriceMaterialClassifyItemWrap;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 主材分类弹窗
 */
public class PriceMaterialClassifyDialog extends PriceBaseDialog implements View.OnClickListener {
    /**
     * Robust hot-patch hook. When a patch is installed, the PatchProxy.proxy call at the start of
     * each method can run patched code and skip the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives two lists of item codes: one from groups where isBrand() is true, and one from all
     * other groups.
     */
    public interface OnClassifySelectListener {
        void onClassifySelect(List<String> selectBrandList, List<String> selectClassifyList);
    }

    private MaxHeightRecyclerView mRecyclerView;
    private TextView mTitleView;
    private View mOkButton;

    /**
     * confirmSelect reads selections from this bean's groups, so it has to hold the same
     * ClassifyItem objects that the grid shows.
     */
    private PriceMaterialClassifyBean mClassifyBean;
    /**
     * Flat list of GroupItem headers and ClassifyItem entries. It feeds the adapter and is what
     * resetSelect clears.
     */
    private List<BaseItemDto> mItemList;
    private OnClassifySelectListener mOnSelectListener;

    public PriceMaterialClassifyDialog(Activity context, PriceMaterialClassifyBean bean, List<BaseItemDto> itemList) {
        super(context);
        mClassifyBean = bean;
        mItemList = itemList;
    }

    /**
     * Inflates the layout and caps its height at 70% of the screen; for example, a 2000px screen
     * gives 2000 * 7 / 10 = 1400px. It then wires the close, reset and OK buttons to onClick and
     * sets up the grid. mTitleView and mOkButton must be assigned before initRecyclerView, because
     * that method hands both to the list.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.price_material_classify_dialog, null);
        layout.setMaxHeight(DeviceUtil.getScreenHeight(getContext()) * 7 / 10);
        setContentView(layout);

        mTitleView = layout.findViewById(R.id.tv_title);
        View closeView = layout.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        View resetView = layout.findViewById(R.id.tv_reset);
        resetView.setOnClickListener(this);
        mOkButton = layout.findViewById(R.id.tv_ok);
        mOkButton.setOnClickListener(this);

        initRecyclerView(layout);
    }

    private void initRecyclerView(View parentView) {
        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 18401, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = parentView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        int decorationSpace = AppContextUtils.dip2px(getContext(), 10.0F);
        // Spacing of 10dp between items, for a three-column grid that matches the layout manager's
        // span count.
        mRecyclerView.addItemDecoration(new PriceMaterialClassifyDecorateion(3, decorationSpace, decorationSpace));

        // The adapter starts empty and receives mItemList later in onCreate. View type 1 renders
        // group headers and type 2 renders selectable items; the item wrap gets the adapter
        // itself.
        List<BaseItemDto> itemList = new ArrayList<>();
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(itemList);
        adapter.addViewObtains(1, new PriceMaterialClassifyGroupWrap());
        adapter.addViewObtains(2, new PriceMaterialClassifyItemWrap(adapter));
        mRecyclerView.setAdapter(adapter);
        // Group headers take all 3 spans, so each one fills a row. Items take 1 span, so three fit
        // per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 18406, new Class[]{int.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // A position greater than the item count gets a single span.
                if (position > adapter.getItemCount()) {
                    return 1;
                }
                Object item = adapter.getItem(position);
                if (item instanceof PriceMaterialClassifyBean.GroupItem) {
                    return 3;
                }
                return 1;
            }
        });
        // Hands the title view and the OK button to the list as its top views, together with a
        // 10dp top margin.
        mRecyclerView.setTopMargin(AppContextUtils.dip2px(getContext(), 10.0F));
        List<View> topViews = new ArrayList<>();
        topViews.add(mTitleView);
        topViews.add(mOkButton);
        mRecyclerView.setTopViewList(topViews);
    }

    /**
     * Dereferences mTitleView, mRecyclerView and mClassifyBean, so all three must be non-null once
     * super.onCreate returns. Any exception from replaceData is printed instead of thrown, so the
     * dialog still opens.
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        if (PatchProxy.proxy(new Object[]{saveInstanceState}, this, changeQuickRedirect, false, 18402, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(saveInstanceState);
        mTitleView.setText(mClassifyBean.title);
        // 设置数据
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            try {
                adapter.replaceData(mItemList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sorts the codes of the selected items into the brand list or the classify list, depending on
     * each group's isBrand(), then calls the listener and dismisses. For example, a brand group
     * with A selected and B not, plus a category group with X selected, reports (["A"], ["X"]). A
     * null bean or empty group list returns early, without a callback and without dismissing.
     */
    private void confirmSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mClassifyBean == null || CollectionUtil2.isEmpty(mClassifyBean.list)) {
            return;
        }
        List<String> brandCodeList = new ArrayList<>();
        List<String> classifyCodeList = new ArrayList<>();
        for (PriceMaterialClassifyBean.ClassifyGroupList group : mClassifyBean.list) {
            if (group.isBrand()) {
                for (PriceMaterialClassifyBean.ClassifyItem item : group.list) {
                    if (item.isSelected) {
                        brandCodeList.add(item.code);
                    }
                }
            } else {
                for (PriceMaterialClassifyBean.ClassifyItem item : group.list) {
                    if (item.isSelected) {
                        classifyCodeList.add(item.code);
                    }
                }
            }
        }
        // With no listener set, OK still dismisses the dialog, but the selection is not reported.
        if (mOnSelectListener != null) {
            mOnSelectListener.onClassifySelect(brandCodeList, classifyCodeList);
        }
        dismiss();
    }

    public void setOnSelectListener(OnClassifySelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // When the analytics bridge returns 1, the click is treated as consumed and nothing else
        // runs.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18404, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_reset) {
            resetSelect();
        } else if (v.getId() == R.id.tv_ok) {
            confirmSelect();
        }
    }

    /**
     * Clears isSelected on every ClassifyItem in mItemList and skips the headers, then redraws the
     * grid. It neither dismisses nor notifies the listener, so the cleared state is reported only
     * if OK is tapped afterwards. It returns early when the list is empty.
     */
    public void resetSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18405, new Class[0], Void.TYPE).isSupported || CollectionUtil2.isEmpty(mItemList)) {
            return;
        }
        for (BaseItemDto itemDto : mItemList) {
            if (itemDto instanceof PriceMaterialClassifyBean.ClassifyItem) {
                ((PriceMaterialClassifyBean.ClassifyItem) itemDto).isSelected = false;
            }
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
