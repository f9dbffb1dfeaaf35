/*
 * Renders a template chosen by the bean through DynamicView and routes its click actions. Each
 * bind renders the template named by templateName and fills it with the bean serialized to JSON.
 * It then registers an interceptor that handles events of type 0. The call-button action opens a
 * contact popup anchored to the view given to the constructor, and any other non-empty action is
 * opened as a scheme.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bk.dynamic.DynamicView;
import com.bk.dynamic.core.DynamicInterceptor;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingWBBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.MaintenanceContactManager;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tmall.wireless.vaf.virtualview.d.b_2;

import org.json.JSONObject;

/**
 * 按模板由 DynamicView 渲染的wb组件
 */
public class NewHouseEndingWBWrap extends RecyBaseViewObtion<NewHouseEndingWBBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Anchor for the call popup, fixed at construction and shared by every bind.
     */
    private View mAchor;

    public NewHouseEndingWBWrap(View mAchor) {
        this.mAchor = mAchor;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, NewHouseEndingWBBean originData, int position) {
        if (PatchProxy.proxy(new Object[]{helper, originData, new Integer(position)}, this, changeQuickRedirect, false, 16066, new Class[]{BaseViewHolder.class, NewHouseEndingWBBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a template name nothing is rendered or registered.
        if (originData == null || TextUtils.isEmpty(originData.templateName)) {
            return;
        }

        DynamicView dynamicView = helper.getView(R.id.container);
        // 渲染的模板：templateName
        dynamicView.renderTemplate(originData.templateName, null);
        // 更新模板数据
        try {
            // The whole bean is serialized, so template fields bind to its JSON field names. A
            // conversion or parse failure is only printed, leaving the template rendered without
            // data.
            dynamicView.updateData(new JSONObject(JsonUtil.toJson(originData)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 注册点击事件的监听
        dynamicView.registerInterceptor(new DynamicInterceptor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isIntercept(int eventType, String action, b_2 eventData, DynamicView dynamicView1) {
                // Only events of type 0 are passed on to onProcess.
                return eventType == 0;
            }

            @Override
            public void onProcess(String action, JSONObject jsonData, b_2 eventData, DynamicView dynamicView) {
                if (PatchProxy.proxy(new Object[]{action, jsonData, eventData, dynamicView}, this, changeQuickRedirect, false, 16067, new Class[]{String.class, JSONObject.class, b_2.class, DynamicView.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("DynamicView", "action: " + action
                        + ", originData: " + jsonData + ", EventData: " + eventData
                        + ", dynamicView: " + dynamicView);
                if (!TextUtils.isEmpty(action)) {
                    // This action shows the popup with the bean's content and tel, taken from the
                    // originData captured at bind time.
                    if (action.equals("wb_click_call_button_schema")) {
                        new MaintenanceContactManager(context).showCallPopup(mAchor, originData.content, originData.tel);
                    } else {
                        // Any other action string is treated as a scheme and opened with the
                        // application context.
                        RouteNavigator.openScheme(MyApplication.getInstance(), action);
                    }
                }

            }
        });

    }

    @Override
    public int layout() {
        return R.layout.newhouse_ending_wb_wrap;
    }
}
