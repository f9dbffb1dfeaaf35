/*
 * Fetches a virtual phone number for one project order and offers it in a call popup.
 * showCallPopup stores the anchor view and declaration text in fields, then requests the customer
 * manager number through PhoneManager. When that request succeeds, confirmToCall formats the
 * number into a string resource and opens WBCallPopWindow at the stored anchor. Because the anchor
 * and text live in fields, the popup uses whatever the most recent showCallPopup call stored.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance;

import android.content.Context;
import android.view.View;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.WBCallPopWindow;
import com.cydetec.jinggong.sdk.activity.phone.PhoneManager;
import com.ke.libcore.base.support.net.bean.phone.VirtualPhoneBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaintenanceContactManager {
    /**
     * Passed to PatchProxy.proxy at the start of each method; when the result reports isSupported,
     * the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private View mAchor;
    private String mDeclare;

    public MaintenanceContactManager(Context context) {
        mContext = context;
    }

    /**
     * 获取第三方电话
     */
    public void showCallPopup(View achor, String declare, String projectOrderId) {
        if (PatchProxy.proxy(new Object[]{achor, declare, projectOrderId}, this, changeQuickRedirect, false, 15972, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in fields because confirmToCall runs later, from the network callback, and needs
        // both values.
        mAchor = achor;
        mDeclare = declare;
        PhoneManager.getCustomerManagerNumber(projectOrderId, new LinkCallbackAdapter<BaseResultDataInfo<VirtualPhoneBean>>() {

            @Override
            public void onResponse(BaseResultDataInfo<VirtualPhoneBean> bodyData, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{bodyData, t, call}, this, changeQuickRedirect, false, 15974, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(bodyData, t, call);
                // A popup opens only when the body, its data and the success flag all hold; a
                // failed or empty response shows nothing.
                if (bodyData != null && bodyData.data != null && bodyData.isSuccess()) {
                    confirmToCall(mContext, bodyData.data.virtualPhone);
                }
            }
        });
    }

    private void confirmToCall(final Context context, final String telno) {
        if (PatchProxy.proxy(new Object[]{context, telno}, this, changeQuickRedirect, false, 15973, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The number is inserted as the format argument of the call_number string resource.
        String content = context.getResources().getString(R.string.call_number, telno);
        new WBCallPopWindow(context).show(mAchor, content, mDeclare, telno);
    }

}
