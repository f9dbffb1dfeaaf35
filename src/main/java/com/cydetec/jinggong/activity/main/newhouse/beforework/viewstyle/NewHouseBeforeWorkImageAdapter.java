/*
 * Fills one grid cell per image in a card. convert loads the image, sets the cell height from the
 * screen width and the images-per-line count passed in, shows the caption only when there is text,
 * and routes a tap to the image's schema.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

import java.util.List;

public class  NewHouseBeforeWorkImageAdapter extends BaseQuickAdapter<NewHouseBeforeWorkBean.ImageBean, BaseViewHolder> {

    /**
     * Images per line. A value above 1 gives a height of two thirds of the width (3:2); otherwise
     * the ratio is 9:5.
     */
    private int line;

    public NewHouseBeforeWorkImageAdapter(int layoutResId, List<NewHouseBeforeWorkBean.ImageBean>
            data, int line) {
        super(layoutResId, data);
        this.line = line;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewHouseBeforeWorkBean.ImageBean item) {

        LJImageLoader.with(mContext).url(item.imageUrl).into(helper.getView(R.id.img));
        helper.setIsRecyclable(false);
        ImageView imageView = (ImageView) helper.getView(R.id.img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        int imgHeight = 0;
        // The same base width, screen width minus 120 dp, is used for every column count. On a
        // 1080 px screen at density 3 it is 1080 - 360 = 720, giving 720 / 3 * 2 = 480 px with
        // several images per line, or 720 / 9 * 5 = 400 px with one. The division happens first,
        // so the result is truncated.
        int width = DeviceUtil.getScreenWidth(mContext) - AppContextUtils.dip2px(mContext, 120.0F);
        
        if (line > 1) {
            
            imgHeight = width / 3 * 2;
        } else {
            
            imgHeight = width / 9 * 5;
        }

        // Without existing layout parameters, new full-width ones are created. Otherwise only the
        // height is replaced. Either way they are applied further down.
        if (null == layoutParams) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        } else {
            layoutParams.height = imgHeight;
        }

        if (TextUtils.isEmpty(item.imageText)) {
            helper.d(R.id.tv_name, false);
        } else {
            helper.d(R.id.tv_name, true);
            helper.setText(R.id.tv_name, item.imageText);
        }

        imageView.setLayoutParams(layoutParams);
        helper.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                
                RouteNavigator.navigate(mContext, item.imageSchema);
            }
        });
    }
}
