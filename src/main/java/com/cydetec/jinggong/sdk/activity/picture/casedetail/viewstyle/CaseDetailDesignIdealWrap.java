/*
 * Binds the design-idea row of the case-detail list: a title, optional body text, and an optional
 * video cover that opens a scheme route when tapped. bindViewHolder first fills the text part from
 * designIdeas, using a fixed title and hiding the body when that is null. It then shows or hides
 * the video block from videoInfo. When a video exists, it sets the height of the cover and its
 * background from the screen width, installs a click listener and loads the cover image. The
 * listener keeps the bean and reads it again when tapped.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailDesingerIdealBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 案例详情页-设计思路
 */
public class CaseDetailDesignIdealWrap extends RecyBaseViewObtion<CaseDetailDesingerIdealBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_desinger_ideal;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, final CaseDetailDesingerIdealBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 17518, new Class[]{BaseViewHolder.class, CaseDetailDesingerIdealBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View designIdea = helper.getView(R.id.design_idea);
        TextView titleTv = helper.getView(R.id.design_idea_title);
        TextView contentTv = helper.getView(R.id.design_idea_content);
        // Holders are recycled, so both branches set the body's visibility and the title. A null
        // designIdeas hides the body and shows the fixed heading; otherwise the body is made
        // visible again and both texts come from the bean.
        if (data.designIdeas == null) {
            contentTv.setVisibility(View.GONE);
            titleTv.setText("设计思路");
        } else {
            contentTv.setVisibility(View.VISIBLE);
            titleTv.setText(data.designIdeas.title);
            contentTv.setText(data.designIdeas.content);
        }

        // setGone shows rl_video only when videoInfo is non-null, and the early return below then
        // skips sizing, listener and image loading for rows without a video.
        helper.setGone(R.id.rl_video, data.videoInfo != null);
        if (data.videoInfo == null) {
            return;
        }
        ImageView videoImgView = helper.getView(R.id.img_video);
        // This value is used as a height: the screen width minus 40dp, divided by 16 and then
        // multiplied by 9, with integer division truncating first. On a 1080 px screen at density
        // 3 that is (1080 - 120) / 16 * 9 = 540.
        int width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 40)) / 16 * 9;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoImgView.getLayoutParams();
        params.height = width;
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) helper.getView(R.id.view_bg).getLayoutParams();
        bgParams.height = width;
        // The background copies the cover's current width so the two views line up, and
        // setLayoutParams on each view applies the edited params.
        bgParams.width = params.width;
        helper.getView(R.id.view_bg).setLayoutParams(bgParams);
        videoImgView.setLayoutParams(params);

        helper.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17519, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the click here, before the
                // event is posted and before navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                // videoInfo is read again at click time because the listener holds the bean, not
                // the value seen during binding.
                if (data.videoInfo == null) {
                    return;
                }
                // The module click event is posted before the route from the video's appSchema is
                // opened.
                new ModuleClickEvent("33062").post();
                RouteNavigator.openScheme(context, data.videoInfo.appSchema);
            }
        });

        // The cover is loaded into img_video with the shared placeholder and rounded corners of 2.
        LJImageLoader.with(context).url(data.videoInfo.videoCoverImageUrl).placeHolder(R.drawable.lib_placeholder).rectRoundCorner(2).into(helper.getView(R.id.img_video));
    }
}
