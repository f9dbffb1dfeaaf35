/*
 * Group-buy channel screen: a collapsing header with a row of tags sits above a tabbed ViewPager
 * of list fragments. onCreate inflates the layout and runs initView, which binds the views, sizes
 * the title bar and pin view, and creates the tab presenter and the page presenter before starting
 * the data load. initListener then fades the tag row as the AppBarLayout collapses.
 * updateTagAndTab turns page data into equal-width tag views and passes the data to the tab
 * presenter. refreshOtherFragment lets one list fragment refresh every other list fragment.
 */
package com.cydetec.jinggong.store.groupbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GroupBuyChanelPageActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PAGE_TYPE_NOTICE = "notice"; // 通告类
    public static final String PAGE_TYPE_PROGRESS = "progress"; // 进度类

    /**
     * Same view as tagContatiner, since both are looked up from R.id.tag_container.
     */
    private LinearLayout mTagContainer;
    private ViewPager mViewPager;
    private ViewGroup tabLayout;
    private AppBarLayout mAppBarLayout;
    private GroupBuyTabPresenter mTabPresenter;
    private GroupBuyChannelPagePresenter presenter;

    private RelativeLayout titleLayout;
    private ImageView ivBack;
    private ImageView ivBack2;
    private View pinView;
    private View tagContatiner;

    /**
     * Collapsed distance in pixels, taken from the AppBarLayout offset; it is 0 when fully
     * expanded.
     */
    private long mScrollYDistance = 0;// 总共已经滚动了的距离


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Robust patch hook: when a patch handles this method, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20174, new Class[]{Bundle.class}, void.class).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_groupbuy);
        initView();
        // Must follow initView, because the listener uses mAppBarLayout and tagContatiner, which
        // initView assigns.
        initListener();
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20175, new Class[0], void.class).isSupported){
            return;
        }
        mTagContainer = findViewById(R.id.tag_container);
        mViewPager =findViewById(R.id.home_header_viewpager);
        tabLayout = findViewById(R.id.home_header_tab_layout);
        tagContatiner =findViewById(R.id.tag_container);
        mAppBarLayout = findViewById(R.id.appbar_layout);
        pinView = findViewById(R.id.pin);
        titleLayout = findViewById(R.id.title_layout);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack2 = (ImageView) findViewById(R.id.iv_back2);
        ivBack.setOnClickListener(mBackClickListener);
        ivBack2.setOnClickListener(mBackClickListener);
        // Runs after titleLayout and pinView are found, since it reads their layout params.
        initViewHeight();
        mTabPresenter = new GroupBuyTabPresenter(this, tabLayout, mViewPager, getSupportFragmentManager());
        presenter = new GroupBuyChannelPagePresenter(this);
        // mTabPresenter is created before the load starts, because updateTagAndTab forwards the
        // data to it.
        presenter.refreshData();
    }

    /**
     * Both back buttons share this listener, which closes the screen.
     */
    private View.OnClickListener mBackClickListener = view -> {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20181, new Class[]{View.class}, void.class).isSupported){
            return;
        }
        finish();
    };


    private void initViewHeight(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20176, new Class[0], void.class).isSupported){
            return;
        }
        RelativeLayout.LayoutParams layoutParams;
        FrameLayout.LayoutParams pinLayoutParams;
        int topHeight;
        // For example, a 72px status bar plus 44dp at 3x density (132px) makes both views 204px
        // tall.
        topHeight = DeviceUtil.getStatusBarHeight(this) + AppContextUtils.dip2px(this, 44);
        // These casts require the title bar to sit in a RelativeLayout and the pin view in a
        // FrameLayout. Any other parent throws a ClassCastException.
        layoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        pinLayoutParams = (FrameLayout.LayoutParams) pinView.getLayoutParams();
        layoutParams.height = topHeight;
        pinLayoutParams.height = topHeight;
        titleLayout.setLayoutParams(layoutParams);
        pinView.setLayoutParams(pinLayoutParams);
    }

    private void initListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20177, new Class[0], void.class).isSupported){
            return;
        }
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(offset)}, this, changeQuickRedirect, false, 20182, new Class[]{AppBarLayout.class, int.class}, void.class).isSupported){
                    return;
                }
                // The offset is 0 when expanded and grows more negative as the bar collapses, so
                // negating it gives a positive distance.
                mScrollYDistance = 0 - offset;
                int tagLayoutHeight = tagContatiner.getHeight();
                // Alpha falls linearly across the tag row's height. With a 300px row and 150px
                // scrolled, it is 0.5; beyond 300px it clamps to 0.
                float alpha = 1 - (float) mScrollYDistance / tagLayoutHeight;
                if (alpha >= 1) {
                    tagContatiner.setAlpha(1.0f);
                } else if (alpha <= 0) {
                    tagContatiner.setAlpha(0f);
                } else {
                    tagContatiner.setAlpha(alpha);
                }
            }
        });
    }

    public void updateTagAndTab(GroupBuyPageBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20178, new Class[]{GroupBuyPageBean.class}, void.class).isSupported){
            return;
        }
        // Tag views are appended to whatever the container already holds; nothing is removed
        // first.
        if (!CollectionUtil2.isEmpty(data.tags)) {
            for (GroupBuyPageBean.Tag t : data.tags) {
                View view = createTagView(t);
                mTagContainer.addView(view);
            }
        }
        // Tabs are updated even when there are no tags.
        mTabPresenter.updateTabs(data);
    }

    private View createTagView(GroupBuyPageBean.Tag data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20179, new Class[]{GroupBuyPageBean.Tag.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflating against the container gives the view its layout params without attaching it;
        // addView in updateTagAndTab attaches it.
        View tagView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.groupbuy_tag_item, mTagContainer, false);
        TextView tagText = (TextView) tagView.findViewById(R.id.tv_tag);
        ImageView tagIcon = (ImageView) tagView.findViewById(R.id.iv_tag_icon);
        LJImageLoader.with(this).url(data.icon).into(tagIcon);
        // Zero width with weight 1 splits the row equally, so four tags each get a quarter. The
        // height from the item layout is kept.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, tagView.getLayoutParams().height);
        params.weight = 1;
        tagView.setLayoutParams(params);
        tagText.setText(data.title);
        return tagView;
    }

    /**
     * 通告列表与进度列表联动
     * @param currentFragment 当前show的fragment
     */
    public void refreshOtherFragment(Fragment currentFragment) {
        if (PatchProxy.proxy(new Object[]{currentFragment}, this, changeQuickRedirect, false, 20180, new Class[]{Fragment.class}, void.class).isSupported){
            return;
        }
        List<Fragment> fragments = mTabPresenter.getFragments();
        // Skips the fragment that asked for the refresh and any fragment that is not a
        // GroupBuyListFragment.
        for (Fragment f : fragments) {
            if (currentFragment != f && f instanceof GroupBuyListFragment) {
                ((GroupBuyListFragment)f).refresh();
            }
        }
    }

}
