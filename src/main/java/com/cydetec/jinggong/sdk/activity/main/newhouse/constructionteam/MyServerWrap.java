/*
 * Row renderer for view type 0 in the activity's typed adapter: it shows a servant group's title
 * and nests a vertical RecyclerView that lists data.list through MyServerAdapter. layout()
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

public class MyServerWrap extends RecyBaseViewObtion<MyConstructionTeamBean.ConstructionTeamBean, BaseViewHolder> {
    private Context mContext;

    public MyServerWrap(Context context){
        mContext = context;
    }

    private TextView mServerTitle;
    private RecyclerView mServerRecycle;

    @Override
    public void bindViewHolder(BaseViewHolder holder, MyConstructionTeamBean.ConstructionTeamBean data, int position) {
        if(data == null){
            return;
        }

        // These fields hold only the views of the most recently bound row; each bind overwrites
        // them.
        mServerTitle = holder.getView(R.id.my_server_title);
        mServerTitle.setText(data.title);

        mServerRecycle = holder.getView(R.id.my_server_recycler);
        // Each bind builds a new layout manager and adapter for the nested list; a null data.list
        // gives zero rows, because MyServerAdapter counts null as empty.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mServerRecycle.setLayoutManager(linearLayoutManager);
        MyServerAdapter inspectRecordAdapter = new MyServerAdapter(mContext, data.list);
        mServerRecycle.setAdapter(inspectRecordAdapter);

    }

    @Override
    public int layout() {
        return R.layout.my_construction_server_wrap;
    }
}
