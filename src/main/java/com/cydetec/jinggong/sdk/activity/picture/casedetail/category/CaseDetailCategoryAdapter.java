/*
 * Binds a list of category rows for the case detail page. Each row shows a title, up to three
 * thumbnails and, for three or more images, the total image count. setData copies the list in and
 * redraws everything. A row tap posts a click event and passes the row's content index to the
 * registered listener.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter; setData copies entries in rather than keeping the caller's list.
     */
    private List<CaseDetailCategoryItemBean> mData = new ArrayList<>();
    private CaseCategoryItemClickListener mListener;

    /**
     * Reports the bind to the analytics bridge, then delegates to the typed overload. The cast
     * holds because onCreateViewHolder always builds a BaseViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void setmListener(CaseCategoryItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null list leaves the adapter empty; any call redraws every row.
     */
    public void setData(List<CaseDetailCategoryItemBean> data) {
        mData.clear();
        if (data != null)
            mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position returns null, and the bind then leaves the row untouched.
     */
    private CaseDetailCategoryItemBean getItem(int position) {
        if (position < 0 || position >= mData.size()) return null;
        return mData.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent, the item root's layout attributes from XML are not applied.
        View itemView = View.inflate(parent.getContext(), R.layout.case_detail_category_item, null);
        return new BaseViewHolder(itemView);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final CaseDetailCategoryItemBean bean = getItem(position);
        if (bean == null) return;
        TextView titleTV = holder.itemView.findViewById(R.id.category_title);
        titleTV.setText(bean.getCategoryTitle());
        // A tap does nothing without a listener. With one, it posts the click event and passes the
        // bean's content index, not the adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (mListener != null) {
                    new ModuleClickEvent("31901").action().put("content_area", bean.getCategoryTitle()).post();
                    mListener.onCategoryItemClick(bean.getCategoryContentIndex());
                }
            }
        });

        // The full screen width is read on each bind and used for the thumbnail size.
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        LinearLayout imgsLayout = holder.itemView.findViewById(R.id.layout_imgs);
        // 图片大小适配 宽度为屏幕宽度-padding宽度/3
        if (bean.getCategoryImgs() != null && bean.getCategoryImgs().size() > 0) {
            // Recycled holders still hold the previous row's images, so they are cleared first.
            imgsLayout.removeAllViews();
            imgsLayout.setVisibility(View.VISIBLE);
            // Three images share the screen width minus 24dp on each side and the two 4dp gaps.
            // At 1080px and density 3: (1080 - 168) / 3 = 304px each.
            int imgWidth = (screenWidth - PackageUtil.dp2px(MyApplication.getInstance(), 24 * 2 + 4 * 2)) / 3;
            for (int i = 0; i < bean.getCategoryImgs().size(); i++) {
                // 最多展示3个,图片间距4diap
                if (i >= 3) {
                    break;
                }
                RoundedImageView imageView = new RoundedImageView(holder.itemView.getContext());
                imageView.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 2));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(imgWidth, imgWidth);
                // Only images after the first get a left margin, which produces the two gaps
                // counted in imgWidth.
                if (i > 0)
                    params.leftMargin = PackageUtil.dp2px(MyApplication.getInstance(), 4);
                imageView.setLayoutParams(params);
                if (i < bean.getCategoryImgs().size()) {
                    LJImageLoader.with(MyApplication.getInstance()).placeHolder(R.drawable.lib_placeholder).url(bean.getCategoryImgs().get(i)).into(imageView);
                }
                imgsLayout.addView(imageView);
            }
        } else if (bean.getCategoryImgs() == null || bean.getCategoryImgs().size() <= 0) {
            imgsLayout.setVisibility(View.GONE);
        }

        // 图片总数，大于等于3的时候展示
        TextView imgsCount = holder.itemView.findViewById(R.id.tv_img_count);
        TextView imgsCountUnit = holder.itemView.findViewById(R.id.tv_img_count_unit);
        // With 5 images, three thumbnails show and the count reads 5; with 2 images, the count and
        // its unit are hidden.
        if (bean.getCategoryImgs() != null && bean.getCategoryImgs().size() >= 3) {
            imgsCount.setText(String.valueOf(bean.getCategoryImgs().size()));
            imgsCount.setVisibility(View.VISIBLE);
            imgsCountUnit.setVisibility(View.VISIBLE);
        } else {
            imgsCount.setVisibility(View.GONE);
            imgsCountUnit.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Receives the tapped row's content index as stored on its bean.
     */
    public interface CaseCategoryItemClickListener {
        void onCategoryItemClick(int index);
    }
}
