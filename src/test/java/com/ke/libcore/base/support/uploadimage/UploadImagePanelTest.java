/*
 * Builds an UploadImagePanel on a plain Robolectric Activity and feeds it upload results. The
 * counter shows uploaded/max, and the adapter holds one item per image plus an add tile while
 * below the max. Worked case with max 3: two keys give 2 images plus the tile, 3 items. A third
 * key gives 3 images and drops the tile, still 3 items. Keys come back in upload order.
 */
package com.ke.libcore.base.support.uploadimage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.R;
import com.ke.libcore.base.support.uploadimage.task.UploadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Upload image panel: uploaded images go before the add tile, which leaves once the panel is full. */
@RunWith(RobolectricTestRunner.class)
public class UploadImagePanelTest {

    @Test
    public void uploadedImagesAreCountedAndKeyedAndTheAddTileLeavesWhenFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UploadImagePanel panel = new UploadImagePanel(activity);
        RecyclerView recycler = panel.findViewById(R.id.recycler);
        TextView count = panel.findViewById(R.id.tv_upload_count);
        // Before setMaxCount the limit is 9, and the only item is the add tile.
        assertEquals("0/9", count.getText().toString());
        assertEquals(1, recycler.getAdapter().getItemCount());

        panel.setMaxCount(3);
        panel.onUploadResult(result("k1", "k2"));
        assertEquals("2/3", count.getText().toString());
        assertEquals(3, recycler.getAdapter().getItemCount());

        panel.onUploadResult(result("k3"));
        assertEquals("3/3", count.getText().toString());
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals(Arrays.asList("k1", "k2", "k3"), panel.getImageKeyList());
    }

    /**
     * Builds an UploadResult with one image item per key, in the given order.
     */
    private static UploadResult result(String... keys) {
        UploadResult result = new UploadResult();
        for (String key : keys) {
            UploadImageItem item = new UploadImageItem();
            item.setFileKey(key);
            result.addData(item);
        }
        return result;
    }
}
