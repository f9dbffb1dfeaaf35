/*
 * Hosts a two-tab page whose pager holds a LiveDetailFragment and a PlaybackListFragment, both
 * given the project order id from the launching intent. onCreate reads the intent first, then
 * builds the bars, the pager, the tabs bound to the pager, and the chat and phone buttons, in that
 * order because each later step reads fields the earlier ones set. Sharing, back presses, the
 * pause-time report and the consultation extras all ask the adapter for the fragment at the
 * pager's current index. They use it only if it implements ILiveDetailFragmentBase. Click events
 * share one page code and carry the project order id.
 */
package com.cydetec.jinggong.sdk.activity.live.detail;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.JZUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.util.CommonTelManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailActivity extends BaseActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared key: read as the intent extra, passed as the fragments' argument key, and written
     * into the consultation extra JSON.
     */
    static final String PROJECT_ORDER_ID = "projectOrderId";

    /**
     * Tab indices match the order fragments are added to the pager list in initViewPager, so
     * TAB_PLAYBACK selects the PlaybackListFragment.
     */
    static final int TAB_LIVE = 0;
    static final int TAB_PLAYBACK = 1;
    /**
     * Sizes the icon and background arrays in initTabs; the title array resource must hold at
     * least this many entries or onConfigureTab indexes past its end.
     */
    static final int TAB_COUNT = 2;

    private ViewPager2 mViewPager;
    private LiveDetailPagerAdapter mAdapter;

    private JGTitleBar mTitleBar;
    private String mTitle;
    private String mProjectOrderId;
    private TabLayout mTabLayout;
    private String mLiveStatus;

    private View mTelBtn;
    private View mImBtn;
    private View mBottomBar;

    private View mRootView;

    /**
     * Set in onResume and read in onPause to compute how long the page stayed visible.
     */
    private long entryTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the whole body, including super.onCreate,
        // is skipped; every guarded method below returns early the same way.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15243, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        // Must run first: initBars needs mTitle and initViewPager needs mProjectOrderId and
        // mLiveStatus.
        initData();
        initBars();
        // Must precede initTabs, because TabLayoutMediator needs mViewPager with its adapter
        // already set before attach.
        initViewPager();
        initTabs();
        initConsultView();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //noinspection ConstantConditions
        final Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mProjectOrderId = intent.getStringExtra(PROJECT_ORDER_ID);
        mLiveStatus = intent.getStringExtra("liveStatus");
        // Only a liveStatus of "1" without a Wi-Fi connection shows the data-traffic tip; any
        // other or missing status shows nothing.
        if ("1".equals(mLiveStatus) && !JZUtils.isWifiConnected(this)) {
            ToastUtil2.toast(R.string.live_detail_data_traffic_tips);
        }
    }

    @Override
    public boolean isStatusBarTint() {
        return true;
    }

    private void initBars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRootView = findViewById(R.id.root_view);
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitle(mTitle).showTitle();
        mTitleBar.setupStatusBar(this, true)
                .setShareClickListener(new JGTitleBar.ShareClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShareClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15259, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // 获取当前页面的分享数据
                        int index = mViewPager.getCurrentItem();
                        // getFragment returns null past the list end, and the instanceof check
                        // also rejects null, so nothing is shared in that case while the click is
                        // still reported.
                        BaseFragment fragment = mAdapter.getFragment(index);
                        if (fragment instanceof ILiveDetailFragmentBase) {
                            final ShareBean shareBean = ((ILiveDetailFragmentBase) fragment).getShareBean();
                            ShareHelper.share(LiveDetailActivity.this, shareBean);
                        }
                        reportClickEvent("44827");
                    }
                })
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
        mBottomBar = findViewById(R.id.bottom_bar);
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Titles come from a string array, while icons and backgrounds come from typed arrays
        // whose missing entries fall back to the given default drawables.
        final String[] titleArr = getResources().getStringArray(R.array.construction_live_detail_tab_title);
        final TypedArray typedArray1 = getResources().obtainTypedArray(R.array.construction_live_detail_tab_image);
        final TypedArray typedArray2 = getResources().obtainTypedArray(R.array.construction_live_detail_tab_bg);
        final int[] imgResArr = new int[TAB_COUNT];
        final int[] bagResArr = new int[TAB_COUNT];
        for (int i = 0; i < TAB_COUNT; i++) {
            imgResArr[i] = typedArray1.getResourceId(i, R.drawable.live_detail_tab_live_icon);
            bagResArr[i] = typedArray2.getResourceId(i, R.drawable.live_detail_tab_left_bg);
        }
        // Resource ids are copied into plain int arrays before recycling, because a recycled
        // TypedArray must not be read again and the tab callback runs later.
        typedArray1.recycle();
        typedArray2.recycle();
        mTabLayout = findViewById(R.id.tabs);
        // The true argument turns on auto-refresh, so tabs are rebuilt if the adapter's data
        // changes; tab taps are the only way to switch pages since swiping is disabled.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager, true,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        if (PatchProxy.proxy(new Object[]{tab, new Integer(position)}, this, changeQuickRedirect, false, 15260, new Class[]{TabLayout.Tab.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        final View customView = View.inflate(LiveDetailActivity.this, R.layout.live_detail_tab_item, null);
                        ((TextView) customView.findViewById(R.id.text)).setText(titleArr[position]);
                        ((ImageView) customView.findViewById(R.id.image)).setImageResource(imgResArr[position]);
                        customView.setBackgroundResource(bagResArr[position]);
                        tab.setCustomView(customView);
                        ((View) customView.getParent()).setPadding(0, 0, 0, 0);
                    }
                });
        tabLayoutMediator.attach();

        // Added after attach, so the tab selection made while attaching, including the playback
        // preselection, is not reported as a click.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 15261, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                //埋点
                String eventId;
                // Any position other than TAB_LIVE counts as the playback tab.
                if (tab.getPosition() == TAB_LIVE) {
                    eventId = "44830";
                } else {
                    eventId = "44831";
                }
                reportClickEvent(eventId);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initConsultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mImBtn = findViewById(R.id.tv_im);
        mImBtn.setOnClickListener(this);
        mTelBtn = findViewById(R.id.tv_tel);
        mTelBtn.setOnClickListener(this);
    }

    private void initViewPager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mViewPager = findViewById(R.id.viewpager);
        // The tag is attached once, when the pager is created; a null or empty order id is sent as
        // an empty string.
        ExposureTags.setExposureTag(this.mViewPager, 0, new ViewEvent("46938")
                .uicode("land/live/2Ddetail").action(1)
                .addParam("project_id", !TextUtils.isEmpty(mProjectOrderId) ? mProjectOrderId : "")
                .build());
        // Swiping is off, so pages change only through the tabs or setCurrentItem.
        mViewPager.setUserInputEnabled(false); // 禁止手动滑动
        // Both fragments receive the same Bundle instance holding the project order id.
        final Bundle bundle = new Bundle();
        bundle.putString(PROJECT_ORDER_ID, mProjectOrderId);

        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        final LiveDetailFragment liveDetailFragment = new LiveDetailFragment();
        liveDetailFragment.setArguments(bundle);
        fragmentList.add(liveDetailFragment);

        final PlaybackListFragment playbackListFragment = new PlaybackListFragment();
        playbackListFragment.setArguments(bundle);
        fragmentList.add(playbackListFragment);

        mAdapter = new LiveDetailPagerAdapter(this, fragmentList);
        mViewPager.setAdapter(mAdapter);
        // A liveStatus of "2" opens on the playback tab without animation; any other value stays
        // on the live tab at index 0.
        if ("2".equals(mLiveStatus)) {
            mViewPager.setCurrentItem(TAB_PLAYBACK, false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        entryTime = System.currentTimeMillis(); // 埋点用
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Stays 0 when the current fragment does not implement ILiveDetailFragmentBase.
        int roleType = 0;
        final int index = mViewPager.getCurrentItem();
        BaseFragment fragment = mAdapter.getFragment(index);
        if (fragment instanceof ILiveDetailFragmentBase) { // 获取roleType埋点
            roleType = ((ILiveDetailFragmentBase) fragment).getRoleType();
        }
        // The duration is whole seconds, truncated by integer division: a stay of 65400 ms is sent
        // as "65".
        final long exitTime = System.currentTimeMillis();
        // 退出页面时, 上报埋点
        ExposureTags.setExposureTag(mRootView, 0, new ViewEvent("45083")
                .uicode("land/live/2Ddetail").action(5)
                .addParam("entry_time", getFormatTime(entryTime))
                .addParam("exit_time", getFormatTime(exitTime))
                .addParam("project_order_id", mProjectOrderId)
                .addParam("time", String.valueOf((exitTime - entryTime) / 1000))
                .addParam("role_type", String.valueOf(roleType))
                .build());
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone; the
     * pattern puts two spaces between the date and the time.
     */
    private String getFormatTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 15251, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) return (String) result.result;
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return format.format(new Date(time));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 代理给viewPager的fragment执行处理
        int index = this.mViewPager.getCurrentItem();
        BaseFragment fragment = mAdapter.getFragment(index);
        if (fragment instanceof ILiveDetailFragmentBase) {
            if (((ILiveDetailFragmentBase) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15253, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1 for this view, the click is treated as handled and
        // neither button action runs.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.tv_im) {
            jump2ChatDetail();
        } else if (v.getId() == R.id.tv_tel) {
            initConsultationManager();
        }
    }

    private void jump2ChatDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This map goes to the IM user id request, while attrBuild below goes with the consult
        // itself; note the different key spellings "buttonid" and "buttonId".
        final Map<String, Object> params = new HashMap<>();
        params.put("pageId", "land_live_yuntai_detail");
        params.put("sourceid", "197");
        params.put("buttonid", "im");
        params.put("im", "bottom_tab_im");
        addConsultationExtra(params);  // 携带参数

        ImSendParams attrBuild = new ImSendParams()
                .setPort("")
                .putData("pageId", "land_live_yuntai_detail")
                .putData("sourceid", "197")
                .putData("buttonId", "im");
        // The request is asynchronous and the click event below is reported at once, without
        // waiting for the response.
        ImSchemaUtils.requestImUserId(params, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(@Nullable BaseResultDataInfo<ImUserId> response, @Nullable Throwable throwable, @Nullable LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{response, throwable, linkCall}, this, changeQuickRedirect, false, 15262, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, throwable, linkCall);
                // A consult starts only on a successful response with data; a null response,
                // missing data or failure opens nothing and shows no message here.
                if (response != null && response.data != null && response.isSuccess()) {
                    final String text = "我想咨询示例工地";
                    ImSchemaUtils.startConsult(LiveDetailActivity.this, response.data.imUserId, text, attrBuild);
                }
            }
        });

        reportClickEvent("30655"); // 埋点
    }


    private void initConsultationManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the same pageId as the chat path but a different sourceid and buttonid, and the
        // same extra JSON from addConsultationExtra.
        final Map<String, Object> params = new HashMap<>();
        params.put("pageId", "land_live_yuntai_detail");
        params.put("buttonid", "phone");
        params.put("sourceid", "198");
        addConsultationExtra(params); // 携带参数
        new CommonTelManager(this, "").consultByTel(mRootView, params);
        reportClickEvent("30658");
    }

    /**
     * Writes a JSON string under the "extra" key of the given map, holding the project order id
     * and, when the current fragment implements ILiveDetailFragmentBase, its combo as packageInfo.
     */
    private void addConsultationExtra(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 15256, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // With org.json on Android, putting a null value removes the key, so a null order id
            // or combo is simply left out of the JSON.
            extra.put(PROJECT_ORDER_ID, mProjectOrderId);
            final int index = mViewPager.getCurrentItem();
            BaseFragment fragment = mAdapter.getFragment(index);
            if (fragment instanceof ILiveDetailFragmentBase) { // 套餐名
                final String combo = ((ILiveDetailFragmentBase) fragment).getCombo();
                extra.put("packageInfo", combo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, so "extra" always gets whatever fields were added
        // before the failure.
        params.put("extra", extra.toString());
    }

    /**
     * 屏幕方向改变
     *
     * @param isFullScreen true 时隐藏标题栏、底栏和标签栏，false 时显示
     */
    public void onScreenChange(boolean isFullScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both branches toggle the same three views together with the status bar setup, so the two
        // states mirror each other.
        if (isFullScreen) {
            mTitleBar.setupStatusBar(this, false);
            mTitleBar.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTitleBar.setupStatusBar(this, true);
            mTitleBar.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上报点击事件埋点
     */
    public void reportClickEvent(String eventCode) {
        if (PatchProxy.proxy(new Object[]{eventCode}, this, changeQuickRedirect, false, 15258, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every click event shares the page's uicode and action and carries the project order id,
        // which may be null.
        new ModuleClickEvent(eventCode)
                .uicode("land/live/2Ddetail")
                .action(1)
                .addParam("project_order_id", mProjectOrderId)
                .post();
    }
}
