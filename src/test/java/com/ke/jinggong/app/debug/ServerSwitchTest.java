/*
 * Drives the debug server switch through real views. The local backend from BackEnd.start()
 * supplies the server in use, and the dialog is reached through Robolectric's record of the latest
 * AlertDialog. The main looper is idled so the lists lay out their rows. The second test follows
 * the debug page's tap to the module picker by building the activity from the intent it started,
 * then reads the picker's tabs and its first fragment's views.
 */
package com.ke.jinggong.app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.cydetec.jinggong.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.jinggong.app.debug.serverselect.ModuleServerSelectActivity;
import com.ke.jinggong.app.debug.serverselect.ServerSelectDialog;
import com.ke.libcore.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/**
 * The debug page's server dialog switches the app's server: it shows the server in use, refuses an
 * address without http, and takes a new one (with the closing slash) into the app's server setting
 * and the dialog's list, then closes the page for the restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ServerSwitchTest {

    @Test
    public void debugPageSwitchesTheServerUrl() {
        // BackEnd.start() returns the address the field is expected to show, so the test compares
        // against it rather than against a fixed URL.
        String before = BackEnd.start();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new ServerSelectDialog(page).show();
        // ServerSelectDialog does not expose its dialog, so it is taken from Robolectric's record
        // of the most recently shown AlertDialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The field and list ids come from the com.ke.flutter R class, while the button and row
        // text ids come from the app's R class.
        EditText url = dialog.findViewById(com.ke.flutter.R.id.et);
        assertEquals(before, url.getText().toString());
        // every server of the list shows, each a row of its own height; a tap puts it in the field
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView servers = dialog.findViewById(com.ke.flutter.R.id.rv);
        int count = servers.getAdapter().getItemCount();
        assertTrue(count >= 3);
        // The child count equals the item count only if every row is bound and none is left out of
        // view, so the whole list must fit.
        assertEquals(count, servers.getChildCount());
        View last = servers.getChildAt(count - 1);
        // The last row must have a height and must end inside the list's bounds.
        assertTrue(last.getHeight() > 0 && last.getBottom() <= servers.getHeight());
        last.findViewById(R.id.tv).performClick();
        assertEquals(((TextView) last.findViewById(R.id.tv)).getText().toString(), url.getText().toString());

        url.setText("localhost:8090/api");
        dialog.findViewById(R.id.btn).performClick();
        assertEquals("请输入http://或者https://开头的服务器地址", ShadowToast.getTextOfLatestToast());
        // A refused address leaves the app's server setting unchanged.
        assertEquals(before, AppConfig.getAppConfigSource().getServerConfig().baseUrl());

        url.setText("http://localhost:8090/api");
        dialog.findViewById(R.id.btn).performClick();
        // The saved server gains a closing slash, while the list keeps the address as typed and
        // puts it first at index 0.
        assertEquals("http://localhost:8090/api/", AppConfig.getAppConfigSource().getServerConfig().baseUrl());
        assertEquals("http://localhost:8090/api", AppConfigStore.getBaseUrlList().get(0));
        assertTrue(page.isFinishing());
        BackEnd.start();
    }

    @Test
    public void debugPageModulePickerShowsEachModuleWithItsHostsAndTheOneInUse() {
        String server = BackEnd.start();
        InnerTestActivity debugPage = Robolectric.buildActivity(InnerTestActivity.class).setup().get();
        // Robolectric records the started intent instead of launching the next screen, so the
        // picker is built from that intent.
        debugPage.findViewById(R.id.tv_module_url).performClick();
        Intent next = shadowOf(debugPage).getNextStartedActivity();
        ModuleServerSelectActivity picker = Robolectric.buildActivity(ModuleServerSelectActivity.class, next).setup().get();
        // Idling lets the tabs and the fragment pages attach before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = picker.findViewById(R.id.tab_layout);
        List<String> modules = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            modules.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("dig", "live", "dynamic", "control", "abtest"), modules);
        // The first fragment the manager holds shows the server in use in its field and as its
        // first host row.
        View page = picker.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(server, ((EditText) page.findViewById(R.id.edittext)).getText().toString());
        RecyclerView hosts = page.findViewById(R.id.recyclerview);
        assertTrue(hosts.getChildCount() >= 2 && hosts.getChildAt(0).getHeight() > 0);
        assertEquals(server, ((TextView) hosts.getChildAt(0).findViewById(R.id.textview)).getText().toString());
    }
}
