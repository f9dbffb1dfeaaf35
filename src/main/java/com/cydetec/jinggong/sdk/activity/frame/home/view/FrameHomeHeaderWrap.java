/*
 * Binds the header row of the frame home list: a city entry, a search entry, the frame card strip,
 * the received items and an optional collection banner. bindViewHolder attaches both click
 * handlers first. Then, for non-null data, it builds the card list from currentFrame (tagged
 * frameType 0) followed by searchedFrames (tagged 1). It hands data.list, the anchor view and the
 * cancel listener to FrameHomeReceivedView, and sets top margins from which sections have content.
 * setAchor and setClickCancelListener must be called before a row binds, because their fields are
 * only read inside bindViewHolder.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;

import java.util.ArrayList;
import java.util.List;

public class FrameHomeHeaderWrap extends RecyBaseViewObtion<FrameHomeReceivedBean, BaseViewHolder>{
    /**
     * Passed on through FrameHomeReceivedView to its plan wrap; null until setAchor is called.
     */
    private View mAchor;
    /**
     * Passed to the received view's proposal wrap on each bind, together with data.list.
     */
    private FrameHomerRecivedPropsalingWrap.OnClickCancelListener mClickCancelListener;

    public void setAchor(View view){
        mAchor = view;
    }
    public void setClickCancelListener(FrameHomerRecivedPropsalingWrap.OnClickCancelListener clickCancelListener){
        mClickCancelListener = clickCancelListener;
    }

    @Override
    public int layout() {
        return R.layout.frame_home_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameHomeReceivedBean data, int pos) {
        // Both click handlers are set again on every bind, so a recycled holder gets fresh ones.
        holder.itemView.findViewById(R.id.tv_city).setOnClickListener(v ->
                ConfirmDialog.create(context, "目前只支持北京，万水千山总会相见，敬请期待"
                        , "知道了", (dialog, which) -> dialog.dismiss()).show()
        );
        holder.itemView.findViewById(R.id.tv_search).setOnClickListener(v -> {
            RouteNavigator.openAuthPage(context, "beikejinggong://decorate/inputxiaoqu");
            // Click event id 34531, posted after the search page is opened.
            new ModuleClickEvent("34531").uicode("framesearch/home").post();
        });
        if(data != null){
            FrameHomeFrameView frameHomeFrameView = holder.itemView.findViewById(R.id.frame_view);
            // A new list on each bind: currentFrame first, only when it has a non-empty title,
            // then every non-null searched frame in the server's order.
            List<FrameHomeReceivedBean.FrameHomeReceivedFrameBean> dataList = new ArrayList<>();
            if(data.currentFrame != null && !TextUtils.isEmpty(data.currentFrame.title)){
                // frameType is written into the bean itself, so the same object carries the tag
                // into the card adapter.
                data.currentFrame.frameType = 0;
                dataList.add(data.currentFrame);
            }
            if(data.searchedFrames != null && data.searchedFrames.size() > 0){
                for(FrameHomeReceivedBean.FrameHomeReceivedFrameBean bean : data.searchedFrames){
                    if(bean != null){
                        bean.frameType = 1;
                        dataList.add(bean);
                    }
                }
            }
            frameHomeFrameView.bindData(dataList);
            FrameHomeReceivedView receivedView = holder.itemView.findViewById(R.id.received_view);
            receivedView.setAchor(mAchor);
            // A null or empty data.list makes the received view hide itself.
            receivedView.bindData(data.list, mClickCancelListener);
            ViewGroup.MarginLayoutParams receivedLp =  (ViewGroup.MarginLayoutParams)receivedView.getLayoutParams();
            // The received block sits 10dp below the card strip when that strip has content, and
            // 30dp from the top when it has none.
            if((data.currentFrame != null && !TextUtils.isEmpty(data.currentFrame.title)) || (data.searchedFrames != null &&data.searchedFrames.size() > 0)){
                receivedLp.topMargin = AppContextUtils.dip2px(context,10.0f);
            }else {
                receivedLp.topMargin = AppContextUtils.dip2px(context,30.0f);
            }
            LinearLayout frameLayout = holder.itemView.findViewById(R.id.layout_frame_recommend_title);
            ViewGroup.MarginLayoutParams lp =  (ViewGroup.MarginLayoutParams)frameLayout.getLayoutParams();
            // The recommend title gets no top margin when any of the three sections above has
            // content, and 30dp when all three are empty.
            if((data.currentFrame != null && !TextUtils.isEmpty(data.currentFrame.title)) || (data.searchedFrames != null &&data.searchedFrames.size() > 0) || (data.list != null && data.list.size() > 0)){
                lp.topMargin = AppContextUtils.dip2px(context,0.0f);
            }else {
                lp.topMargin = AppContextUtils.dip2px(context,30.0f);
            }
            RelativeLayout zhuantiLayout = holder.itemView.findViewById(R.id.layout_zhuanti);
            TextView titleTv = holder.itemView.findViewById(R.id.tv_zhuanti_title);
            TextView subTitleTv = holder.itemView.findViewById(R.id.tv_zhuanti_subtitle);
            ImageView imageView = holder.itemView.findViewById(R.id.zhuanti_image);
            // The banner block is shown only when frameCollectionBanner is present; a null title
            // or subtitle is shown as empty text.
            if(data.frameCollectionBanner != null){
                zhuantiLayout.setVisibility(View.VISIBLE);
                titleTv.setText(TextUtils.isEmpty(data.frameCollectionBanner.title)? "" : data.frameCollectionBanner.title);
                subTitleTv.setText(TextUtils.isEmpty(data.frameCollectionBanner.subtitle)? "" : data.frameCollectionBanner.subtitle);
                LJImageLoader.with(MyApplication.getInstance())
                        .url(data.frameCollectionBanner.imageUrl)
                        .into(imageView);
                if(!TextUtils.isEmpty(data.frameCollectionBanner.schema)){
                    zhuantiLayout.setOnClickListener(v -> {
                        // The schema is read from data when the banner is clicked, not when the
                        // row is bound.
                        RouteNavigator.openScheme(context,data.frameCollectionBanner.schema);
                        new ModuleClickEvent("36819").uicode("framesearch/home").action(0).post();
                    });
                } else {
                    // Without a schema the listener is cleared, so a recycled holder cannot open
                    // an earlier banner's schema.
                    zhuantiLayout.setOnClickListener(null);
                }
                // Exposure tag id 36818 is set on the whole row, and only when a banner exists.
                ExposureTags.setExposureTag(holder.itemView,pos,
                        new ViewEvent("36818").uicode("framesearch/home"));
            }else{
                zhuantiLayout.setVisibility(View.GONE);
            }
        }
    }
}
