/*
 * Shows the user's "mine" tab: a header with login state, name, description, identity logo and
 * avatar, a vertical menu list, and an invite banner. Menu items first come from MenuCache or,
 * when that is empty, from a bundled asset read on a background thread; the server response then
 * replaces them and is written back to the cache. Data is refetched on resume (only when
 * MainActivity reports this fragment's tag as current), when the fragment is unhidden, and on
 * login or logout through a listener that is registered in onResume and removed in onPause.
 * refreshView always redraws the header before handing the list to the adapter.
 */
package com.cydetec.jinggong.activity.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.login.LoginHelper;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.store.cache.MenuCache;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.PageEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.login.LoginBean;
import com.ke.libcore.support.net.bean.login.jinggong.UserDetailBean;
import com.ke.libcore.support.net.bean.mine.MenusBean;
import com.ke.libcore.support.net.bean.mine.OldCustomerInviteNewBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.MainActivity;
import com.cydetec.jinggong.activity.mine.newcustomer.OldCustomerInviteNewManager;
import com.cydetec.router2.Router;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class MineFragment extends BaseFragment {

    public static final String TAG = "MineFragment";
    /**
     * Identity values matched against UserDetailBean.identity in refreshTopView; a logged-in user
     * with any other value keeps whatever logo visibility and description were shown before.
     */
    private static final String TYPE_CUSTOMER = "customer";
    private static final String TYPE_DESIGNER = "designer";
    private static final String TYPE_HOMEOWNER = "homeowner";

    private View mUserWrapper;
    private TextView mName;
    private TextView mDesc;
    private ImageView mIcon;
    private ImageView mLogo;
    private MineAdapter mAdapter;
    /**
     * Banner image for the invite entry; only initOldCustomerIniteNewEntrance sizes it, makes it
     * visible and gives it a click target.
     */
    private ImageView mOldCutomerIniteNew;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_mine, container, false);
        mUserWrapper = view.findViewById(R.id.user_wrapper);
        mUserWrapper.setOnClickListener(mOnClickListener);
        mName = view.findViewById(R.id.name);
        mDesc = view.findViewById(R.id.desc);
        mIcon = view.findViewById(R.id.icon);
        mLogo = view.findViewById(R.id.identify_logo);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new MineAdapter();
        recyclerView.setAdapter(mAdapter);
        mOldCutomerIniteNew = view.findViewById(R.id.old_custemer_invite_new);
        // Fills the list from local data right away, so something is shown before the network
        // request made in onResume or onHiddenChanged returns.
        readLocalConfig();
        return view;
    }

    private void readLocalConfig() {
        // The cached path parses on the calling main thread; if parsing yields null the adapter is
        // left untouched.
        if (!TextUtils.isEmpty(MenuCache.getMenuJson())) {
            List<MenusBean.ListBean> listBeans = JsonUtils2.fromJson(MenuCache.getMenuJson(), new TypeToken<List<MenusBean.ListBean>>() {
            }.getType());
            if (listBeans != null) {
                refreshView(listBeans);
            }
        } else {
            // no cached menus yet: fall back to the config bundled in assets
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Asset reading and parsing run off the main thread; getJson returns an empty
                    // string when there is no context or nothing could be read, which ends the
                    // thread here.
                    final String testJson = getJson("menus_config.json");
                    if (TextUtils.isEmpty(testJson)) {
                        return;
                    }
                    final List<MenusBean.ListBean> listBeans = (List<MenusBean.ListBean>) JsonUtils2.fromJson(testJson, new TypeToken<List<MenusBean.ListBean>>() {
                    }.getType());
                    if (listBeans == null) {
                        return;
                    }
                    // The fragment may have been detached while the thread ran, so there may be no
                    // activity to post the result to.
                    if (getActivity() == null) {
                        return;
                    }
                    // refreshView touches views and the adapter, so it must run on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshView(listBeans);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginManager.getInstance().addLoginListener(mLoginfoListener);
        // onResume also runs when the host activity resumes while another tab is showing; the tag
        // check limits refetching and the exposure event to when this fragment is the current one.
        // The host is cast to MainActivity, so this fragment must live in that activity.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment() != null
                && TextUtils.equals(((MainActivity) getActivity()).getCurrentFragment().getTag(), TAG)) {
            getMenusInfo();
            getOldCoustomerInviteNewInfo();
            uploadPvEvent();
        }
    }

    private void uploadPvEvent() {
        Logger.e(TAG, "我的上传页面曝光事件");
        new PageEvent().setUiCode("personal/page").upload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Login changes while paused are not delivered here; the next onResume or unhide refetches
        // menus instead.
        LoginManager.getInstance().removeLoginListener(mLoginfoListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Covers tab switches done by show/hide, where onResume is not called again; hiding does
        // nothing.
        if (!hidden) {
            getMenusInfo();
            getOldCoustomerInviteNewInfo();
            uploadPvEvent();
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mUserWrapper) {
                // Logged-out taps report click event 32377 and open login; logged-in taps report
                // 32404 and open the personal info page.
                if (!LoginManager.getInstance().isLogin()) {
                    new ClickEvent("32377")
                            .setUiCode("personal/page")
                            .upload();
                    LoginHelper.goToLogin(getActivity());
                } else {
                    new ClickEvent("32404")
                            .setUiCode("personal/page")
                            .upload();
                    Router.create(RouteUrls.PERSONAL_INFO).navigate(MyApplication.getAppContext());
                }
            }
        }
    };

    /**
     * Public entry point; the adapter is null until onCreateView has run, so earlier calls are
     * ignored.
     */
    public void refreshView(List<MenusBean.ListBean> data) {
        if (mAdapter == null) {
            return;
        }
        refreshTopView();
        mAdapter.setData(data);
    }

    private void refreshTopView() {
        UserDetailBean loginfo = LoginManager.getInstance().getUserDetail();
        // Logged-out header: placeholder texts, no identity logo and the default avatar.
        if (!LoginManager.getInstance().isLogin()) {
            mName.setText(R.string.mine_name_unsigned);
            mDesc.setText(R.string.mine_desc_signed);
            mLogo.setVisibility(View.GONE);
            mIcon.setImageResource(R.drawable.mine_default_header);
        } else {
            // Relies on getUserDetail returning a non-null bean whenever isLogin is true.
            mName.setText(loginfo.displayName);
            if (TextUtils.equals(loginfo.identity, TYPE_DESIGNER)) {
                mLogo.setVisibility(View.VISIBLE);
                mDesc.setText(loginfo.signature);
                // Designers get a 60 dp logo and their signature; homeowners a 50 dp logo and the
                // edit prompt; customers no logo.
                resetNameMaxWidth(loginfo.identityLogo, 60);
            } else if (TextUtils.equals(loginfo.identity, TYPE_CUSTOMER)) {
                mLogo.setVisibility(View.GONE);
                mDesc.setText(R.string.mine_edit);
            } else if (TextUtils.equals(loginfo.identity, TYPE_HOMEOWNER)) {
                mLogo.setVisibility(View.VISIBLE);
                mDesc.setText(R.string.mine_edit);
                resetNameMaxWidth(loginfo.identityLogo, 50);
            }
        }
        // The avatar is loaded whenever a non-empty URL exists; a logged-in user without one keeps
        // the image already in the view.
        if (loginfo != null && !TextUtils.isEmpty(loginfo.avatar)) {
            LJImageLoader.with(MyApplication.getAppContext()).url(loginfo.avatar)
                    .asCircle().into(mIcon);
        }
    }

    private void resetNameMaxWidth(String url, int logoWidth) {
        ViewGroup.LayoutParams layoutParams = mLogo.getLayoutParams();
        // The logo width is set in dp before its image loads, so the name width computed below
        // matches the space the logo takes.
        layoutParams.width = AppContextUtils.dip2px(MyApplication.getAppContext(), logoWidth);
        mLogo.setLayoutParams(layoutParams);
        // 根据屏幕宽度设置name最大宽度
        int screenWidth = DeviceUtil.getScreenWidth(MyApplication.getAppContext());
        // Leaves room for the logo plus 165 dp of other header content: if dip2px returns 675 px
        // for a 60 dp logo (60 + 165 = 225 dp), a 1080 px screen gives the name at most 405 px.
        int maxWidth = screenWidth - AppContextUtils.dip2px(MyApplication.getAppContext(), logoWidth + 165);
        mName.setMaxWidth(maxWidth);
        LJImageLoader.with(MyApplication.getAppContext()).url(url).into(mLogo);
    }

    private LoginManager.LoginListener mLoginfoListener = new LoginManager.LoginListener() {
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> info) {
            // Both login and logout redraw the header and reload the menu list from the server.
            refreshTopView();
            getMenusInfo();
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> info) {
            refreshTopView();
            getMenusInfo();
        }
    };

    public void getMenusInfo() {
        RetrofitFactory.createRetrofitService(ApiService.class).getMenuConfig()
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<MenusBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<MenusBean> response, Throwable error, LinkCall call) {
                        if (response != null) {
                            // Only a successful response with data updates the list and the cache,
                            // so a failed request keeps the last menus shown.
                            if (response.data != null && response.isSuccess()) {
                                refreshView(response.data.list);
                                // Saved after display; the next readLocalConfig takes this cached
                                // list instead of the asset file.
                                MenuCache.saveMenuJson(JsonUtils2.toJsonStr(response.data.list));
                            } else {
                                // A response without data or not successful shows the server's
                                // message; no response at all shows a generic error.
                                ToastUtil2.show(response.message);
                            }
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    private void getOldCoustomerInviteNewInfo() {
        OldCustomerInviteNewManager.getInstance().getOldCustomerInviteNewInfo(new OldCustomerInviteNewManager.OnInviteNewCustomerListener() {
            @Override
            public void onGetNewCustomerInfo(BaseResultDataInfo<OldCustomerInviteNewBean> response) {
                // Without a response or data the banner is left as it was, hidden or showing older
                // content.
                if (response != null && response.data != null) {
                    initOldCustomerIniteNewEntrance(response.data);
                }
            }
        });
    }


    private void initOldCustomerIniteNewEntrance(final OldCustomerInviteNewBean bean) {
        if (bean == null) {
            return;
        }
        int screenWidth = DeviceUtil.getScreenWidth(MyApplication.getAppContext());
        // 80 dp of total horizontal margin is taken off the screen width before sizing the banner.
        int margin = AppContextUtils.dip2px(MyApplication.getAppContext(), 80.0F);

        int width = screenWidth - margin;
        // The banner keeps a 6:1 ratio: a 1080 px screen with a 240 px margin gives 840 px wide
        // and 140 px high.
        int height = width / 6;

        mOldCutomerIniteNew.getLayoutParams().width = width;
        mOldCutomerIniteNew.getLayoutParams().height = height;
        mOldCutomerIniteNew.setVisibility(View.VISIBLE);
        LJImageLoader.with(MyApplication.getAppContext())
                .url(bean.imageUrl)
                .placeHolder(R.drawable.lib_placeholder)
                .into(mOldCutomerIniteNew);
        // Each refresh replaces the click listener, so taps open the clickUrl of the latest bean.
        mOldCutomerIniteNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.goToUrl(MyApplication.getAppContext(), bean.clickUrl);
            }
        });
    }

    /**
     * Reads an asset file as one string for the menu fallback; it returns an empty string when the
     * fragment has no context.
     */
    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        if (getContext() == null) {
            return "";
        }
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    getContext().getAssets().open(fileName)));
            String line;
            // readLine drops line breaks, so lines are joined directly; JSON content is unaffected
            // by this.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // On a read failure the text gathered so far, possibly empty, is returned, and the
            // caller treats an empty result as no config.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
