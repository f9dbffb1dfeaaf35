/*
 * RecyclerView that shows a SourceAdapter as a three-column grid with 4dp gaps. Both constructors
 * call init, so mAdapter exists before any bindData call. bindData passes at most the first six
 * images, which fill two rows.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.source;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SourceGrideView extends AutoLayoutRecycleView {
    private SourceAdapter mAdapter;

    public SourceGrideView(Context context) {
        super(context);
        init();
    }

    public SourceGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(List<ImgDetailBean.SourceBean.ImagesBean> data) {
        List<ImgDetailBean.SourceBean.ImagesBean> items = new ArrayList<>();
        if (data != null) {
            // Ten images become six; two images stay two; null gives an empty grid.
            final int count = Math.min(6, data.size());
            for (int i = 0; i < count; i++) {
                items.add(data.get(i));
            }
        }
        mAdapter.replaceData(items);
    }

    private void init() {
        mAdapter = new SourceAdapter();
        setAdapter(mAdapter);
        // The grid's three columns must match the column count given to the decoration below.
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        int spacing = DensityUtil.dip2px(getContext(), 4);
        addItemDecoration(new GrideItemDecorateion(3, spacing, spacing));
    }
}
