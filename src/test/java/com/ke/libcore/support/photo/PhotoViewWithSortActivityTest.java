/*
 * Robolectric tests open PhotoViewWithSortActivity from a JSON list of named groups, each with its
 * image urls, and act on the title list and the image browser. A title click is checked through
 * the browser's pager index, and a page selection through the titles' alpha. The back arrow is
 * checked for a drawable and a size, and for finishing the activity when clicked.
 */
package com.ke.libcore.support.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.R;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.support.photo.phonewithsort.PhotoViewWithSortActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Photo view with sort (route photobrowser/sort): photos grouped under titles; a title jumps to its first photo; back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class PhotoViewWithSortActivityTest {

    @Test
    public void aTitleOpensItsFirstPhotoAndPagingMovesTheTitle() {
        // Two groups: two photos under the first name and one under the second, so the flat pager
        // indexes are 0 and 1 for the first group and 2 for the second.
        String data = "[{\"name\":\"客厅\",\"count\":2,\"imageUrlWithType\":[{\"imageUrl\":\"http://127.0.0.1/a.jpg\"},{\"imageUrl\":\"http://127.0.0.1/b.jpg\"}]},"
                + "{\"name\":\"卧室\",\"count\":1,\"imageUrlWithType\":[{\"imageUrl\":\"http://127.0.0.1/c.jpg\"}]}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewWithSortActivity.class)
                .putExtra("data", data).putExtra("index", "0");
        PhotoViewWithSortActivity activity = Robolectric.buildActivity(PhotoViewWithSortActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView titles = activity.findViewById(R.id.recyclerView_img_title);
        ImageBrowserExt browser = activity.findViewById(R.id.imageBrowser);

        // The title joins the group name and its count with a space.
        TextView bedroom = titles.getChildAt(1).findViewById(R.id.tv_img_title);
        assertEquals("卧室 1", bedroom.getText().toString());
        // Idling after the click lets the pager move before its index is read.
        bedroom.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bedroom's first photo comes after the living room's two.
        assertEquals(2, browser.getPagerIndex());

        // The page listener is called directly, as a page change would call it; page 1 still
        // belongs to the first group, so its title is at full alpha and the other is dimmed to
        // 0.5.
        activity.onPageSelected(1);
        shadowOf(Looper.getMainLooper()).idle();
        // A delta of 0 demands the exact alpha values.
        assertEquals(1f, titles.getChildAt(0).findViewById(R.id.tv_img_title).getAlpha(), 0f);
        assertEquals(0.5f, titles.getChildAt(1).findViewById(R.id.tv_img_title).getAlpha(), 0f);
    }

    @Test
    public void theBackArrowShowsAndClosesTheViewer() {
        String data = "[{\"name\":\"客厅\",\"count\":1,\"imageUrlWithType\":[{\"imageUrl\":\"http://127.0.0.1/a.jpg\"}]}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewWithSortActivity.class)
                .putExtra("data", data).putExtra("index", "0");
        PhotoViewWithSortActivity activity = Robolectric.buildActivity(PhotoViewWithSortActivity.class, intent).setup().get();
        // The arrow's drawable and size are read right after setup, with no looper idle.
        ImageView back = activity.findViewById(R.id.backImg);
        // the arrow is drawn where the finger reaches it
        assertTrue(back.getDrawable() != null && back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
