/*
 * Lists group names in a RecyclerView with a single selected row. mSelectPos holds the selected
 * index; each bind styles its row as selected and bold, or as unselected and normal, by comparing
 * with it. A click on a different row moves mSelectPos, rebinds the old and new rows, and then
 * passes the position and group to the listener.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PriceMaterialGroupAdapter extends RecyclerView.Adapter<PriceMaterialGroupAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private OnItemSelectListener mOnItemClickListener;
    // 当前选中分组
    private int mSelectPos;

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<PriceComboMaterialBean.GroupList> mGroupList;

    public PriceMaterialGroupAdapter(Context context, ArrayList<PriceComboMaterialBean.GroupList> grouplists) {
        mContext = context;
        this.mGroupList = grouplists;
    }

    public void setOnItemClickListener(OnItemSelectListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18336, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.price_material_group_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18337, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final PriceComboMaterialBean.GroupList groupList = mGroupList.get(position);
        // A null entry returns before the text, style and click listener are set.
        if (groupList == null) {
            return;
        }

        holder.mTitleView.setText(groupList.tabName);

        // The selected state and the bold weight change together; every other row is reset,
        // because holders are recycled.
        if (mSelectPos == position) {
            holder.mTitleView.setSelected(true);
            holder.mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mTitleView.setSelected(false);
            holder.mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // A new listener is made on each bind and keeps this bind's position and group.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18339, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Tapping the selected row does nothing and does not reach the listener.
                if (position == mSelectPos) {
                    return;
                }

                // Example: with row 0 selected, tapping row 2 sets lastSelectPos to 0 and
                // mSelectPos to 2, so rows 0 and 2 are rebound, row 0 normal and row 2 bold.
                int lastSelectPos = mSelectPos;
                mSelectPos = position;

                notifyItemChanged(lastSelectPos); // 更新未选中颜色
                notifyItemChanged(mSelectPos); // 更新被选中颜色

                // The listener is optional; selection and restyling still happen without it.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemSelect(v, position, groupList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18338, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int size = 0;
        if (mGroupList != null) {
            size = mGroupList.size();
        }
        return size;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created, so binds can reuse it.
         */
        TextView mTitleView;

        public ViewHolder(View view) {
            super(view);
            mTitleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemSelectListener {
        /**
         * Called only when the selection moves to a different row, after both rows are refreshed.
         */
        void onItemSelect(View view, int position, PriceComboMaterialBean.GroupList item);
    }
}
