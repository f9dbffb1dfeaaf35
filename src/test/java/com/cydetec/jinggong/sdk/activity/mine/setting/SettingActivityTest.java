/*
 * Opens the settings screen under Robolectric and checks its rows, their layout and routing, the
 * title bar's back arrow, and the logout button in the signed-out and signed-in states. Route
 * results are collected by a global router listener that records each navigated URL. Sign-in lives
 * in a store shared across the sandbox, so each test sets or clears it itself.
 */
package com.cydetec.jinggong.sdk.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.Router;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings (route decorate/setting): its rows in order, the about-us row opening about us, no logout when signed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class SettingActivityTest {

    @Test
    public void rowsShowAndAboutUsOpens() {
        // signed out: the store keeps an earlier test's sign-in for the whole sandbox
        com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        // URLs are appended in navigation order, and only the last one is checked.
        List<String> routes = new ArrayList<>();
        // The listener is registered before the activity is built, so the row click's navigation
        // is recorded.
        Router.registerGlobalRouteListener(new IGlobalRouteListener() {
            public void onPluginPreInit(String pluginName) {
            }

            public void onPluginNotInstalled(String pluginName, String pageName, String url) {
            }

            public void onPluginCompleteInit(Context c, String pluginName) {
            }

            // Only page navigations are recorded; the other callbacks do nothing.
            public void onNavigatePageResult(boolean success, String url, RouteRequest request) {
                routes.add(url);
            }

            public void onCallMethodResult(boolean success, String url, RouteRequest request) {
            }

            public void onRouterThrowable(Throwable t, String url, RouteRequest request) {
            }
        });
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // as the screen lays it out, each row's label stands whole beside its icon, not held to the icon's width
        shadowOf(Looper.getMainLooper()).idle();
        // The first row is expected to be the address manager.
        TextView label = list.getChildAt(0).findViewById(R.id.name);
        assertEquals(activity.getString(R.string.address_manager), label.getText().toString());
        // The label must start at or after the icon's right edge and be at least as wide as its
        // measured text, so the text sits beside the icon without clipping.
        assertTrue(label.getLeft() >= list.getChildAt(0).findViewById(R.id.icon).getRight());
        assertTrue(label.getWidth() >= label.getPaint().measureText(label.getText().toString()));
        // An exact 1080×1920 measure and layout gives the list room to lay out enough rows for
        // getChildAt(4) to return a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Five rows in all: row 1 is about us and row 4 is close account.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.mine_about_us), ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals(activity.getString(R.string.mine_close_account), ((TextView) list.getChildAt(4).findViewById(R.id.name)).getText().toString());
        // When signed out, the logout button is hidden with GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_logout).getVisibility());

        // Clicking row 1 should navigate, so the most recent recorded URL is expected to be the
        // about-us route.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("beikejinggong://decorate/aboutus", routes.get(routes.size() - 1));

        // the title bar over the list: the back arrow drawn at its start, 设置 beside it; back closes
        android.widget.ImageView back = activity.findViewById(R.id.setting_back);
        // The title is read as the second child of the back arrow's parent, so this depends on
        // that layout order.
        TextView title = (TextView) ((android.view.ViewGroup) back.getParent()).getChildAt(1);
        assertEquals("设置", title.getText().toString());
        assertTrue(back.getDrawable() != null && back.getWidth() > 0 && title.getWidth() > 0);
        // The title must start strictly to the right of the arrow.
        assertTrue(title.getLeft() > back.getRight());
        back.performClick();
        // The back click is checked without idling the looper.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInTheLogoutButtonSignsOutAndCloses() {
        // A LoginBean with a user id and token stored through AppConfigStore is what makes the
        // screen treat the user as signed in.
        com.ke.libcore.base.support.net.bean.login.LoginBean user = new com.ke.libcore.base.support.net.bean.login.LoginBean();
        user.userId = "u-1";
        user.token = "t-1";
        com.ke.libcore.base.support.store.AppConfigStore.setLoginBean(user);
        // The finally block clears the sign-in even when an assertion fails, so it cannot leak
        // into later tests in the sandbox.
        try {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            TextView logout = activity.findViewById(R.id.tv_logout);
            assertEquals(View.VISIBLE, logout.getVisibility());
            assertEquals("退出登录", logout.getText().toString());
            assertTrue(logout.getHeight() > 0);
            logout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // After the logout click, LoginManager no longer reports a signed-in user.
            assertTrue(!com.ke.libcore.base.support.login.LoginManager.getInstance().isLogin());
        } finally {
            com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        }
    }
}
