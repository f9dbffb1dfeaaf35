/*
 * Renders the "consult designer" block of the pre-renovation new-home page. When its designer list
 * is non-empty, bindViewHolder installs a horizontally scrolling RecyclerView whose inner adapter
 * binds one card per designer. Each card shows an avatar, an optional badge, name, works info,
 * charging standard, a medium display image and style tags built as TextViews inside a FlowLayout.
 * Tapping a card that has a schema logs a click event and opens that schema. Tapping the consult
 * button logs an event, requests an IM user id and, only on a successful response, starts an IM
 * consult with the designer's own imUserId. The inner adapter keeps a reference to the bean's list
 * and reads it again on every bind.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.ConsultDesignerBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询设计师
 */
public class ConsultDesignerWrap extends RecyBaseViewObtion<ConsultDesignerBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.home_house_before_consult_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ConsultDesignerBean consultDesignerBean, int position) {
        // A null bean, a null list or an empty list binds nothing, so getItemCount below can rely
        // on a non-null, non-empty list.
        if (consultDesignerBean == null || consultDesignerBean.designerListBeanList == null || consultDesignerBean.designerListBeanList.size() == 0) {
            return;
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager and a new adapter are built on every bind, so each bind replaces
        // whatever the reused RecyclerView showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter inflates items and opens schemes with the RecyclerView's own context, not
        // the application context used for the layout manager and the image loader.
        RecyclerviewAdapter  recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(),consultDesignerBean.designerListBeanList);
        recyclerviewAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(recyclerviewAdapter);
    }

    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder>{

        private java.util.List<NewHouseBeforeBean.DesignerListBean> data;
        private Context context;

        public RecyclerviewAdapter(Context context ,List<NewHouseBeforeBean.DesignerListBean> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_house_before_consult_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Positions run from 0 to data.size() - 1, as reported by getItemCount, and a null
            // entry is skipped.
            NewHouseBeforeBean.DesignerListBean designerListBean = data.get(position);
            if (designerListBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(designerListBean.avatar)) {
                LJImageLoader.with(MyApplication.getInstance()).url(designerListBean.avatar).asCircle().into(holder.ivHeader);
            }

            // Visibility is set in both branches because holders are reused across positions, so a
            // badge left visible by another designer must be hidden here.
            if (!TextUtils.isEmpty(designerListBean.avatarTag)) {
                holder.ivHeaderTag.setVisibility(View.VISIBLE);
                LJImageLoader.with(MyApplication.getInstance()).url(designerListBean.avatarTag).into(holder.ivHeaderTag);
            } else {
                holder.ivHeaderTag.setVisibility(View.GONE);
            }

            holder.tvName.setText(designerListBean.name);
            holder.tvDesc.setText(designerListBean.worksInfo);
            holder.tvPrice.setText(designerListBean.chargingStandard);

            // Only the medium size of the display resources is used, and nothing loads when it or
            // its url is missing.
            if (designerListBean.displayResources != null && designerListBean.displayResources.medium != null) {
                ImgDisplayBean.ImgDisplayItemBean displayItemBean = designerListBean.displayResources.medium;
                if (!TextUtils.isEmpty(displayItemBean.url)){
                    LJImageLoader.with(MyApplication.getInstance()).url(displayItemBean.url).into(holder.ivImage);
                }
            }
            // The listener is set only when a schema exists. Otherwise it is cleared and
            // clickability is turned off, because setting a listener had made the reused view
            // clickable.
            if (!TextUtils.isEmpty(designerListBean.schema)) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same imUserId value is sent under both designer_id and
                        // designer_ucid.
                        new ModuleClickEvent("33733").uicode("home/newhome/before").action(4).put("designer_id",designerListBean.imUserId)
                                .put("designer_price",designerListBean.chargingStandard).put("designer_ucid",designerListBean.imUserId)
                                .put("designer_name",designerListBean.name).post();
                        RouteNavigator.openScheme(context,designerListBean.schema);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }
            if (!TextUtils.isEmpty(designerListBean.imUserId)){
                holder.tvConsult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuleClickEvent("30655").uicode("home/newhome/before").post();
                        // sendParams is built at click time and captured by the callback, which
                        // passes it to startConsult.
                        ImSendParams sendParams = new ImSendParams().setPort("app_yezhu_zhuangxiu_homepage")
                                .putData("pageId", "home/newhome/before")
                                .putData("buttonId", "before");
                        Map<String, Object> map = new HashMap<>();
                        map.put("pageId", "home/newhome/before");
                        map.put("im", "before");
                        // The consult starts only after this asynchronous request returns a
                        // non-null, successful response with data. The returned id is not read;
                        // the designer's own imUserId is used, with a message made of a fixed
                        // prefix followed by the designer's name.
                        ImSchemaUtils.requestImUserId(map, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable t, LinkCall call) {
                                super.onResponse(response, t, call);
                                if (response != null && response.data != null && response.isSuccess()) {
                                    ImSchemaUtils.startConsult(context, designerListBean.imUserId, "我想咨询设计师"+designerListBean.name, sendParams);
                                }
                            }
                        });
                    }
                });
            } else {
                holder.tvConsult.setOnClickListener(null);
            }

            // Clearing first is needed because the FlowLayout is reused; without it, tags from
            // earlier designers would pile up.
            holder.flowLayout.removeAllViews();
            holder.flowLayout.setAlignment(1);
            if (designerListBean.stylePreference != null && designerListBean.stylePreference.size() > 0){
                // Null or empty styles are skipped, so a list of "modern", "" and "nordic" yields
                // two tags.
                for (int i = 0; i<designerListBean.stylePreference.size();i++){
                    String style = designerListBean.stylePreference.get(i);
                    if (!TextUtils.isEmpty(style)) {
                        TextView tag = new TextView(context);
                        // Sizes are given in dp and converted with dip2px: 24dp height, 8dp
                        // padding on each side and a 6dp right margin between tags.
                        // setTextSize(float) takes 12 as sp.
                        tag.setHeight(AppContextUtils.dip2px(context, 24f));
                        tag.setTextSize(12f);
                        tag.setClickable(false);
                        tag.setGravity(Gravity.CENTER);
                        tag.setMaxLines(1);
                        tag.setEllipsize(TextUtils.TruncateAt.END);
                        tag.setPadding(AppContextUtils.dip2px(context, 8f), 0, AppContextUtils.dip2px(context, 8f), 0);
                        tag.setBackgroundResource(R.drawable.newhouse_before_style_tag_bg);
                        tag.setTextColor(context.getResources().getColor(R.color.color_A98F68));
                        tag.setText(style);
                        ViewGroup.MarginLayoutParams flp = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        flp.setMargins(0, 0, AppContextUtils.dip2px(context, 6f), 0);
                        holder.flowLayout.addView(tag, flp);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The outer bind only builds this adapter after checking that the list is non-null and
            // non-empty, so data.size() here has a list to read.
            return data.size();
        }

        /**
         * Looks up each child view once per inflated item, so that later binds only set values on
         * them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivHeader;
            private ImageView ivHeaderTag;
            private TextView tvName;
            private TextView tvDesc;
            private TextView tvPrice;
            private FlowLayout flowLayout;
            private ImageView ivImage;
            private TextView tvConsult;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivHeader = itemView.findViewById(R.id.iv_head);
                ivHeaderTag = itemView.findViewById(R.id.img_type);
                tvName = itemView.findViewById(R.id.tv_name);
                tvDesc = itemView.findViewById(R.id.tv_desc);
                tvPrice = itemView.findViewById(R.id.tv_price);
                flowLayout = itemView.findViewById(R.id.flowlayout);
                ivImage = itemView.findViewById(R.id.iv_image);
                tvConsult = itemView.findViewById(R.id.tv_consult);
            }
        }

    }

}
