/*
 * Sends calls of the app's API through services made by RetrofitFactory to the back end that
 * BackEnd.start brings up before each test, and checks the envelope the callback receives. Each
 * call is enqueued with a Recorder, and await runs the main looper until the Recorder is marked
 * done or ten seconds pass. One path has data and comes back as a parsed bean. The other has none
 * and comes back as the error envelope.
 */
package com.ke.libcore.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiStubServer;

import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.login.UserDetailBean;
import com.ke.libcore.support.net.bean.mine.CouponBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.BackEnd;

/** A call of the app's API through RetrofitFactory and LinkCall, answered by the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class BackEndCallTest {

    @Before
    public void pointAtTheBackEnd() {
        // Runs before each test so the calls below have a back end to answer them.
        BackEnd.start();
    }

    @Test
    public void theCallbackGetsTheParsedBean() {
        Recorder<UserDetailBean> got = new Recorder<>();
        RetrofitFactory.createRetrofitService(ApiService.class).userDetail().enqueue(got);
        await(got);
        assertTrue(got.info.isSuccess());
        assertEquals("周女士", got.info.data.displayName);
        assertEquals(2, got.info.data.permissions.size());
    }

    @Test
    public void aPathWithoutDataGetsTheErrorEnvelope() {
        // stubs/api-data holds no app/market/coupon-list.json (on purpose).
        Recorder<CouponBean> got = new Recorder<>();
        RetrofitFactory.createRetrofitService(ApiService.class).getCouponList().enqueue(got);
        await(got);
        assertFalse(got.info.isSuccess());
        // With no data file for the path, ApiStubServer answers with its CODE_NO_DATA code and no
        // data.
        assertEquals(ApiStubServer.CODE_NO_DATA, got.info.getCode());
        assertNull(got.info.data);
    }

    /**
     * Lets the adapter's own onResponse handling run first, then keeps the envelope. done is
     * volatile so the waiting loop in await reads the latest value, even when it was written by
     * another thread.
     */
    static class Recorder<T> extends LinkCallbackAdapter<BaseResultDataInfo<T>> {
        volatile boolean done;
        BaseResultDataInfo<T> info;

        @Override
        public void onResponse(BaseResultDataInfo<T> info, Throwable throwable, LinkCall call) {
            super.onResponse(info, throwable, call);
            this.info = info;
            done = true;
        }
    }

    private static void await(Recorder<?> recorder) {
        long end = System.currentTimeMillis() + 10_000;
        // Idles the main looper on each turn, since the answer may be posted there. Giving up
        // after ten seconds makes the assert below fail with a message instead of the test
        // hanging.
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer from the stand-in", recorder.done);
    }
}
