/*
 * Shows one key/value attribute row. Each constructor calls initView, which inflates the row
 * layout into this horizontal LinearLayout and caches both TextViews. bindData then copies an
 * AttrsBean's name and value into them, so it relies on initView having run first, which every
 * constructor ensures.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.AttrsBean;

public class BusinessDetailInfoView extends LinearLayout {
    private TextView mTvKey;
    private TextView mTvValue;

    public BusinessDetailInfoView(Context context) {
        super(context);
        initView();
    }

    public BusinessDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BusinessDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.build_business_detail_info_item, this, true);

        mTvKey = findViewById(R.id.tv_key);
        mTvValue = findViewById(R.id.tv_value);
    }

    /**
     * The bean must be non-null, since its fields are read with no check.
     */
    public void bindData(AttrsBean broker) {
        mTvKey.setText(broker.attrName);
        mTvValue.setText(broker.attrValue);
    }

}
