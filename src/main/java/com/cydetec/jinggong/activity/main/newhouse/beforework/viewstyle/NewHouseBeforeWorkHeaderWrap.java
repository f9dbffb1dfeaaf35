/*
 * Binds the list's header row. layout() names the header layout. bindViewHolder sets the title and
 * description, then rebuilds the icon row by adding one NewHouseBeforeWorkFunctionView per icon
 * entry, each taking an equal share of the row width.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework.viewstyle;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.newhouse.beforework.bean.NewHouseBeforeWorkHeaderBean;
import com.cydetec.jinggong.activity.main.newhouse.beforework.view.NewHouseBeforeWorkFunctionView;

import java.util.List;

public class  NewHouseBeforeWorkHeaderWrap
 extends RecyBaseViewObtion<NewHouseBeforeWorkHeaderBean,
 BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.home_house_before_work_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, NewHouseBeforeWorkHeaderBean bean, int i) {

        baseViewHolder.setText(R.id.tv_title, bean.title);
        baseViewHolder.setText(R.id.tv_des, bean.des);
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_function_group);
        // Clearing first is needed because holders are reused. Without it, binding the header
        // again would add a second set of icons.
        linearLayout.removeAllViews();
        if (CollectionUtil2.isNotEmpty(bean.iconList)) {
            addView(linearLayout, bean.iconList);
        }
    }

    private void addView(LinearLayout linearLayout, List<NewHouseBeforeWorkBean.IconBean> iconList) {

        for (NewHouseBeforeWorkBean.IconBean iconBean : iconList) {

            // New icon views are built on every bind; none are kept between binds.
            NewHouseBeforeWorkFunctionView view = new NewHouseBeforeWorkFunctionView(context);
            // Width 0 with weight 1 splits the row evenly: with four icons each takes a quarter of
            // the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            view.bindData(iconBean);
            linearLayout.addView(view, layoutParams);
        }
    }
}
