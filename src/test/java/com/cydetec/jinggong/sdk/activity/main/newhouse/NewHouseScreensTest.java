/*
 * Robolectric tests that open the new-house list screens against the back end that BackEnd.start()
 * sets up before each test. Each test waits through rows() until a given number of list rows are
 * laid out with a height. It then checks their texts, which the assertions expect to be
 * bar-separated. open() starts an activity with the id 3001 under whichever extra key that screen
 * reads. Two tests go on to click a button and check the resulting confirmation dialog or started
 * file viewer.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.ke.libcore.support.file.FileBrowseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.BackEnd;
import start.ShownRows;

/**
 * The new house's list screens: the before-renovation stage, my construction team, the design plan,
 * the maintenance home and the site log, each showing the back end's rows laid out with a height;
 * the team's call button and the maintenance report's button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewHouseScreensTest {
    /**
     * Runs before every test, so each screen talks to the same freshly started back end.
     */
    @Before
    public void backEnd() {
        BackEnd.start();
    }

    /** The texts of the list's first rows once the screen lays out n of them with a height. */
    private static String rows(Activity screen, int n) throws InterruptedException {
        // Looks up recycleview on the given activity, which for a hosted fragment means the
        // fragment's views must already be attached.
        RecyclerView list = ((APullRefreshView) screen.findViewById(R.id.recycleview)).mRecyclerView;
        assertTrue(ShownRows.await(list, n) >= n);
        return ShownRows.texts(list);
    }

    /**
     * The key varies by screen, with most using projectOrderId and the site log using project_id;
     * the value is always the string 3001.
     */
    private static Activity open(Class<? extends Activity> screen, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, "3001");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theBeforeStageShowsTheSameFramesCasesAndDesigners() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list exists when rows() searches
        // the host activity.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewHouseBeforeFragment()).commitNow();
        String shown = rows(host, 2);
        assertTrue(shown, shown.contains("同户型的装修效果|") && shown.contains("同户型方案一|"));
    }

    @Test
    public void theTeamShowsItsServantsAndWorkersEachNameOnALine() throws Exception {
        Activity team = open(MyConstructionTeamActivity.class, "projectOrderId");
        String shown = rows(team, 2);
        // Each row's texts appear in order, for example the servant row reads role, title and
        // name, duty, then the call button.
        assertTrue(shown, shown.contains("服务管家|项目管家 王管家|负责工地协调|电话咨询|") && shown.contains("施工工人|张师傅|水电工|水电施工|"));
        // the rows are inflated with no parent: each text takes its own width, not one character a line
        for (int id : new int[]{R.id.name, R.id.worker_name, R.id.desc}) {
            TextView text = team.findViewById(id);
            assertEquals(text.getText().toString(), 1, text.getLineCount());
        }
        // 电话咨询 asks before it calls the servant
        team.findViewById(R.id.contact).performClick();
        // The click opens a dialog whose message is the phone number, rather than starting a call
        // at once.
        assertEquals("13800000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void theDesignPlanShowsItsPictures() throws Exception {
        // Three rows are awaited because the effect-picture heading and both room pictures must
        // all be laid out.
        String shown = rows(open(DesignPlanActivity.class, "projectOrderId"), 3);
        assertTrue(shown, shown.contains("效果图|") && shown.contains("客厅|") && shown.contains("卧室|"));
    }

    @Test
    public void theMaintenanceHomeShowsItsService() throws Exception {
        // One laid-out row is enough, and both the service title and the records heading are
        // expected in it.
        String shown = rows(open(MaintenanceIndexActivity.class, "projectOrderId"), 1);
        assertTrue(shown, shown.contains("维保服务|") && shown.contains("维保记录|"));
    }

    @Test
    public void aFinishedVisitsCardOpensItsReport() throws Exception {
        Activity maintenance = open(MaintenanceIndexActivity.class, "projectOrderId");
        String shown = rows(maintenance, 2);
        // The finished-visit card lists date, check count, passed count and failed count, followed
        // by the report button.
        assertTrue(shown, shown.contains("竣工一个月回访|2024-06-01|检查项|12|合格|12|不合格|0|") && shown.contains("查看报告|"));
        View report = maintenance.findViewById(R.id.btn_show_report);
        // A non-zero size shows the report button was actually laid out and not collapsed.
        assertTrue(report.getWidth() > 0 && report.getHeight() > 0);
        report.performClick();
        // The started intent is read from the application's shadow, not from the activity's.
        Intent file = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FileBrowseActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("回访完成", file.getStringExtra("title_bar_name"));
        // The url extra is also the failure message, so a mismatch shows the address that was
        // passed.
        assertTrue(file.getStringExtra("url"), file.getStringExtra("url").endsWith("doc/report.pdf"));
    }

    @Test
    public void theSiteLogShowsTheHouseHeader() throws Exception {
        // The site log reads the id under project_id, and its first row is the house header with
        // the community name.
        String shown = rows(open(SiteLogActivity.class, "project_id"), 1);
        assertTrue(shown, shown.contains("阳光花园|"));
    }
}
