/*
 * Robolectric tests that open the IM comment screen against a local HTTP back end and read the
 * rows its list has laid out. The first test uses the back end set up by BackEnd.start(). The
 * second serves an edited copy of the comment page from its own MockWebServer and points the app's
 * base URL and Retrofit at that server. It then calls BackEnd.start() again afterwards. Row texts
 * come from ShownRows, and the assertions expect each text to be followed by a bar.
 */
package com.cydetec.jinggong.sdk.activity.main.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import start.BackEnd;
import start.ShownRows;

/** The comments on my pictures (route decorate/im/comment): each comment from the back end as a row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class IMCommentActivityTest {
    @Test
    public void showsEachCommentWithItsAuthor() throws Exception {
        BackEnd.start();
        IMCommentActivity activity = Robolectric.buildActivity(IMCommentActivity.class).setup().get();
        // Each of the four rounds advances the main looper by a simulated second and then waits
        // 250 ms of real time. This lets the request made during setup complete and its posted
        // work run before the list is read.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        // The recycleview id resolves to the pull-refresh wrapper, so the RecyclerView itself is
        // taken from its mRecyclerView field.
        RecyclerView list = ((APullRefreshView) activity.findViewById(R.id.recycleview)).mRecyclerView;
        // ShownRows.await returns how many rows were laid out, and at least two are needed before
        // the texts are read.
        assertTrue(ShownRows.await(list, 2) >= 2);
        String shown = ShownRows.texts(list);
        // The whole shown text is passed as the failure message, so a failing run prints what the
        // screen actually showed.
        assertTrue(shown, shown.contains("李女士|") && shown.contains("这个配色很好看，请问墙面是什么颜色？|"));
        assertTrue(shown, shown.contains("张先生|") && shown.contains("收藏了，准备照着装|"));
    }

    @Test
    public void tappingThePictureOfACommentWithoutItsWorkOpensNothing() throws Exception {
        // the second comment comes without the work it was written on
        String page = new String(Files.readAllBytes(ApiStubServer.findDataDir().toPath().resolve("app/comment/relatedSearch.json")), StandardCharsets.UTF_8)
                .replaceAll(",\\s*\"origin\": \\{[^\n]*album_2[^\n]*", "");
        MockWebServer server = new MockWebServer();
        // Only paths containing comment/relatedSearch get the edited page; every other request
        // gets a body of {"code": 5000}.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("comment/relatedSearch") ? page : "{\"code\": 5000}");
            }
        });
        server.start();
        // The base URL is set before RetrofitFactory.init runs again, so the screen's requests go
        // to this server.
        AppConfigStore.setBaseUrl(server.url("/").toString());
        RetrofitFactory.init(null);
        try {
            IMCommentActivity activity = Robolectric.buildActivity(IMCommentActivity.class).setup().get();
            RecyclerView list = ((APullRefreshView) activity.findViewById(R.id.recycleview)).mRecyclerView;
            assertTrue(ShownRows.await(list, 2) >= 2);
            // Children without an im_user_name view are skipped, and if several rows show 张先生 the
            // last one wins.
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.im_user_name);
                row = name != null && "张先生".contentEquals(name.getText()) ? list.getChildAt(i) : row;
            }
            row.findViewById(R.id.im_content_pic).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Tapping the picture of a comment that has no origin must start no activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.shutdown();
            BackEnd.start();
        }
    }
}
