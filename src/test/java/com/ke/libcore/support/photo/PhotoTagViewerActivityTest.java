/*
 * Robolectric tests drive PhotoTagViewerActivity through its intent extras, and in one case
 * through a Router URI. Each test builds a JSON list of photos with tag labels and URL-encodes it
 * into the "data" extra. It then sets up the activity, drains the main looper and reads the
 * counter, the pager's pages and the tag views. Two recursive helpers walk a view tree to gather
 * TextView texts; one keeps only shown texts made of digits and slashes. The third test needs a
 * real image to load, so it runs under MyApplication with the ShadowMMKVStart shadow and polls
 * until the PhotoView gets a drawable.
 */
package com.ke.libcore.support.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.router2.Router;
import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.core.widget.photoview.PhotoView;
import com.ke.libcore.support.photo.tag.PhotoTagItemView;
import com.ke.libcore.support.photo.tag.PhotoTagViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import start.BackEnd;

/** Photo tags (route photobrowser/tag): the photos a page hands over, with their tags on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class PhotoTagViewerActivityTest {

    @Test
    public void thePhotosAreCountedAndTheOpenOnesTagsShown() throws Exception {
        // Three photos: the first has two labels, the second none, and the third has an empty url
        // and no meta; the last test maps label positions against meta's 800x600.
        String data = "[{\"content\":{\"url\":\"http://127.0.0.1/a.jpg\",\"meta\":{\"width\":800,\"height\":600},"
                + "\"labels\":[{\"value\":\"沙发\",\"positionX\":100,\"positionY\":200},{\"value\":\"吊灯\",\"positionX\":700,\"positionY\":50}]}},"
                + "{\"content\":{\"url\":\"http://127.0.0.1/b.jpg\",\"meta\":{\"width\":800,\"height\":600},\"labels\":[]}},"
                + "{\"content\":{\"url\":\"\",\"labels\":[]}}]";
        // The data is URL-encoded once and index is passed as a string; "1" is zero-based, so
        // after the url-less entry is dropped it opens b.jpg, shown as "2" of "2".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTagViewerActivity.class)
                .putExtra("data", URLEncoder.encode(data, "UTF-8")).putExtra("index", "1");
        PhotoTagViewerActivity activity = Robolectric.buildActivity(PhotoTagViewerActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        // A photo without a url is left out; the index counts from one.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        // Only the leading digit is checked, so any text after the number does not fail the
        // assertion.
        assertTrue(((TextView) activity.findViewById(R.id.tv_index)).getText().toString().startsWith("2"));
        List<String> texts = new ArrayList<>();
        // The walk covers the whole browser, not only the open page: b.jpg has no labels, so the
        // two words can only come from the neighbouring a.jpg page held in the tree.
        collectTexts(activity.findViewById(R.id.imageBrowser), texts);
        assertTrue(texts.toString(), texts.contains("沙发") && texts.contains("吊灯"));

        // the photos' pager fills the screen under the back button, which closes the viewer
        ViewGroup pager = ((ImageBrowserExt) activity.findViewById(R.id.imageBrowser)).getViewPager();
        View back = activity.findViewById(R.id.backImg);
        // A pager as tall as the content view fills the screen; the back button must have a size
        // yet stay under a quarter of that height.
        assertEquals(activity.findViewById(android.R.id.content).getHeight(), pager.getHeight());
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0 && back.getHeight() < pager.getHeight() / 4);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoWithoutUrlBeforeTheOthersLeavesTheFirstPageWithItsOwnTags() throws Exception {
        // The url-less first entry carries a label of its own, so the test can see whether its tag
        // leaks onto the first kept page.
        String data = "[{\"content\":{\"url\":\"\",\"labels\":[{\"value\":\"无图\",\"positionX\":1,\"positionY\":1}]}},"
                + "{\"content\":{\"url\":\"http://127.0.0.1/a.jpg\",\"meta\":{\"width\":800,\"height\":600},"
                + "\"labels\":[{\"value\":\"沙发\",\"positionX\":100,\"positionY\":200}]}},"
                + "{\"content\":{\"url\":\"http://127.0.0.1/b.jpg\",\"meta\":{\"width\":800,\"height\":600},\"labels\":[]}}]";
        // Index "0" counts among the kept photos, so the first page shown is a.jpg, not the
        // dropped entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTagViewerActivity.class)
                .putExtra("data", URLEncoder.encode(data, "UTF-8")).putExtra("index", "0");
        PhotoTagViewerActivity activity = Robolectric.buildActivity(PhotoTagViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the first page is a.jpg, with its sofa tag
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        List<String> texts = new ArrayList<>();
        // Only the first pager child is walked, so texts from other pages cannot satisfy the
        // check.
        collectTexts(((ImageBrowserExt) activity.findViewById(R.id.imageBrowser)).getViewPager().getChildAt(0), texts);
        assertTrue(texts.toString(), texts.contains("沙发") && !texts.contains("无图"));
    }

    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void theTagsLieOnThePictureWhereTheirPointsPutThemUnderOneCount() throws Exception {
        // BackEnd.start() returns a base URL that the image urls are built on, so the pictures can
        // actually load and be drawn.
        String base = BackEnd.start();
        String data = "[{\"content\":{\"url\":\"" + base + "img/share.png\",\"meta\":{\"width\":800,\"height\":600},"
                + "\"labels\":[{\"value\":\"沙发\",\"positionX\":100,\"positionY\":200},{\"value\":\"吊灯\",\"positionX\":700,\"positionY\":50}]}},"
                + "{\"content\":{\"url\":\"" + base + "img/notice.png\",\"meta\":{\"width\":800,\"height\":600},\"labels\":[]}}]";
        Application app = RuntimeEnvironment.getApplication();
        // The data is URL-encoded twice: decoding the route's query value leaves one layer, the
        // same form the direct-intent tests pass as the extra.
        assertTrue(Router.create("beikejinggong://photobrowser/tag?data=" + URLEncoder.encode(URLEncoder.encode(data, "UTF-8"), "UTF-8")).navigate(app));
        // navigate only records the start under Robolectric; the recorded intent is taken and the
        // activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        PhotoTagViewerActivity activity = Robolectric.buildActivity(PhotoTagViewerActivity.class, intent).setup().get();
        ViewGroup page = (ViewGroup) ((ImageBrowserExt) activity.findViewById(R.id.imageBrowser)).getViewPager().getChildAt(0);
        PhotoView photo = page.findViewById(R.id.photo_view);
        // Polls up to 200 times at 20 ms (about 4 s) for the image, idling the main looper each
        // round so a delivered bitmap is applied.
        for (int i = 0; i < 200 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets work posted after the drawable arrives run before the display rect
        // and the tag positions are read.
        shadowOf(Looper.getMainLooper()).idle();

        // each tag shows its word, with a size, around its point on the picture as drawn
        RectF picture = photo.getAttacher().getDisplayRect();
        // tagview holds one PhotoTagItemView per label of the first photo, two here.
        ViewGroup tags = page.findViewById(R.id.tagview);
        assertEquals(2, tags.getChildCount());
        int[] at = new int[2];
        int[] photoAt = new int[2];
        photo.getLocationOnScreen(photoAt);
        for (int i = 0; i < tags.getChildCount(); i++) {
            PhotoTagItemView tag = (PhotoTagItemView) tags.getChildAt(i);
            TextView word = tag.findViewById(R.id.text);
            assertTrue(word.getText() + " " + word.getWidth() + "x" + word.getHeight(), word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
            // The expected point scales the label position from the 800x600 meta size to the
            // displayed picture; e.g. a rect 1080 wide puts positionX 100 at 100*1080/800 = 135
            // from its left edge.
            float x = picture.left + tag.getLabelBean().positionX * picture.width() / 800f;
            float y = picture.top + tag.getLabelBean().positionY * picture.height() / 600f;
            tag.getLocationOnScreen(at);
            // The tag's screen position is made relative to the photo view so it can be compared
            // with the display rect; the point must fall inside the tag's box.
            float left = at[0] - photoAt[0];
            float top = at[1] - photoAt[1];
            assertTrue(word.getText() + " at " + left + "," + top + " for " + x + "," + y,
                    left <= x && x <= left + tag.getWidth() && top <= y && y <= top + tag.getHeight());
        }

        // one page count shows: the screen's own 1 / 2
        List<String> counts = new ArrayList<>();
        // Walking the whole decor view catches every shown counter text, so a second visible
        // counter would add a second set.
        collectShownTexts(activity.getWindow().getDecorView(), counts);
        // Exactly three pieces are expected, the index, the slash and the total, in tree order.
        assertEquals("[1, /, 2]", counts.toString());
    }

    /**
     * Collects shown TextViews whose text is made only of digits, slashes and spaces, depth first
     * in child order; an empty text fails the pattern and is skipped.
     */
    private static void collectShownTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches("[0-9/ ]+")) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Collects the text of every TextView, shown or hidden, depth first in child order.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
