/*
 * A LinearLayout that inflates a bar of up to three tab slots and fills them from the header list
 * of a HomeHeaderBean. Each slot has a container, an icon and a name. bindData stores the bean,
 * and disableTabs and enableTabs read it back, so bindData must run before either of them.
 * HomeFloatPresenter switches the tabs on or off as the home list scrolls. Tapping an enabled tab
 * passes its moreSchema to c.n, and does so only when moreSchema is non-empty.
 */
package com.cydetec.jinggong.activity.main.home.floating;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.MyApplication;
import com.ke.libcore.support.g.c;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.HomeHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class HomeFloatView extends LinearLayout {
    private View view;
    private HomeHeaderBean homeHeaderBean;

    /**
     * These are parallel arrays indexed by slot 0 to 2. The same index in all three refers to one
     * tab's container, name and icon.
     */
    private int[] mLayoutIds;
    private int[] mNameIds;
    private int[] mIconIds;

    public HomeFloatView(Context context) {
        this(context, null);
    }

    public HomeFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With this view as the parent, View.inflate attaches the layout and returns this view, so
        // later findViewById calls search inside this bar.
        view = View.inflate(getContext(), R.layout.home_top_float, this);

        mLayoutIds = new int[]{R.id.home_header_float_container1, R.id.home_header_float_container2, R.id.home_header_float_container3};
        mNameIds = new int[]{R.id.home_header_float_tv1, R.id.home_header_float_tv2, R.id.home_header_float_tv3};
        mIconIds = new int[]{R.id.home_header_float_iv1, R.id.home_header_float_iv2, R.id.home_header_float_iv3};
    }

    /**
     * The bean is stored before the empty check. With a null or empty list, the method returns
     * early and leaves the slots as they were from the previous bind.
     */
    public void bindData(final HomeHeaderBean homeHeaderBean) {
        this.homeHeaderBean = homeHeaderBean;
        final List<HomeBean.HeaderBean.ListBean> list = homeHeaderBean.headerBean.list;
        if (list == null || list.size() <= 0) return;

        //遍历绑定前三个
        int size = list.size() > 3 ? 3 : list.size();
        // All three slots are hidden first so that unused slots stay hidden. For example,
        // rebinding from three entries to two hides the third slot again.
        for (int i = 0; i < mLayoutIds.length; i++) {
            view.findViewById(mLayoutIds[i]).setVisibility(View.GONE);
        }
        for (int i = 0; i < size; i++) {
            final HomeBean.HeaderBean.ListBean listBean = list.get(i);
            // A null entry leaves its slot hidden but still uses up its index. With entries [null,
            // A, B], only slots 1 and 2 show.
            if (listBean == null) continue;
            view.findViewById(mLayoutIds[i]).setVisibility(View.VISIBLE);
            ImageView ivTab = (ImageView) view.findViewById(mIconIds[i]);
            // The icon is loaded through the application context rather than this view's context.
            LJImageLoader.with(MyApplication.getInstance())
                    .url(listBean.icon)
                    .into(ivTab);
            ((TextView) view.findViewById(mNameIds[i])).setText(listBean.name);
            // The listener captures this slot's entry. A later bindData replaces it with a
            // listener for the new entry.
            view.findViewById(mLayoutIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                        return;
                    if (TextUtils.isEmpty(listBean.moreSchema))
                        return;

                    c.n(MyApplication.getInstance(), listBean.moreSchema);
                }
            });
        }

        // The spacers depend on the full list size, not on how many slots became visible. With 1
        // entry both spacers are hidden, with 2 entries only the first shows, and with 3 or more
        // both show.
        if (list.size() <= 1) {
            view.findViewById(R.id.home_header_float_spaceholder1).setVisibility(View.GONE);
            view.findViewById(R.id.home_header_float_spaceholder2).setVisibility(View.GONE);
        } else if (list.size() <= 2) {
            view.findViewById(R.id.home_header_float_spaceholder1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.home_header_float_spaceholder2).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.home_header_float_spaceholder1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.home_header_float_spaceholder2).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the first min(size, 3) slots are made unclickable and disabled. The bar itself keeps
     * its own clickable state.
     */
    public void disableTabs() {
        final List<HomeBean.HeaderBean.ListBean> list = homeHeaderBean.headerBean.list;
        if (list == null || list.size() <= 0) return;
        int size = list.size() > 3 ? 3 : list.size();
        for (int i = 0; i < size; i++) {
            view.findViewById(mLayoutIds[i]).setClickable(false);
            view.findViewById(mLayoutIds[i]).setEnabled(false);
        }
    }

    /**
     * This mirrors disableTabs for the same min(size, 3) slots. HomeFloatPresenter calls it once
     * the bar is fully opaque.
     */
    public void enableTabs() {
        final List<HomeBean.HeaderBean.ListBean> list = homeHeaderBean.headerBean.list;
        if (list == null || list.size() <= 0) return;
        int size = list.size() > 3 ? 3 : list.size();
        for (int i = 0; i < size; i++) {
            view.findViewById(mLayoutIds[i]).setClickable(true);
            view.findViewById(mLayoutIds[i]).setEnabled(true);
        }
    }

}
