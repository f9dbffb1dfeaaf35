/*
 * Renders the service-guarantee block of the invitation-arrival list. bindViewHolder fills a title
 * and subtitle from a ServiceGuarantee and hands the bean's list to a nested three-column grid.
 * GuaranteeAdapter turns each ListItemBean into one cell with an icon loaded by URL and a title.
 * The Context stored by the constructor is passed down to the adapter, which uses it to inflate
 * cells. Each method that has a Robust PatchProxy check returns early with the redirected result
 * when that check reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class InvitationSecurityWrap extends RecyBaseViewObtion<InvitationArrivalBean.ServiceGuarantee, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for the grid layout manager and, through the adapter, for inflating each cell.
     */
    private Context context;

    public InvitationSecurityWrap(Context context) {
        this.context = context;
    }

    @Override
    public int layout() {
        return R.layout.invitation_arraval_security_layout;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, InvitationArrivalBean.ServiceGuarantee serviceGuarantee, int position) {
        // A null bean binds nothing and leaves the row as inflated. The position is boxed into an
        // Integer only so it can travel in the redirect's Object array, with Integer.TYPE naming
        // its real type.
        if (PatchProxy.proxy(new Object[]{holder, serviceGuarantee, new Integer(position)}, this, changeQuickRedirect, false, 15220, new Class[]{BaseViewHolder.class, InvitationArrivalBean.ServiceGuarantee.class, Integer.TYPE}, Void.TYPE).isSupported || serviceGuarantee == null) {
            return;
        }
        // TextUtils.isEmpty also catches null, so a missing or empty title leaves the text view
        // unchanged; the subtitle below follows the same rule.
        if (!TextUtils.isEmpty(serviceGuarantee.title)) {
            holder.setText(R.id.guarantee_title, serviceGuarantee.title);
        }
        if (!TextUtils.isEmpty(serviceGuarantee.subTitle)) {
            holder.setText(R.id.guarantee_sub_title, serviceGuarantee.subTitle);
        }
        RecyclerView recyclerView = holder.getView(R.id.guarantee_recyclerView);
        // Three columns: a list of 7 items lays out as rows of 3, 3 and 1. A new manager and
        // adapter are built on every bind, so the grid always shows the list of the bean now being
        // bound.
        GridLayoutManager manager = new GridLayoutManager(this.context, 3);
        recyclerView.setLayoutManager(manager);
        List<InvitationArrivalBean.ListItemBean> dataList = serviceGuarantee.list;
        GuaranteeAdapter gadapter = new GuaranteeAdapter(this.context, dataList);
        recyclerView.setAdapter(gadapter);

    }

    /**
     * Keeps a reference to the bean's list, not a copy, so the item count and each cell's contents
     * come straight from that list.
     */
    public class GuaranteeAdapter extends RecyclerView.Adapter<GuaranteeAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<InvitationArrivalBean.ListItemBean> data;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView tvTitle;
            private ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.title);
                image = itemView.findViewById(R.id.image);
            }
        }

        public GuaranteeAdapter(Context context, List<InvitationArrivalBean.ListItemBean> data) {
            super();
            this.context = context;
            this.data = data;
        }

        @Override
        public GuaranteeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15221, new Class[]{ViewGroup.class, Integer.TYPE}, GuaranteeAdapter.ViewHolder.class);
            if (result.isSupported) {
                return (GuaranteeAdapter.ViewHolder) result.result;
            }
            // attachToRoot is false because RecyclerView attaches the item view itself. The parent
            // is still passed so that the item layout's params resolve against it.
            View v = LayoutInflater.from(context).inflate(R.layout.complete_product_guarantee_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(GuaranteeAdapter.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15222, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null entry binds nothing for that position.
            InvitationArrivalBean.ListItemBean item = data.get(position);
            if (item != null) {
                // The icon loads only for a non-empty URL and goes through the application
                // instance rather than the adapter's Context. The title is set in every case, even
                // when it is null.
                if (!TextUtils.isEmpty(item.icon)) {
                    LJImageLoader.with(MyApplication.getInstance()).url(item.icon).into(holder.image);
                }
                holder.tvTitle.setText(item.title);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15223, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return data.size();
        }
    }
}
