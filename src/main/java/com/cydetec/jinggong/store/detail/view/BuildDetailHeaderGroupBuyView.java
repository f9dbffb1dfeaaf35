/*
 * Header block for a package item that shows the item's name as title and its description as
 * subtitle. Every constructor inflates the layout and caches both text views, so bindData may run
 * right after construction, and binding null leaves the previous text in place.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.PackageInfoBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuildDetailHeaderGroupBuyView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvSubTitle, mTvTitle;


    public BuildDetailHeaderGroupBuyView(Context context) {
        super(context);
        initView();
    }

    public BuildDetailHeaderGroupBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BuildDetailHeaderGroupBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // View.inflate with this view as root attaches the layout's children to this FrameLayout.
        View.inflate(getContext(), R.layout.build_business_detail_header_group_view, this);
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mTvTitle = findViewById(R.id.tv_title);
    }

    public void bindData(PackageInfoBean.Item item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 20092, new Class[]{PackageInfoBean.Item.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        // Text comes straight from the item, so a null name or desc shows that line as empty.
        mTvTitle.setText(item.name);
        mTvSubTitle.setText(item.desc);
    }
}
