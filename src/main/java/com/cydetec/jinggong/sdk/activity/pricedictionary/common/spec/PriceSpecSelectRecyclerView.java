/*
 * Pairs a height-capped vertical list with one PriceSpecValuesManager and its row adapter.
 * bindData lets the manager build the type rows, then hands them to the adapter in the map's
 * insertion order.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecValueListBean;

public class PriceSpecSelectRecyclerView extends MaxHeightRecyclerView {
    private PriceSelectTagItemAdapter mAdapter;
    private PriceSpecValuesManager mSpecValuesManager;

    public PriceSpecSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        mSpecValuesManager = new PriceSpecValuesManager();
        mAdapter = new PriceSelectTagItemAdapter(mSpecValuesManager);
        setAdapter(mAdapter);
    }

    public void bindData(PriceSpecValueListBean bean) {
        mSpecValuesManager.bindData(bean);
        mAdapter.replaceData(mSpecValuesManager.getData().values());
    }

    /**
     * Set this before bindData to receive the initial selection, because the manager's bindData
     * already fires the listener.
     */
    public void OnSpecSelectListener(PriceSpecValuesManager.OnSpecSelectListener listener) {
        mSpecValuesManager.setOnSelectListener(listener);
    }
}
