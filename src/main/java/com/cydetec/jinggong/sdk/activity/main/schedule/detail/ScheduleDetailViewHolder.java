/*
 * Holds the views of one detail row and fills them from a ScheduleDayDetailBean: title and content
 * text, a stop marker image and a three-column photo grid. The constructor sets up the nested grid
 * and its PhotoListAdapter once per holder. bindData then only toggles visibility and rebinds
 * data, so a recycled holder reuses the same grid. On each non-null bind every view is shown or
 * hidden, which stops a recycled row from showing the previous entry's values.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.imagepicker.view.GridSpacingItemDecoration;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.schedule.detail.photo.PhotoListAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.main.ScheduleDayDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScheduleDetailViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView title;
    private TextView content;
    private ImageView imageView;
    private RecyclerView recyclerView;
    private PhotoListAdapter photoListAdapter;

    public ScheduleDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.tv_title);
        this.content = itemView.findViewById(R.id.tv_content);
        this.imageView = itemView.findViewById(R.id.img_stop);
        this.recyclerView = itemView.findViewById(R.id.imgge_recyclerview);

        this.photoListAdapter = new PhotoListAdapter();

        // The grid has three photos per row, and the same count is passed to the spacing
        // decoration so gaps line up with the columns.
        int spanCount = 3;
        this.recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount, LinearLayoutManager.VERTICAL, false));
        // The decoration is added only when none exists, so spacing between photos is not stacked
        // up; 4 dp is converted to pixels for the current display.
        if (this.recyclerView.getItemDecorationCount() == 0){
            this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, PackageUtil.dp2px(this.recyclerView.getContext(), 4.0F), false));
        }
        this.recyclerView.setAdapter(photoListAdapter);
    }


    public void bindData(ScheduleDayDetailBean response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 16420, new Class[]{ScheduleDayDetailBean.class}, void.class).isSupported) return;

        // A null entry returns early and leaves the views exactly as the previous bind left them.
        if (response == null) {
            return;
        }
        if (response.title != null){
            title.setVisibility(View.VISIBLE);
            this.title.setText(response.title);
        }else{
            title.setVisibility(View.GONE);
        }
        if (response.content != null){
            content.setVisibility(View.VISIBLE);
            this.content.setText(response.content);
        }else{
            content.setVisibility(View.GONE);
        }
        // Only isStop equal to 1 shows the stop image; any other value hides it.
        if (response.isStop == 1) {
            this.imageView.setVisibility(View.VISIBLE);
        } else {
            this.imageView.setVisibility(View.GONE);
        }
        // A null or empty image list hides the grid without rebinding its adapter, so earlier URLs
        // stay in the adapter but are not visible.
        if(response.imgUrls != null && !response.imgUrls.isEmpty()){
            this.recyclerView.setVisibility(View.VISIBLE);
            this.photoListAdapter.bindData(response.imgUrls);
        }else{
            this.recyclerView.setVisibility(View.GONE);
        }
    }
}
