/*
 * Binds the home list's header item from one received-data bean. It covers the city and search
 * buttons, a horizontal frame strip, the received list, two spacing rules and an optional
 * collection banner. Frame cards are built from the current frame and the searched frames, each
 * tagged with a type, and handed to the strip view. The cancel listener set by the hosting screen
 * is passed on to the received view, so it must be set before the first bind. Clicks and banner
 * exposure are reported under the page id framesearch/home.
 */
package com.cydetec.jinggong.activity.frame.home.view;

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
import com.ke.libcore.support.track.event.ClickTracker;
import com.ke.libcore.support.track.event.ExposureTracker;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

import java.util.ArrayList;
import java.util.List;

public class FrameHomeHeaderWrap extends RecyBaseViewObtion<FrameHomeReceivedBean, BaseViewHolder> {
    /**
     * Passed unchanged to the received view on every bind. It is null until setClickCancelListener
     * is called.
     */
    private FrameHomerRecivedPropsalingWrap.OnClickCancelListener mClickCancelListener;

    /**
     * The button listeners are set first and on every bind, even when the item is null. Everything
     * after them runs only for a non-null item.
     */
    @Override
    public void bindViewHolder(BaseViewHolder helper, FrameHomeReceivedBean item, int position) {
        //切换城市
        helper.itemView.findViewById(R.id.tv_city).setOnClickListener(v -> ConfirmDialog.create(context, "目前只支持北京，万水千山总会相见，敬请期待",
                "知道了", (dialog, which) -> dialog.dismiss()).show());
        //搜索
        helper.itemView.findViewById(R.id.tv_search).setOnClickListener(v -> {
            RouteNavigator.openRoute(context, RouteUrls.FRAME_SEARCH);
            //点击搜索
            new ClickTracker("34531")
                    .withPageId("framesearch/home")
                    .send();

        });
        if (item != null) {

            //套系
            FrameHomeFrameView frameHomeFrameView = helper.itemView.findViewById(R.id.frame_view);
            // The current frame comes first (type 0), then the searched frames (type 1). Example:
            // a titled current frame plus searched frames [A, null, B] gives three cards: current,
            // A, B; the null bean is dropped.
            List<FrameHomeReceivedBean.FrameHomeReceivedFrameBean> frameRecivedBeans = new ArrayList<>();
            if (item.currentFrame != null && !TextUtils.isEmpty(item.currentFrame.title)) {
                item.currentFrame.frameType = 0;
                frameRecivedBeans.add(item.currentFrame);
            }
            //"搜索数据"
            if (item.searchedFrames != null && item.searchedFrames.size() > 0) {
                for (FrameHomeReceivedBean.FrameHomeReceivedFrameBean bean : item.searchedFrames) {
                    if (bean != null) {
                        bean.frameType = 1;
                        frameRecivedBeans.add(bean);
                    }
                }
            }
            // An empty list makes the strip hide itself.
            frameHomeFrameView.bindData(frameRecivedBeans);

            FrameHomeReceivedView mReceivedView = helper.itemView.findViewById(R.id.received_view);
            // item.list goes to the received view together with the cancel listener. A cancel
            // there reaches the hosting screen's onClickCancel and then the presenter.
            mReceivedView.bindData(item.list, mClickCancelListener);


            //根据是否有套系数据调整列表间距
            FrameHomeReceivedView receivedView = helper.itemView.findViewById(R.id.received_view);
            // The margin object is edited in place. The test reuses the card-building checks on
            // the raw fields, counting searched frames by list size.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) receivedView.getLayoutParams();
            if ((item.currentFrame != null && !TextUtils.isEmpty(item.currentFrame.title)) ||
                    (item.searchedFrames != null && item.searchedFrames.size() > 0)) {
                //有其一，顶部留足：10
                params.topMargin = AppContextUtils.dip2px(context, 10);
            } else {
                //都没有，顶部留足30
                params.topMargin = AppContextUtils.dip2px(context, 30);
            }

            //推荐标题间距调整
            LinearLayout recommendTitle = helper.itemView.findViewById(R.id.layout_frame_recommend_title);
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) recommendTitle.getLayoutParams();
            // Extends the frame checks with the received items in item.list. Any one of the three
            // being present removes the gap.
            if ((item.currentFrame != null && !TextUtils.isEmpty(item.currentFrame.title)) ||
                    (item.searchedFrames != null && item.searchedFrames.size() > 0) ||
                    (item.list != null && item.list.size() > 0)) {
                params2.topMargin = AppContextUtils.dip2px(context, 0);
            } else {
                //都没有，顶部留足30
                params2.topMargin = AppContextUtils.dip2px(context, 30);
            }

            //专题相关UI处理
            RelativeLayout mZhuantiLayout = helper.itemView.findViewById(R.id.layout_zhuanti);
            TextView mZhuantiTitle = helper.itemView.findViewById(R.id.tv_zhuanti_title);
            TextView mZhuantiSubtitle = helper.itemView.findViewById(R.id.tv_zhuanti_subtitle);
            ImageView mZhuantiImage = helper.itemView.findViewById(R.id.zhuanti_image);
            // With a banner, the layout is shown and exposure event 36818 is reported on each such
            // bind. Without one, the layout is hidden.
            if (item.frameCollectionBanner != null) {
                mZhuantiLayout.setVisibility(View.VISIBLE);
                // A null or empty title or subtitle is shown as empty text.
                mZhuantiTitle.setText(TextUtils.isEmpty(item.frameCollectionBanner.title) ? "" : item.frameCollectionBanner.title);
                mZhuantiSubtitle.setText(!TextUtils.isEmpty(item.frameCollectionBanner.subtitle) ? item.frameCollectionBanner.subtitle : "");
                LJImageLoader.with(MyApplication.getAppContext()).url(item.frameCollectionBanner.imageUrl)
                        .into(mZhuantiImage);
                // Without a schema the click listener is cleared, because a recycled holder could
                // otherwise keep the handler from an earlier banner.
                if (!TextUtils.isEmpty(item.frameCollectionBanner.schema)) {
                    mZhuantiLayout.setOnClickListener(v -> {
                        //跳转
                        RouteNavigator.openSchema(context, item.frameCollectionBanner.schema);
                        new ClickTracker("36819")
                                .withPageId("framesearch/home")
                                .withPosition(0)
                                .post();
                    });

                } else {
                    mZhuantiLayout.setOnClickListener(null);
                }
                //exposure
                new ExposureTracker("36818")
                        .withPageId("framesearch/home")
                        .withPosition(0)
                        .report();
            } else {
                mZhuantiLayout.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public int layout() {
        return R.layout.frame_home_header;
    }

    /**
     * The hosting screen calls this before attaching the adapter, so the first bind already has
     * the listener.
     */
    public void setClickCancelListener(FrameHomerRecivedPropsalingWrap.OnClickCancelListener clickCancelListener) {
        mClickCancelListener = clickCancelListener;
    }

}
