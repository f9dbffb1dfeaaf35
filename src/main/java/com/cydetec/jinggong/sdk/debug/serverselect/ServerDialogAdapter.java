/*
 * Binds a list of strings to RecyclerView rows, one TextView per row. A tap on a row's text is
 * forwarded to an optional listener along with a position and that row's string. The adapter holds
 * the caller's list object itself, so later changes to that list are reflected the next time rows
 * are counted or bound.
 */
package com.cydetec.jinggong.sdk.debug.serverselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ServerDialogAdapter extends RecyclerView.Adapter<ServerDialogAdapter.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<String> datas;
    private OnItemClickListener onItemClickListener;

    /**
     * The list may be null, in which case getItemCount reports zero rows. The listener may also be
     * null, in which case taps do nothing.
     */
    public ServerDialogAdapter(List<String> datas, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The int argument is boxed so it fits the Object array that PatchProxy takes. If a patch
        // handles the call, its returned holder is used instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15186, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it. The RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_dialog_server_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // This analytics call comes before the patch check, so it runs even when a patch replaces
        // the rest of the binding.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15187, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.tv.setText(datas.get(position));
        // A new listener is set on every bind because holders are recycled. Each listener captures
        // that bind's holder and position.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15189, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The position passed on is the holder's current layout position, while the string
                // is read with the position captured at bind time.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition(), datas.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15188, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // If datas is null, the adapter reports zero rows, so onBindViewHolder is not asked to
        // index into it.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Looks up the row's TextView once per holder, so binding only sets text and a listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Receives the tapped row's view, a position and the string shown in that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String data);
    }
}
