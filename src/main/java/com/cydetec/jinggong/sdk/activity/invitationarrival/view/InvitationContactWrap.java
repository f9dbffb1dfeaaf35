/*
 * Binds a ContactInfo item into the contact row of the invitation page and lets that row start a
 * phone consultation. Avatar, title, name and intro are applied only when non-empty, and a view
 * whose value is empty is left as it was. The click handler passes the phone number to an
 * InvitationContactManager that is created on first use and then reused.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.invitationarrival.InvitationArrivalBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.invitationarrival.InvitationContactManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InvitationContactWrap extends RecyBaseViewObtion<InvitationArrivalBean.ContactInfo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held so the click handler can build the contact manager later.
     */
    private Context mContext;

    public InvitationContactWrap(Context context) {
        this.mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final InvitationArrivalBean.ContactInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 15213, new Class[]{BaseViewHolder.class, InvitationArrivalBean.ContactInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns before any listener is set, so the row keeps whatever listener it
        // already had.
        if(data == null){
            return;
        }

        if (!TextUtils.isEmpty(data.avatar)) {
            ImageView imgHeader = (ImageView) baseViewHolder.getView(R.id.img_header);
            // Loaded through the application context and cropped to a circle.
            LJImageLoader.with(MyApplication.getInstance()).url(data.avatar).asCircle().into(imgHeader);
        }
        if(!TextUtils.isEmpty(data.title)){
            baseViewHolder.setText(R.id.tv_title,data.title);
        }
        if(!TextUtils.isEmpty(data.name)){
            baseViewHolder.setText(R.id.tv_name,data.name);
        }

        if(!TextUtils.isEmpty(data.intro)){
            baseViewHolder.setText(R.id.tv_subtitle,data.intro);
        }

        // The listener captures data, so each bind replaces it with one tied to the current item.
        baseViewHolder.getView(R.id.ll_contact).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15214, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Without a phone number the click does nothing and no manager is created.
                if(TextUtils.isEmpty(data.phone)){
                    return;
                }
                if(consultationManager == null){
                    consultationManager = new InvitationContactManager(mContext);
                }
                consultationManager.consultDesignerByTel(data.phone);
            }
        });

    }

    /**
     * One manager per wrap, shared by every row this wrap binds; it stays null until the first
     * click that has a phone number.
     */
    private InvitationContactManager consultationManager;

    @Override
    public int layout() {
        return R.layout.invitation_arraval_contact_layout;
    }
}
