/*
 * A city picker screen that fills a pull-to-refresh list through CityListPresenter and offers an
 * optional letter index bar. The adapter starts empty and registers CityListItemWrap under
 * WRAP_TYPE, and refreshData is called once the adapter is attached. setupIndexBar reveals the
 * hidden bar and jumps the list to the row whose name equals the touched letter.
 */
package com.cydetec.jinggong.store.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {

    /**
     * The view-type key under which CityListItemWrap is registered with the adapter.
     */
    public static final int WRAP_TYPE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private PullRefreshRecycleView mPullRefreshRecycleView;
    private CityListPresenter mCityListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20384, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        setStatusBarWhite(R.id.holderview);
        JGTitleBar titleBar = (JGTitleBar) findViewById(R.id.title_bar);
        ImageView imageView = (ImageView) titleBar.findViewById(R.id.img_back);
        // The back arrow's icon is swapped for a close icon.
        imageView.setImageResource(R.drawable.icon_nav_close);

        mPullRefreshRecycleView = findViewById(R.id.recycleview);

        // The adapter starts empty and the presenter supplies its rows.
        RecyCommonAdapterType<CityItemBean, com.chad.library.adapter.base.BaseViewHolder> adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        adapter.addViewObtains(WRAP_TYPE, new CityListItemWrap(this));

        mPullRefreshRecycleView.setAdapter(adapter);

        mCityListPresenter = new CityListPresenter(this, mPullRefreshRecycleView);
        mCityListPresenter.refreshData();

    }

    public void setupIndexBar(List<CharSequence> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 20385, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.indexBar_container).setVisibility(View.VISIBLE);
        IndexBar indexBar = (IndexBar) findViewById(R.id.indexBar);
        // The bar shows the given labels in list order.
        indexBar.setTextArray(list.toArray(new CharSequence[list.size()]));
        indexBar.setOnIndexLetterChangedListener(new IndexBar.OnIndexLetterChangedListener() {
            @Override
            public void onLetterChanged(CharSequence letter, int position, float y) {
                if (PatchProxy.proxy(new Object[]{letter, new Integer(position), new Float(y)}, this, changeQuickRedirect, false, 20386, new Class[]{CharSequence.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // This is a linear scan over every row without a break, so if several rows share
                // the letter's name, the last one wins. Each item must be a CityItemBean, or the
                // cast fails.
                List data = mPullRefreshRecycleView.getAdapter().getData();
                for (int i = 0; i < data.size(); i++) {
                    if (TextUtils.equals(letter, ((CityItemBean) data.get(i)).name)) {
                        // 定位到指定位置
                        mPullRefreshRecycleView.mRecyclerView.scrollToPosition(i);
                        LinearLayoutManager manager = (LinearLayoutManager) mPullRefreshRecycleView.mRecyclerView.getLayoutManager();
                        // scrollToPositionWithOffset with offset 0 pins the matched row to the top
                        // edge, which plain scrollToPosition does not guarantee. It assumes the
                        // list uses a LinearLayoutManager.
                        manager.scrollToPositionWithOffset(i, 0);
                    }
                }
            }

            @Override
            public void onTouched(boolean show) {
            }
        });
    }
}
