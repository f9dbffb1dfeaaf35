/*
 * Renders the members of one worker group as rows with avatar, name, role, description, an enter
 * icon and a separator. MyWorkerWrap creates one adapter per group with that group's list;
 * ViewHolder caches the item views and onBindViewHolder fills them. Unlike MyServerAdapter, the
 * description is shown as plain text and the row has no call action. Tapping a row with a schema
 * opens it through RouteNavigator.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.constructionteam;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MyConstructionTeamBean;

import java.util.List;

public class MyWorkerAdapter extends RecyclerView.Adapter<MyWorkerAdapter.ViewHolder> {

    private Context mContext;
    private List<MyConstructionTeamBean.ListBean> data;

    public MyWorkerAdapter(Context context, List<MyConstructionTeamBean.ListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView header;
        TextView name;
        TextView role;
        TextView desc;
        View line;
        ImageView icon;


        public ViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.image_header);
            name = itemView.findViewById(R.id.worker_name);
            role = itemView.findViewById(R.id.worker_title);
            desc = itemView.findViewById(R.id.desc);
            line = itemView.findViewById(R.id.line);
            icon = itemView.findViewById(R.id.iv_icon_enter);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.my_construction_team_worker_item, null, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Guards the bind against a null or empty list; getItemCount is then 0, so normally no
        // rows are bound.
        if (data == null || data.size() == 0) {
            return;
        }

        final MyConstructionTeamBean.ListBean bean = data.get(position);
        // An empty avatar clears the image, so a reused holder does not keep showing the previous
        // member's picture.
        if (!TextUtils.isEmpty(bean.avatar)) {
            LJImageLoader.with(mContext).url(bean.avatar).into(viewHolder.header);
        } else {
            viewHolder.header.setImageDrawable(null);
        }
        // Null name, role or description show as empty text, since TextView treats a null text as
        // empty.
        viewHolder.name.setText(bean.name);
        viewHolder.role.setText(bean.role);
        viewHolder.desc.setText(bean.description);

        // The enter icon and the row tap both depend on a non-empty schema, so a visible icon
        // always means the row opens something.
        if (!TextUtils.isEmpty(bean.schema)) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteNavigator.openScheme(mContext, bean.schema);
                }
            });


        } else {
            viewHolder.icon.setVisibility(View.GONE);
            // The listener is cleared so a reused holder does not open the schema of a row it
            // showed earlier.
            viewHolder.itemView.setOnClickListener(null);
        }

        // The separator is hidden on the last row and shown on the others.
        if (position == data.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
