/*
 * Binds one album case to a list row: a cover image, the style, the subtitle and the title, each
 * written only when non-empty. When the case has an app schema, tapping the row posts a click
 * event with the case's id and type and then opens the schema through RouteNavigator. Without a
 * schema, the row's click listener is removed.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DesignerDetailCaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hot-patch hook: a patched method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RoundedImageView roundedImageView;
    private TextView style;
    private TextView details;
    private TextView describe;
    private View album;

    /**
     * Caches the row's views once, when the holder is created.
     */
    public DesignerDetailCaseViewHolder(@NonNull View itemView) {
        super(itemView);
        roundedImageView = itemView.findViewById(R.id.img_album);
        style = itemView.findViewById(R.id.tv_style);
        details = itemView.findViewById(R.id.tv_details);
        describe = itemView.findViewById(R.id.tv_describe);
        album = itemView.findViewById(R.id.cl_album);
    }

    /**
     * Takes a non-null bean; TextUtils.isEmpty treats null and "" alike, so any field checked
     * below may be null.
     */
    public void bindData(final DesignerDetailBean.AlbumCaseBean albumCaseBean) {
        if (PatchProxy.proxy(new Object[]{albumCaseBean}, this, changeQuickRedirect, false, 14484, new Class[]{DesignerDetailBean.AlbumCaseBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (albumCaseBean.appSchema != null && !TextUtils.isEmpty(albumCaseBean.appSchema)) {
            album.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // The tap is dropped when a patch handles it or the analytics bridge returns
                    // 1.
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14485, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    //进行打点
                    new ModuleClickEvent("32769")
                            .uicode("designer/profile/app")
                            .action(2)
                            .param("content_id", albumCaseBean.albumCaseId)
                            .param("content_type", albumCaseBean.caseType)
                            .post();
                    // The schema is opened exactly as given, with no page referrer appended, even
                    // when it contains "http".
                    RouteNavigator.openScheme(itemView.getContext(), albumCaseBean.appSchema);
                }
            });
        } else {
            // Removes a listener left from an earlier bind, so a reused row without a schema does
            // not open another case.
            album.setOnClickListener(null);
        }
        // A missing URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(albumCaseBean.imageUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(albumCaseBean.imageUrl).into(roundedImageView);
        }
        if (!TextUtils.isEmpty(albumCaseBean.style)) {
            style.setText(albumCaseBean.style);
        }
        if (!TextUtils.isEmpty(albumCaseBean.subtitle)) {
            details.setText(albumCaseBean.subtitle);
        }
        if (!TextUtils.isEmpty(albumCaseBean.title)) {
            describe.setText(albumCaseBean.title);
        }
    }
}
