/*
 * Renders the "my design plans" block: when its VR list is non-empty, bindViewHolder installs a
 * vertical RecyclerView whose inner adapter binds one card per VR plan. Each card shows a design
 * cover, an optional tag, an optional actual-site image and a title. "ny-vr" cards also show
 * price, unit, description and a package link, while "ai-vr" and "ssc-vr" cards hide those four
 * views. Every bound card gets an exposure event tied to its position. The package view appends
 * the current longitude and latitude to packageSchema and opens the result. The VR layout logs a
 * click and opens the VR url in VrWebviewActivity.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.VrLoadingView;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.bean.MineDesignBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;

import java.util.List;

/**
 * 我的方案
 */
public class MineDesignCaseWrap extends RecyBaseViewObtion<MineDesignBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.home_house_before_my_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, MineDesignBean mineDesignBean, int position) {

        // A null bean, a null list or an empty list binds nothing, so getItemCount below can rely
        // on a non-null, non-empty list.
        if (mineDesignBean == null || mineDesignBean.myHouseDesignVrBeanList == null || mineDesignBean.myHouseDesignVrBeanList.size() == 0) {
            return;
        }

        // A new layout manager and a new adapter are built on every bind, replacing whatever the
        // reused RecyclerView held.
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerviewAdapter  recyclerviewAdapter = new RecyclerviewAdapter(recyclerView.getContext(),mineDesignBean.myHouseDesignVrBeanList);
        recyclerviewAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(recyclerviewAdapter);
    }

    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder>{

        private List<NewHouseBeforeBean.MyHouseDesignVrBean> data;
        private Context context;

        public RecyclerviewAdapter(Context context ,List<NewHouseBeforeBean.MyHouseDesignVrBean> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_house_before_my_item,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Positions run from 0 to data.size() - 1, and a null entry is skipped.
            NewHouseBeforeBean.MyHouseDesignVrBean vrBean = data.get(position);
            if (vrBean == null) {
                return;
            }

            if (!TextUtils.isEmpty(vrBean.designVrCoverPicture)) {
                LJImageLoader.with(MyApplication.getInstance()).url(vrBean.designVrCoverPicture).into(holder.ivImage);
            }

            // Both branches set visibility because holders are reused, so a tag from another plan
            // must be hidden when this one has none.
            if (!TextUtils.isEmpty(vrBean.tag)) {
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(vrBean.tag);
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }

            // The whole before-image layout is hidden, not just the image, when there is no actual
            // VR cover.
            if (!TextUtils.isEmpty(vrBean.actualVrCoverPicture)) {
                holder.beforeLayout.setVisibility(View.VISIBLE);
                LJImageLoader.with(MyApplication.getInstance()).url(vrBean.actualVrCoverPicture).into(holder.ivBeforeImage);
            } else {
                holder.beforeLayout.setVisibility(View.GONE);
            }
            final int position1 = position;

            // The view event is built at bind time from this card's fields and attached to
            // itemView with its position. click_position is the position as text, so position 2
            // gives "2".
            ExposureTags.setExposureTag(holder.itemView, position, new ModuleViewEvent("30677").uicode("home/newhome/before").action(5).put("VR_resblock",vrBean.resblock)
                    .put("VR_area",vrBean.area).put("VRdesign_brand",vrBean.from)
                    .put("VRdesign_price", vrBean.price).put("click_position",position1+"").getEvent());

            holder.tvTitle.setText(vrBean.title);
            // Putting the literal first keeps a null cardType from throwing; it then matches
            // neither branch.
            if ("ny-vr".equals(vrBean.cardType)) {

                holder.tvPrice.setVisibility(View.VISIBLE);
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvUnit.setVisibility(View.VISIBLE);
                // The package link is shown only when packageSchema is non-empty, and the click
                // handler checks the same condition again.
                holder.tvPackage.setVisibility(TextUtils.isEmpty(vrBean.packageSchema) ? View.GONE : View.VISIBLE);

                // Concatenating with an empty string turns the price into the text shown.
                holder.tvPrice.setText(vrBean.price+"");
                holder.tvDesc.setText(vrBean.priceDescription);
                holder.tvUnit.setText(vrBean.priceUnit);
                holder.tvPackage.setText(vrBean.from);

            } else if ("ai-vr".equals(vrBean.cardType) || "ssc-vr".equals(vrBean.cardType)){
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvDesc.setVisibility(View.GONE);
                holder.tvUnit.setVisibility(View.GONE);
                holder.tvPackage.setVisibility(View.GONE);
            }

            holder.tvPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(vrBean.packageSchema)) {
                        String packageSchema = vrBean.packageSchema;
                        String scheme;
                        // The separator depends on whether a query already exists: "path?x=1"
                        // becomes "path?x=1&longitude=…&latitude=…", while "path" becomes
                        // "path?longitude=…&latitude=…". The coordinates are read when the click
                        // happens.
                        if (packageSchema.contains("?")) {
                            scheme = packageSchema + "&longitude=" + LocationManager.getInstance().getLongitude() + "&latitude=" + LocationManager.getInstance().getLatitude();
                        } else {
                            scheme = packageSchema + "?longitude=" + LocationManager.getInstance().getLongitude() + "&latitude=" + LocationManager.getInstance().getLatitude();
                        }
                        RouteNavigator.openScheme(context,scheme);
                    }
                }
            });

            holder.vrLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks with an empty url do nothing. Otherwise the click event is posted
                    // before the VR page opens, with null as the third argument.
                    if (!TextUtils.isEmpty(vrBean.url)) {

                        new ModuleClickEvent("30678").uicode("home/newhome/before").action(4).put("VR_resblock",vrBean.resblock)
                                .put("VR_area",vrBean.area).put("VRdesign_brand",vrBean.from)
                                .put("VRdesign_price",vrBean.price).post();

                        VrWebviewActivity.startVrWebviewActivity(context, vrBean.url, null);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // The outer bind only creates this adapter for a non-null, non-empty list.
            return data.size();
        }

        /**
         * Caches each item's child views once per inflation, so that binds reuse them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout vrLayout;
            private RelativeLayout beforeLayout;
            private RoundedImageView ivImage;
            private TextView tvTag;
            private RoundedImageView ivBeforeImage;
            private TextView tvTitle;
            private TextView tvPrice;
            private TextView tvUnit;
            private TextView tvDesc;
            private VrLoadingView vrLoadingView;
            private TextView tvPackage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                vrLayout = itemView.findViewById(R.id.vr_layout);
                beforeLayout = itemView.findViewById(R.id.layout_before);
                ivImage = itemView.findViewById(R.id.iv_image);
                tvTag = itemView.findViewById(R.id.tv_tag_new);
                ivBeforeImage = itemView.findViewById(R.id.iv_before_image);
                vrLoadingView = itemView.findViewById(R.id.vr_loadingview);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvUnit = itemView.findViewById(R.id.tv_unit);
                tvDesc = itemView.findViewById(R.id.tv_desc);
                tvPackage = itemView.findViewById(R.id.tv_package);
            }

        }

    }

}
