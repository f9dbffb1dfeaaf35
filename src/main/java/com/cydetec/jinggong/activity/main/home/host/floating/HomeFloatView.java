/*
 * A floating title bar that shows up to three header entries, each a container with an icon and a
 * name, and opens the entry's moreSchema link when tapped. bindData stores the bean, hides all
 * three containers, then shows and fills one per non-null entry and sets the spacers between them.
 * disableTabs and enableTabs toggle the same containers and read the stored bean, so bindData must
 * have run first. The three id arrays are index-aligned: slot i uses container, text and icon i.
 */
package com.cydetec.jinggong.activity.main.home.host.floating;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.MyApplication;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.ke.libcore.support.o.c;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.HomeHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class HomeFloatView extends LinearLayout {

    private View view;

    /**
     * Index-aligned with mNameIds and mIconIds. Each array holds exactly three ids, which is why
     * every loop caps its count at 3.
     */
    private int[] mLayoutIds;
    private int[] mNameIds;
    private int[] mIconIds;

    private HomeHeaderBean homeHeaderBean;

    public HomeFloatView(Context context) {
        this(context, null);
    }

    public HomeFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        view = inflate(getContext(), R.layout.home_top_float, this);

        mLayoutIds = new int[]{R.id.home_header_float_container1, R.id.home_header_float_container2, R.id.home_header_float_container3};
        mNameIds = new int[]{R.id.home_header_float_tv1, R.id.home_header_float_tv2, R.id.home_header_float_tv3};
        mIconIds = new int[]{R.id.home_header_float_iv1, R.id.home_header_float_iv2, R.id.home_header_float_iv3};
    }

    public void bindData(HomeHeaderBean headerBean) {
        homeHeaderBean = headerBean;

        List<HomeBean.HeaderBean.ListBean> list = headerBean.headerBean.list;
        // Hiding every slot first means that rebinding with a shorter list leaves no stale entries
        // from an earlier bind.
        for (int i = 0; i < mLayoutIds.length; i++) {
            view.findViewById(mLayoutIds[i]).setVisibility(View.GONE);
        }
        if (list != null && list.size() > 0) {
            // Lists longer than three are cut to their first three entries.
            int count = list.size() > 3 ? 3 : list.size();

            for (int i = 0; i < count; i++) {

                final HomeBean.HeaderBean.ListBean listBean = list.get(i);

                // A null entry leaves its slot hidden, but the slot index still advances, so later
                // entries keep their positions.
                if (listBean != null) {
                    view.findViewById(mLayoutIds[i]).setVisibility(View.VISIBLE);

                    ImageView imageView = (ImageView) view.findViewById(mIconIds[i]);
                    LJImageLoader.with(MyApplication.getInstance()).url(listBean.icon).into(imageView);

                    TextView textView = (TextView) view.findViewById(mNameIds[i]);
                    textView.setText(listBean.name);

                    view.findViewById(mLayoutIds[i]).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the analytics bridge returns 1, the click is treated as
                            // consumed and nothing else happens.
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            // An entry with an empty or missing moreSchema is shown but does
                            // nothing when tapped.
                            if (!TextUtils.isEmpty(listBean.moreSchema)) {
                                c.t(MyApplication.getInstance(), listBean.moreSchema);
                            }
                        }
                    });
                }
            }

            // Spacers follow the full list size, not the number of visible slots: one entry hides
            // both spacers, two shows the first, and three or more shows both. Null entries do not
            // change this.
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
    }


    public void disableTabs() {
        List<HomeBean.HeaderBean.ListBean> list = homeHeaderBean.headerBean.list;
        if (list != null && list.size() > 0) {
            int count = list.size() > 3 ? 3 : list.size();
            for (int i = 0; i < count; i++) {
                // Covers the same first three slots bindData could show, including slots it left
                // hidden for null entries.
                view.findViewById(mLayoutIds[i]).setClickable(false);
                view.findViewById(mLayoutIds[i]).setEnabled(false);
            }
        }
    }

    public void enableTabs() {
        List<HomeBean.HeaderBean.ListBean> list = homeHeaderBean.headerBean.list;
        if (list != null && list.size() > 0) {
            int count = list.size() > 3 ? 3 : list.size();
            for (int i = 0; i < count; i++) {
                view.findViewById(mLayoutIds[i]).setClickable(true);
                view.findViewById(mLayoutIds[i]).setEnabled(true);
            }
        }
    }
}
