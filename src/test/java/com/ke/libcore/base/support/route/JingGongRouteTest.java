/*
 * Reaches the libcore routes through Router and RouteNavigator, the way pages and links reach
 * them, then builds each launched screen from the intent Robolectric recorded. Tests cover the
 * login-required route driven through the login screen, and the web page route with its JS bridge
 * round trip. Others cover the share-image menu saving to the gallery, video playback, and the
 * construction-camera link, with and without a camera number. tearDown releases all Jzvd videos,
 * whose player state outlives each test, and turns event uploads back on.
 */
package com.ke.libcore.base.support.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.onlineworksite.ezplayer.EZPlayerActivity;
import com.cydetec.router2.Router;
import com.ke.libcore.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.browser.JsBridgeWebViewActivity;
import com.ke.libcore.base.support.login.LoginActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.videoplay.activity.PurVideoPlayActivity;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.support.browser.BaseWebViewFragment;
import com.ke.libcore.support.dig.event.DigEvent;
import com.ke.libcore.support.route.RouteNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jzvd.Jzvd;
import start.BackEnd;

/** The libcore route table's jobs, reached through the app's router as pages and links reach them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class JingGongRouteTest {
    /**
     * Launches are recorded on the application's shadow, so started() reads them from here.
     */
    private Application app;

    @Before
    public void setUp() {
        DigEvent.isDigEnable = false;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Jzvd.releaseAllVideos();
        DigEvent.isDigEnable = true;
    }

    /**
     * Polls for up to 100 rounds of a 50 ms sleep followed by a main-looper idle, about 5 s in
     * all. Sleeping first gives background threads time to post, and the final assert turns a
     * timeout into a failure rather than a hang.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each call pops one recorded launch and checks its component class, so calls must follow the
     * order in which screens were started.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void needLoginOpensTheLoginScreenAndAnswersTrueOnceTheUserHasSignedIn() throws Exception {
        BackEnd.start();
        LoginManager.getInstance().clearLoginData();
        List<String> answers = new ArrayList<>();
        // The route's answer arrives through its "callback" parameter and is compared later as the
        // list's string form.
        Router.create("beikejinggong://method/needlogin").with("callback", answers::add).call();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(com.ke.libcore.base.R.id.et_phone)).setText("13800001234");
        // The user-protocol box is ticked before asking for a code.
        login.findViewById(com.ke.libcore.base.R.id.checkbox_user_protocol_wrap).performClick();
        login.findViewById(com.ke.libcore.base.R.id.tv_get_code).performClick();
        await(() -> login.findViewById(com.ke.libcore.base.R.id.rl_sms_view).getVisibility() == View.VISIBLE);
        // No answer may come before the user has signed in.
        assertTrue(answers.isEmpty());
        ((EditText) login.findViewById(com.ke.libcore.base.R.id.verification_code)).setText("123456");

        // Only the code is typed, with no submit click, so entering the code alone must complete
        // the sign-in and answer true.
        await(() -> !answers.isEmpty());
        assertEquals("[true]", answers.toString());
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void theWebPageRouteOpensAPageWhoseBridgeCallIsAnsweredInThePage() throws Exception {
        // navigate returns true when the route is handled. The loaded URL is checked with
        // startsWith, so the page may append parameters.
        assertTrue(Router.create("beikejinggong://webbrowser").with("url", "http://127.0.0.1/h5/notice.html").navigate(app));
        JsBridgeWebViewActivity page = Robolectric.buildActivity(JsBridgeWebViewActivity.class, started(JsBridgeWebViewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/h5/notice.html"));

        // The page posts a notification with its own callback through the bridge.
        Object bridge = shadowOf(web).getJavascriptInterface(BaseWebViewFragment.JS_BRIDGE_NAME);
        // The bridge's method is found on its runtime class and made accessible, then called the
        // way the page's script would call it.
        Method actionWithUrl = bridge.getClass().getMethod("actionWithUrl", String.class);
        actionWithUrl.setAccessible(true);
        actionWithUrl.invoke(bridge, "beikejinggong://postnotification?name=saved&message=ok&callback=onSaved");
        shadowOf(Looper.getMainLooper()).idle();
        // The app first asks the page, through a typeof check, whether the named callback exists.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("typeof onSaved"));
        // The page has that function: the app calls it with the notification.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("true");

        // Worked case: name=saved and message=ok become javascript:onSaved('saved','ok').
        assertEquals("javascript:onSaved('saved','ok')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theShareImageLinkShowsTheCardWhosePictureIsSavedToTheGallery() throws Exception {
        assertTrue(Router.create("beikejinggong://webbrowser").with("url", "http://127.0.0.1/h5/quotation.html").navigate(app));
        JsBridgeWebViewActivity page = Robolectric.buildActivity(JsBridgeWebViewActivity.class, started(JsBridgeWebViewActivity.class)).setup().get();
        // The card has a header, three question/desc rows, a footer and the QR content, and it is
        // passed raw in the data parameter.
        String card = "{\"headerTitle\":\"我的装修报价单\",\"list\":[{\"question\":\"基础装修\",\"desc\":\"水电改造、防水与墙面，合计38600元\"},"
                + "{\"question\":\"主材\",\"desc\":\"地板、瓷砖与橱柜，合计52400元\"},{\"question\":\"软装家具\",\"desc\":\"沙发与电视柜，合计21800元\"}],"
                + "\"footerTitle\":\"扫码查看详情\",\"footerDes\":\"长按识别二维码，查看完整报价单\",\"footerQrCodeContent\":\"http://127.0.0.1/h5/quotation.html\"}";
        assertTrue(RouteNavigator.openScheme(page, "beikejinggong://h5/share/menu?shareType=5&title=报价单&data=" + card));
        shadowOf(Looper.getMainLooper()).idle();

        // the card shows its three rows and its footer
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.recycleview);
        TextView footer = sheet.findViewById(R.id.bottom_title);
        // Three rows in the data give three row views, and nonzero heights prove both the rows and
        // the footer are laid out.
        assertEquals(3, rows.getChildCount());
        assertTrue(rows.getHeight() + " " + footer.getHeight(), rows.getHeight() > 0 && footer.getHeight() > 0 && footer.isShown());
        // The card view is kept so its size can be compared with the saved picture.
        View picture = sheet.findViewById(R.id.rly_share_content_view);

        // 生成图片, then 保存图片: the card's picture is in the gallery and the sheet closes
        sheet.findViewById(R.id.btn_share_image).performClick();
        assertEquals("保存图片", ((TextView) sheet.findViewById(R.id.share_image_title)).getText().toString());
        sheet.findViewById(R.id.btn_share_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        ContentResolver gallery = app.getContentResolver();
        // The gallery is queried for JPEG images, and the last row is taken as the one just saved.
        // Its width×height must equal the card view's, so the card is saved at view size.
        try (Cursor saved = gallery.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg"}, null)) {
            assertTrue(saved.moveToLast());
            Bitmap image = BitmapFactory.decodeStream(gallery.openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0))));
            assertEquals(picture.getWidth() + "x" + picture.getHeight(), image.getWidth() + "x" + image.getHeight());
        }
    }

    @Test
    public void theVideoLinkOpensThePlayerOnItsVideo() {
        String url = "http://127.0.0.1/video/route.mp4";
        // A 60 s duration with no preparation delay lets ShadowMediaPlayer prepare this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        assertTrue(RouteNavigator.openScheme(app, "beikejinggong://decorate/video/play?videoUrl=" + url));
        PurVideoPlayActivity player = Robolectric.buildActivity(PurVideoPlayActivity.class, started(PurVideoPlayActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        JzvdStdWrapperPlayer video = player.findViewById(com.ke.libcore.base.R.id.jz_video);
        assertEquals(url, String.valueOf(video.jzDataSource.getCurrentUrl()));
        assertTrue("state " + video.state, video.state == Jzvd.STATE_PREPARING || video.state == Jzvd.STATE_PLAYING);
    }

    @Test
    public void theCameraLinkHandsThePlayerTheTokenUnwrappedFromItsWireFormAndTheCameraState() {
        // The wire form: seven characters, the token reversed, five characters, all in Base64.
        String wrapped = "x7Yq2Lp" + new StringBuilder("at.7f3kd9Q").reverse() + "Zt0Wm";
        String wire = Base64.encodeToString(wrapped.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        assertTrue(RouteNavigator.openScheme(app, "beikejinggong://decorate/construction/video?token=" + wire
                + "&deviceSerial=E10000001&cameraNo=2&projectOrderId=p9&isOnline=true&isWorkTime=false"));

        Intent intent = started(EZPlayerActivity.class);
        assertEquals("at.7f3kd9Q", intent.getStringExtra("token"));
        assertEquals("E10000001", intent.getStringExtra("deviceSerial"));
        // Query values arrive as strings, and the route must turn cameraNo "2" into an int extra
        // and the flags into booleans.
        assertEquals(2, intent.getIntExtra("cameraNo", 0));
        assertEquals("p9", intent.getStringExtra("projectOrderId"));
        // the camera's state, as the player reads it: online, outside the privacy hours
        assertTrue(intent.getExtras().getBoolean("isOnline"));
        // Defaulting to true makes the check fail unless isWorkTime is present and false.
        assertFalse(intent.getExtras().getBoolean("isWorkTime", true));
    }

    @Test
    public void aCameraLinkWithoutACameraNumberStillOpensThePlayer() {
        // The link has no cameraNo and no token, and the player is still launched with the rest of
        // the values.
        RouteNavigator.openScheme(app, "beikejinggong://decorate/construction/video?deviceSerial=E10000001&projectOrderId=p9");

        Intent intent = started(EZPlayerActivity.class);
        assertEquals("E10000001", intent.getStringExtra("deviceSerial"));
        assertEquals("p9", intent.getStringExtra("projectOrderId"));
    }
}
