/*
 * Exercises EditUserInfoActivity under Robolectric. The user is put into AppConfigStore before
 * each build, because the screen reads it during setup. Navigation is observed through a global
 * Router listener that records the request of every page navigation, so the newest entry is the
 * latest route. tapRow first checks that a row has a real size around its value and then clicks
 * it, so a row that was never laid out fails instead of being clicked blindly.
 */
package com.cydetec.jinggong.sdk.activity.mine.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.Router;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** Edit user info (route decorate/user/edit): the name, the masked phone and the certification state; the name row opens the name editor with the name; the avatar opens its sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class EditUserInfoActivityTest {

    @Test
    public void showsTheUserAndOpensTheNameEditor() throws Exception {
        BackEnd.start();
        List<RouteRequest> routes = new ArrayList<>();
        // Only onNavigatePageResult records anything; the other callbacks are required by the
        // interface and do nothing here.
        Router.registerGlobalRouteListener(new IGlobalRouteListener() {
            public void onPluginPreInit(String pluginName) {
            }

            public void onPluginNotInstalled(String pluginName, String pageName, String url) {
            }

            public void onPluginCompleteInit(Context c, String pluginName) {
            }

            public void onNavigatePageResult(boolean success, String url, RouteRequest request) {
                routes.add(request);
            }

            public void onCallMethodResult(boolean success, String url, RouteRequest request) {
            }

            public void onRouterThrowable(Throwable t, String url, RouteRequest request) {
            }
        });
        UserDetailBean user = new UserDetailBean();
        user.displayName = "老王";
        // An 11-digit number is shown masked: the first three and last four digits stay and the
        // middle four become stars, so "13812345678" shows as "138****5678".
        user.phone = "13812345678";
        user.identity = "owner";
        // Stored before build, because the screen reads the user during setup.
        AppConfigStore.setUserDetailBean(user);
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.auth_status);
        // The certification status arrives from the backend after setup, so the loop polls until
        // its text is filled.
        for (int i = 0; i < 100 && status.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("老王", ((TextView) activity.findViewById(R.id.edit_nickname)).getText().toString());
        assertEquals("138****5678", ((TextView) activity.findViewById(R.id.edit_phone)).getText().toString());
        assertEquals("已实名认证", status.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_layout).getVisibility());

        tapRow(activity.findViewById(R.id.nick_layout), R.id.edit_nickname);
        // The last recorded request belongs to the navigation that the tap just made.
        RouteRequest edit = routes.get(routes.size() - 1);
        assertEquals("beikejinggong://decorate/username/edit", edit.mUri);
        // The name goes along in the bundle as "name", the extra the name editor reads to pre-fill
        // its field.
        assertEquals("老王", edit.getBundle().getString("name"));

        // The certification row opens the certification home route.
        tapRow(activity.findViewById(R.id.auth_layout), R.id.auth_status);
        assertEquals("beikejinggong://decorate/certification/home", routes.get(routes.size() - 1).mUri);
    }

    @Test
    public void theAvatarOpensItsSheetWithTheChoicesWords() throws Exception {
        BackEnd.start();
        // No phone is set here; this test only needs enough of a user to build the screen.
        UserDetailBean user = new UserDetailBean();
        user.displayName = "老王";
        user.identity = "owner";
        AppConfigStore.setUserDetailBean(user);
        EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // Tapping the avatar opens a popup sheet rather than starting a new page.
        activity.findViewById(R.id.edit_head_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's application shadow keeps the most recently shown popup window, which is
        // how the sheet is found.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        StringBuilder words = new StringBuilder();
        for (int id : new int[]{R.id.camera, R.id.album, R.id.cancel}) {
            TextView choice = sheet.getContentView().findViewById(id);
            // Each choice must be laid out with a non-zero size, meaning it has an area that can
            // be tapped.
            assertTrue(choice.getWidth() > 0 && choice.getHeight() > 0);
            // Each label is followed by '|', which is why the expected string also ends in one.
            words.append(choice.getText()).append('|');
        }
        assertEquals("拍照|从相册选择|取消|", words.toString());
        // Cancel must dismiss the sheet without leaving it showing.
        sheet.getContentView().findViewById(R.id.cancel).performClick();
        assertTrue(!sheet.isShowing());
    }

    /** Taps a row as a finger does, after checking that it is laid out with a size around the value it shows. */
    private static void tapRow(View row, int valueId) {
        View value = row.findViewById(valueId);
        // The value's bottom edge must not pass the row's height, so the value sits inside the row
        // that receives the click.
        assertTrue(row.getHeight() > 0 && value.getWidth() > 0 && value.getBottom() <= row.getHeight());
        row.performClick();
    }
}
