package com.ke.libcore.support.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.ke.libcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import start.BackEnd;

/**
 * File browse (route decorate/filebrowse), opened as the contract detail opens it: a PDF link is
 * downloaded by the file downloader's service, which the app binds (the start creates and connects
 * it, as a device does), and its pages are shown; the bottom action runs its scheme; a link with no
 * file shows the retry state, whose tap asks for the file again.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowseActivityTest {

    @Test
    public void aPdfIsDownloadedAndItsPagesShownAndTheBottomActionRunsItsScheme() throws Exception {
        FileBrowseActivity activity = open(BackEnd.start() + "doc/design-contract.pdf");
        PDFView pdf = activity.findViewById(R.id.pdfview);
        settle(() -> pdf.getPageCount() > 0);

        assertEquals(1, pdf.getPageCount());
        assertTrue(pdf.isShown() && pdf.getHeight() > 0);
        assertEquals("合同预览|我知道了|", shownTexts(activity.getWindow().getDecorView()));
        // No share scheme: no share button.
        assertEquals(View.GONE, activity.findViewById(R.id.right).getVisibility());

        activity.findViewById(R.id.tv_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_group).getVisibility());
    }

    @Test
    public void aLinkWithNoFileShowsTheRetryState() throws Exception {
        FileBrowseActivity activity = open(BackEnd.start() + "doc/missing.pdf");
        View page = activity.getWindow().getDecorView();
        settle(() -> shownTexts(page).contains("刷新"));

        assertEquals("合同预览|网络不给力，请稍后重试|刷新|我知道了|", shownTexts(page));
        assertEquals(0, ((PDFView) activity.findViewById(R.id.pdfview)).getPageCount());

        // 刷新 (its parent, the error view, takes the tap) asks for the file again while loading
        int asked = Collections.frequency(BackEnd.requests(), "GET /doc/missing.pdf");
        View refresh = shown(page, "刷新");
        while (!refresh.isClickable()) {
            refresh = (View) refresh.getParent();
        }
        refresh.performClick();
        assertEquals("合同预览|加载中…|我知道了|", shownTexts(page));
        settle(() -> shownTexts(page).contains("刷新"));
        assertEquals(asked + 1, Collections.frequency(BackEnd.requests(), "GET /doc/missing.pdf"));
        assertEquals("合同预览|网络不给力，请稍后重试|刷新|我知道了|", shownTexts(page));
    }

    private static FileBrowseActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowseActivity.class)
                .putExtra("url", url)
                .putExtra("title_bar_name", "合同预览")
                .putExtra("bottom_text", "我知道了")
                // The page's own scheme for "hide the bottom button".
                .putExtra("bottom_schema", "beikejinggong://method/hidefilepagebottombtn");
        return Robolectric.buildActivity(FileBrowseActivity.class, intent).setup().get();
    }

    /**
     * Runs the main thread, 30 s at most, until the page is done: the downloader works on threads
     * of its own and hands its messages to the main thread 10 ms later (its message interval), so
     * the main looper's clock goes on with the wait.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The text view shown with this text. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a user sees: of each text view shown with a size, each followed by '|'. */
    private static String shownTexts(View view) {
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
