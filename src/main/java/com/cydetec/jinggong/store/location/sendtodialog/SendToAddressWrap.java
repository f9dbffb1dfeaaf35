/*
 * Binds one address row inside SendToDialog with the same badge, name, phone and address display
 * as the receiver list. Tapping the row sends the address id to chooseDeliverAddress through a
 * Retrofit-built StoreApiService and waits asynchronously. A successful result dismisses the
 * dialog, while a null or unsuccessful result shows a failure toast and leaves the dialog open. No
 * local state changes on click, so the server's answer alone decides the outcome.
 */
package com.cydetec.jinggong.store.location.sendtodialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.location.ReceiverAddressBean;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 送货地址 item obtion
 */
public class SendToAddressWrap extends RecyBaseViewObtion<ReceiverAddressBean, BaseViewHolder> {
    /**
     * Robust hook consulted by PatchProxy.proxy in this class; a supported patch replaces the
     * method body here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Activity mActivity;
    /**
     * Dialog to close after a successful choice; when it is null, a success does nothing visible.
     */
    private SendToDialog mSendToDialog;

    public SendToAddressWrap(Activity activity, SendToDialog sendToDialog) {
        mActivity = activity;
        mSendToDialog = sendToDialog;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final ReceiverAddressBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, position}, this, changeQuickRedirect, false,
                20448, new Class[]{BaseViewHolder.class, ReceiverAddressBean.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        TextView iconText = (TextView) helper.getView(R.id.icon);
        // isDefault outranks type: isDefault 1 gives the _default badge, else type 1 gives
        // beiwo_sign, else the badge is hidden so recycled rows lose an old one.
        if (data.isDefault == 1) {
            int textColor = mActivity.getResources().getColor(R.color.black);
            String text = mActivity.getString(R.string._default);
            iconText.setTextColor(textColor);
            iconText.setText(text);
            iconText.setBackgroundResource(R.drawable.radius_2_color_ffe177);
            iconText.setVisibility(View.VISIBLE);
        } else {
            if (data.type == 1) {
                int textColor = mActivity.getResources().getColor(R.color.white);
                String text = mActivity.getString(R.string.beiwo_sign);
                iconText.setTextColor(textColor);
                iconText.setText(text);
                iconText.setBackgroundResource(R.drawable.radius_2_color_222222);
                iconText.setVisibility(View.VISIBLE);
            } else {
                iconText.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_name, data.receiverName);
        // String concatenation hands setText text whatever receiverPhone's declared type; a null
        // reference appears as the text null.
        helper.setText(R.id.tv_phone, "" + data.receiverPhone);
        helper.setText(R.id.tv_address, data.fullAddress);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 20449, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the click before any request
                // is made.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // Only the address id is sent, under the key id.
                params.put("id", data.id);
                StoreApiService apiService = RetrofitFactory.
                        createRetrofitService(StoreApiService.class);
                // enqueue returns at once; the dialog stays open until the response callback runs.
                apiService.chooseDeliverAddress(params).enqueue(new LinkCallbackAdapter<BaseResultDataInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(BaseResultDataInfo result, Throwable thrown, LinkCall call) {
                        if (PatchProxy.proxy(
                                new Object[]{result, thrown, call}, this, changeQuickRedirect,
                                false, 20450, new Class[]{
                                        BaseResultDataInfo.class,
                                        Throwable.class,
                                        LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The base adapter's handling runs first, before this success check.
                        super.onResponse(result, thrown, call);
                        // thrown is not inspected; a null result and a result whose isSuccess is
                        // false both take the toast branch.
                        if (result != null && result.isSuccess()) {
                            if (mSendToDialog != null) {
                                mSendToDialog.dismiss();
                            }
                        } else {
                            ToastUtil2.toast("新增送货区域失败");
                        }

                    }
                });

            }
        });
    }

    @Override
    public int layout() {
        return R.layout.sendto_address_wrap;
    }
}
