/*
 * A pull-to-refresh recycler list built on MonitorPullRefreshRecycleView. Its only change is to
 * supply a MineHeaderVuew as the refresh header, and the constructors pass straight through to the
 * parent.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MineRefreshView extends MonitorPullRefreshRecycleView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MineRefreshView(Context context) {
        super(context);
    }

    public MineRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overrides the parent's header hook. It builds a new MineHeaderVuew from this view's context
     * on each call, unless PatchProxy supplies a result, which is returned instead.
     */
    @Override
    public View getRefreshHeaderView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15696, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return new MineHeaderVuew(getContext());
    }

}
