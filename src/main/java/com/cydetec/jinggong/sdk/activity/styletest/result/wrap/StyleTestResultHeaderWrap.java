/*
 * Binds the style-test result header row. It first tags the row for exposure with the style name
 * and counts, then fills in the image, title, name, description and keywords. It lists the style's
 * colors in a horizontal RecyclerView, and wires a retest button that posts a click event, opens
 * data.schema and finishes the result activity.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.result.StyleTestResultActivity;
import com.cydetec.jinggong.sdk.activity.styletest.result.adapter.StyleTestHeaderColorAdapter;
import com.cydetec.jinggong.sdk.activity.styletest.result.decoration.HorizontalSpaceItemDecoration;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class StyleTestResultHeaderWrap extends RecyBaseViewObtion<StyleTestResultResponse.StyleBean, BaseViewHolder> {

    /**
     * Serves as the context for image loading and the color list's layout manager, and is finished
     * after a retest tap.
     */
    private StyleTestResultActivity activity;

    public StyleTestResultHeaderWrap(StyleTestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public int layout() {
        return R.layout.style_test_result_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, final StyleTestResultResponse.StyleBean data, int position) {
        if (data == null) return;

        // The exposure tag is set before any field check, so only null data skips it.
        // likeImageTotal goes out as num1 and testTotal as click_num, both as strings.
        ExposureTags.setExposureTag(viewHolder.itemView, position, new ViewEvent("46438")
                .uicode("style/result")
                .action(3)
                .put("style_tag", data.name)
                .put("num1", String.valueOf(data.likeImageTotal))
                .put("click_num", String.valueOf(data.testTotal))
                .getEvent());

        // Each field is applied only when non-empty; otherwise the view keeps its existing
        // content.
        if (!TextUtils.isEmpty(data.image)) {
            ImageView imageView = viewHolder.getView(R.id.style_test_header_image);
            LJImageLoader.with(activity).url(data.image).into(imageView);
        }

        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.setText(R.id.tv_header_title, data.title);
        }

        if (!TextUtils.isEmpty(data.name)) {
            viewHolder.setText(R.id.tv_header_name, data.name);
        }

        if (!TextUtils.isEmpty(data.desc)) {
            viewHolder.setText(R.id.tv_header_description, data.desc);
        }

        if (!TextUtils.isEmpty(data.keywords)) {
            viewHolder.setText(R.id.tv_header_keyword_content, data.keywords);
        }

        if (!CollectionUtil2.isEmpty(data.color)) {
            RecyclerView rvColors = viewHolder.getView(R.id.recyclerview_colors);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // The same RecyclerView is reused across binds, and adding the decoration on every
            // bind would stack the spacing.
            if (rvColors.getItemDecorationCount() == 0) {
                rvColors.addItemDecoration(new HorizontalSpaceItemDecoration(6));
            }
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rvColors.setLayoutManager(layoutManager);
            StyleTestHeaderColorAdapter adapter = new StyleTestHeaderColorAdapter();
            rvColors.setAdapter(adapter);
            adapter.bindData(data.color);
        }

        // Without a schema no listener is attached here.
        if (!TextUtils.isEmpty(data.schema)) {
            viewHolder.getView(R.id.tv_retest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the analytics bridge returns 1, the tap posts no event and does not
                    // navigate.
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                        return;
                    }
                    new ModuleClickEvent("46451")
                            .uicode("style/result")
                            .action(1)
                            .put("style_tag", data.name == null ? "" : data.name)
                            .post();

                    // Opens the scheme with the application context and then finishes the result
                    // activity, so going back does not return to the old result.
                    RouteNavigator.openScheme(MyApplication.getInstance(), data.schema);
                    // Skips finish when the activity is already finishing or the field is null.
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
        }
    }
}
