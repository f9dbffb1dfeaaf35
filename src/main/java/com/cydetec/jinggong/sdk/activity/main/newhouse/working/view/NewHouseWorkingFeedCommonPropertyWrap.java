/*
 * Base wrapper holding the bindings shared by the working-feed card types. Subclasses override
 * layout and bindViewHolder, call bindTitleData and bindCommonData to fill the date header, author
 * block and interaction view, and pass their getReportBroadcastType value to bindExpousureDig or
 * bindCommonClickDig. In the base class the layout id is 0, the bind does nothing and the type is
 * empty. Both analytics methods read the project order id, brand and state from the shared dig
 * data manager singleton at the moment they are called.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.interact.NewHouseWorkingInteractView;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;

public class NewHouseWorkingFeedCommonPropertyWrap<T extends MultiItemEntity,V extends BaseViewHolder>  extends RecyBaseViewObtion<T,V> {

    @Override
    public int layout() {
        return 0;
    }

    @Override
    public void bindViewHolder(V holder, T entity, int position) {

    }

    public void bindCommonData(final BaseViewHolder holder, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean item, int position){
        if(item == null) return;
        NewHouseWorkingInteractView layoutInteract = holder.getView(R.id.layout_interact);
        // The interaction view is optional in a card layout, and the call does nothing when the
        // layout lacks it.
        if(layoutInteract != null){
            layoutInteract.bindData(item,getReportBroadcastType());
        }
    }

    /**
     * 绑定标题、作者数据
     */
    public void bindTitleData(final BaseViewHolder holder, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean item, String title, final NewHouseWorkingFeedBean.HomeFeedAuthorBean author, int position){
        if(item != null) {
            View tvTimePartDesc = holder.getView(R.id.tv_date);
            View tvDateHeaderDivider = holder.getView(R.id.tv_date_header_divider);
            // The date header shows only when the item asks for it and has a non-empty date. The
            // divider above it shows only when position is greater than 1: it is hidden at
            // positions 0 and 1 and shown at position 2.
            if (item.showDate && !TextUtils.isEmpty(item.date)) {
                if(tvDateHeaderDivider!= null&&position>1){
                    tvDateHeaderDivider.setVisibility(View.VISIBLE);
                }else if(tvDateHeaderDivider!= null){
                    tvDateHeaderDivider.setVisibility(View.GONE);
                }
                if(tvTimePartDesc!= null){
                    tvTimePartDesc.setVisibility(View.VISIBLE);
                    ((TextView)tvTimePartDesc).setText(item.date);
                }
            }else{
                if(tvDateHeaderDivider!= null){
                    tvDateHeaderDivider.setVisibility(View.GONE);
                }
                if(tvTimePartDesc!= null){
                    tvTimePartDesc.setVisibility(View.GONE);
                }
            }
        }
        TextView tvTitle = holder.getView(R.id.tv_title);
        // An empty title leaves the view's previous text in place rather than clearing it.
        if(!TextUtils.isEmpty(title) && tvTitle != null){
            tvTitle.setText(title);
        }
        TextView tvRole = holder.getView(R.id.tv_author_role);
        TextView tvName = holder.getView(R.id.tv_author_name);
        ImageView imvAuth = holder.getView(R.id.imv_author_header);
        // All four author views must exist in the layout, or the whole author block is skipped. As
        // with the title, an empty role or name keeps the old text.
        if(author != null && tvRole != null && tvName != null && imvAuth != null) {
            if(!TextUtils.isEmpty(author.role)) {
                tvRole.setText(author.role);
            }
            if(!TextUtils.isEmpty(author.name)) {
                tvName.setText(author.name);
            }
            // The role string picks the styling. "项目经理" gets blue text, the badge icon and the
            // default header. "设计师" gets the same color and badge with the steward header. Any
            // other role gets grey text, no badge and the steward header.
            if("项目经理".equals(author.role)) {
                tvRole.setTextColor(Color.parseColor("#FF5373b2"));
                tvName.setTextColor(Color.parseColor("#FF5373b2"));
                holder.getView(R.id.auth_imv_icon).setVisibility(View.VISIBLE);
                imvAuth.setImageResource(R.drawable.newhouse_header_default);
            }else if("设计师".equals(author.role)){
                tvRole.setTextColor(Color.parseColor("#FF5373B2"));
                tvName.setTextColor(Color.parseColor("#FF5373B2"));
                holder.getView(R.id.auth_imv_icon).setVisibility(View.VISIBLE);
                imvAuth.setImageResource(R.drawable.newhouse_header_default_steward);
            }else{
                tvRole.setTextColor(Color.parseColor("#FF999999"));
                tvName.setTextColor(Color.parseColor("#FF999999"));
                holder.getView(R.id.auth_imv_icon).setVisibility(View.GONE);
                imvAuth.setImageResource(R.drawable.newhouse_header_default_steward);
            }
            if(!TextUtils.isEmpty(author.schema)) {
                holder.getView(R.id.layout_auth).setOnClickListener(v -> RouteNavigator.openScheme(holder.itemView.getContext(),author.schema));
            } else {
                // A null listener stops a recycled row from routing to another author's scheme.
                holder.getView(R.id.layout_auth).setOnClickListener(null);
            }
        }
    }


    /**
     * Tags the row view with an exposure event that carries the project fields and the broadcast
     * type. A null or empty type is reported as "".
     */
    public void bindExpousureDig(final BaseViewHolder holder, String broadcastType){
        ExposureTags.setExposureTag(holder.itemView, 0, new ViewEvent("30679")
                .uicode("home/newhome/process").action(4)
                .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId())
                .put("project_brand",NewHouseWorkingDigDataManager.getInstance().getProjectBrand())
                .put("project_order_state", NewHouseWorkingDigDataManager.getInstance().getProjectOrderState())
                .put("broadcast_type",TextUtils.isEmpty(broadcastType) ? "":broadcastType)
                .getEvent()
        );
    }


    /**
     * Posts a module-click event at once, with the same fields as the exposure event. The delay
     * card calls it right after opening its scheme.
     */
    public void bindCommonClickDig(String broadcastType){
        new ModuleClickEvent("30680")
                .uicode("home/newhome/process").action(4)
                .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId())
                .put("project_brand",NewHouseWorkingDigDataManager.getInstance().getProjectBrand())
                .put("project_order_state", NewHouseWorkingDigDataManager.getInstance().getProjectOrderState())
                .put("broadcast_type",TextUtils.isEmpty(broadcastType) ? "":broadcastType)
                .post();
    }

    /**
     * Subclasses return their card's type. This empty default is what the analytics methods report
     * as the broadcast type for the base class.
     */
    public String getReportBroadcastType(){
        return "";
    }
}
