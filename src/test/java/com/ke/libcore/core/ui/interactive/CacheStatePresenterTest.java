/*
 * Covers the order in CacheStatePresenter where the next page is requested before the cache write
 * of the first page has run. PagePresenter sends nothing: it keeps each request's callback so that
 * answer can deliver a successful page later, and it returns one fixed cache key. The test swaps
 * the RxJava IO scheduler for a TestScheduler, so queued writes wait until triggerActions is
 * called. It answers page 1, asks for more, answers page 2, then runs the writes and expects page
 * 1 under the key.
 */
package com.ke.libcore.core.ui.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;

import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class CacheStatePresenterTest {

    public static class Page {
        int no;
    }

    static class PagePresenter extends CacheStatePresenter<Page> {
        /**
         * Holds the callback of the latest request; each sendRequest overwrites it, so answer
         * always replies to the most recent request.
         */
        LinkCallbackAdapter<BaseResultDataInfo<Page>> callback;

        PagePresenter(View content, FrameLayout parent) {
            super(content, parent);
        }

        @Override
        public LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<Page>> callback) {
            this.callback = callback;
            // No call object is created; the test drives the response through answer instead.
            return null;
        }

        @Override
        public boolean canLoadMore(Page responseData) {
            return true;
        }

        @Override
        public String buildCacheKey(LinkCall call) {
            // One fixed key for every call lets the test read the cached page back by name.
            return "page_list";
        }

        @Override
        public void refreshContentView() {
        }

        /**
         * Builds a success result carrying page number no and hands it to the captured callback as
         * a server reply would; with no earlier request the callback is null and this throws.
         */
        void answer(int no) {
            BaseResultDataInfo<Page> result = new BaseResultDataInfo<>();
            result.code = BaseResultDataInfo.CODE_SUCCESS;
            result.data = new Page();
            result.data.no = no;
            callback.onResponse(result, null, null);
        }
    }

    @After
    public void resetSchedulers() {
        // RxJavaHooks is global, so the IO override would otherwise carry into other tests.
        RxJavaHooks.reset();
    }

    @Test
    public void firstPageIsCachedWhenTheNextPageIsAskedBeforeTheWriteRuns() {
        TestScheduler io = new TestScheduler();
        // With the IO scheduler replaced, cache writes queued on it run only when triggerActions
        // is called at the end.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        parent.addView(content);
        PagePresenter presenter = new PagePresenter(content, parent);

        presenter.refreshData(true);
        presenter.answer(1);
        presenter.loadMoreData();
        presenter.answer(2);
        // Only now do the queued writes run; the assertion expects page 1, not page 2, under
        // "page_list".
        io.triggerActions();

        Page cached = CacheStore.getInstance().getObj("page_list", Page.class);
        assertNotNull("the first page is on disk", cached);
        assertEquals(1, cached.no);
    }
}
