/*
 * Feeds a RecyclerView of chat captions kept in a list capped at 100 entries. Captions arrive one
 * at a time through addData, in bulk through replaceData, and are removed by message id through
 * removeItem; each change rebinds the whole list with notifyDataSetChanged. Binding renders the
 * sender name, coloured by row parity, followed by a space and the caption content.
 */
package com.cydetec.jglive.activity.base;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.live.controller.im.entity.RevokeMsg;
import com.cydetec.jglive.R;
import com.cydetec.jglive.entity.CaptionItemBean;
import com.cydetec.jglive.utils.UIUtils;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

public class CaptionAdapter extends RecyclerView.Adapter {
    private static final int MAX_CAPACITY = 100;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    // Keeps at most 100 captions, dropping the oldest one when full
    private List<CaptionItemBean> datas = new LinkedList<CaptionItemBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean add(CaptionItemBean captionItemBean) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{captionItemBean}, this, changeQuickRedirect, false, 13213, new Class[]{CaptionItemBean.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
            // Sizes 0 to 99 append directly; at 100 the head goes first, so adding c101 to
            // [c1..c100] yields [c2..c101].
            if (size() + 1 <= MAX_CAPACITY) {
                return super.add(captionItemBean);
            }
            super.removeFirst();
            return super.add(captionItemBean);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Reports the bind to the analytics bridge, then casts to this adapter's ViewHolder, the
        // type onCreateViewHolder returns, and delegates to the typed overload.
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        onBindViewHolder((ViewHolder) viewHolder, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the whole rendered caption, from tv_content in layout_caption_item.
         */
        TextView mTvCotent;

        public ViewHolder(View view) {
            super(view);
            this.mTvCotent = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    public CaptionAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 13207, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (ViewHolder) patchProxyResult.result;
        }
        // Inflated without attaching, since RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_caption_item, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, Integer.valueOf(i)}, this, changeQuickRedirect, false, 13208, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The backing list is a LinkedList, so get walks from the nearer end to position i.
        CaptionItemBean captionItemBean = this.datas.get(i);
        // A row whose caption is null or has no sender name is given empty text.
        if (captionItemBean != null && !TextUtils.isEmpty(captionItemBean.fromUserName)) {
            SpannableString spannableString = new SpannableString(captionItemBean.fromUserName + " " + captionItemBean.content);
            // Even rows get color_4BC0E7 and odd rows color_F0E09F, spanning only the name with
            // flag 33 (SPAN_EXCLUSIVE_EXCLUSIVE). Because dropping the oldest caption shifts every
            // index by one, each surviving row's name colour flips on the next rebind.
            spannableString.setSpan(new ForegroundColorSpan(UIUtils.getColor(i % 2 == 0 ? R.color.color_4BC0E7 : R.color.color_F0E09F)), 0, captionItemBean.fromUserName.length(), 33);
            viewHolder.mTvCotent.setText(spannableString);
        } else {
            viewHolder.mTvCotent.setText("");
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13209, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return this.datas.size();
    }

    public void addData(CaptionItemBean captionItemBean) {
        if (PatchProxy.proxy(new Object[]{captionItemBean}, this, changeQuickRedirect, false, 13210, new Class[]{CaptionItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the capped add, so the oldest caption may be dropped to make room.
        this.datas.add(captionItemBean);
        notifyDataSetChanged();
    }

    public void removeItem(List<RevokeMsg.MsgId> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13211, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty id list returns without notifying the view.
        if (list != null && list.size() != 0 && this.datas != null) {
            for (RevokeMsg.MsgId msgId : list) {
                if (msgId != null) {
                    // Scans from the newest caption backward and removes only the first match, so
                    // if two captions share an id, each listed id removes just the later one.
                    int size = this.datas.size() - 1;
                    while (true) {
                        if (size < 0) {
                            break;
                        }
                        CaptionItemBean captionItemBean = this.datas.get(size);
                        if (captionItemBean != null && msgId.msgId == captionItemBean.msgId) {
                            this.datas.remove(captionItemBean);
                            break;
                        }
                        size--;
                    }
                }
            }
            // One full refresh after all ids are processed, even when nothing matched.
            notifyDataSetChanged();
        }
    }

    public void replaceData(List<CaptionItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13212, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves the current captions untouched rather than clearing them.
        if (list == null || list.size() == 0) {
            return;
        }
        this.datas.clear();
        // Each item passes through the capped add, so a list of 150 keeps only its last 100
        // entries.
        for (CaptionItemBean captionItemBean : list) {
            this.datas.add(captionItemBean);
        }
        notifyDataSetChanged();
    }
}
