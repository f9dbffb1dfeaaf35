/*
 * Drives the add-tag screen through two flows. In the first, the page data names one 1000 x 1000
 * photo. A tap on the photo asks for a word, and the view that ends the screen sends a script to
 * the observer registered here, with the tag's place in the photo's own pixels. In the second, the
 * screen is opened by its route with labels already in the data, and the photo is loaded from the
 * back end. The test then reads which tag words are shown over it.
 */
package com.ke.libcore.support.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetec.router2.Router;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.support.browser.observer.H5ObserverListener;
import com.ke.libcore.support.browser.observer.H5ObserverManager;
import com.ke.libcore.support.photo.addtag.AddTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import start.BackEnd;

/** Add tag (route photo/addtag): a tap on the photo places a tag there, "完成" hands the tags to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class AddTagActivityTest {

    @Test
    public void aTappedTagGoesBackToThePageInThePhotosPixels() throws Exception {
        final List<String> scripts = new ArrayList<>();
        H5ObserverListener page = new H5ObserverListener() {
            public void executeJs(Map<String, String> map) { scripts.add(map.get("js")); }
            public void onEvent(String eventName, String data) { }
            public void onScroll(int scrollHeight) { }
            public void setInvokeCallback(String callback) { }
        };
        H5ObserverManager.getInstance().addObserverListener(page);
        String data = "[{\"content\":{\"url\":\"http://127.0.0.1/p.jpg\",\"meta\":{\"width\":1000,\"height\":1000},\"labels\":[]}}]";
        // The data goes into the extra URL-encoded. Index 0 picks the first photo, and callback
        // gives the name the script calls.
        Intent intent = new Intent(EngineApplication.getInstance(), AddTagActivity.class)
                .putExtra("data", URLEncoder.encode(data, "UTF-8")).putExtra("index", "0").putExtra("callback", "onTags");
        AddTagActivity activity = Robolectric.buildActivity(AddTagActivity.class, intent).setup().get();
        // Child 1 of the layout root is the stage holding the photo; child 0, clicked further on,
        // ends the screen.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout stage = (FrameLayout) root.getChildAt(1);
        // Measured and laid out by hand at 400 x 800, so the photo has a size for the tap to hit.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        ImageView photo = (ImageView) stage.getChildAt(0);

        // The photo (1000 x 1000) fits the stage's width; its centre is the stage's centre.
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP counts as the tap. The centre maps to 500, 500 of the 1000 x 1000
        // photo, which is what the script check below expects.
        stage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ((EditText) shadowOf(ask).getView()).setText("沙发");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets what the positive button posted run before the screen is ended.
        shadowOf(Looper.getMainLooper()).idle();
        root.getChildAt(0).performClick();

        assertEquals(1, scripts.size());
        String js = scripts.get(0);
        // The script is a call of onTags with the tags as JSON. The check looks for the word and
        // the place, not the whole text.
        assertTrue(js, js.startsWith("onTags(") && js.contains("\"value\":\"沙发\"")
                && js.contains("\"positionX\":500") && js.contains("\"positionY\":500"));
        assertTrue(activity.isFinishing());
        // Removed so the listener does not stay in the shared manager after the test.
        H5ObserverManager.getInstance().removeObserverListener(page);
    }

    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void theTagsThePageSentShowOverThePhotoWhenTheScreenOpens() throws Exception {
        String base = BackEnd.start();
        String data = "[{\"content\":{\"url\":\"" + base + "img/share.png\",\"meta\":{\"width\":1200,\"height\":900},"
                + "\"labels\":[{\"value\":\"沙发\",\"positionX\":300,\"positionY\":600},{\"value\":\"电视柜\",\"positionX\":900,\"positionY\":400}]}}]";
        Application app = RuntimeEnvironment.getApplication();
        // The data is encoded twice: the route's query takes off one layer, which leaves the extra
        // encoded once, as in the first test.
        assertTrue(Router.create("beikejinggong://photo/addtag?data=" + URLEncoder.encode(URLEncoder.encode(data, "UTF-8"), "UTF-8")
                + "&index=0&callback=onTags").navigate(app));
        // The router only starts an intent; Robolectric builds the activity from the intent it
        // recorded.
        AddTagActivity activity = Robolectric.buildActivity(AddTagActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup stage = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ImageView photo = (ImageView) stage.getChildAt(0);
        // Waits up to 200 rounds of 20 ms, about four seconds, for the image from the back end to
        // be set.
        for (int i = 0; i < 200 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets anything posted once the image is set run before the tags are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        // Stage child 1 holds one view per label. Only words that are shown and have a width are
        // counted, so the list is what a user sees, in order.
        ViewGroup tags = (ViewGroup) stage.getChildAt(1);
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView word = tags.getChildAt(i).findViewById(R.id.text);
            if (word.isShown() && word.getWidth() > 0) {
                shown.add(word.getText().toString());
            }
        }
        assertEquals("[沙发, 电视柜]", shown.toString());
    }
}
