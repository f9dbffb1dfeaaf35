/*
 * Binds one card per detail entry. convert tints the card background and gives a shadow only to
 * white cards. It shows the time, person, title and content lines only when they are present,
 * styling title and content from their color and font fields. When the entry has images it nests a
 * NewHouseBeforeWorkImageAdapter grid. A '#' is added to color strings that lack one, and the
 * change is written back into the bean, so binding again does not add it twice.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforework.viewstyle;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.jinggong.R;

import java.util.List;

public class  NewHouseBeforeWorkNodeAdapter extends BaseQuickAdapter<NewHouseBeforeWorkBean.DetailBean, BaseViewHolder> {
    public NewHouseBeforeWorkNodeAdapter(int layoutResId, List<NewHouseBeforeWorkBean.DetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NewHouseBeforeWorkBean.DetailBean item) {

        helper.setIsRecyclable(false);

        Drawable drawable = helper.getView(R.id.ll_card_group).getBackground();
        // The tint is applied only when the card's background is a GradientDrawable and a color is
        // given; otherwise the layout's own background stays.
        if (drawable instanceof GradientDrawable && !TextUtils.isEmpty(item.bgColor)) {
            
            if (!item.bgColor.startsWith("#")) {
                item.bgColor = "#" + item.bgColor;
            }
            ((GradientDrawable) drawable).setColor(Color.parseColor(item.bgColor));
            helper.getView(R.id.ll_card_group).setBackground(drawable);
        }

        RelativeLayout rlGroup = (RelativeLayout) helper.getView(R.id.card_group);

        // The comparison runs after the '#' is added, so both "ffffff" and "#ffffff" give a 5 dp
        // shadow. It is case-sensitive, so "#FFFFFF" gets none.
        if (TextUtils.equals(item.bgColor, "#ffffff")) {
            rlGroup.setElevation(AppContextUtils.dip2px(mContext, 5));
        } else {
            rlGroup.setElevation(0);
        }

        if (TextUtils.isEmpty(item.time)) {
            helper.c(R.id.tv_time,false);
        } else {
            helper.c(R.id.tv_time,true);
            helper.setText(R.id.tv_time, item.time);
        }

        if (item.person == null) {
            helper.c(R.id.tv_name,false);
        } else {
            helper.c(R.id.tv_name,true);
            helper.setText(R.id.tv_name, item.person.name);
        }

        // The rl_title row is shown when a time or a person is present, and hidden only when both
        // are absent.
        helper.c(R.id.rl_title,!TextUtils.isEmpty(item.time) || item.person != null);

        if (item.title == null || TextUtils.isEmpty(item.title.titleText)) {
            helper.c(R.id.tv_title,false);
        } else {
            helper.c(R.id.tv_title,true);
            helper.setText(R.id.tv_title, item.title.titleText);
            if (!item.title.titleColor.startsWith("#")) {
                item.title.titleColor = "#" + item.title.titleColor;
            }
            // The font value is applied in dp, so the text size does not follow the system font
            // scale. The content text below works the same way.
            helper.o(R.id.tv_title, Color.parseColor(item.title.titleColor));
            ((TextView) helper.getView(R.id.tv_title)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.title.titleFont);
        }

        if (item.content == null || TextUtils.isEmpty(item.content.titleText)) {
            helper.c(R.id.tv_content,false);
        } else {

            helper.c(R.id.tv_content,true);
            helper.setText(R.id.tv_content, item.content.titleText);
            if (!item.content.titleColor.startsWith("#")) {
                item.content.titleColor = "#" + item.content.titleColor;
            }
            helper.o(R.id.tv_content, Color.parseColor(item.content.titleColor));
            ((TextView) helper.getView(R.id.tv_content)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.content.titleFont);
        }

        if (CollectionUtil2.isEmpty(item.images)) {
            helper.c(R.id.recyclerView,false);
        } else {
            helper.c(R.id.recyclerView,true);

            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
            // imageNumInLine sets both the span count and the image adapter's height rule, so 3
            // gives three columns of 3:2 cells. GridLayoutManager rejects a value below 1. A new
            // manager and adapter are created on every bind.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, item.imageNumInLine);

            recyclerView.setLayoutManager(layoutManager);
            NewHouseBeforeWorkImageAdapter imageAdapter = new NewHouseBeforeWorkImageAdapter(R.layout.home_house_before_work_img, item.images, item.imageNumInLine);
            recyclerView.setAdapter(imageAdapter);
        }

    }
}
