/*
 * Shows up to six source thumbnails as a three-column grid. Both constructors run init, which
 * creates the SourceAdapter and sets a three-column GridLayoutManager and 4 dp spacing. As a
 * result, mAdapter exists before any bindData call. bindData trims the incoming list and hands it
 * to the adapter.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.source;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SourceGrideView extends AutoLayoutRecycleView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SourceAdapter mAdapter;

    public SourceGrideView(Context context) {
        super(context);
        init();
    }

    public SourceGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(List<ImgDetailBean.SourceBean.ImagesBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17801, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes at most the first six images. For example, a list of ten shows six, in two rows of
        // three, and a null list gives an empty grid.
        List<ImgDetailBean.SourceBean.ImagesBean> imagesBeans = new ArrayList<>();
        if (list != null) {
            int len = Math.min(6, list.size());
            for (int i = 0; i < len; i++) {
                imagesBeans.add(list.get(i));
            }
        }
        mAdapter.replaceData(imagesBeans);

    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mAdapter = new SourceAdapter();

        setAdapter(mAdapter);
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        int space = DensityUtil.dip2px(getContext(), 4);
        // The decoration gets the same column count as the layout manager, with the 4 dp space
        // passed for both spacing arguments.
        addItemDecoration(new GrideItemDecorateion(3, space, space));
    }
}
