/*
 * Checks four archive screens of an order, each opened with a single Intent extra and read once
 * ShownRows reports enough laid-out rows. open builds the activity and waits for its rows, and
 * text reads a TextView from a laid-out row by position. The tests follow taps through the Intents
 * that Robolectric records as started, and when the next page must be checked as well, they build
 * that activity from the recorded Intent. The back end is restarted before each test, so every
 * test starts from the same responses.
 */
package com.cydetec.jinggong.sdk.activity.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.archive.contractlist.ArchiveContractListActivity;
import com.cydetec.jinggong.sdk.activity.decoratearchive.DecorateArchiveActivity;
import com.cydetec.jinggong.sdk.activity.mycontract.MyContractActivity;
import com.cydetec.jinggong.sdk.activity.mycontractdetail.MyContractDetailActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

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

/** The archive screens of an order: contract list, archive folders, my contracts and a contract's files, each a list from the back end whose rows the screen lays out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ArchiveScreensTest {

    /**
     * Runs before each test, so whichever screen a test builds finds the back end ready for its
     * requests.
     */
    @Before
    public void backEnd() throws Exception {
        BackEnd.start();
    }

    /** Opens the screen and returns its list once it shows n rows laid out with a height. */
    private static <T extends Activity> PullRefreshRecycleView open(Class<T> screen, String key, String value, int n) throws Exception {
        // The Intent targets the application context. The extra differs by screen: projectOrderId
        // for the archive and the contract list, customerId for my contracts and a contract's
        // files.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycler);
        // ShownRows.await returns how many rows got laid out; failing here gives a clear cause
        // instead of a later null row in text.
        assertTrue(ShownRows.await(list.mRecyclerView, n) >= n);
        return list;
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, so callers pass only row
     * indexes below the n that open waited for.
     */
    private static String text(PullRefreshRecycleView list, int row, int id) {
        return ((TextView) list.mRecyclerView.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    public void contractListShowsTheContractsUnderTheServersTitle() throws Exception {
        PullRefreshRecycleView list = open(ArchiveContractListActivity.class, "projectOrderId", "p1", 2);
        // The title TextView sits inside the title_bar view, so it is looked up through that view
        // rather than from the activity directly.
        TextView title = ((Activity) list.getContext()).findViewById(R.id.title_bar).findViewById(R.id.tv_title);
        assertEquals("装修合同", title.getText().toString());
        assertEquals("(2026-06-02)", text(list, 0, R.id.tv_item_time));
    }

    @Test
    public void archiveShowsItsFoldersAndTheTip() throws Exception {
        PullRefreshRecycleView list = open(DecorateArchiveActivity.class, "projectOrderId", "p1", 3);
        assertEquals(View.VISIBLE, ((Activity) list.getContext()).findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    public void eachFolderOfTheArchiveOpensItsFiles() throws Exception {
        PullRefreshRecycleView list = open(DecorateArchiveActivity.class, "projectOrderId", "p1", 3);
        // opens and names are parallel by row: row 0 opens the contract list, row 1 the design
        // plan, row 2 the file browser.
        String[] opens = {ArchiveContractListActivity.class.getName(),
                com.cydetec.jinggong.sdk.activity.main.newhouse.designplan.DesignPlanActivity.class.getName(),
                com.ke.libcore.support.file.FileBrowseActivity.class.getName()};
        String[] names = {"合同", "施工图纸", "验收报告"};
        Intent[] opened = new Intent[3];
        // getNextStartedActivity removes the Intent it returns, so each row's click is read on its
        // own and not confused with an earlier one.
        for (int row = 0; row < 3; row++) {
            // the folder's tap is on its layout_item, which holds its name
            View item = list.mRecyclerView.getLayoutManager().findViewByPosition(row).findViewById(R.id.layout_item);
            TextView name = item.findViewById(R.id.tv_name);
            assertEquals(names[row], name.getText().toString());
            // A non-zero size proves the folder name was laid out, not just bound to the view.
            assertTrue(name.getWidth() > 0 && name.getHeight() > 0);
            item.performClick();
            opened[row] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(opens[row], opened[row].getComponent().getClassName());
        }
        assertEquals("验收报告", opened[2].getStringExtra("title_bar_name"));
        // The URL is passed as the assertion message so a failure shows what was actually sent.
        assertTrue(opened[2].getStringExtra("url"), opened[2].getStringExtra("url").endsWith("/doc/report.pdf"));
        // Building the contract list from the Intent the folder tap produced checks that this
        // Intent carries what the screen needs to load its two rows.
        Activity contracts = Robolectric.buildActivity(ArchiveContractListActivity.class, opened[0]).setup().get();
        PullRefreshRecycleView rows = contracts.findViewById(R.id.recycler);
        assertTrue(ShownRows.await(rows.mRecyclerView, 2) >= 2);
        assertEquals("家装工程施工合同", text(rows, 0, R.id.tv_0));
    }

    @Test
    public void myContractsShowTheirSigningState() throws Exception {
        PullRefreshRecycleView list = open(MyContractActivity.class, "customerId", "c1", 2);
        assertEquals("已签约", text(list, 0, R.id.tv_label));
        assertEquals("去签约", text(list, 1, R.id.tv_detail));
    }

    @Test
    public void aContractsFilesShowTheirSigningState() throws Exception {
        PullRefreshRecycleView list = open(MyContractDetailActivity.class, "customerId", "c1", 2);
        assertEquals("设计合同正文", text(list, 0, R.id.tv_title));
        assertEquals("查看", text(list, 0, R.id.tv_detail));
        assertEquals("去签署", text(list, 1, R.id.tv_detail));
        // a signed file's 查看 opens its preview
        list.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_detail).performClick();
        // Idles the main looper so work posted by the click runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.ke.libcore.support.file.FileBrowseActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("合同预览", preview.getStringExtra("title_bar_name"));
        assertTrue(preview.getStringExtra("url").endsWith("/doc/design-contract.pdf"));
    }

    @Test
    public void signingAFileOfTheCertifiedUserOpensItsPreview() throws Exception {
        // the stand-in's user is certified (the certification screen shows 已认证): signing asks for no real name
        PullRefreshRecycleView list = open(MyContractDetailActivity.class, "customerId", "c1", 2);
        // The screen is the activity the list belongs to; it is taken from the list's context.
        Activity screen = (Activity) list.getContext();
        list.mRecyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_detail).performClick();
        // Signing does not start the preview at once. The loop waits up to 100 rounds of 50 ms;
        // peekNextStartedActivity leaves the Intent in place for getNextStartedActivity to take
        // below.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.ke.libcore.support.file.FileBrowseActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("合同预览", preview.getStringExtra("title_bar_name"));
        assertTrue(preview.getStringExtra("url").endsWith("/doc/design-supplement.pdf"));
        // Either no dialog was ever created or the latest one is no longer showing, so signing
        // asked the user nothing, such as a real name.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // the preview shows the file's page and the sign button, which opens the signing page the back end gave
        Activity page = Robolectric.buildActivity(com.ke.libcore.support.file.FileBrowseActivity.class, preview).setup().get();
        com.github.barteksc.pdfviewer.PDFView pdf = page.findViewById(com.ke.libcore.R.id.pdfview);
        // The PDF loads asynchronously, so the loop waits up to 600 rounds of 50 ms sleep plus 50
        // ms of looper time until a page is counted.
        for (int i = 0; i < 600 && pdf.getPageCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(1, pdf.getPageCount());
        // The ids come from the libcore module's R because FileBrowseActivity's layout belongs to
        // that module.
        TextView sign = page.findViewById(com.ke.libcore.R.id.tv_bottom);
        assertEquals("签署", sign.getText().toString());
        assertTrue(sign.isShown() && sign.getHeight() > 0);
        sign.performClick();
        Intent signing = shadowOf(page).getNextStartedActivity();
        assertEquals(com.ke.libcore.base.support.browser.JsBridgeWebViewActivity.class.getName(), signing.getComponent().getClassName());
        // The signing page receives as its url exactly the bottom_schema extra carried by the
        // preview Intent, so the sign button passes that value through unchanged.
        assertEquals(preview.getStringExtra("bottom_schema"), signing.getStringExtra("url"));
    }
}
