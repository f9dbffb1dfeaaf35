/*
 * Header above the material list with a title, a price-sort toggle and a filter entry, which
 * stores brand, classification and sort choices separately for each sub code. A click on either
 * control updates the per-sub-code maps, restyles its views, reports a click event and notifies
 * the OnSelectListener. The getters read the maps under the current sub code. setSubCode switches
 * which saved state is shown and restores the arrow and text styles. The filter dialog manager is
 * created on the first filter click from the combo id and tab code set by then, and its request is
 * cancelled on detach.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.classify.PriceMaterialClassifyDialog;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.classify.PriceMaterialClassifyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

public class PriceMaterialListHeader extends ConstraintLayout {
    private static final String SORT_ASC = "asc"; //价格升序
    private static final String SORT_DESC = "desc"; //价格降序
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvTitle;

    private TextView mPriceTextView;
    private ImageView mIvPriceAsc;
    private ImageView mIvPriceDesc;


    private ImageView mIvClassify;
    private TextView mTvClassify;
    private PriceMaterialClassifyManager mClassifyManager;

    /**
     * All three maps are keyed by sub code, so each sub code keeps its own choices; a null sub
     * code is an allowed HashMap key.
     */
    private HashMap<String, List<String>> mBrandMap = new HashMap<>();
    private HashMap<String, List<String>> mClassifyMap = new HashMap<>();
    private HashMap<String, String> mSortMap = new HashMap<>();
    private OnSelectListener mOnSelectListener;
    private String mComboId;
    private String mTabCode;
    private String mSubCode;

    public PriceMaterialListHeader(Context context) {
        super(context);
    }

    public PriceMaterialListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Views are looked up here, so setTitle and setSubCode touch null fields if they are
        // called before inflation finishes.
        initView();
    }

    private void initClassifyManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The manager is built only once, so the combo id and tab code are read just at that
        // moment; later setComboId or setTabCode calls do not reach it.
        if (mClassifyManager != null) {
            return;
        }
        // The host context must be an Activity, or this cast throws.
        mClassifyManager = new PriceMaterialClassifyManager((Activity) getContext(), mComboId, mTabCode);
        mClassifyManager.setOnSelectListener(new PriceMaterialClassifyDialog.OnClassifySelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClassifySelect(List<String> brandList, List<String> classifyList) {
                if (PatchProxy.proxy(new Object[]{brandList, classifyList}, this, changeQuickRedirect, false, 18454, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The choices are stored under the sub code that is current when the dialog
                // reports back, before the views are restyled and the listener is told.
                mBrandMap.put(mSubCode, brandList);
                mClassifyMap.put(mSubCode, classifyList);
                refreshClassifyView(brandList, classifyList);
                if (mOnSelectListener != null) {
                    mOnSelectListener.onClassifySelect(brandList, classifyList);
                }
            }
        });
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvTitle = findViewById(R.id.tv_title);
        initPriceView();
        initClassifyView();
    }

    private void initClassifyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvClassify = findViewById(R.id.tv_classify);
        mIvClassify = findViewById(R.id.iv_classify);
        OnClickListener onClickListener = v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18453, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            initClassifyManager();
            // The dialog is given the saved lists of the current sub code, which are null if
            // nothing was chosen, so it opens with the earlier choices.
            mClassifyManager.setSubCode(mSubCode);
            mClassifyManager.setBrandList(mBrandMap.get(mSubCode));
            mClassifyManager.setClassifyList(mClassifyMap.get(mSubCode));
            mClassifyManager.showMaterialDialog();
            reportClickEvent("筛选");
        };
        mTvClassify.setOnClickListener(onClickListener);
        mIvClassify.setOnClickListener(onClickListener);
    }

    private void initPriceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPriceTextView = findViewById(R.id.tv_price);
        View sortLayout = findViewById(R.id.layout_price_arrow);
        mIvPriceAsc = findViewById(R.id.iv_price_up);
        mIvPriceDesc = findViewById(R.id.iv_price_down);
        OnClickListener onClickListener = v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18452, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The down arrow always takes the opposite state. Example: with both arrows off, the
            // first click gives asc on and desc off, so the sort is "asc"; the next click gives
            // "desc".
            mIvPriceAsc.setSelected(!mIvPriceAsc.isSelected());
            mIvPriceDesc.setSelected(!mIvPriceAsc.isSelected());
            String sort = mIvPriceAsc.isSelected() ? SORT_ASC : SORT_DESC;
            // The sort is stored before the listener runs, so a listener that calls getSort sees
            // the new value.
            mSortMap.put(mSubCode, sort);
            if (mOnSelectListener != null) {
                mOnSelectListener.onPriceSelect(sort);
            }
            refreshPriceTextView();
            reportClickEvent("价格排序");
        };
        mPriceTextView.setOnClickListener(onClickListener);
        sortLayout.setOnClickListener(onClickListener);
    }

    public List<String> getBrandList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18443, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null when nothing has been chosen for the current sub code.
        return mBrandMap.get(mSubCode);
    }

    public List<String> getClassifyList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18444, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return mClassifyMap.get(mSubCode);
    }

    public String getSort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18445, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null until the price control has been clicked under the current sub code.
        return mSortMap.get(mSubCode);
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 18446, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvTitle.setText(title);
    }

    public void setComboId(String comboId) {
        this.mComboId = comboId;
    }

    public void setTabCode(String tabCode) {
        this.mTabCode = tabCode;
    }


    public void setSubCode(String subCode) {
        if (PatchProxy.proxy(new Object[]{subCode}, this, changeQuickRedirect, false, 18447, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mSubCode = subCode;
        // The filter and price styles are restored from this sub code's saved state, so the tab
        // switch shows its own choices.
        refreshClassifyView(mBrandMap.get(subCode), mClassifyMap.get(subCode));
        refreshPriceTextView();
        String sort = mSortMap.get(subCode);
        // With no saved sort, both arrows end up unselected; "asc" selects only the up arrow and
        // "desc" selects only the down arrow.
        if (SORT_ASC.equals(sort)) {
            mIvPriceAsc.setSelected(true);
        } else {
            mIvPriceAsc.setSelected(false);
        }
        if (SORT_DESC.equals(sort)) {
            mIvPriceDesc.setSelected(true);
        } else {
            mIvPriceDesc.setSelected(false);
        }
    }

    private void refreshPriceTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty sort shows the price label in normal grey; any stored sort makes it bold
        // and dark.
        if (TextUtils.isEmpty(mSortMap.get(mSubCode))) {
            mPriceTextView.setTextColor(getResources().getColor(R.color.color_666666));
            mPriceTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            return;
        }
        mPriceTextView.setTextColor(getResources().getColor(R.color.color_222222));
        mPriceTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void refreshClassifyView(List<String> brandList, List<String> classifyList) {
        if (PatchProxy.proxy(new Object[]{brandList, classifyList}, this, changeQuickRedirect, false, 18449, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The filter entry looks active when at least one of the two lists is non-empty; null
        // counts as empty.
        if (CollectionUtil2.isEmpty(brandList) && CollectionUtil2.isEmpty(classifyList)) {
            mIvClassify.setSelected(false);
            mTvClassify.setTextColor(getResources().getColor(R.color.color_666666));
            mTvClassify.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            return;
        }
        mIvClassify.setSelected(true);
        mTvClassify.setTextColor(getResources().getColor(R.color.color_222222));
        mTvClassify.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // The manager exists only after a filter click, so it may be null here.
        if (mClassifyManager != null) {
            mClassifyManager.cancelRequest();
        }
    }

    private void reportClickEvent(String filterType) {
        if (PatchProxy.proxy(new Object[]{filterType}, this, changeQuickRedirect, false, 18451, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the click with the current project order id and the given filter type label.
        new ModuleClickEvent("49717").uicode("utopia/saasc/price_dictionary/material").action(2).addParam("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId()).addParam("filter_type", filterType).post();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * onClassifySelect gets the lists from the dialog, and onPriceSelect gets "asc" or "desc".
     */
    public interface OnSelectListener {
        void onClassifySelect(List<String> brandList, List<String> classifyList);

        void onPriceSelect(String sort);
    }
}
