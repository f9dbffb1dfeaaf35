/*
 * Draws one node of the pre-work stage list: title, status text and icons, a connector line and an
 * expandable nested list of details. bindViewHolder draws the row from the bean and wires the
 * title tap. The tap flips hasOpen and, for rows with details, calls dealClickOpen and then the
 * listener given to the constructor. Node status codes 10, 20 and 30 choose colours, images and
 * labels through small lookup methods. position and mLineView are shared by all rows of this wrap,
 * so they must point at the toggled row before dealClickOpen runs.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.viewstyle;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.bean.NewHouseBeforeWorkNodeBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 开工前阶段
 */
public class NewHouseBeforeWorkNodeWrap extends RecyBaseViewObtion<NewHouseBeforeWorkNodeBean, BaseViewHolder> {

    /**
     * These fields hold the values from the most recent bind, or from the row whose title was
     * tapped, and dealClickOpen reads them.
     */
    private int position;
    private View mLineView;
    /**
     * This listener may be null, and it is called only after a row that has details is toggled.
     */
    private View.OnClickListener mOnClickListener;

    public NewHouseBeforeWorkNodeWrap(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, NewHouseBeforeWorkNodeBean data, int position) {
        this.position = position;
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_title, data.nodeName);
        // Status 10 gets the lighter title colour, while 20 and any other code get the darker one.
        // The status text is dark only for 20.
        helper.setTextColor(R.id.tv_title, data.status == 10 ? AppContextUtils.getColor(R.color.color_666666) : AppContextUtils.getColor(R.color.color_222222));
        helper.setTextColor(R.id.tv_status, AppContextUtils.getColor(data.status == 20 ? R.color.color_222222 : R.color.color_999999));
        helper.setText(R.id.tv_status, getStatus(data.status));
        helper.setVisible(R.id.img_file, data.hasFile);
        helper.setImageResource(R.id.img_status, getStatusImg(data.status));
        // hasOpen is passed as getOpenStatusImg's second argument, so an open row shows the close
        // drawable and a collapsed row the open one. R.id.view is shown only while the row is
        // collapsed.
        helper.setImageResource(R.id.img_open, getOpenStatusImg(data.status, data.hasOpen));
        helper.setGone(R.id.view, !data.hasOpen);
        helper.getView(R.id.view_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // hasOpen is flipped before the details check, so a row without details still
                // changes its stored state, although nothing is redrawn.
                data.hasOpen = !data.hasOpen;
                if (CollectionUtil2.isEmpty(data.detailList)) {
                    return;
                }
                // The shared fields are pointed back at this row, which may not be the last bound.
                mLineView = helper.getView(data.status == 10 ? R.id.view_imaginary_line : R.id.view_full_line);
                NewHouseBeforeWorkNodeWrap.this.position = position;
                // dealClickOpen receives the new hasOpen and the node status, in that order.
                dealClickOpen(helper, data.hasOpen, data.status);
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });

        // Status 10 uses the dashed connector and every other status uses the solid one, and
        // mLineView then points at whichever is shown.
        helper.setVisible(R.id.view_imaginary_line, data.status == 10);
        helper.setVisible(R.id.view_full_line, data.status != 10);
        mLineView = helper.getView(data.status == 10 ? R.id.view_imaginary_line : R.id.view_full_line);
        // The connector is hidden only for the last item while it is collapsed. Example: with 4
        // items, position 3 and hasOpen false give INVISIBLE, while opening that row, or any
        // earlier position, gives VISIBLE.
        mLineView.setVisibility((!data.hasOpen && position == mData.size() - 1) ? View.INVISIBLE : View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        // Without details the open arrow is hidden. With details, a new layout manager and a
        // NewHouseBeforeWorkNodeAdapter are created on every bind, given the details, brand,
        // project status, this position and the node code.
        if (CollectionUtil2.isEmpty(data.detailList)) {
            recyclerView.setVisibility(View.GONE);
            helper.setVisible(R.id.img_open, false);
        } else {
            helper.setVisible(R.id.img_open, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new NewHouseBeforeWorkNodeAdapter(context, R.layout.home_house_before_work_node_item, data.detailList, data.brandName, data.projectStatus, position, data.code));
        }
        // The nested list's final visibility comes from hasOpen for every row, replacing the GONE
        // set in the empty branch.
        recyclerView.setVisibility(data.hasOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * status is the new open state and projectCode is the node status. The connector rule is the
     * same as in bindViewHolder and uses the shared position and mLineView.
     */
    private void dealClickOpen(BaseViewHolder helper, boolean status, int projectCode) {
        helper.setImageResource(R.id.img_open, getOpenStatusImg(projectCode, status));
        helper.setGone(R.id.recyclerView, status);
        helper.setGone(R.id.view, !status);
        mLineView.setVisibility((!status && position == mData.size() - 1) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Callers pass the open flag as isClose, so false returns an open drawable and true a close
     * drawable, black for status 20 and gray otherwise.
     */
    private int getOpenStatusImg(int status, boolean isClose) {
        if (!isClose) {
            return status == 20 ? R.drawable.newhouse_before_work_black_open : R.drawable.newhouse_before_workgray_open;
        }
        return status == 20 ? R.drawable.newhouse_before_work_black_close : R.drawable.newhouse_before_workgray_close;

    }

    private int getStatusImg(int status) {
        int res = R.drawable.newhouse_before_work_start;
        switch (status) {
            case 10:
                res = R.drawable.newhouse_before_work_start;
                break;
            case 20:
                res = R.drawable.newhouse_before_work_proceed;
                break;
            case 30:
                res = R.drawable.newhouse_before_work_complete;
                break;
        }
        return res;
    }

    @Override
    public int layout() {
        return R.layout.home_house_before_work_node_wrap;
    }

    private String getStatus(int code) {
        // Status 10 and any unknown code give an empty label, so only 20 and 30 show text.
        String status = "";
        switch (code) {
            case 10:
                status = "";
                break;
            case 20:
                status = "进行中";
                break;
            case 30:
                status = "已完成";
                break;
        }
        return status;
    }
}
