/*
 * Binds one article entry of the designer detail list to a row. The row shows a cover image, a
 * title, a date formatted from a seconds timestamp, and a badge for single-video entries. When the
 * entry has an app schema, tapping the row posts a click event with the entry's id and type and
 * then opens the schema through RouteNavigator. A page referrer is added first when the schema
 * contains "http". Views are looked up once in the constructor, and bindData() can run many times
 * on the same holder as rows are reused.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.route.RouteUrlUtil;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DesignerDetailArticleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Hot-patch hook: a patched method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RoundedImageView roundedImageView;
    private TextView title;
    private TextView time;
    private ImageView videoFlag;
    private View article;

    /**
     * Finds the row's views once, so each later bind does no view lookups.
     */
    public DesignerDetailArticleViewHolder(@NonNull View itemView) {
        super(itemView);
        roundedImageView = itemView.findViewById(R.id.img);
        title = itemView.findViewById(R.id.tv_title);
        time = itemView.findViewById(R.id.tv_time);
        videoFlag = itemView.findViewById(R.id.img_video_flag);
        article = itemView.findViewById(R.id.cl_article);
    }

    /**
     * Expects a non-null bean; each image or text field is applied only when it is non-empty, and
     * otherwise the view is left untouched.
     */
    public void bindData(final DesignerDetailBean.ArticleBean articleBean) {
        if (PatchProxy.proxy(new Object[]{articleBean}, this, changeQuickRedirect, false, 14481, new Class[]{DesignerDetailBean.ArticleBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (articleBean.appSchema != null && !TextUtils.isEmpty(articleBean.appSchema)) {
            article.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // The tap is dropped when a patch handles it or the analytics bridge returns
                    // 1.
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14483, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    //进行打点
                    new ModuleClickEvent("32769")
                            .uicode("designer/profile/app")
                            .action(2)
                            .param("content_id", articleBean.albumCaseId)
                            .param("content_type", articleBean.caseType)
                            .post();
                    // A schema containing "http" gets the page referrer appended by RouteUrlUtil
                    // before it is opened; any other schema is opened unchanged.
                    if (articleBean.appSchema.contains("http")) {
                        String url = RouteUrlUtil.appendPageReferrer(articleBean.appSchema, "designer/profile");
                        RouteNavigator.openScheme(itemView.getContext(), url);
                    } else {
                        RouteNavigator.openScheme(itemView.getContext(), articleBean.appSchema);
                    }
                }
            });
        } else {
            // Clears a listener left from an earlier bind, so that tapping a reused row with no
            // schema does not open another entry.
            article.setOnClickListener(null);
        }
        if (articleBean.imageUrl != null && !TextUtils.isEmpty(articleBean.imageUrl)) {
            // Loads through the application instance rather than the row's context.
            LJImageLoader.with(MyApplication.getInstance()).url(articleBean.imageUrl).into(roundedImageView);

        }

        if (articleBean.title != null && !TextUtils.isEmpty(articleBean.title)) {
            title.setText(articleBean.title);
        }
        if (articleBean.ctime != null && !TextUtils.isEmpty(articleBean.ctime)) {
            time.setText(parseTime(articleBean.ctime));
        }

        if (articleBean.caseType != null && !TextUtils.isEmpty(articleBean.caseType)) {
            // Only the exact type "single-video" shows the badge; a null or empty caseType leaves
            // the badge's visibility as it was.
            if (articleBean.caseType.equals("single-video")) {
                videoFlag.setVisibility(View.VISIBLE);
            } else {
                videoFlag.setVisibility(View.GONE);
            }
        }
    }

    //时间戳转换=>年月日
    private String parseTime(String times) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{times}, this, changeQuickRedirect, false, 14482, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty input returns ""; non-numeric input makes Long.parseLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(times)) return "";
        // The string holds seconds and is scaled to milliseconds; for example, "86400" becomes
        // 86400000, one day after the epoch, which formats as 1970-01-02 when the default time
        // zone is UTC.
        long aLong = Long.parseLong(times) * 1000;
        // Formats as numeric year-month-day in the default time zone, with a new formatter built
        // on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        String format = sdf.format(aLong);
        return format;
    }
}
