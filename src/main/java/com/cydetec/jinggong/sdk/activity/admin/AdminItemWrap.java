/*
 * Binds one construction row to the admin_construction_item layout and handles a tap on it. A
 * bound row shows the entry's owner, brand and order id, address, staff names, package and status,
 * most with a fixed label prefix. A tap asks AdminManager to switch to the row's project order id.
 * Only if that switch reports success with a true result is the index configuration reloaded, and
 * only if that reload also succeeds does a toast appear and MainActivity start.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminSelectConstructionBean;

@SuppressWarnings({"NullableProblems","unused"})
public class AdminItemWrap extends RecyBaseViewObtion<AdminItemBean, BaseViewHolder> {

    private static final String TAG = "AdminItemWrap";

    // The context passed to the constructor, used to start MainActivity from inside the nested
    // callbacks.
    private Context mContext;

    public AdminItemWrap(Context context) {
        mContext = context;
    }

    @Override
    public int layout() {
        return R.layout.admin_construction_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final AdminItemBean item, final int position) {
        // With no item or listBean, the texts and click listener a recycled row may still carry
        // from the previous row are cleared.
        if (item != null && item.listBean != null) {
            helper.setText(R.id.admin_construction_username, "业主：" + item.listBean.homeownerName);
            // Brand name and project order id are joined by one space; for example, brand "A" and
            // id "123" show "A 123".
            helper.setText(R.id.admin_construction_orderid, item.listBean.brandName + " " + item.listBean.projectOrderId);
            helper.setText(R.id.admin_construction_address, item.listBean.address);
            helper.setText(R.id.admin_construction_manager, "项目经理：" + item.listBean.foremanName);
            helper.setText(R.id.admin_construction_steward, "品控：" + item.listBean.assistantName);
            helper.setText(R.id.admin_construction_designer, "设计师：" + item.listBean.designerName);
            helper.setText(R.id.admin_construction_customer_manager, "客户经理：" + item.listBean.customerManagerName);
            // Brand and package names are joined by a hyphen here.
            helper.setText(R.id.admin_construction_combo, "套餐：" + item.listBean.brandName + "-" + item.listBean.packageName);
            helper.setText(R.id.admin_construction_status, "状态：" + item.listBean.statusDesc);

            helper.getView(R.id.admin_item_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.e(TAG, "当前点击的是第 " + position + "个");
                    // The switch is asynchronous; its outcome arrives later through this listener.
                    AdminManager.getInstance().adminSetConstruction(item.listBean.projectOrderId, new AdminManager.OnSetConstructionListener() {
                        @Override
                        public void onSetConstructionResponse(BaseResultDataInfo<AdminSelectConstructionBean> bean) {
                            // All four checks must pass: a non-null response, non-null data,
                            // isSuccess, and a true data.result. Otherwise the tap ends with no
                            // message.
                            if(bean != null && bean.data != null && bean.isSuccess() && bean.data.result) {
                                // The index-config reload is the second request in the chain and
                                // starts only after the switch has succeeded.
                                IndexConfigLoader.getInstance().loadIndexConfig(new IndexConfigLoader.IndexConfigCallback() {
                                    @Override
                                    public void onResponse(BaseResultDataInfo<IndexConfigBean> result) {
                                        // A failed reload also ends silently, so the toast and
                                        // navigation appear only when both requests succeed.
                                        if (result == null || result.data == null || !result.isSuccess()) {
                                            return ;
                                        }
                                        ToastUtil2.toast("切换工地成功");
                                        MainActivity.actionStart(mContext);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } else {
            helper.setText(R.id.admin_construction_username, "");
            helper.setText(R.id.admin_construction_orderid, "");
            helper.setText(R.id.admin_construction_address, "");
            helper.setText(R.id.admin_construction_manager, "");
            helper.setText(R.id.admin_construction_steward, "");
            helper.setText(R.id.admin_construction_designer, "");
            helper.setText(R.id.admin_construction_customer_manager, "");
            helper.setText(R.id.admin_construction_combo, "");
            helper.setText(R.id.admin_construction_status, "");
            helper.getView(R.id.admin_item_container).setOnClickListener(null);
        }
    }
}
