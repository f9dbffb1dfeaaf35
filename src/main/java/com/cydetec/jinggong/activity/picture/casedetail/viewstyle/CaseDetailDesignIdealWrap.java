/*
 * Binds one case-detail row that shows a design-idea text block and, when the bean has video info,
 * a clickable video cover. bindViewHolder first asks PatchProxy whether to skip the bind. It then
 * fills the title and content from designIdeas. Next it sizes the cover and its background view to
 * the same 16:9 height and attaches a click handler that logs an event and opens the video's app
 * schema. The cover image is loaded last.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.statistics.event.ClickTracker;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailDesingerIdealBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaseDetailDesignIdealWrap extends RecyBaseViewObtion<CaseDetailDesingerIdealBean, BaseViewHolder> {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the proxy reports the call as
     * supported, the method returns before touching any view.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_desinger_ideal;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CaseDetailDesingerIdealBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10869, new Class[]{BaseViewHolder.class, CaseDetailDesingerIdealBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.design_idea);
        TextView title = holder.getView(R.id.design_idea_title);
        TextView content = holder.getView(R.id.design_idea_content);
        // Both branches set the content's visibility, because a recycled row may still carry the
        // state of an earlier bean. With no design ideas the title falls back to a fixed label and
        // the content view is hidden.
        if (data.designIdeas == null) {
            content.setVisibility(View.GONE);
            title.setText("设计思路");
        } else {
            content.setVisibility(View.VISIBLE);
            title.setText(data.designIdeas.title);
            content.setText(data.designIdeas.content);
        }
        holder.c(R.id.rl_video, data.videoInfo != null);
        // Without video info the method stops here, because the sizing, click handling and cover
        // load below all dereference videoInfo.
        if (data.videoInfo == null) {
            return;
        }
        ImageView imageView = holder.getView(R.id.img_video);
        // 16:9 cover sized to the screen width minus 40dp of margins
        int height = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 40.0F)) / 16 * 9;
        // With a 1080px screen where 40dp is 120px, the height is 960 / 16 * 9 = 540. Dividing
        // before multiplying drops any remainder, so a 1000px screen gives 880 / 16 = 55, then 55
        // * 9 = 495.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = height;
        RelativeLayout.LayoutParams viewbgLayoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.view_bg).getLayoutParams();
        viewbgLayoutParams.height = height;
        // The background view takes the cover's height and the same width value from the cover's
        // layout params, so both views get identical size values.
        viewbgLayoutParams.width = layoutParams.width;
        holder.getView(R.id.view_bg).setLayoutParams(viewbgLayoutParams);
        imageView.setLayoutParams(layoutParams);
        holder.getView(R.id.rl_video).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // A result of 1 from the analytics bridge ends the click before the patch check,
                // tracking or navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10870, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // videoInfo is read from the bean again at click time rather than at bind time, so
                // a bean whose video was cleared afterwards makes the tap do nothing.
                if (data.videoInfo == null) {
                    return;
                }
                // The tracking event is sent before the route to the video's app schema is opened.
                new ClickTracker("33062").send();
                RouteNavigator.navigate(context, data.videoInfo.appSchema);
            }
        });
        LJImageLoader.with(context).url(data.videoInfo.videoCoverImageUrl).placeHolder(R.drawable.lib_placeholder).rectRoundCorner(2).into(holder.getView(R.id.img_video));
    }
}
