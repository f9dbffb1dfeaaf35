/*
 * Starts the local back end, opens the invitation activity with a commission code and polls until
 * the adapter of its inner RecyclerView has data. It then checks that there are five sections,
 * that at least two are laid out, and the texts of the header and store sections.
 */
package com.cydetec.jinggong.sdk.activity.invitationarrival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** The invitation to the store (route decorate/invitationarrival): header, store and date, tips, contact and guarantees. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class InvitationArrivalActivityTest {

    @Test
    public void showsTheInvitationSections() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationArrivalActivity.class)
                .putExtra("customerCommissionCode", "C100");
        InvitationArrivalActivity activity = Robolectric.buildActivity(InvitationArrivalActivity.class, intent).setup().get();
        // The pull-refresh wrapper holds the real RecyclerView, whose adapter is a
        // BaseQuickAdapter with one item per section.
        RecyclerView rv = ((PullRefreshRecycleView) activity.findViewById(R.id.recyclerView)).mRecyclerView;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Up to 100 rounds of 50 ms, about 5 s. The loop ends once any section has arrived.
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, adapter.getData().size());
        // the sections are laid out with a height under the title bar
        assertTrue(ShownRows.await(rv, 2) >= 2);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out. The
        // await above guarantees two laid-out rows before positions 0 and 1 are read.
        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("诚邀您到店", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        View store = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("建设路门店", ((TextView) store.findViewById(R.id.tv_mendian_name)).getText().toString());
        assertEquals("12月20日 周日 14:00", ((TextView) store.findViewById(R.id.tv_date)).getText().toString());
    }
}
