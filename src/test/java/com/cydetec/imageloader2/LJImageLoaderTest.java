/*
 * Tests LJImageLoader loading local files into an ImageView. One test writes an all-red 8x6 PNG to
 * the cache dir and loads it by path with a listener. It waits for a BitmapDrawable, then checks
 * the pixel colour and the model passed to onResourceReady. The other test loads a path that does
 * not exist with a grey placeholder and expects exactly one onException report and a ColorDrawable
 * left in the view. The load finishes asynchronously, so both tests poll while idling the main
 * looper.
 */
package com.cydetec.imageloader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LJImageLoaderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // init runs before every test, ahead of any with call.
        LJImageLoader.init(app);
    }

    @Test
    public void localImageFileLoadsIntoImageView() throws Exception {
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the pixel read back is exactly
            // Color.RED.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = sizedImageView();
        final List<String> ready = new ArrayList<>();

        LJImageLoader.with(app).file(file.getAbsolutePath()).listener(new ILoadListener() {
            @Override
            public boolean onException(Exception e, String model) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, String model) {
                ready.add(model);
                return false;
            }
        }).into(imageView);
        // The wait is for a BitmapDrawable and not for any drawable, since only that type gives
        // the bitmap read below.
        waitFor(imageView, BitmapDrawable.class);

        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
        // The model the listener receives is the absolute path string passed to file.
        assertEquals(file.getAbsolutePath(), ready.get(0));
    }

    @Test
    public void missingFileShowsThePlaceholderAndReportsTheFailure() throws Exception {
        ImageView imageView = sizedImageView();
        final List<Exception> failures = new ArrayList<>();

        LJImageLoader.with(app).file(new File(app.getCacheDir(), "absent.png").getAbsolutePath())
                .placeHolder(new ColorDrawable(Color.GRAY))
                .listener(new ILoadListener() {
                    @Override
                    public boolean onException(Exception e, String model) {
                        failures.add(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, String model) {
                        return false;
                    }
                }).into(imageView);
        // Up to 200 rounds 10 ms apart (about 2 s), ending as soon as a failure is reported.
        for (int i = 0; i < 200 && failures.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, failures.size());
        // The placeholder given is a ColorDrawable, so this type check tells it apart from a
        // decoded bitmap.
        assertTrue(imageView.getDrawable() instanceof ColorDrawable);
    }

    /**
     * The view is never attached or measured, so fixed 40x30 layout params are its only size
     * information.
     */
    private ImageView sizedImageView() {
        ImageView imageView = new ImageView(app);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        return imageView;
    }

    /**
     * Polls the main looper up to 200 times, 10 ms apart, until the view holds a drawable of the
     * given type. On timeout it asserts only that some drawable is set, so a drawable of the wrong
     * type fails later at the cast.
     */
    private static void waitFor(ImageView imageView, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 200 && !type.isInstance(imageView.getDrawable()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(imageView.getDrawable());
    }
}
