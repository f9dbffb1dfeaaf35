package com.ke.libcore.support.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.R;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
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

/** Photo tags (route photobrowser/tag): the photos a page hands over, with their tags on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class PhotoTagViewerActivityTest {

    @Test
    public void thePhotosAreCountedAndTheOpenOnesTagsShown() throws Exception {
        String data = "[{\"content\":{\"url\":\"http://127.0.0.1/a.jpg\",\"meta\":{\"width\":800,\"height\":600},"
                + "\"labels\":[{\"value\":\"沙发\",\"positionX\":100,\"positionY\":200},{\"value\":\"吊灯\",\"positionX\":700,\"positionY\":50}]}},"
                + "{\"content\":{\"url\":\"http://127.0.0.1/b.jpg\",\"meta\":{\"width\":800,\"height\":600},\"labels\":[]}},"
                + "{\"content\":{\"url\":\"\",\"labels\":[]}}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoTagViewerActivity.class)
                .putExtra("data", URLEncoder.encode(data, "UTF-8")).putExtra("index", "1");
        PhotoTagViewerActivity activity = Robolectric.buildActivity(PhotoTagViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A photo without a url is left out; the index counts from one.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_index)).getText().toString().startsWith("2"));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.imageBrowser), texts);
        assertTrue(texts.toString(), texts.contains("沙发") && texts.contains("吊灯"));

        // the photos' pager fills the screen under the back button, which closes the viewer
        ViewGroup pager = ((ImageBrowserExt) activity.findViewById(R.id.imageBrowser)).getViewPager();
        View back = activity.findViewById(R.id.backImg);
        assertEquals(activity.findViewById(android.R.id.content).getHeight(), pager.getHeight());
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0 && back.getHeight() < pager.getHeight() / 4);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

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
