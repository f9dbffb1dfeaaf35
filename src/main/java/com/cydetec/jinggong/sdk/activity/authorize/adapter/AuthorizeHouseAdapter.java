/*
 * Binds a list of authorizable houses to RecyclerView rows, each showing the community name, a
 * layout summary and a floor-plan image, and reports a tapped row to a selection listener. setData
 * replaces the list and the listener together. Each bind stores the row's bean as the item view's
 * tag. The click handler, set once per view holder, reads that tag back, so a recycled view
 * reports the item it was last bound to.
 */
package com.cydetec.jinggong.sdk.activity.authorize.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.authorizehouse.AuthorizeHouseBean;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeHouseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * setData copies the caller's elements into this list, so later changes to the caller's list
     * do not show until the next setData.
     */
    private List<AuthorizeHouseBean.ListBean> mData = new ArrayList<>();

    private OnAuthorizeHouseSelectedListener mListener;

    public void setData(List<AuthorizeHouseBean.ListBean> data, OnAuthorizeHouseSelectedListener listener) {
        mData.clear();
        // Passing null empties the list.
        if (data != null) {
            mData.addAll(data);
        }

        mListener = listener;

        notifyDataSetChanged();
    }

    private AuthorizeHouseBean.ListBean getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }

        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.authorize_house_item, null);
        BaseViewHolder holder = new BaseViewHolder(view);

        // The handler is attached once per holder rather than on every bind. Taps on a view whose
        // tag is not a ListBean are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if(tag instanceof AuthorizeHouseBean.ListBean){
                    AuthorizeHouseBean.ListBean item = (AuthorizeHouseBean.ListBean) tag;
                    if (mListener != null){
                        mListener.onAuthorizeHouseSelected(item);
                    }

                    // The event is posted even when no listener is set.
                    new ModuleClickEvent("31875").action(1).put("house_id", item.houseId).post();
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        AuthorizeHouseBean.ListBean bean = mData.get(position);
        // A null entry returns before anything is set, so the row keeps its previous contents and
        // tag.
        if(bean == null){
            return;
        }

        int room = bean.roomCount;
        int hall = bean.parlorCount;
        int toilet = bean.toiletCount;
        float area = bean.buildArea;

        ImageView ivLayout = ((ImageView)holder.getView(R.id.iv_house_layout));

        TextView tvTitle = ((TextView)holder.getView(R.id.tv_title));
        TextView tvSubTitle = ((TextView)holder.getView(R.id.tv_subtitle));

        tvTitle.setText(bean.resblockName);
        // For example, roomCount 3, parlorCount 2, toiletCount 1 and buildArea 89.0 give "3室2厅1卫
        // 89.0㎡"; the float always prints with its decimal part.
        tvSubTitle.setText(room + "室" + hall + "厅" + toilet + "卫 " + area + "㎡");

        // The default house-type drawable shows as the placeholder until the frame image loads.
        LJImageLoader.with(MyApplication.getContext())
                .url(bean.frameImage)
                .placeHolder(MyApplication.getContext().getResources().getDrawable(com.ke.libcore.R.drawable.im_no_house_type_default))
                .into(ivLayout);

        // The tag is set last; it is the value the click handler in onCreateViewHolder reads.
        holder.itemView.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnAuthorizeHouseSelectedListener{
        void onAuthorizeHouseSelected(AuthorizeHouseBean.ListBean data);
    }
}
