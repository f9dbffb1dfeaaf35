/*
 * Binds one key-node row: title, status label, colours and icons chosen from status codes 10, 20
 * and 30, and a nested list of detail items that a tap on the title bar expands or collapses. The
 * connector line and row position live in fields shared by every row, so both bind and tap set
 * them before dealClickOpen reads them. After a tap on a row with details, the outer listener from
 * the constructor is called.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework.viewstyle;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.jinggong.R;

public class NewHouseBeforeWorkNodeWrap extends RecyBaseViewObtion<NewHouseBeforeWorkBean.KeyNodeBean, BaseViewHolder> {

    private View.OnClickListener mOnClickListener;
    private View mLineView;
    /**
     * Shadowed by the bindViewHolder parameter of the same name; compared with mData.size() - 1 to
     * detect the last row.
     */
    private int position;

    public NewHouseBeforeWorkNodeWrap(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int layout() {
        return R.layout.home_house_before_work_node_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, NewHouseBeforeWorkBean.KeyNodeBean data, int position) {
        this.position = position;
        // Keeps RecyclerView from reusing this holder, so the tap listener and nested adapter set
        // below stay tied to this row's data.
        helper.setIsRecyclable(false);
        helper.a(R.id.tv_title, data.nodeName);
        helper.o(R.id.tv_title,
                data.status == 10 ? AppContextUtils.getColor(R.color.color_666666) :
                        AppContextUtils.getColor(R.color.color_222222));
        helper.o(R.id.tv_status, DensityUtil2.
                getColor(data.status == 20 ?
                        R.color.color_2563F7 : R.color.chatui_gray_999999));
        helper.a(R.id.tv_status, getStatus(data.status));
        helper.d(R.id.img_file, data.hasFile);
        helper.n(R.id.img_status, getStatusImg(data.status));
        helper.n(R.id.img_open, getOpenStatusImg(data.status, data.hasOpen));
        helper.c(R.id.view, !data.hasOpen);
        helper.getView(R.id.view_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the empty check, so with no details it changes but no view
                // updates and the outer listener is not called.
                data.hasOpen = !data.hasOpen;
                if (CollectionUtil2.isEmpty(data.detailList)) {
                    return;
                }
                mLineView = helper.getView(data.status != 10 ? R.id.view_full_line :
                        R.id.view_imaginary_line);
                // Re-points the shared fields at this row, since binding other rows overwrites
                // them; dealClickOpen reads both.
                NewHouseBeforeWorkNodeWrap.this.position = position;
                dealClickOpen(helper, data.hasOpen, data.status);
                if (null != mOnClickListener) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        helper.d(R.id.view_imaginary_line, data.status == 10);
        helper.d(R.id.view_full_line, data.status != 10);
        // Status 10 picks view_imaginary_line, any other status view_full_line. With 5 items, a
        // collapsed row at position 4 gets an INVISIBLE line, which keeps its space.
        mLineView = helper.getView(data.status != 10 ? R.id.view_full_line :
                R.id.view_imaginary_line);
        // 最后一项收起时隐藏连接线
        mLineView.setVisibility((!data.hasOpen && position == mData.size() - 1) ? View.INVISIBLE : View.VISIBLE);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        if (CollectionUtil2.isEmpty(data.detailList)) {
            recyclerView.setVisibility(View.GONE);
            helper.d(R.id.img_open, false);
            //无数据时候更改布局样式
        } else {
            helper.d(R.id.img_open, true);
            // A new LinearLayoutManager and adapter are built on every bind of a row with details.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new NewHouseBeforeWorkNodeAdapter(R.layout.home_house_before_work_node_item,
                    data.detailList));
        }
        // Follows hasOpen alone and overrides the GONE set in the empty branch.
        recyclerView.setVisibility(data.hasOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates an already bound row in place; mLineView and position must already point at this
     * row.
     */
    private void dealClickOpen(BaseViewHolder helper, boolean hasOpen, int status) {
        helper.n(R.id.img_open, getOpenStatusImg(status, hasOpen));
        helper.c(R.id.recyclerView, hasOpen);
        helper.c(R.id.view, !hasOpen);
        mLineView.setVisibility((!hasOpen && position == mData.size() - 1) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Collapsed rows get the *_open drawable and expanded rows *_close, blue only for status 20
     * and gray otherwise.
     */
    private int getOpenStatusImg(int status, boolean hasOpen) {
        if (!hasOpen) {
            return status == 20 ? R.drawable.newhouse_before_work_blue_open : R.drawable.newhouse_before_workgray_open;
        } else {
            return status == 20 ? R.drawable.newhouse_before_work_blue_close : R.drawable.newhouse_before_workgray_close;
        }
    }

    /**
     * Only 20 and 30 have labels; 10 or any other code leaves the label blank.
     */
    private String getStatus(int status) {
        String statusStr = "";
        switch (status) {
            case 20:
                statusStr = "进行中";
                break;
            case 30:
                statusStr = "已完成";
                break;
        }
        return statusStr;
    }

    /**
     * Codes other than 20 and 30, including 10, fall back to the start icon.
     */
    private int getStatusImg(int status) {
        int statusImg = R.drawable.newhouse_before_work_start;
        switch (status) {
            case 20:
                statusImg = R.drawable.newhouse_before_work_proceed;
                break;
            case 30:
                statusImg = R.drawable.newhouse_before_work_complete;
                break;
        }
        return statusImg;
    }
}
