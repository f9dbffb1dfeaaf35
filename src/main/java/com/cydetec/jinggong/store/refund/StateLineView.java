/*
 * Draws a horizontal refund progress bar: bindData turns each state node into an icon-and-label
 * view styled by its status and chains the views across a ConstraintLayout. It also passes
 * CustomerLine the node count and the index just before the first pending node. bindData records
 * the first and last node views, and onLayout uses their widths to inset the line so it spans
 * between them. The line's two colours are set once in init from colour resources.
 */
package com.cydetec.jinggong.store.refund;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 退款详情顶部状态进度视图
 *
 */
public class StateLineView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The connecting line drawn behind the nodes; its parent in the inflated layout must be a
     * RelativeLayout for onLayout's cast.
     */
    private CustomerLine lineView;
    /**
     * 已完成状态
     */
    public static final int FINISHED_STATE = 0;
    /**
     * 处理中状态
     */
    public static final int PROCESSING_STATE = 1;
    /**
     * 待处理状态
     */
    public static final int UNFINUSHED_STATE = 2;

    /**
     * Set by bindData and read by onLayout for the left inset; while null the inset is 0.
     */
    private View firstNodeView;

    /**
     * Set by bindData and read by onLayout for the right inset; with one node it is the same view
     * as firstNodeView.
     */
    private View lastNodeView;

    public StateLineView(@NonNull Context context) {
        super(context);
        init();
    }


    public StateLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this; it inflates the line layout into this FrameLayout, so the line
     * and state_container become children found by id.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20606, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        inflate(getContext(), R.layout.layout_refund_state_line,this);
        lineView =  findViewById(R.id.line);
        lineView.setColor(getContext().getResources().getColor(R.color.color_main),getContext().getResources().getColor(R.color.color_main_alpha30));
    }

    public void bindData(List<RefundDetailPageBean.StateNode> stateNodes) {
        if (PatchProxy.proxy(new Object[]{stateNodes}, this, changeQuickRedirect, false, 20607, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null list returns before anything is cleared, so the nodes already shown stay on
        // screen.
        if(stateNodes == null) return;

        ConstraintLayout constraintLayout = findViewById(R.id.state_container);

        constraintLayout.removeAllViews();

        List<View> itemViews = new ArrayList<>();

        // 最后一个已完成/处理中节点的位置，无待处理节点时为 -1
        int unfinishedPosition = -1;


        for (int i = 0; i < stateNodes.size(); i++) {
            RefundDetailPageBean.StateNode stateNode = stateNodes.get(i);
            View itemView = getStateNodeView(constraintLayout, stateNode);
            itemViews.add(itemView);

            // For statuses [0, 1, 2, 2] the first pending node is at index 2, so
            // unfinishedPosition becomes 1, the processing node.
            if(stateNode.status == UNFINUSHED_STATE && unfinishedPosition == -1){
                unfinishedPosition = i - 1;
            }
        }

        // Called before any node view is added, with the node count and the index computed above.
        lineView.setState(itemViews.size(),unfinishedPosition);

        // Each node is constrained to its neighbours on both sides and the two end nodes to the
        // container, which forms a horizontal chain; CHAIN_PACKED on the head node keeps the nodes
        // together, centred between the container's edges.
        for(int i = 0; i < itemViews.size(); i++){
            View itemView = itemViews.get(i);

            View leftView ;
            int pre = i - 1;
            if(pre < 0){
                leftView = constraintLayout;
            }else{
                leftView = itemViews.get(pre);
            }

            View rightView;
            int next = i + 1;
            if(next >= itemViews.size()){
                rightView = constraintLayout;
            }else{
                rightView = itemViews.get(next);
            }

            ConstraintLayout.LayoutParams param;
            // Inflated with the container as parent, a node normally already has ConstraintLayout
            // params, and these are reused; the new params are a fallback.
            if (itemView.getLayoutParams() == null) {
                param = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            } else {
                param = (ConstraintLayout.LayoutParams) itemView.getLayoutParams();
            }

            if(leftView == constraintLayout){
                // Constraints refer to ids, so the container's own id from its layout serves as
                // the anchor at both ends.
                param.leftToLeft = leftView.getId();
                param.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
            }else{
                param.leftToRight = leftView.getId();
            }

            if(rightView == constraintLayout){
                param.rightToRight = rightView.getId();
            }else{
                param.rightToLeft = rightView.getId();
            }

            param.topToTop = constraintLayout.getId();

            constraintLayout.addView(itemView, param);

            if(i == 0){
                this.firstNodeView = itemView;
            }

            if(i == itemViews.size() - 1){
                this.lastNodeView = itemView;
            }
        }
    }

    /**
     * 获取状态节点视图
     */
    private View getStateNodeView(ViewGroup parent, RefundDetailPageBean.StateNode stateNode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, stateNode}, this, changeQuickRedirect, false, 20608, new Class[]{ViewGroup.class, RefundDetailPageBean.StateNode.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        if (stateNode == null) return null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refund_state_line_node, parent, false);

        // A fresh id per node is needed because every node comes from the same layout, and the
        // chain constraints in bindData refer to nodes by id.
        view.setId(View.generateViewId());

        TextView stateText = view.findViewById(R.id.tv_state_text);
        stateText.setText(stateNode.label);
        ImageView stateIcon = view.findViewById(R.id.iv_state_icon);


        // Sizes and margins give every status the same icon height: 20dp plus 2dp above and 2dp
        // below is 24dp, a pending icon is 14+5+5 = 24dp, and a processing icon is 24dp with its
        // layout margins unchanged.
        if(stateNode.status == FINISHED_STATE){
            stateIcon.setImageResource(R.drawable.refund_state_node_finished);
            ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) stateIcon.getLayoutParams();
            iconLayoutParams.height = AppContextUtils.dip2px(getContext(), 20);
            iconLayoutParams.width = AppContextUtils.dip2px(getContext(), 20);
            iconLayoutParams.topMargin = AppContextUtils.dip2px(getContext(), 2);
            // The bottom margin is added to the layout's own value rather than replacing it; each
            // node is freshly inflated, so the margin does not grow across binds.
            iconLayoutParams.bottomMargin += AppContextUtils.dip2px(getContext(), 2);
        }else if(stateNode.status == PROCESSING_STATE){
            stateIcon.setImageResource(R.drawable.refund_state_node_processing);
            stateText.setTypeface(null, Typeface.BOLD);

            ViewGroup.LayoutParams iconLayoutParams = stateIcon.getLayoutParams();
            iconLayoutParams.height = AppContextUtils.dip2px(getContext(), 24);
            iconLayoutParams.width = AppContextUtils.dip2px(getContext(), 24);

        }else if(stateNode.status == UNFINUSHED_STATE){
            stateIcon.setImageResource(R.drawable.refund_state_node_unfinished);
            // Pending labels are greyed, and processing labels are bold, so the current step
            // stands out.
            stateText.setTextColor(parent.getResources().getColor(R.color.color_999999));

            ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) stateIcon.getLayoutParams();
            iconLayoutParams.height = AppContextUtils.dip2px(getContext(), 14);
            iconLayoutParams.width = AppContextUtils.dip2px(getContext(), 14);
            iconLayoutParams.topMargin = AppContextUtils.dip2px(getContext(), 5);
            iconLayoutParams.bottomMargin += AppContextUtils.dip2px(getContext(), 5);
        }

        return view;
    }

    /**
     * Uses the widths from the measure pass, so the insets follow whatever nodes bindData added
     * most recently.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 20609, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, left, top, right, bottom);

        int leftMargin = 0;
        if(firstNodeView != null){
            // Half of each end node's width: an 80px-wide first node gives a 40px left margin for
            // the line.
            leftMargin = firstNodeView.getMeasuredWidth()/2;
        }

        int rightMargin = 0;
        if(lastNodeView != null){
            rightMargin = lastNodeView.getMeasuredWidth()/2;
        }

        // The line's parent must be a RelativeLayout, or this cast throws. Its params are set only
        // when the insets change: setting them asks for another layout, which would run again on
        // every redraw of the screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        if(layoutParams.leftMargin != leftMargin || layoutParams.rightMargin != rightMargin){
            layoutParams.setMargins(leftMargin,layoutParams.topMargin,rightMargin,layoutParams.bottomMargin);
            lineView.setLayoutParams(layoutParams);
        }
    }
}
