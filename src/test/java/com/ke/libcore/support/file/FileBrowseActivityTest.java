package com.ke.libcore.support.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** File browse (route decorate/filebrowse): a PDF link is downloaded and shown in the PDF viewer; the bottom action runs its scheme. */
@RunWith(RobolectricTestRunner.class)
// The downloader keeps its service link in static state for the whole process: this test gets
// classes of its own (its own sandbox), so a download started by an earlier test does not hold it.
@Config(application = LibcoreTestApp.class, instrumentedPackages = "com.liulishuo.filedownloader")
public class FileBrowseActivityTest {

    @Test
    public void aPdfIsDownloadedAndShownAndTheBottomActionRunsItsScheme() throws Exception {
        MockWebServer server = new MockWebServer();
        // The downloader asks twice (a one-byte trial, then the file).
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF\n");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The downloader's service, bound as the device binds it.
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        // Connected before the page asks, as a running app's downloader usually is.
        FileDownloader.setup(app);
        FileDownloader.getImpl().bindService();
        for (int i = 0; i < 200 && !FileDownloader.getImpl().isServiceConnected(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = new Intent(app, FileBrowseActivity.class)
                .putExtra("url", server.url("/doc/contract.pdf").toString())
                .putExtra("title_bar_name", "合同预览")
                .putExtra("bottom_text", "我知道了")
                // The page's own scheme for "hide the bottom button".
                .putExtra("bottom_schema", "beikejinggong://method/hidefilepagebottombtn");
        FileBrowseActivity activity = Robolectric.buildActivity(FileBrowseActivity.class, intent).setup().get();
        PDFView pdf = activity.findViewById(R.id.pdfview);
        // The downloader hands its messages to the main thread 10 ms later (its message interval):
        // the main looper's clock goes on with the wait.
        for (int i = 0; i < 600 && pdf.getPageCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        server.shutdown();

        assertEquals(View.VISIBLE, pdf.getVisibility());
        assertEquals(1, pdf.getPageCount());
        assertEquals(View.GONE, activity.findViewById(R.id.excelview).getVisibility());
        assertEquals("合同预览", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // No share scheme: no share button.
        assertEquals(View.GONE, activity.findViewById(R.id.right).getVisibility());
        View bottomGroup = activity.findViewById(R.id.bottom_group);
        assertEquals(View.VISIBLE, bottomGroup.getVisibility());

        activity.findViewById(R.id.tv_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bottomGroup.getVisibility());
    }
}
