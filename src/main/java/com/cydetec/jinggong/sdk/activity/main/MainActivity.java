package com.cydetec.jinggong.sdk.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.outlinkscheme.OutLinkOpenLinkManager;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;

/**
 * The app's main screen (route decorate/home/tab): a bottom bar of four tabs, home, new house,
 * messages and mine, each a fragment added under its own TAG, so that a fragment can tell from
 * {@link #getCurrentFragment()} whether it is the one shown. The new house tab shows the stage
 * host when logged in and the login guide otherwise. The splash starts it with
 * {@link #actionStart(Context)}; the tab to open comes from the "tab" extra (home, newhouse, im,
 * mine). A link that an outside app opened (OutLinkDispatchActivity) is opened once this screen is
 * up.
 *
 * The tabs' fragments are named by class and made by the fragment factory, so the screen does not
 * link each tab: a tab whose fragment is not in the build shows nothing.
 */
public class MainActivity extends BaseActivity {
    public static final String EXTRA_TAB = "tab";
    public static final String TAB_HOME = "home";
    public static final String TAB_NEW_HOUSE = "newhouse";
    public static final String TAB_IM = "im";
    public static final String TAB_MINE = "mine";
    /** The tag of the splash fragment that a host may show over the tabs. */
    public static final String SPLASH_FRAGMENT_TAG = "SplashFragment";

    private static final String[] TABS = {TAB_HOME, TAB_NEW_HOUSE, TAB_IM, TAB_MINE};
    private static final String PKG = "com.cydetec.jinggong.sdk.activity.main.";
    /** Each fragment's TAG, which the fragments compare with the current fragment's tag. */
    static final String TAG_HOME = "NewHomeFragment";
    static final String TAG_NEW_HOUSE = "NewHouseStatusFragment";
    static final String TAG_NEW_HOUSE_UNLOGIN = "NewHouseUnLoginFragment";
    static final String TAG_IM = "IMFragment";
    static final String TAG_MINE = "MineFragment";
    private static final int[] TAB_VIEW_IDS = {R.id.tab_home, R.id.tab_newhouse, R.id.tab_im, R.id.tab_mine};

    private Fragment mCurrentFragment;
    private String mCurrentTab;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        for (int i = 0; i < TABS.length; i++) {
            final String tab = TABS[i];
            findViewById(TAB_VIEW_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        if (savedInstanceState != null) {
            // Restored tab fragments keep their shown state: take the shown one as current.
            for (String t : new String[]{TAG_HOME, TAG_NEW_HOUSE, TAG_NEW_HOUSE_UNLOGIN, TAG_IM, TAG_MINE}) {
                Fragment f = getSupportFragmentManager().findFragmentByTag(t);
                if (f != null && !f.isHidden()) {
                    mCurrentFragment = f;
                }
            }
        }
        initSelect();
        // The new house tab shows the stage of the current order, which the index config holds.
        IndexConfigLoader.getInstance().loadIndexConfig(response -> {
            if (TAB_NEW_HOUSE.equals(mCurrentTab)) {
                refreshNewHouseTab();
            }
        });
        openOutLink();
        LoginManager.getInstance().addLoginStateListener(mLoginStateListener);
    }

    @Override
    public void onDestroy() {
        LoginManager.getInstance().removeLoginStateListener(mLoginStateListener);
        super.onDestroy();
    }

    /** The shown new house tab follows login and logout: the stage host or the login guide. */
    private final LoginManager.LoginStateListener mLoginStateListener = new LoginManager.LoginStateListener() {
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> response) {
            if (TAB_NEW_HOUSE.equals(mCurrentTab)) {
                selectTab(TAB_NEW_HOUSE);
            }
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> response) {
            onLoginResponse(null);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initSelect();
        openOutLink();
    }

    /** Selects the tab the intent names (extra or route parameter "tab"), home when none. */
    public void initSelect() {
        String tab = getIntent() != null ? getIntent().getStringExtra(EXTRA_TAB) : null;
        if (tab == null && getIntent() != null && getIntent().getData() != null) {
            tab = getIntent().getData().getQueryParameter(EXTRA_TAB);
        }
        selectTab(tabIndex(tab) >= 0 ? tab : TAB_HOME);
    }

    /** Removes the splash fragment if one is shown over the tabs. */
    public void removeSplashFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment splash = fm.findFragmentByTag(SPLASH_FRAGMENT_TAG);
        if (splash != null) {
            fm.beginTransaction().remove(splash).commitAllowingStateLoss();
        }
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    public String getCurrentTab() {
        return mCurrentTab;
    }

    /** Shows the tab's fragment (created on first use), hides the one shown before. */
    public void selectTab(String tab) {
        int index = tabIndex(tab);
        if (index < 0) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragmentTag(tab);
        Fragment target = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentFragment != null && mCurrentFragment != target) {
            ft.hide(mCurrentFragment);
        }
        if (target == null) {
            target = createFragment(tag);
            ft.add(R.id.main_container, target, tag);
        } else {
            ft.show(target);
        }
        // Set before the commit: a fragment added now resumes within it and asks which is current.
        mCurrentFragment = target;
        mCurrentTab = tab;
        ft.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            findViewById(TAB_VIEW_IDS[i]).setSelected(i == index);
        }
    }

    /**
     * The tag the tab's fragment is added under: the fragment's own TAG. The new house tab shows
     * the stage host when logged in, the login guide otherwise.
     */
    static String fragmentTag(String tab) {
        switch (tab) {
            case TAB_NEW_HOUSE:
                return LoginManager.getInstance().isLogin() ? TAG_NEW_HOUSE : TAG_NEW_HOUSE_UNLOGIN;
            case TAB_IM:
                return TAG_IM;
            case TAB_MINE:
                return TAG_MINE;
            default:
                return TAG_HOME;
        }
    }

    /** The fragment class of a tag: each TAG is its fragment's simple name. */
    static String fragmentClass(String tag) {
        switch (tag) {
            case TAG_NEW_HOUSE:
            case TAG_NEW_HOUSE_UNLOGIN:
                return PKG + "newhouse." + tag;
            case TAG_IM:
                return PKG + "im." + tag;
            case TAG_MINE:
                return PKG + "mine." + tag;
            default:
                return PKG + "home.host." + tag;
        }
    }

    private Fragment createFragment(String tag) {
        try {
            return getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClass(tag));
        } catch (Fragment.InstantiationException e) {
            Logger.e("MainActivity", "tab " + tag + " is not available: " + e);
            return new Fragment();
        }
    }

    private static int tabIndex(String tab) {
        for (int i = 0; i < TABS.length; i++) {
            if (TextUtils.equals(TABS[i], tab)) {
                return i;
            }
        }
        return -1;
    }

    /** After the index config loads, the stage host picks the stage of the current order. */
    private void refreshNewHouseTab() {
        Fragment fragment = mCurrentFragment;
        if (fragment != null && fragment.isAdded() && TAG_NEW_HOUSE.equals(fragment.getTag())) {
            // The stage host picks its stage when attached: attach it again to pick anew.
            getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    private void openOutLink() {
        if (OutLinkOpenLinkManager.getInstance().needOpenOutLink()) {
            OutLinkOpenLinkManager.getInstance().openOutLinkUrl(this);
        }
    }
}
