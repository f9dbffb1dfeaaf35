package com.cydetec.common.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cydetec.common.vr.base.R;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.router2.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VrWebviewActivityTest {

    @Test
    public void vrRouteOfTheBuiltModulesOpensTheVrPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The router is initialised with the app's package name before any route is created from a
        // URL.
        Router.init(app.getPackageName(), "");

        Router.create("cydetec://vr/common/webview?key_url=https%3A%2F%2Fvr.local%2Fhouse%2F1").navigate(app);

        // Under Robolectric the start is only recorded, and the shadow application hands back that
        // intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VrWebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://vr.local/house/1", started.getStringExtra(VrWebviewActivity.KEY_URL));
    }

    @Test
    public void vrPageLoadsItsUrlBehindTheDefaultCover() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrWebviewActivity.class)
                .putExtra(VrWebviewActivity.KEY_URL, "https://vr.local/house/2")
                .putExtra(VrWebviewActivity.SHOW_DEFAULT_COVER, true);
        // setup drives create, start and resume, so the URL load and the cover state are settled
        // when it returns.
        VrWebviewActivity activity = Robolectric.buildActivity(VrWebviewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.vr_webview);
        assertEquals("https://vr.local/house/2", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vr_cover).getVisibility());
    }

    @Test
    public void vrPageWithoutUrlCloses() {
        ActivityController<VrWebviewActivity> controller = Robolectric.buildActivity(VrWebviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VrWebviewActivity.class)).setup();

        // isFinishing turns true once finish has been called; setup does not destroy the activity.
        assertTrue(controller.get().isFinishing());
    }
}
