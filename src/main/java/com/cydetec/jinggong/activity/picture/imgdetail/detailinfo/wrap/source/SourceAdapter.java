/*
 * Recycler adapter for a grid of source image thumbnails. replaceData copies the given list into
 * mList. Each bind loads the item's small display image, if it has one, into the cell. A tap
 * converts every item into a pager bean and opens the image detail screen at the tapped index.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.source;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.ke.libcore.support.net.bean.picture.img.ImgPagerBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.ImgDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Owned by the adapter; replaceData copies into it, so later changes to the caller's list do
     * not show here.
     */
    private List<ImgDetailBean.SourceBean.ImagesBean>mList = new ArrayList<>();

    public void replaceData(List<ImgDetailBean.SourceBean.ImagesBean> data) {
        // Passing null leaves the grid empty.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied.
        View view = View.inflate(parent.getContext(), R.layout.img_detail_item_source_img, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final ImgDetailBean.SourceBean.ImagesBean model = mList.get(position);
        ImageView img = holder.I(R.id.img);
        // Each link in the chain may be missing; when no small URL exists, the drawable is cleared
        // so a recycled cell does not keep the previous image.
        if (model.displayResources != null && model.displayResources.small != null && !TextUtils.isEmpty(model.displayResources.small.url)) {
            LJImageLoader.with(context).url(model.displayResources.small.url).into(img);
        } else {
            img.setImageDrawable(null);
        }
        // position is captured at bind time; notifyDataSetChanged rebinds every cell, so it stays
        // in step after replaceData.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager list is rebuilt on each tap from the current mList.
                ImgDetailActivity.actionStart(context, getImgPagerBean(), position, true, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //clone加载图片列表
    private List<ImgPagerBean> getImgPagerBean() {
        // Only imageUrl and albumImageId are copied, in mList order, so the tapped position
        // indexes the same image in the pager.
        List<ImgPagerBean> beans = new ArrayList<>();
        for (ImgDetailBean.SourceBean.ImagesBean item : mList) {
            ImgPagerBean bean = new ImgPagerBean();
            bean.imageUrl = item.imageUrl;
            bean.albumImageId = item.albumImageId;
            beans.add(bean);
        }
        return beans;
    }
}
