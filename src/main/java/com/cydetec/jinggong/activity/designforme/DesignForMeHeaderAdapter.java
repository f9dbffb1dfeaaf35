/*
 * Shows a numbered list of strings in a RecyclerView. setData copies the given list into mData and
 * refreshes the adapter, and getItemCount reports the size of that copy. Each row shows its
 * 1-based index and its text, with a divider line that is hidden only on the last row. The
 * framework's onBindViewHolder reports the bind to AnalyticsEventsBridge and then hands off to the
 * BaseViewHolder overload, which does the view work. At the start of each method, a PatchProxy
 * check can take over the call and return its own result instead.
 */
package com.cydetec.jinggong.activity.designforme;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DesignForMeHeaderAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter keeps its own copy of the items, so later changes to the caller's list appear
     * only after setData is called again. The field is initialized here and only ever cleared or
     * filled, so it is never null.
     */
    private List<String> mData = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The cast holds because onCreateViewHolder only ever creates BaseViewHolder instances.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void setData(List<String> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 9261, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mData.clear();
        // A null argument leaves the list empty rather than failing, so passing null clears the
        // header.
        if (datas != null) {
            mData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9262, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        // The layout is inflated without a parent, so the root layout parameters from the XML are
        // not applied against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.designforme_header_item, null);
        return new BaseViewHolder(view);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9263, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mData != null) {
            TextView vPosition = (TextView) holder.getView(R.id.tv_position);
            // The index is 1-based, so position 0 shows "1".
            vPosition.setText(String.valueOf(position + 1));
            String descString = mData.get(position);
            TextView vDesc = (TextView) holder.getView(R.id.tv_desc);
            // Null or empty text is set to "" explicitly, so a recycled row does not keep a
            // previous row's text.
            if (!TextUtils.isEmpty(descString)) {
                vDesc.setText(descString);
            } else {
                vDesc.setText("");
            }
            View view = holder.getView(R.id.view_line);
            // With three items only position 2 hides the line. Every other row sets it back to
            // visible, which resets rows that are recycled after being last.
            if (position == mData.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9264, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return mData.size();
    }
}
