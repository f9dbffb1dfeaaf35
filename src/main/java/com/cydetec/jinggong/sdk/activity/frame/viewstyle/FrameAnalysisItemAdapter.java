/*
 * Shows a list of analysis tabs, with each row inflated from frame_detail_analysis_tab and holding
 * an icon and a label. Rows are bound from the list given to the constructor: the label text comes
 * from the bean, its colour from the selected flag, and the icon is loaded by URL.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;

import java.util.List;

public class FrameAnalysisItemAdapter extends RecyclerView.Adapter<FrameAnalysisItemAdapter.ViewHolder> {

    Context mContext;
    List<FrameDetailBean.AnalysisTabBean> data;

    public FrameAnalysisItemAdapter(Context mContext, List<FrameDetailBean.AnalysisTabBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frame_detail_analysis_tab, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry is skipped. A selected value of 1 gives dark text and 0 gives grey text,
        // while any other value leaves the colour the view already had. The icon is loaded only
        // when its URL is non-empty.
        FrameDetailBean.AnalysisTabBean bean = data.get(position);
        if (bean != null) {
            holder.text.setText(bean.text);
            if (bean.selected == 1) {
                holder.text.setTextColor(Color.parseColor("#222222"));
            } else if (bean.selected == 0) {
                holder.text.setTextColor(Color.parseColor("#999999"));
            }
            if (!TextUtils.isEmpty(bean.icon)) {
                LJImageLoader.with(mContext).url(bean.icon).into(holder.icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if(data != null) return data.size();
        return 0;
    }

    /**
     * Looks up the icon and text views once per inflated row so that binds do not repeat the
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);

        }
    }
}
