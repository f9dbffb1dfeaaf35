/*
 * Binds one after-sale card in a list. bindViewHolder reads a NewHouseEndingAfterSaleBean with
 * warranty, active-service and customer-service sections, fills the card's views, and hands each
 * section to a private helper: warranty figures, active-service figures, a four-step process row,
 * order records and the phone row. Two tab buttons switch between the warranty and active-service
 * panels through setTabClick, which also decides which order strip is visible. The currentTab
 * field remembers the last tab applied across every holder this wrap binds. Taps on buttons and
 * panels go to RouteNavigator.openScheme with schema strings taken from the bean.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.imagepicker.view.GridSpacingItemDecoration;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingAfterSaleBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;

import java.util.List;

/**
 * The list framework calls layout() and bindViewHolder() through RecyBaseViewObtion. The context
 * used in listeners and adapters is not declared here, so it comes from that base type.
 */
public class NewHouseEndingAfterSaleWrap extends RecyBaseViewObtion<NewHouseEndingAfterSaleBean, BaseViewHolder> {

    /**
     * Name of the tab last applied by setTabClick, either "warranty" or "activeService". It lives
     * on the wrap, not on a holder, so every row bound by the same wrap instance reads and writes
     * this one value.
     */
    private String currentTab;

    /**
     * Starts as the same "warranty" literal that the warranty tab's listener passes, so the
     * identity check in setTabClick can already hold on the first tap.
     */
    public NewHouseEndingAfterSaleWrap() {
        currentTab = "warranty";
    }


    /**
     * Layout inflated for each holder; every id looked up with holder.getView below must exist in
     * it.
     */
    @Override
    public int layout() {
        return R.layout.newhouse_ending_aftersale_wrap;
    }

    /**
     * Fills the card in a fixed order: header and tab labels, tab listeners, warranty header and
     * figures, repair button, active-service figures and process, order records, panel links, then
     * the phone row. Listeners capture this bean, so each rebind replaces them with ones tied to
     * the new data.
     */
    @Override
    public void bindViewHolder(BaseViewHolder holder, final NewHouseEndingAfterSaleBean bean, int position) {
        // warranty and activeService are dereferenced without further checks in the rest of this
        // method and in every helper, so a bean missing either one is not bound at all.
        if (bean == null || bean.warranty == null || bean.activeService == null) {
            return;
        }

        // Every view is looked up once here and then handed to the tab listeners and helpers, so a
        // tab tap never searches the holder again.
        TextView tv_title = holder.getView( R.id.tv_guarantee_title);
        /**Tab Start**/
        LinearLayout tabs_layout = holder.getView( R.id.tabs_layout);
        LinearLayout tabs_active_service = holder.getView( R.id.tabs_active_service);
        TextView tv_tabs_active_service_title = holder.getView( R.id.tv_tabs_active_service_title);
        TextView tv_tabs_active_service_subtitle = holder.getView( R.id.tv_tabs_active_service_subtitle);
        LinearLayout tabs_warranty = holder.getView( R.id.tabs_warranty);
        TextView tv_tabs_warranty_title = holder.getView( R.id.tv_tabs_warranty_title);
        TextView tv_tabs_warranty_subtitle = holder.getView( R.id.tv_tabs_warranty_subtitle);

        LinearLayout layout_active_service = holder.getView( R.id.layout_active_service);
        LinearLayout layout_warranty = holder.getView( R.id.layout_warranty);
        /**Tab End**/


        /**质保信息 Start**/
        TextView warranty_title = holder.getView( R.id.warranty_title);
        TextView warranty_subtitle = holder.getView( R.id.warranty_subtitle);

        RecyclerView warranty_recycler = holder.getView( R.id.warranty_recycler);
        LinearLayout warranty_count3 = holder.getView( R.id.warranty_count3);

        TextView warranty_submit = holder.getView( R.id.warranty_submit);
        /**质保信息 End**/


        /**售后活动** Start**/
        TextView active_title = holder.getView( R.id.active_title);
        TextView active_subtitle = holder.getView( R.id.active_subtitle);
        /**展示更多** Start**/
        ViewFlipper warranty_filpper = holder.getView( R.id.warranty_filpper);
        // layout_aftersale_order holds both order parts. Its visibility is set by
        // iniOrderRecodCard on each bind and set again by setTabClick on a tab tap.
        LinearLayout layout_warranty_order = holder.getView( R.id.layout_warranty_order);
        LinearLayout layout_active_order = holder.getView( R.id.layout_active_order);
        RelativeLayout layout_aftersale_order = holder.getView( R.id.layout_aftersale_order);
        /**展示更多** End**/

        if(!TextUtils.isEmpty(bean.title)) {
            // Only a non-empty title is applied; otherwise the text view keeps what the layout or
            // an earlier bind put there.
            tv_title.setText(bean.title);
        }

        // Tab labels come from each section's tab object; a null tab skips both the title and the
        // subtitle for that side.
        if(bean.activeService.tab!=null){
            tv_tabs_active_service_title.setText(bean.activeService.tab.title);
            tv_tabs_active_service_subtitle.setText(bean.activeService.tab.subTitle);
        }

        if(bean.warranty.tab!=null){
            tv_tabs_warranty_title.setText(bean.warranty.tab.title);
            tv_tabs_warranty_subtitle.setText(bean.warranty.tab.subTitle);
        }

        // Both tab listeners pass the same views and differ only in the literal tab name, which
        // setTabClick compares by identity with currentTab.
        tabs_warranty.setOnClickListener((View v) -> {
            setTabClick(bean,tabs_layout,tv_tabs_active_service_title,tv_tabs_active_service_subtitle,tv_tabs_warranty_title,tv_tabs_warranty_subtitle,"warranty",layout_active_service,layout_warranty,layout_warranty_order,layout_active_order,layout_aftersale_order);
        });

        tabs_active_service.setOnClickListener((View v)->{
            setTabClick(bean,tabs_layout,tv_tabs_active_service_title,tv_tabs_active_service_subtitle,tv_tabs_warranty_title,tv_tabs_warranty_subtitle,"activeService",layout_active_service,layout_warranty,layout_warranty_order,layout_active_order,layout_aftersale_order);
        });

        if(bean.warranty.instruction!=null) {
            // The same instruction object also feeds the three-slot figures, the repair button and
            // the warranty home link further down.
            warranty_title.setText(bean.warranty.instruction.title);
            warranty_subtitle.setText(bean.warranty.instruction.subTitle);
        }

        //质保基本信息
        initWarranty(holder, warranty_recycler, bean.warranty,warranty_count3);
        //报修button
        if(bean.warranty.instruction!=null&&!TextUtils.isEmpty(bean.warranty.instruction.repairButtonText)&&!TextUtils.isEmpty(bean.warranty.instruction.repairSchema)) {
            // The repair button needs an instruction, non-empty button text and a non-empty repair
            // schema. Missing any one of them sets it to GONE, so it takes no space.
            warranty_submit.setVisibility(View.VISIBLE);
            warranty_submit.setText(bean.warranty.instruction.repairButtonText);
            warranty_submit.setOnClickListener((View view) -> {
                RouteNavigator.openScheme(context,bean.warranty.instruction.repairSchema);
            });
        }else{
            warranty_submit.setVisibility(View.GONE);
        }

        //售后活动
        if(bean.activeService.construction!=null) {
            active_title.setText(bean.activeService.construction.title);
            active_subtitle.setText(bean.activeService.construction.subTitle);
        }
        // Each of these two helpers returns early on its own short list, so neither depends on the
        // other or on the titles set above.
        initActiveService(holder,bean.activeService);
        initActiveServiceProcess(holder,bean.activeService);
        //展示更多
        iniOrderRecodCard(holder ,warranty_filpper,bean,layout_aftersale_order,layout_active_order);


        // The warranty panel opens the warranty home page only when that schema is present.
        // Otherwise its listener is cleared.
        if(bean.warranty.instruction!=null&&!TextUtils.isEmpty(bean.warranty.instruction.warrantyHomeSchema)) {
            //看全部(质保)
            layout_warranty.setOnClickListener((View v) -> {
                RouteNavigator.openScheme(context,bean.warranty.instruction.warrantyHomeSchema);
            });
        }else{
            layout_warranty.setOnClickListener(null);
        }

        //看全部 (售后活动)
        if(bean.activeService.construction!=null&&!TextUtils.isEmpty(bean.activeService.construction.schema)) {
            layout_active_service.setOnClickListener((View v) -> {
                RouteNavigator.openScheme(context,bean.activeService.construction.schema);
            });
        }
        // The phone row is bound last and sets its own visibility from customerService.
        initPhoneCall(holder,bean);

    }

    /**
     * Tab点击
     * @param bean
     * @param tabs_layout
     * @param tv_tabs_active_service_title
     * @param tv_tabs_active_service_subtitle
     * @param tv_tabs_warranty_title
     * @param tv_tabs_warranty_subtitle
     * @param tabNme "activeService" OR "warranty"
     * @param layout_active_service
     * @param layout_warranty
     * @param layout_warranty_order
     * @param layout_active_order
     * @param layout_aftersale_order
     */
    private void setTabClick(NewHouseEndingAfterSaleBean bean ,LinearLayout tabs_layout,TextView tv_tabs_active_service_title,TextView tv_tabs_active_service_subtitle,TextView tv_tabs_warranty_title,TextView tv_tabs_warranty_subtitle ,String tabNme, LinearLayout layout_active_service, LinearLayout layout_warranty, LinearLayout layout_warranty_order,LinearLayout layout_active_order,RelativeLayout layout_aftersale_order) {
        // tabNme is always one of the two string literals passed from bindViewHolder, and
        // currentTab is only ever assigned those same literals, so this identity check, together
        // with the panel actually shown, skips the restyle only when the tab on screen is tapped again.
        if(currentTab==tabNme&&((layout_warranty.getVisibility()==View.VISIBLE)=="warranty".equals(tabNme))){
            // Example: currentTab is "warranty" and layout_warranty is VISIBLE; tapping the
            // warranty tab gives true == true, so it returns. If a recycled holder shows
            // layout_warranty GONE while currentTab is still "warranty", the comparison becomes
            // false == true and the restyle runs.
            return;
        }
        // Any tabNme other than "warranty" takes the active-service branch.
        if ("warranty".equals(tabNme)) {
            //current Click:warranty 质保基本信息
            currentTab ="warranty";
            // The whole strip background is swapped. The chosen side is marked by the indicator
            // behind its subtitle and 222222 text; the other side gets a transparent background
            // and 666666 text.
            tabs_layout.setBackgroundResource(R.drawable.newhouse_ending_aftersale_tabbutton_status_right_grey);

            layout_active_service.setVisibility(View.GONE);
            layout_warranty.setVisibility(View.VISIBLE);
            tv_tabs_active_service_subtitle.setBackgroundResource(R.color.transparent);
            tv_tabs_active_service_title.setTextColor(AppContextUtils.getColor(R.color.color_666666));
            tv_tabs_active_service_subtitle.setTextColor(AppContextUtils.getColor(R.color.color_666666));
            tv_tabs_warranty_subtitle.setBackgroundResource(R.drawable.newhouse_ending_aftersale_tab_indiator_bg);

            tv_tabs_warranty_title.setTextColor(AppContextUtils.getColor(R.color.color_222222));
            tv_tabs_warranty_subtitle.setTextColor(AppContextUtils.getColor(R.color.color_222222));

            // The combined order strip and the warranty order part show only when the warranty
            // order list has entries. The active order part is always hidden on this tab.
            if(bean.warranty.orderRecord!=null&&CollectionUtil.isNotEmpty(bean.warranty.orderRecord.orderList)) {
                layout_aftersale_order.setVisibility(View.VISIBLE);
                layout_warranty_order.setVisibility(View.VISIBLE);
            }else{
                layout_aftersale_order.setVisibility(View.GONE);
                layout_warranty_order.setVisibility(View.GONE);
            }
            layout_active_order.setVisibility(View.GONE);
        } else {
            //current Click:activeService 售后活动
            currentTab ="activeService";
            tabs_layout.setBackgroundResource(R.drawable.newhouse_ending_aftersale_tabbutton_status_left_grey);


            layout_active_service.setVisibility(View.VISIBLE);
            layout_warranty.setVisibility(View.GONE);
            tv_tabs_warranty_subtitle.setBackgroundResource(R.color.transparent);
            tv_tabs_warranty_title.setTextColor(AppContextUtils.getColor(R.color.color_666666));
            tv_tabs_warranty_subtitle.setTextColor(AppContextUtils.getColor(R.color.color_666666));
            tv_tabs_active_service_subtitle.setBackgroundResource(R.drawable.newhouse_ending_aftersale_tab_indiator_bg);

            tv_tabs_active_service_title.setTextColor(AppContextUtils.getColor(R.color.color_222222));
            tv_tabs_active_service_subtitle.setTextColor(AppContextUtils.getColor(R.color.color_222222));

            // On this tab the warranty order part is always hidden, whatever its list holds.
            layout_warranty_order.setVisibility(View.GONE);

            // Same rule as in the warranty branch, applied to the active-service order list.
            if(bean.activeService.orderRecord!=null&&CollectionUtil.isNotEmpty(bean.activeService.orderRecord.orderList)) {
                layout_aftersale_order.setVisibility(View.VISIBLE);
                layout_active_order.setVisibility(View.VISIBLE);

            }else{
                layout_aftersale_order.setVisibility(View.GONE);
                layout_active_order.setVisibility(View.GONE);

            }
        }


    }

    /**
     * 质保列表
     * @param holder
     * @param warrantyRecycler
     * @param warranty
     * @param warrantyCount3
     */
    private void initWarranty(BaseViewHolder holder , RecyclerView  warrantyRecycler , NewHouseAfterBean.Warranty warranty,LinearLayout warrantyCount3) {
        // A null instruction or an empty detailList returns before either the grid or the
        // three-slot row is touched.
        if(warranty.instruction==null||!CollectionUtil.isNotEmpty(warranty.instruction.detailList)){
            return;
        }
        // Exactly three items use the fixed three-slot row instead of the grid; lists of two or
        // four items go to the grid.
        if(warranty.instruction.detailList.size()==3){
            warrantyRecycler.setVisibility(View.GONE);
            warrantyCount3.setVisibility(View.VISIBLE);
            TextView warranty_count3_stastus_1  = holder.getView( R.id.warranty_count3_stastus_1);
            TextView warranty_count3_count_1    = holder.getView( R.id.warranty_count3_count_1);
            TextView warranty_count3_unit_1     = holder.getView( R.id.warranty_count3_unit_1);
            TextView warranty_count3_desc_1     = holder.getView( R.id.warranty_count3_desc_1);
            // All three slots are filled the same way. A null item leaves that slot's texts and
            // background as they were.
            NewHouseAfterBean.InstructiondetailListItem item = warranty.instruction.detailList.get(0);
            if(item!=null) {
                warranty_count3_stastus_1.setText(item.statusText);
                // Status 1 and status 2 each select their own status drawable; any other value, 0
                // included, sets a transparent background.
                if(item.status==1){
                    warranty_count3_stastus_1.setBackgroundResource(R.drawable.newhouse_ending_aftersale_status_bg_inwarranty);
                }else if(item.status==2){
                    warranty_count3_stastus_1.setBackgroundResource(R.drawable.newhouse_ending_aftersale_status_bg_outwarranty);
                }else{
                    warranty_count3_stastus_1.setBackgroundResource(R.color.transparent);
                }
                warranty_count3_count_1.setText(item.time);
                warranty_count3_unit_1.setText(item.unit);
                warranty_count3_desc_1.setText(item.name);
            }
            TextView warranty_count3_stastus_2  = holder.getView( R.id.warranty_count3_stastus_2);
            TextView warranty_count3_count_2    = holder.getView( R.id.warranty_count3_count_2);
            TextView warranty_count3_unit_2     = holder.getView( R.id.warranty_count3_unit_2);
            TextView warranty_count3_desc_2     = holder.getView( R.id.warranty_count3_desc_2);
            item = warranty.instruction.detailList.get(1);
            if(item!=null) {
                warranty_count3_stastus_2.setText(item.statusText);
                if(item.status==1){
                    warranty_count3_stastus_2.setBackgroundResource(R.drawable.newhouse_ending_aftersale_status_bg_inwarranty);
                }else if(item.status==2){
                    warranty_count3_stastus_2.setBackgroundResource(R.drawable.newhouse_ending_aftersale_status_bg_outwarranty);
                }else{
                    warranty_count3_stastus_2.setBackgroundResource(R.color.transparent);
                }
                warranty_count3_count_2.setText(item.time);
                warranty_count3_unit_2.setText(item.unit);
                warranty_count3_desc_2.setText(item.name);
            }
            TextView warranty_count3_stastus_3  = holder.getView( R.id.warranty_count3_stastus_3);
            TextView warranty_count3_count_3    = holder.getView( R.id.warranty_count3_count_3);
            TextView warranty_count3_unit_3     = holder.getView( R.id.warranty_count3_unit_3);
            TextView warranty_count3_desc_3     = holder.getView( R.id.warranty_count3_desc_3);
            item = warranty.instruction.detailList.get(2);
            if(item!=null) {
                warranty_count3_stastus_3.setText(item.statusText);
                if(item.status==1){
                    warranty_count3_stastus_3.setBackgroundResource(R.drawable.newhouse_ending_aftersale_status_bg_inwarranty);
                }else if(item.status==2){
                    warranty_count3_stastus_3.setBackgroundResource(R.drawable.newhouse_ending_aftersale_status_bg_outwarranty);
                }else{
                    warranty_count3_stastus_3.setBackgroundResource(R.color.transparent);
                }
                warranty_count3_count_3.setText(item.time);
                warranty_count3_unit_3.setText(item.unit);
                warranty_count3_desc_3.setText(item.name);
            }
            return;
        }
        // Every other count lands here. For example, five items in the two-column grid take three
        // rows, with the last row holding one item.
        warrantyRecycler.setVisibility(View.VISIBLE);
        warrantyCount3.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        warrantyRecycler.setLayoutManager(layoutManager);
        // This runs on every bind of a recycled holder. Without removing the old decorations
        // first, each new one would add its spacing on top of the earlier ones.
        while (warrantyRecycler.getItemDecorationCount() > 0) {
            warrantyRecycler.removeItemDecorationAt(0);
        }
        // The spacing is 0.5dp, converted to pixels for the recycler's display, across two
        // columns.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, PackageUtil.dp2px(warrantyRecycler.getContext(), 0.5f), false);
        warrantyRecycler.addItemDecoration(decoration);
        // A new layout manager and a new adapter are set on each bind, over the list object taken
        // from the bean.
        NewHouseEndingAfterSaleWarrantyAdapter adapter = new NewHouseEndingAfterSaleWarrantyAdapter(context, warranty.instruction.detailList);
        warrantyRecycler.setAdapter(adapter);
    }

    /**
     * 售后活动信息
     * @param holder
     * @param activeService
     */

    private void initActiveService( BaseViewHolder holder  , NewHouseAfterBean.ActiveService  activeService) {
        // Needs at least three construction items. Only the first three are shown, and a shorter
        // list leaves all three slots untouched.
        if(activeService.construction==null||CollectionUtil.isEmpty(activeService.construction.detailList)||activeService.construction.detailList.size()<3){
            return;
        }
        TextView active_warranty_count3_count_1     = holder.getView( R.id.active_count3_count_1);
        TextView active_warranty_count3_unit_1      = holder.getView( R.id.active_count3_unit_1);
        TextView active_warranty_count3_desc_1      = holder.getView( R.id.active_count3_desc_1);
        NewHouseAfterBean.DetailListItem detailListItem = activeService.construction.detailList.get(0);
        active_warranty_count3_count_1.setText(detailListItem.value);
        // A value without a unit is drawn at 24sp and one with a unit at 36sp. For example, value
        // "12" with unit "days" shows at 36sp.
        if(TextUtils.isEmpty(detailListItem.unit)){
            active_warranty_count3_count_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }else{
            active_warranty_count3_count_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }
        active_warranty_count3_unit_1.setText(detailListItem.unit);
        active_warranty_count3_desc_1.setText(detailListItem.field);

        TextView active_warranty_count3_count_2     = holder.getView( R.id.active_count3_count_2);
        TextView active_warranty_count3_unit_2      = holder.getView( R.id.active_count3_unit_2);
        TextView active_warranty_count3_desc_2      = holder.getView( R.id.active_count3_desc_2);
        detailListItem = activeService.construction.detailList.get(1);
        active_warranty_count3_count_2.setText(detailListItem.value);
        if(TextUtils.isEmpty(detailListItem.unit)){
            active_warranty_count3_count_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }else{
            active_warranty_count3_count_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }
        active_warranty_count3_unit_2.setText(detailListItem.unit);
        active_warranty_count3_desc_2.setText(detailListItem.field);

        TextView active_warranty_count3_count_3     = holder.getView( R.id.active_count3_count_3);
        TextView active_warranty_count3_unit_3      = holder.getView( R.id.active_count3_unit_3);
        TextView active_warranty_count3_desc_3      = holder.getView( R.id.active_count3_desc_3);
        detailListItem = activeService.construction.detailList.get(2);
        active_warranty_count3_count_3.setText(detailListItem.value);
        if(TextUtils.isEmpty(detailListItem.unit)){
            active_warranty_count3_count_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }else{
            active_warranty_count3_count_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }
        active_warranty_count3_unit_3.setText(detailListItem.unit);
        active_warranty_count3_desc_3.setText(detailListItem.field);
    }

    /**
     * 售后流程
     * @param holder
     * @param activeService
     */
    private void initActiveServiceProcess(BaseViewHolder holder  , NewHouseAfterBean.ActiveService  activeService ) {

        // Needs at least four process steps. Only the first four are shown, each with its name and
        // an icon loaded from its URL; a null step is skipped.
        if(CollectionUtil.isEmpty(activeService.processList)||activeService.processList.size()<4){
            return;
        }

        ImageView active_process_1_img = holder.getView( R.id.aftersale_process_1_img);
        TextView active_process_1_desc = holder.getView( R.id.aftersale_process_1_title);
        NewHouseAfterBean.ProcessListItem itemData = activeService.processList.get(0);
        if(itemData!=null){
            active_process_1_desc.setText(itemData.name);
            LJImageLoader.with(MyApplication.getInstance()).url(itemData.icon).into(active_process_1_img);
        }

        ImageView active_process_2_img = holder.getView( R.id.aftersale_process_2_img);//process_2
        TextView active_process_2_desc = holder.getView( R.id.aftersale_process_2_title);
        itemData = activeService.processList.get(1);
        if(itemData!=null){
            active_process_2_desc.setText(itemData.name);
            LJImageLoader.with(MyApplication.getInstance()).url(itemData.icon).into(active_process_2_img);
        }
        ImageView active_process_3_img = holder.getView( R.id.aftersale_process_3_img);
        TextView active_process_3_desc = holder.getView( R.id.aftersale_process_3_title);
        itemData = activeService.processList.get(2);
        if(itemData!=null){
            active_process_3_desc.setText(itemData.name);
            LJImageLoader.with(MyApplication.getInstance()).url(itemData.icon).into(active_process_3_img);
        }
        ImageView active_process_4_img = holder.getView( R.id.aftersale_process_4_img);//process_4
        TextView active_process_4_desc = holder.getView( R.id.aftersale_process_4_title);
        itemData = activeService.processList.get(3);
        if(itemData!=null){
            active_process_4_desc.setText(itemData.name);
            LJImageLoader.with(MyApplication.getInstance()).url(itemData.icon).into(active_process_4_img);
        }
    }

    /**
     * 展示更多
     * @param holder
     * @param warranty_filpper
     * @param bean
     * @param layout_aftersale_order
     * @param layout_active_order
     */
    private void iniOrderRecodCard( BaseViewHolder holder,ViewFlipper warranty_filpper ,NewHouseEndingAfterSaleBean bean , RelativeLayout layout_aftersale_order , View layout_active_order) {

        //质保订单
        NewHouseAfterBean.OrderRecord orderRecord = bean.warranty.orderRecord;
        // A non-null warranty order record shows the combined order strip even when its order list
        // is empty. Only the flipper and its underline depend on that list.
        if(orderRecord!=null){
            layout_aftersale_order.setVisibility(View.VISIBLE);
            TextView warranty_order_title = holder.getView( R.id.warranty_order_title);
            ImageView warranty_order_title_icon = holder.getView( R.id.warranty_order_title_icon);
            TextView warranty_order_more = holder.getView( R.id.warranty_order_more);
            //filpper下划线
            View warranty_filpper_indicator_line = holder.getView( R.id.warranty_filpper_indicator_line);
            warranty_order_title.setText(orderRecord.title);
            warranty_order_more.setText(orderRecord.moreText);
            LJImageLoader.with(MyApplication.getInstance()).url(orderRecord.titleIcon).into(warranty_order_title_icon);
            //看全部
            holder.getView( R.id.warranty_order_more_layout).setOnClickListener((View view) -> {
                // Captures orderRecord, so the see-all tap opens the moreSchema of the bean bound
                // at this time.
                RouteNavigator.openScheme(context,orderRecord.moreSchema);
            });
            // Clearing the flipper before adding keeps a rebind from stacking earlier orders on
            // top of the new ones.
            warranty_filpper.removeAllViews();
            if(CollectionUtil.isNotEmpty(orderRecord.orderList)) {
                warranty_filpper.setVisibility(View.VISIBLE);
                warranty_filpper_indicator_line.setVisibility(View.VISIBLE);
                for(NewHouseAfterBean.OrderRecordOrderListItem item:orderRecord.orderList){

                    // Each order gets its own inflated row and its own listener opening that
                    // order's schema, so the flipper holds one child per order.
                    View viewItem =View.inflate(context, R.layout.newhouse_ending_aftersale_order_item, null);

                    viewItem.setOnClickListener((View view) -> {
                        RouteNavigator.openScheme(context,item.schema);
                    });
                    TextView tv_title           = viewItem.findViewById(R.id.tv_title);
                    TextView tv_desc            = viewItem.findViewById(R.id.tv_desc);

                    tv_title.setText(item.title);
                    // The status is bracketed ahead of the info text; statusName "Done" with
                    // infoText "Room 2" gives "[Done]Room 2".
                    tv_desc.setText("["+item.statusName+"]"+item.infoText);
                    warranty_filpper.addView(viewItem);
                }
            }else{
                warranty_filpper.setVisibility(View.GONE);
                warranty_filpper_indicator_line.setVisibility(View.GONE);
            }
        }else{
            // With no warranty order record the strip is hidden here. A later tab tap in
            // setTabClick can still show it when that tab's order list has entries.
            layout_aftersale_order.setVisibility(View.GONE);
        }

        //售后活动订单
        NewHouseAfterBean.OrderRecord orderRecordActive = bean.activeService.orderRecord;
        // The active order part needs a non-empty list and shows only its first order. Its
        // visibility is left to the layout and to setTabClick.
        if(orderRecordActive!=null&&CollectionUtil.isNotEmpty(orderRecordActive.orderList)){
            TextView active_order_title = holder.getView( R.id.active_order_title);
            ImageView active_order_title_icon = holder.getView( R.id.active_order_title_icon);
            TextView active_order_more = holder.getView( R.id.active_order_more);

            TextView active_order_rec_title = holder.getView( R.id.active_order_rec_title);
            TextView active_order_rec_desc = holder.getView( R.id.active_order_rec_desc);
            active_order_title.setText(orderRecordActive.title);
            active_order_more.setText(orderRecordActive.moreText);
            LJImageLoader.with(MyApplication.getInstance()).url(orderRecordActive.titleIcon).into(active_order_title_icon);
            // The whole active order part, not a separate more button, opens moreSchema when
            // tapped.
            layout_active_order.setOnClickListener((View view) -> {
                RouteNavigator.openScheme(context,orderRecordActive.moreSchema);
            });
            NewHouseAfterBean.OrderRecordOrderListItem itemData =orderRecordActive.orderList.get(0);
            if(itemData!=null){
                active_order_rec_title.setText(itemData.title);
                active_order_rec_desc.setText("["+itemData.statusName+"]"+itemData.infoText);
            }
        }
    }

    /**
     * 拨打电话
     * @param holder
     * @param bean
     */
    private void initPhoneCall( BaseViewHolder holder , NewHouseEndingAfterSaleBean bean){
        View layout_phone_call = holder.getView( R.id.layout_phone_call);
        // No customerService or an empty phone hides the whole row, and the texts below are filled
        // only when a number exists.
        if(bean.customerService==null||TextUtils.isEmpty(bean.customerService.phone)){
            layout_phone_call.setVisibility(View.GONE);
            return;
        }else{
            layout_phone_call.setVisibility(View.VISIBLE);
        }
        TextView afterservice_call_title  = holder.getView( R.id.afterservice_call_title);
        TextView afterservice_call_desc   = holder.getView( R.id.afterservice_call_desc);
        TextView afterservice_call_btn    = holder.getView( R.id.afterservice_call_btn);

        afterservice_call_title.setText(bean.customerService.title);
        afterservice_call_desc.setText(bean.customerService.subTitle);
        afterservice_call_btn.setText(bean.customerService.buttonText);
        afterservice_call_btn.setOnClickListener((View view) -> {
            // A new popup is created on every tap of the call button.
            WBCallPopWindow wbCallPopWindow = new WBCallPopWindow(context);
            String roughPhoneNumber = bean.customerService.phone;
            // The raw number is the format argument of the call_number string. The formatted text,
            // workHours and the raw number are all handed to the popup, anchored on the root view.
            String phoneNumber = context.getResources().getString(R.string.call_number, roughPhoneNumber);
            wbCallPopWindow.show(view.getRootView(), phoneNumber,bean.customerService.workHours, roughPhoneNumber);
        });
    }

    /**
     * Adapter for the two-column warranty grid, used when the detail list does not hold exactly
     * three items. It keeps the list passed in and reads it on every bind.
     */
    public class NewHouseEndingAfterSaleWarrantyAdapter extends RecyclerView.Adapter<NewHouseEndingAfterSaleWarrantyAdapter.ViewHolder> {
        private Context context;
        private List<NewHouseAfterBean.InstructiondetailListItem> data;

        public NewHouseEndingAfterSaleWarrantyAdapter(Context context, List<NewHouseAfterBean.InstructiondetailListItem> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public NewHouseEndingAfterSaleWarrantyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.newhouse_ending_aftersale_warranty_wrap, parent, false);
            return new NewHouseEndingAfterSaleWarrantyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NewHouseEndingAfterSaleWarrantyAdapter.ViewHolder holder, int position) {
            // A null entry is skipped, so no text or icon is set for that position.
            NewHouseAfterBean.InstructiondetailListItem item = data.get(position);
            if (item != null) {
                holder.tv_count.setText(item.time);
                holder.tv_count_unit.setText(item.unit);
                // Status and name are joined with a middle dot; statusText "Valid" with name
                // "Roof" gives "Valid · Roof".
                holder.tv_desc.setText(item.statusText + " · " + item.name);

                // The icon is requested only when a URL is present.
                if (!TextUtils.isEmpty(item.icon)) {
                    LJImageLoader.with(MyApplication.getInstance())
                            .url(item.icon)
                            .into(holder.tv_desc_icon);
                }
            }
        }

        @Override
        public int getItemCount() {
            // data is never empty here, because initWarranty returns before creating the adapter
            // when the list is empty.
            return data.size();
        }

        /**
         * Looks up the four views once per inflated row, so onBindViewHolder needs no findViewById
         * calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_count;
            private TextView tv_count_unit;
            private TextView tv_desc;
            private ImageView tv_desc_icon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tv_count                = itemView.findViewById(R.id.tv_count);
                tv_count_unit           = itemView.findViewById(R.id.tv_count_unit);
                tv_desc                 = itemView.findViewById(R.id.tv_desc);
                tv_desc_icon            = itemView.findViewById(R.id.tv_desc_icon);
            }
        }
    }
}
