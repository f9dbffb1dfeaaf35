/*
 * Shows a bottom-sheet dialog previewing the user's current house floor plan and sending it into
 * an IM conversation. onCreate sizes the window via init, wires the close, change and send
 * actions, and fills the name, room summary and image from the house bean. Sending asks ImHouseApi
 * for a business id for the house and, when the result carries data, hands it with the
 * conversation id to ImSchemaUtils. The dialog closes right away without waiting for that
 * callback. The change action opens a Flutter page for choosing a house instead.
 */
package com.ke.libcore.base.support.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.base.support.im.api.ImHouseApi;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImBizIdBean;
import com.cydetec.imageloader2.loader.LJImageLoader;

/**
 * 发送户型图弹窗
 */

public class SendHouseTypeDialog extends Dialog {

    private CurHouseBean mHouse;
    private long convId;
    private ImageView mImage;
    private TextView mName;
    private TextView mArea;

    public SendHouseTypeDialog(Context context, CurHouseBean house, long convId) {
        super(context, R.style.dialog_bottom);
        mHouse = house;
        this.convId = convId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_im_send_house_type_dialog);
        init();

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
        findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Flutter container with an encoded route string for adding a house,
                // then closes this dialog.
                com.cydetec.router2.Router.create(AppRoute.FLUTTER_PAGE)
                        .with("flutter_url", UrlUtil.encodeUrl("beikejinggong://decorate/xiaoqusearch?action=add&from=NA"))
                        .navigate(getContext());
                dismiss();
            }
        });
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no house, the send tap does nothing and the dialog stays open.
                if (mHouse != null) {
                    ImHouseApi.getInstance().loadImFrame(mHouse.houseId, new ImHouseApi.ImBizIdCallback() {
                        @Override
                        public void onImBizIdResult(BaseResultDataInfo<ImBizIdBean> imBizIdBeanBaseResultDataInfo) {
                            // A null result or one without data is dropped, and nothing is sent.
                            if (imBizIdBeanBaseResultDataInfo != null && imBizIdBeanBaseResultDataInfo.data != null) {
                                ImSchemaUtils.handleBizIdResult(imBizIdBeanBaseResultDataInfo, convId);
                            }
                        }
                    });
                    // Dismissal happens as soon as the request starts, so the callback runs after
                    // the dialog is gone and uses only convId.
                    dismiss();
                }
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mImage = findViewById(R.id.image);
        mName = findViewById(R.id.name);
        mArea = findViewById(R.id.area);
        if (mHouse != null) {
            mName.setText(mHouse.resblockName);
            // Summary example: counts 3, 2 and 1 with area 89 give "3室2厅1卫 89㎡"; the space after 卫
            // separates the counts from the area.
            String room = mHouse.roomCount + "室";
            String hall = mHouse.parlorCount + "厅";
            String toilet = mHouse.toiletCount + "卫 ";
            String square = mHouse.buildArea + "㎡";
            mArea.setText(room + hall + toilet + square);
            // Loads through the application context and shows the default floor-plan drawable as a
            // placeholder.
            LJImageLoader.with(EngineApplication.getInstance()).url(mHouse.frameImage)
                    .placeHolder(getContext().getResources().getDrawable(R.drawable.im_no_house_type_default))
                    .into(mImage);
        }
        Logger.e("SendHouseTypeDialog", "发送户型图上传曝光埋点");
        new PageViewEvent().uicode("house/send/page").post();
    }

    private void init() {
        Window window = getWindow();
        // Removes decor padding and makes the window full width, content height and
        // bottom-aligned, with a transparent background so the layout's own shape is what shows.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
