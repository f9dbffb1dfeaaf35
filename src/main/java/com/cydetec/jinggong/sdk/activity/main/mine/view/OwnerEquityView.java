/*
 * A card for owner-rights data with two layouts picked by bindData. If the bean has a list, it
 * uses a 97dp grid card whose three-column RecyclerView shows each entry's title and icon.
 * Otherwise it uses a compact 74dp card with one centered sentence, whose background depends on
 * isNewHouse. init clones the inflated constraints into two ConstraintSets. The common set is
 * never changed, so applying it undoes what detail mode changed. Any tap posts a click event and
 * either starts login or opens the bean's schema.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.OwnerRightsBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class OwnerEquityView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ConstraintLayout ownerEquityContent;
    private RoundedImageView ownerEquityContentBg;
    private TextView title;
    private TextView titleCenter;
    private TextView titleRight;
    private TextView subtitle;
    private TextView enter;
    private RecyclerView recyclerView;
    /**
     * Constraints for grid mode, cloned from the inflated layout and never changed afterwards.
     * Applying it restores the original layout after detail mode.
     */
    private ConstraintSet mCommonConstraintSet;
    /**
     * Constraints for detail mode. It starts as the same clone and gets vertical-centering
     * connections in initEquityDetail.
     */
    private ConstraintSet mDetailConstraintSet;

    public OwnerEquityView(Context context) {
        super(context);
        init();
    }

    public OwnerEquityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OwnerEquityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // View.inflate with this view as root attaches the layout and returns this view, so the
        // lookups below search this view's own subtree.
        View view = View.inflate(getContext(), R.layout.owner_equity_common_view, this);
        ownerEquityContent = view.findViewById(R.id.owner_equity_content);
        ownerEquityContentBg = view.findViewById(R.id.owner_equity_content_bg);
        mCommonConstraintSet = new ConstraintSet();
        // Both sets must be cloned right after inflation, before any bind changes the constraints,
        // because clone copies the constraints in place at that moment.
        mCommonConstraintSet.clone(ownerEquityContent);
        mDetailConstraintSet = new ConstraintSet();
        mDetailConstraintSet.clone(ownerEquityContent);
        title = view.findViewById(R.id.tv_title);
        titleCenter = view.findViewById(R.id.tv_title_center);
        titleRight = view.findViewById(R.id.tv_title_right);
        subtitle = view.findViewById(R.id.tv_subtitle);
        enter = view.findViewById(R.id.tv_enter);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    /**
     * Picks the card mode from the list, sets the heading texts and subtitle, and installs the tap
     * handler. Binding again can switch between modes, because each mode sets constraints, height,
     * background, grid visibility and title visibility itself.
     */
    public void bindData(OwnerRightsBean data, boolean isNewHouse) {
        if (PatchProxy.proxy(new Object[]{data, Byte.valueOf(isNewHouse ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15701, new Class[]{OwnerRightsBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A non-empty list selects the grid card, with data.title as its only heading. Any other
        // list selects the compact card.
        if (CollectionUtil2.isNotEmpty(data.list)) {
            initEquityCommon(data.list);
            title.setText(data.title);
            titleRight.setVisibility(GONE);
            titleCenter.setVisibility(View.GONE);
        } else {
            initEquityDetail(isNewHouse);
            // The three texts form one line with data.title in the middle. For example, a title of
            // "5" reads 当前 5 项业主权益保障中.
            title.setText("当前");
            titleCenter.setText(data.title);
            titleRight.setText("项业主权益保障中");
            titleRight.setVisibility(View.VISIBLE);
            titleCenter.setVisibility(View.VISIBLE);
        }
        subtitle.setText(data.subTitle);
        // The listener reads data when tapped. Each bind replaces the previous listener.
        ownerEquityContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15704, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Event 46921 is posted on every tap, before the login check.
                new ModuleClickEvent("46921").uicode("personal/page").action(0).post();
                // Unlike MineParamsView, every tap here needs login, and data.schema is opened
                // only for a logged-in user.
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(getContext());
                } else {
                    RouteNavigator.openScheme(getContext(), data.schema);
                }
            }
        });
    }

    /**
     * Switches to grid mode. It restores the original constraints, sets the card height to 97dp in
     * pixels, uses the common background and shows a three-column grid. Each call creates a new
     * layout manager and adapter, replacing the earlier ones.
     */
    private void initEquityCommon(List<OwnerRightsBean.ListBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15702, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mCommonConstraintSet.applyTo(ownerEquityContent);
        ViewGroup.LayoutParams layoutParams = ownerEquityContent.getLayoutParams();
        layoutParams.height = AppContextUtils.dip2px(getContext(), 97f);
        ownerEquityContent.setLayoutParams(layoutParams);
        ownerEquityContentBg.setImageResource(R.drawable.owner_equity_common_bg);
        recyclerView.setVisibility(View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    private void initEquityDetail(boolean isNewHouse) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isNewHouse ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15703, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tying ll_title and the enter view to both the top and bottom of the content centers them
        // vertically in the 74dp card. Later binds repeat the same connections, which leaves the
        // set unchanged.
        mDetailConstraintSet.connect(R.id.ll_title, ConstraintSet.BOTTOM, ownerEquityContent.getId(), ConstraintSet.BOTTOM, 0);
        mDetailConstraintSet.connect(R.id.ll_title, ConstraintSet.TOP, ownerEquityContent.getId(), ConstraintSet.TOP, 0);
        mDetailConstraintSet.connect(enter.getId(), ConstraintSet.BOTTOM, ownerEquityContent.getId(), ConstraintSet.BOTTOM, 0);
        mDetailConstraintSet.connect(enter.getId(), ConstraintSet.TOP, ownerEquityContent.getId(), ConstraintSet.TOP, 0);
        mDetailConstraintSet.applyTo(ownerEquityContent);
        ViewGroup.LayoutParams layoutParams = ownerEquityContent.getLayoutParams();
        layoutParams.height = AppContextUtils.dip2px(getContext(), 74f);
        ownerEquityContent.setLayoutParams(layoutParams);
        // isNewHouse matters only in this mode, where it picks between the new-house and detail
        // backgrounds.
        if (isNewHouse) {
            ownerEquityContentBg.setImageResource(R.drawable.owner_equity_newhouse_bg);
        } else {
            ownerEquityContentBg.setImageResource(R.drawable.owner_equity_detail_bg);
        }
        // The grid is only hidden. Any adapter from an earlier list bind stays attached to it.
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Adapter for the grid. It holds the given list by reference and builds each item from
     * owner_equity_item using the outer view's context.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        List<OwnerRightsBean.ListBean> mList;

        public RecyclerViewAdapter(List<OwnerRightsBean.ListBean> mList) {
            this.mList = mList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15705, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // attachToRoot is false because RecyclerView attaches item views itself. Passing
            // parent still gives the item layout params that match it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.owner_equity_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A null list, or a null entry at this position, skips binding.
            if ((PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15706, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) || mList == null || mList.get(position) == null) {
                return;
            }
            OwnerRightsBean.ListBean data = mList.get(position);
            holder.title.setText(data.title);
            // The icon is loaded by LJImageLoader from the entry's icon URL, using the outer
            // view's context.
            LJImageLoader.with(getContext()).url(data.icon).into(holder.icon);
        }


        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15707, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list counts as zero items, so the grid shows nothing.
            return mList != null ? mList.size() : 0;
        }

        /**
         * Looks up the item's title and icon views once, when the holder is created, so binding
         * does not search the item tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView title;
            private ImageView icon;

            public ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                icon = view.findViewById(R.id.icon);
            }
        }
    }
}
