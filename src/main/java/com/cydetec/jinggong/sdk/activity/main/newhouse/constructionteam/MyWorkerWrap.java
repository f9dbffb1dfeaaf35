/*
 * Row renderer for view type 1 in the activity's typed adapter: it shows a worker group's title
 * and nests a vertical RecyclerView that lists data.list through MyWorkerAdapter. layout()
 * supplies the row layout holding both views.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.constructionteam;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MyConstructionTeamBean;

public class MyWorkerWrap extends RecyBaseViewObtion<MyConstructionTeamBean.ConstructionTeamBean, BaseViewHolder> {
    private Context mContext;

    public MyWorkerWrap(Context context) {
        mContext = context;
    }

    private TextView mWorkerTitle;
    private RecyclerView mWorkerRecycle;

    @Override
    public void bindViewHolder(BaseViewHolder holder, MyConstructionTeamBean.ConstructionTeamBean data, int position) {
        if (data == null) {
            return;
        }

        // These fields hold only the views of the most recently bound row; each bind overwrites
        // them.
        mWorkerTitle = holder.getView(R.id.my_worker_title);
        mWorkerTitle.setText(data.title);

        mWorkerRecycle = holder.getView(R.id.my_worker_recycler);
        // Each bind builds a new layout manager and adapter for the nested list; a null data.list
        // gives zero rows, because MyWorkerAdapter counts null as empty.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mWorkerRecycle.setLayoutManager(linearLayoutManager);
        MyWorkerAdapter inspectRecordAdapter = new MyWorkerAdapter(mContext, data.list);
        mWorkerRecycle.setAdapter(inspectRecordAdapter);

    }

    @Override
    public int layout() {
        return R.layout.my_construction_worker_wrap;
    }
}
