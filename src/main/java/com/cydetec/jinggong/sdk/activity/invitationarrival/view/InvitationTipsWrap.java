/*
 * Renders the tips block of the invitation-arrival list. bindViewHolder shows a title, loads a map
 * image by URL and feeds the TipsInfo list into a nested vertical RecyclerView.
 * InvitationTipsAdapter turns each ListItemBean into one line of styled text: the title in bold,
 * then a full-width colon and the description in grey. Each method that has a Robust PatchProxy
 * check returns early when the redirect reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class InvitationTipsWrap extends RecyBaseViewObtion<InvitationArrivalBean.TipsInfo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.invitation_arraval_mendian_layout;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, InvitationArrivalBean.TipsInfo tipsInfo, int position) {
        // A null TipsInfo binds nothing. The boxed position exists only for the redirect's
        // argument array.
        if (PatchProxy.proxy(new Object[]{holder, tipsInfo, new Integer(position)}, this, changeQuickRedirect, false, 15224, new Class[]{BaseViewHolder.class, InvitationArrivalBean.TipsInfo.class, Integer.TYPE}, Void.TYPE).isSupported || tipsInfo == null) {
            return;
        }
        // The title and the map image are each applied only when non-empty. An empty value leaves
        // that view as it was.
        if (!TextUtils.isEmpty(tipsInfo.title)) {
            holder.setText(R.id.tv_tips_title, tipsInfo.title);
        }
        if (!TextUtils.isEmpty(tipsInfo.mapImage)) {
            // The holder's generic getView returns the view typed as RoundedImageView, so no cast
            // is written here.
            RoundedImageView imgView = holder.getView(R.id.img_map);
            LJImageLoader.with(MyApplication.getInstance()).url(tipsInfo.mapImage).into(imgView);
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // Built on every bind with the application instance. Vertical is already
        // LinearLayoutManager's default; it is set here explicitly.
        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getInstance());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        List<InvitationArrivalBean.ListItemBean> dataList = tipsInfo.list;
        // A fresh adapter on every bind ties the nested list to the current tipsInfo.list. This
        // class declares no context field, so the context used here is inherited from the
        // RecyBaseViewObtion hierarchy.
        InvitationTipsAdapter adapter = new InvitationTipsAdapter(context, dataList);
        recyclerView.setAdapter(adapter);
    }

    public class InvitationTipsAdapter extends RecyclerView.Adapter<InvitationTipsAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * Keeps a reference to the list, not a copy, and getItemCount and onBindViewHolder read it
         * as is.
         */
        private List<InvitationArrivalBean.ListItemBean> list;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView tvTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_text);
            }
        }

        public InvitationTipsAdapter(Context context, List<InvitationArrivalBean.ListItemBean> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public InvitationTipsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15225, new Class[]{ViewGroup.class, Integer.TYPE}, InvitationTipsAdapter.ViewHolder.class);
            if (result.isSupported) {
                return (InvitationTipsAdapter.ViewHolder) result.result;
            }
            // attachToRoot is false because RecyclerView attaches the view. The parent is passed
            // so the row's layout params resolve against it.
            View v = LayoutInflater.from(context).inflate(R.layout.invitation_arrival_tips_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(InvitationTipsAdapter.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15226, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            InvitationArrivalBean.ListItemBean item = list.get(position);
            // A null entry leaves the row's text as it was.
            if (item == null) {
                return;
            }
            // The title and the description must both be non-empty. If either is missing, the text
            // view is left unchanged rather than showing half a line.
            if (!TextUtils.isEmpty(item.title) && !TextUtils.isEmpty(item.desc)) {
                String title = item.title;
                // Example: title "Hours" and desc "9-18" give "Hours：9-18". The full-width colon
                // is a single char at index 5, and the whole string is 10 chars long.
                String total = title + "：" + item.desc;
                SpannableString strSpan = new SpannableString(total);
                StyleSpan spColor = new StyleSpan(Typeface.BOLD);
                // The grey span runs from title.length() to the end and covers the colon and the
                // description. In the example that is index 5 up to 10, exclusive.
                strSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), title.length(), strSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The bold span covers index 0 up to title.length(), exactly the title (0 to 5 in
                // the example), so the two spans meet without overlapping.
                strSpan.setSpan(spColor, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvTitle.setText(strSpan);
            }

        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15227, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return list.size();
        }
    }
}
