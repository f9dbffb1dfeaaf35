/*
 * Binds one construction-site row in the admin search list and turns a tap on it into a switch of
 * the current site. The tap calls AdminManager.setConstruction with the row's projectOrderId. Only
 * when that succeeds does it request the index config again. When the config request also
 * succeeds, it shows a toast and starts MainActivity with the stored context. Either call failing,
 * or returning null, ends the chain with no feedback.
 */
package com.cydetec.jinggong.activity.admin;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.admin.AdminManager;
import com.ke.libcore.base.support.config.index.IndexConfigManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.bean.admin.AdminSelectConstructionBean;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.login.jinggong.IndexConfigBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.MainActivity;

public class AdminItemWrap extends RecyBaseViewObtion<AdminItemBean, BaseViewHolder> {

    /**
     * Kept from the constructor only to start MainActivity once both requests succeed.
     */
    private Context mContext;

    public AdminItemWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final AdminItemBean data,final int position) {
        // Rows without listBean clear the text and click listener a recycled view may still carry
        // from the previous row.
        if (data == null || data.listBean == null) {
            holder.setText(R.id.admin_construction_username, "");
            holder.setText(R.id.admin_construction_orderid, "");
            holder.setText(R.id.admin_construction_address, "");
            holder.setText(R.id.admin_construction_manager, "");
            holder.setText(R.id.admin_construction_steward, "");
            holder.setText(R.id.admin_construction_designer, "");
            holder.getView(R.id.admin_item_container).setOnClickListener(null);
            return;
        }

        holder.setText(R.id.admin_construction_username, "业主：" + data.listBean.homeownerName);
        // Brand and order id are joined with one space, so brandName "A" with projectOrderId "123"
        // shows "A 123"; a null field prints as "null".
        holder.setText(R.id.admin_construction_orderid, data.listBean.brandName + " " + data.listBean.projectOrderId);
        holder.setText(R.id.admin_construction_address, data.listBean.address);
        holder.setText(R.id.admin_construction_manager, "工长：" + data.listBean.foremanName);
        holder.setText(R.id.admin_construction_steward, "管家：" + data.listBean.assistantName);
        holder.setText(R.id.admin_construction_designer, "设计师：" + data.listBean.designerName);

        // The listener captures this bind's data and position, and each rebind replaces it, so a
        // recycled view never switches to the previous row's site.
        holder.getView(R.id.admin_item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e(TAG, "当前点击的是第 " + position + "个");
                AdminManager.getInstance().setConstruction(data.listBean.projectOrderId, new AdminManager.OnSetConstructionListener() {
                    @Override
                    public void onSetConstructionResponse(BaseResultDataInfo<AdminSelectConstructionBean> resultDataInfo) {
                        if (resultDataInfo == null || resultDataInfo.data == null) {
                            return;
                        }
                        // Both the envelope's success flag and data.result must hold; if either is
                        // false, the config is not reloaded and no navigation happens.
                        if (resultDataInfo.isSuccess() && resultDataInfo.data.result) {
                            // reload the index config for the newly selected construction site
                            IndexConfigManager.getInstance().requestIndexConfig(new IndexConfigManager.OnIndexConfigListener() {
                                @Override
                                public void onResponse(BaseResultDataInfo<IndexConfigBean> resultDataInfo) {
                                    if (resultDataInfo == null || resultDataInfo.data == null) {
                                        return;
                                    }
                                    // Only the envelope flag is checked here; the null data case
                                    // already returned above.
                                    if (resultDataInfo.isSuccess()) {
                                        ToastUtil2.toast("切换工地成功");
                                        MainActivity.actionStart(mContext);
                                    }
                                }
                            });

                        }
                    }
                });
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.admin_construction_item;
    }

    /**
     * Tag for the click log in onClick.
     */
    private static final String TAG = "AdminItemWrap";
}
