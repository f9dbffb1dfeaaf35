/*
 * Binds one receiver address row in a list: a badge, the name, phone and full address, plus click
 * handlers. The badge shows the _default string on the radius_2_color_ffe177 drawable when
 * isDefault is 1, otherwise the beiwo_sign string on radius_2_color_222222 when type is 1, and is
 * hidden in all other cases. The edit control opens AddressEditActivity with the bean as JSON.
 * When the wrap is built with its selection flag set, tapping the row hands the address id back to
 * the calling activity and closes it.
 */
package com.cydetec.jinggong.store.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.JsonUtils2;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 地址item obtion
 */
public class ReceiverAddressWrap extends RecyBaseViewObtion<ReceiverAddressBean, BaseViewHolder> {

    public static final int TYPE_ITEM = 1;
    /**
     * Static hook passed to PatchProxy.proxy; when the proxy reports a patched body as supported,
     * that body runs and the method here returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity mActivity;
    /**
     * Set once in the constructor, so every row of this wrap either gets the pick-and-return click
     * or none.
     */
    private boolean mIsRespAddress;

    public ReceiverAddressWrap(Activity activity, boolean isRecpAddress) {
        this.mActivity = activity;
        this.mIsRespAddress = isRecpAddress;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final ReceiverAddressBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, position}, this, changeQuickRedirect, false,
                20443, new Class[]{BaseViewHolder.class, ReceiverAddressBean.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        TextView iconText = (TextView) helper.getView(R.id.icon);
        // isDefault is checked before type, so an address with isDefault 1 and type 1 shows only
        // the _default badge.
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
                // Hiding is needed on every bind because a recycled row may still show the badge
                // of an earlier address.
                iconText.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_name, data.receiverName);
        helper.setText(R.id.tv_phone, data.receiverPhone + "");
        helper.setText(R.id.tv_address, data.fullAddress);
        helper.getView(R.id.edit_address).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 20444, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 for this click, nothing else happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                Intent intent = new Intent(mActivity, AddressEditActivity.class);
                // The whole bean goes to the editor as one JSON string under the data key.
                intent.putExtra("data", JsonUtils2.toJsonStr(data));
                mActivity.startActivity(intent);
            }
        });
        if (mIsRespAddress) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                            false, 20445, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // 返回上一个页面
                    Intent intent = new Intent();
                    intent.putExtra("address_id", data.id);
                    // setResult must come before finish so the caller receives RESULT_OK together
                    // with address_id.
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            });
        }
    }

    @Override
    public int layout() {
        return R.layout.activity_receiver_address;
    }

}
