/*
 * Shows a bottom-sheet dialog that lets the user either send their design-demand card into an IM
 * conversation or go and edit it. onCreate sizes the window through init, binds the views and
 * picks one of two states: an empty state when the card has no info, or the filled card with a
 * send button. Both edit paths go through openSchema, which appends the conversation id, peer id
 * and encoded image URL to the card's schema before routing. Sending needs budget, household and
 * style text; if any is missing, a confirm dialog offers the edit page instead.
 */
package com.ke.libcore.base.support.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.net.bean.im.ImDemandCardBean;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.route.RouteNavigator;

import java.net.URLEncoder;

/**
 * 发送需求卡弹窗
 */

public class SendDemandCardDialog extends Dialog {

    /**
     * Kept for the confirm dialog and for routing, which both need the caller's context.
     */
    private Context mContext;
    private ImDemandCardBean mDemandCard;
    /**
     * convId, peerUcid and imageUrl are set once here and only read later, when sending and when
     * openSchema builds the edit link.
     */
    private long convId;
    private String peerUcid;
    private String imageUrl;

    private TextView mTvMoney ;
    private TextView mOwnerView ;
    private TextView mStyleView ;
    private TextView mExpectView ;
    private LinearLayout mHasDataLayout;
    private LinearLayout mNoDataLayout;
    private TextView mSendBtn ;

    public SendDemandCardDialog(Context context, ImDemandCardBean demandCard, long convId, String peerUcid, String imageUrl) {
        super(context, R.style.dialog_bottom);
        mContext = context;
        mDemandCard = demandCard;
        this.convId = convId;
        this.peerUcid = peerUcid;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_im_send_demand_card_dialog);
        // init runs after setContentView so the window attributes apply to the inflated layout.
        init();

        // An empty listener makes the card consume its own taps, so they are not handled by views
        // behind it.
        findViewById(R.id.has_data_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSendBtn = findViewById(R.id.send_btn);
        mTvMoney = findViewById(R.id.tv_money);
        mOwnerView = findViewById(R.id.tv_owner);
        mStyleView = findViewById(R.id.tv_style);
        mExpectView = findViewById(R.id.tv_will);
        mHasDataLayout = findViewById(R.id.has_data_layout);
        mNoDataLayout = findViewById(R.id.no_data_layout);

        // With a null card no visibility is changed and no edit or send listener is attached, so
        // only the close actions and the layout's defaults remain.
        if (mDemandCard != null){
            // Missing info is the empty state: the card and send button are hidden and only the
            // add-demand link is offered.
            if (mDemandCard.info == null){
                mHasDataLayout.setVisibility(View.GONE);
                mSendBtn.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_add_demand).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSchema(mDemandCard.schema);
                        dismiss();
                    }
                });
            }else {
                mHasDataLayout.setVisibility(View.VISIBLE);
                mSendBtn.setVisibility(View.VISIBLE);
                mNoDataLayout.setVisibility(View.GONE);
                // Each option may be null; a skipped one leaves its TextView with the layout's
                // text, which is what the send check reads later.
                if (mDemandCard.info.decorationBudget != null){
                    mTvMoney.setText(mDemandCard.info.decorationBudget.text);
                }
                if (mDemandCard.info.familyStatus != null){
                    mOwnerView.setText(mDemandCard.info.familyStatus.text);
                }
                if (mDemandCard.info.style != null){
                    mStyleView.setText(mDemandCard.info.style.text);
                }
                mExpectView.setText(mDemandCard.info.expect);

                findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSchema(mDemandCard.schema);
                        dismiss();
                    }
                });
                mSendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check reads the displayed text rather than the bean, and expectation
                        // is not required. Example: budget and household set but style null leaves
                        // the style text empty, so the confirm dialog opens instead of sending.
                        if (!TextUtils.isEmpty(mTvMoney.getText().toString()) && !TextUtils.isEmpty(mOwnerView.getText().toString())
                                && !TextUtils.isEmpty(mStyleView.getText().toString())) {
                            // The dialog closes before the send call, which takes the fields as
                            // title, label and value pairs, with the card's IM JSON last.
                            dismiss();
                            ImSchemaUtils.sendCardMessage(convId, "我的设计需求", "装修预算", mTvMoney.getText().toString(),
                                    "家庭常住", mOwnerView.getText().toString(), "风格偏好", mStyleView.getText().toString(),
                                    "设计期待", mExpectView.getText().toString(), mDemandCard == null ? "" : mDemandCard.jsonForIm);
                        } else {
                            // The cancel button only closes the prompt; the other opens the edit
                            // page and closes both the prompt and this dialog.
                            ConfirmDialog.create(mContext, "提示", "需求卡还不完善，快去补充吧", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "去完善", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openSchema(mDemandCard.schema);
                                    dialog.dismiss();
                                    dismiss();
                                }
                            }).show();
                        }
                    }
                });
            }
        }
        Logger.e("SendDemandCardDialog", "发送需求卡上传曝光埋点");
        new PageViewEvent().uicode("requirement/send/page").post();
    }

    private void init() {
        // Each step is null-checked; the window becomes full width, content height and
        // bottom-aligned, with no decor padding and a transparent background so only the layout
        // itself shows.
        Window window = getWindow();
        if (window != null) {
            if (window.getDecorView() != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    // 在 schema 后拼接会话、设计师与头像参数再跳转
    private void openSchema(String url){
        if (!TextUtils.isEmpty(url)){
            try {
                if (url.contains("?")){
                    url += "&convId="+convId + "&designerId=" + peerUcid
                            + "&avatar="+ URLEncoder.encode(imageUrl,"UTF-8");
                }else {
                    url += "?convId="+convId + "&designerId=" + peerUcid
                            + "&avatar="+URLEncoder.encode(imageUrl,"UTF-8");
                }
                RouteNavigator.openScheme(mContext,url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
