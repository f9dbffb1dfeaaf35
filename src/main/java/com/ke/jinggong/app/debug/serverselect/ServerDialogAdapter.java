/*
 * Backs a RecyclerView that lists strings, one per debug_dialog_server_item row, and passes taps
 * on a row's text to an optional ItemClickListener. The list is held by reference, so its current
 * contents decide both the row count and the text of each row; a null list shows no rows. The
 * listener receives the row view, the holder's layout position and the string bound at that
 * position.
 */
package com.ke.jinggong.app.debug.serverselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ServerDialogAdapter extends RecyclerView.Adapter<ServerDialogAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Can be null, and getItemCount treats null as an empty list.
     */
    private List<String> datas;
    /**
     * Optional: when it is null, taps are still passed to analytics, but nothing else happens.
     */
    private ItemClickListener listener;

    public ServerDialogAdapter(List<String> datas, ItemClickListener listener) {
        this.datas = datas;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1137, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_dialog_server_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The analytics bridge is told about every bind, including binds that a patch then takes
        // over.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1138, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.tv.setText(datas.get(position));
        // The click handler is attached to the text view, not the whole row, so only taps on the
        // text are reported.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1140, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (listener != null) {
                    // The position passed on comes from the holder when the tap happens, while the
                    // item is the string taken from the position bound at bind time.
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition(), datas.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1139, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return datas != null ? datas.size() : 0;
    }

    /**
     * Finds the text view once, when the holder is created, so that binding does not look it up
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    public interface ItemClickListener {

        void onItemClick(View view, int position, String item);

    }


}
