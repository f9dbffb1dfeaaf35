package com.cydetec.jinggong.sdk.activity.main.newhouse.ending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view.AfterSaleWarrantyHomeActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** The new house tab's after-renovation stage: the house header, the recommendation score card, the warranty card and the tips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewHouseEndingFragmentTest {
    /** The stage in a screen of the app, once its answer is in: its list. */
    private static RecyclerView open() throws Exception {
        BackEnd.start();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NewHouseEndingFragment stage = new NewHouseEndingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stage).commitNow();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        return ((APullRefreshView) stage.getView().findViewById(R.id.recycleview)).mRecyclerView;
    }

    @Test
    public void showsTheHouseTheScoreCardAndTheTips() throws Exception {
        RecyclerView list = open();
        // the rows the tab lays out with a height, as a user sees them
        assertTrue(ShownRows.await(list, 2) >= 2);
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("阳光花园 3号楼 1202|") && shown.contains("维保服务|"));
        // the score card, under the compensation card
        ShownRows.row(list, 2);
        shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("0|") && shown.contains("10|"));
        // the tips close the stage
        ShownRows.row(list, list.getAdapter().getItemCount() - 1);
        shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("装修后小贴士|") && shown.contains("新家通风多久才能入住|"));
    }

    @Test
    public void theWarrantyCardShowsItsItemsAndItsProgrammeOpensTheWarrantyHome() throws Exception {
        RecyclerView list = open();
        // header, compensation, score, banner, then the warranty card
        View card = ShownRows.row(list, 4);
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("质保服务|") && shown.contains("水电改造|") && shown.contains("至2029-06-30|"));
        card.findViewById(R.id.tv_guarantee_program).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AfterSaleWarrantyHomeActivity.class.getName(), started.getComponent().getClassName());
    }
}
