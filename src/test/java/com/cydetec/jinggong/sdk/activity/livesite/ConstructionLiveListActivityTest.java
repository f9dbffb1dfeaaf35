/*
 * Opens the construction live list under Robolectric against the started back end and checks the
 * list, a card tap and the title bar. Each test polls until the recycler's adapter holds two
 * items, sleeping 50 ms and idling the main looper for up to 100 rounds (about 5 s), because the
 * list's answer arrives on another thread. One test reads the loaded data and its laid-out rows,
 * one taps the first card and checks the extras of the live page it starts, and one checks the
 * title text and taps the share icon.
 */
package com.cydetec.jinggong.sdk.activity.livesite;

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
import com.cydetec.jinggong.sdk.activity.live.detail.LiveDetailActivity;
import com.cydetec.jinggong.sdk.base.net.bean.livesite.LiveSiteListBean;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.share.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.BackEnd;
import start.ShownRows;

/** The construction live list (route decorate/map/construction/live/list): one card a live or replayed site, under its titled title bar with the share icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ConstructionLiveListActivityTest {

    @Test
    public void showsACardPerLiveSite() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConstructionLiveListActivity.class);
        ConstructionLiveListActivity activity = Robolectric.buildActivity(ConstructionLiveListActivity.class, intent).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycleview);
        // The adapter is read as a raw BaseQuickAdapter, so each item is cast to
        // LiveSiteListBean.ListBean where its fields are read.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.mRecyclerView.getAdapter();
        for (int i = 0; i < 100 && adapter.getData().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked after the loop, so a list that never reaches two items fails here and not in the
        // loop.
        assertEquals(2, adapter.getData().size());
        assertEquals("阳光小区 三居室 施工直播", ((LiveSiteListBean.ListBean) adapter.getData().get(0)).title);
        // the cards are laid out with a height under the title bar
        ShownRows.await(list.mRecyclerView, 2);
        // The texts are also passed as the assertion message, so a failure prints what the rows
        // showed.
        String shown = ShownRows.texts(list.mRecyclerView);
        assertTrue(shown, shown.contains("阳光小区 三居室 施工直播|"));
    }

    @Test
    public void aCardOpensItsSitesLivePageWithTheQueryThePageReads() throws Exception {
        BackEnd.start();
        // Built without an explicit intent, so the list loads with no extras.
        ConstructionLiveListActivity activity = Robolectric.buildActivity(ConstructionLiveListActivity.class).setup().get();
        RecyclerView cards = ((PullRefreshRecycleView) activity.findViewById(R.id.recycleview)).mRecyclerView;
        for (int i = 0; i < 100 && cards.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measured and laid out at 1000 by 3000 px so the recycler creates its row views; without
        // a layout, getChildAt(0) would have no card to click.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1000, 3000);
        cards.getChildAt(0).performClick();

        // The intent the card click started, read from the application's shadow.
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        // The card's extras are the keys the live page reads: project order ID, live status and
        // the community name as title.
        assertEquals("PO20260001", live.getStringExtra("projectOrderId"));
        assertEquals("1", live.getStringExtra("liveStatus"));
        assertEquals("阳光小区", live.getStringExtra("title"));
    }

    @Test
    public void theTitleBarNamesThePageAndItsShareIconSharesTheList() throws Exception {
        BackEnd.start();
        ConstructionLiveListActivity activity = Robolectric.buildActivity(ConstructionLiveListActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("工地直播", title.getText().toString());
        // A width and height above zero show the title is laid out, not merely set.
        assertTrue(title.getWidth() > 0 && title.getHeight() > 0);
        RecyclerView cards = ((PullRefreshRecycleView) activity.findViewById(R.id.recycleview)).mRecyclerView;
        // Waits for both cards as the other tests do, so the list's answer has arrived before the
        // share icon is tapped.
        for (int i = 0; i < 100 && cards.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View share = activity.findViewById(R.id.img_share);
        // isShown needs the icon and every ancestor visible, and the width check adds that it was
        // laid out.
        assertTrue(share.isShown() && share.getWidth() > 0);
        share.performClick();
        // the list's share data goes to the share sheet
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
