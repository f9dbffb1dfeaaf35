package com.cydetec.jinggong.sdk.activity.main.newhouse;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.NewHouseBeforeFragment;
import com.cydetec.jinggong.sdk.activity.main.newhouse.constructionteam.MyConstructionTeamActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.designplan.DesignPlanActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.maintenance.MaintenanceIndexActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.sitlog.SiteLogActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/**
 * The new house's list screens: the before-renovation stage, my construction team, the design plan,
 * the maintenance home and the site log, each showing the back end's rows laid out with a height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewHouseScreensTest {
    @Before
    public void backEnd() {
        BackEnd.start();
    }

    /** The texts of the list's first rows once the screen lays out n of them with a height. */
    private static String rows(Activity screen, int n) throws InterruptedException {
        RecyclerView list = ((APullRefreshView) screen.findViewById(R.id.recycleview)).mRecyclerView;
        assertTrue(ShownRows.await(list, n) >= n);
        return ShownRows.texts(list);
    }

    private static Activity open(Class<? extends Activity> screen, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, "3001");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theBeforeStageShowsTheSameFramesCasesAndDesigners() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewHouseBeforeFragment()).commitNow();
        String shown = rows(host, 2);
        assertTrue(shown, shown.contains("同户型的装修效果|") && shown.contains("同户型方案一|"));
    }

    @Test
    public void theTeamShowsItsWorkers() throws Exception {
        String shown = rows(open(MyConstructionTeamActivity.class, "projectOrderId"), 1);
        assertTrue(shown, shown.contains("施工工人|") && shown.contains("张师傅|") && shown.contains("赵师傅|"));
    }

    @Test
    public void theDesignPlanShowsItsPictures() throws Exception {
        String shown = rows(open(DesignPlanActivity.class, "projectOrderId"), 3);
        assertTrue(shown, shown.contains("效果图|") && shown.contains("客厅|") && shown.contains("卧室|"));
    }

    @Test
    public void theMaintenanceHomeShowsItsService() throws Exception {
        String shown = rows(open(MaintenanceIndexActivity.class, "projectOrderId"), 1);
        assertTrue(shown, shown.contains("维保服务|") && shown.contains("维保记录|"));
    }

    @Test
    public void theSiteLogShowsTheHouseHeader() throws Exception {
        String shown = rows(open(SiteLogActivity.class, "project_id"), 1);
        assertTrue(shown, shown.contains("resblockName 1|"));
    }
}
