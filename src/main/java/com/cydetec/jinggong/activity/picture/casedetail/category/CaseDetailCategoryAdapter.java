/*
 * A RecyclerView adapter for case categories; each row shows a title, up to three square
 * thumbnails and an image count. setData copies the given list into the adapter's own list and
 * refreshes everything. getItem returns null for positions out of range, and onBindViewHolder then
 * leaves that row untouched. A row tap posts a tracking event and passes the category's content
 * index to the listener, and only when a listener is set.
 */
package com.cydetec.jinggong.activity.picture.casedetail.category;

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
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.TrackEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailCategoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The adapter's own copy; setData never keeps the caller's list.
     */
    private List<CaseDetailCategoryItemBean> mData = new ArrayList<>();
    private CaseCategoryItemClickListener mListener;

    public void setmListener(CaseCategoryItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list simply empties the adapter.
     */
    public void setData(List<CaseDetailCategoryItemBean> datas) {
        mData.clear();
        if (datas != null) {
            mData.addAll(datas);
        }

        notifyDataSetChanged();
    }

    private CaseDetailCategoryItemBean getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }

        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so layout attributes on the item layout's root are not applied.
        View view = View.inflate(parent.getContext(), R.layout.case_detail_category_item, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final CaseDetailCategoryItemBean bean = getItem(position);
        if (null == bean) {
            return;
        }

        ((TextView) holder.itemView.findViewById(R.id.category_title)).setText(bean.getCategoryTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither tracks nor calls back; the index passed is
                // categoryContentIndex, not the adapter position.
                if (mListener != null) {
                    new TrackEvent("31901")
                            .withPageUiCode()
                            .addParam("content_area", bean.getCategoryTitle())
                            .post();
                    mListener.onCategoryItemClick(bean.getCategoryContentIndex());
                }
            }
        });

        // The screen width is read from the default display on every bind, for the thumbnail size
        // below.
        WindowManager wm = (WindowManager) MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        LinearLayout layoutImgs = (LinearLayout) holder.itemView.findViewById(R.id.layout_imgs);
        if (bean.getCategoryImgs() != null && bean.getCategoryImgs().size() > 0) {
            // Recycled holders still hold the thumbnails of an earlier row, so they are removed
            // before new ones are added.
            layoutImgs.removeAllViews();
            layoutImgs.setVisibility(View.VISIBLE);
            // Three square thumbnails share the screen width minus 24dp on each side and the two
            // 4dp gaps. At 1080px and density 3 that is (1080 - 168) / 3 = 304px each.
            int imgWidth = (width - AppContextUtils.dip2px(MyApplication.getAppContext(), 48 + 4 * 2)) / 3;
            // Only the first three images are shown, and every thumbnail after the first gets a
            // 4dp left gap.
            for (int i = 0; i < bean.getCategoryImgs().size() && i < 3; i++) {
                RoundedImageView beanImg = new RoundedImageView(holder.itemView.getContext());
                beanImg.setCornerRadius(AppContextUtils.dip2px(MyApplication.getAppContext(), 2));
                beanImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(imgWidth, imgWidth);
                if (i > 0) {
                    params.leftMargin = AppContextUtils.dip2px(MyApplication.getAppContext(), 4);
                }

                beanImg.setLayoutParams(params);
                if (i < bean.getCategoryImgs().size()) {
                    LJImageLoader.with(MyApplication.getAppContext()).placeHolder(R.drawable.lib_placeholder).url(bean.getCategoryImgs().get(i)).into(beanImg);
                }

                layoutImgs.addView(beanImg);
            }
        } else if (bean.getCategoryImgs() == null || bean.getCategoryImgs().size() <= 0) {
            layoutImgs.setVisibility(View.GONE);
        }

        TextView countView = (TextView) holder.itemView.findViewById(R.id.tv_img_count);
        TextView beanCountUnit = (TextView) holder.itemView.findViewById(R.id.tv_img_count_unit);
        // The count and its unit appear only at three or more images, e.g. seven images show three
        // thumbnails and the number 7.
        if (bean.getCategoryImgs() != null && bean.getCategoryImgs().size() >= 3) {
            countView.setText(String.valueOf(bean.getCategoryImgs().size()));
            countView.setVisibility(View.VISIBLE);
            beanCountUnit.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
            beanCountUnit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Receives the tapped category's content index, not its row position.
     */
    public interface CaseCategoryItemClickListener {
        void onCategoryItemClick(int position);
    }
}
