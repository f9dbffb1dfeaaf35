/*
 * A filter popup holding a four-column grid of selectable tags plus OK and reset buttons.
 * onCreateView inflates the layout and creates the MyTagAdapter that backs the grid. updateData
 * then pushes the tag list into that adapter, and callers attach their own OK and reset handlers.
 */
package com.cydetec.jinggong.sdk.multiunit.filter.pop.mytag;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MyTagPopWindow extends BaseFilterPopup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until onCreateView runs, so updateData needs onCreateView to have run first. A
     * second onCreateView call replaces it with a new, empty adapter.
     */
    public MyTagAdapter mAdapter;

    public MyTagPopWindow(Context context) {
        super(context);
    }

    public void setOkClickListener(View.OnClickListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19751, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks up the OK button in mContentView each time; a later call replaces the earlier
        // listener.
        mContentView.findViewById(R.id.ok).setOnClickListener(listener);
    }

    public void setResetClickListener(View.OnClickListener listener){
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19752, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mContentView.findViewById(R.id.reset).setOnClickListener(listener);
    }

    public void updateData(List<FilterItemBean> list){
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19753, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Selection state lives on the FilterItemBean objects themselves, so beans passed in keep
        // whatever isSelected value they already carry.
        mAdapter.replaceData(list);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19754, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = View.inflate(mContext, R.layout.filter_pop_mytag, null);
        AutoLayoutRecycleView recyclerView = (AutoLayoutRecycleView) view.findViewById(R.id.recyclerview);
        mAdapter = new MyTagAdapter();
        recyclerView.setAdapter(mAdapter);
        // Set after the adapter; the grid lays out four tags per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        return view;
    }
}
