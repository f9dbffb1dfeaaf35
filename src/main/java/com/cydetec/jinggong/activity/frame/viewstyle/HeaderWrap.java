/*
 * Binds the header of the frame detail list. The header image is sized to full screen width with a
 * 4:3 height, the frame image is loaded into it as a bitmap, the title is shown, and a background
 * view is given the same height as the image. Tapping the item opens the photo viewer route with
 * that single image and its title.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailHeaderBean;
import com.cydetec.router2.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型库详情头部
 */
public class HeaderWrap extends RecyBaseViewObtion<FrameDetailHeaderBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameDetailHeaderBean data, int pos) {
        // Nothing is bound when the frame is missing, so a recycled header keeps its old content.
        if (data == null || data.frame == null)
            return;
        ImageView header = (ImageView) holder.getView(R.id.img_header);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
        layoutParams.width = DeviceUtil.getScreenWidth(context);
        // Dividing before multiplying truncates. For example, a width of 1080 gives 270 * 3 = 810,
        // and a width of 1081 also gives 810.
        layoutParams.height = (layoutParams.width / 4) * 3;
        header.setLayoutParams(layoutParams);
        LJImageLoader.with(MyApplication.getAppContext())
                .url(data.frame.frameImage)
                .asBitmap(new SingleConfig.BitmapListener() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        header.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFail() {
                    }
                });
        holder.setText(R.id.tv_title, data.frame.title);
        View bgView = holder.getView(R.id.view_bg);
        RelativeLayout.LayoutParams lyps = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
        // Reuses the height computed for the header, so the background view spans exactly the
        // image area.
        lyps.height = layoutParams.height;
        bgView.setLayoutParams(lyps);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the data captured at bind time.
                gotoPhotoViewer(data.frame.frameImage, data.frame.title);
            }
        });
    }

    /**
     * The viewer expects JSON-array strings under "data" and "titles" and a string index. Here
     * each array holds one element, and index "0" opens that only image.
     */
    private void gotoPhotoViewer(String url, String name) {
        List<String> list = new ArrayList<>();
        list.add(url);
        String data = JsonUtils2.toJsonStr(list);
        Bundle bundle = new Bundle();

        List<String> titles = new ArrayList<>();
        titles.add(name);
        String title = JsonUtils2.toJsonStr(titles);

        bundle.putString("data", data);
        bundle.putString("titles", title);
        bundle.putString("index", "0");
        Router.create(RouteUrls.PHOTO_VIEWER).with(bundle).navigate(context);
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_header;
    }
}
