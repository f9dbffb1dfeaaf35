/*
 * Opens the warranty home for project order PO20260001 against the back end, each test starting
 * BackEnd itself, and polls until the loaded data shows. The first test checks that there are two
 * category tabs, how tab styling and the pager follow a tap, the header and the repair bar. The
 * second flattens the visible texts of the window with texts() and checks runs of them in order,
 * then finds the open repair's row, checks that it takes no tap, and opens the worker-call popup.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.tablayout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** The warranty home (route decorate/repair/home): header, a tab per problem category, the repair bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class AfterSaleWarrantyHomeActivityTest {

    @Test
    public void showsTheHeaderATabPerProblemCategoryAndTheRepairBar() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSaleWarrantyHomeActivity.class)
                .putExtra("projectOrderId", "PO20260001");
        AfterSaleWarrantyHomeActivity activity = Robolectric.buildActivity(AfterSaleWarrantyHomeActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.material_tab_layout);
        // Polls up to 100 times, 50 ms each, until at least two tabs exist; the assert below then
        // requires exactly two.
        for (int i = 0; i < 100 && tabs.getTabCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, tabs.getTabCount());
        // Each tab shows its own view, the selected one in dark bold; tapping the other moves the style and the page.
        TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tablayout_item_name);
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(R.id.tablayout_item_name);
        assertTrue(first.isShown());
        assertEquals("水电", first.getText().toString());
        // Selected tab text is #222222 and unselected is #666666.
        assertEquals(Color.parseColor("#222222"), first.getCurrentTextColor());
        assertEquals("墙面", second.getText().toString());
        assertEquals(Color.parseColor("#666666"), second.getCurrentTextColor());
        // Tapping the tab's view goes through the tab's own click handling; idle runs the
        // selection listener that moves the style.
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#222222"), second.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), first.getCurrentTextColor());
        // The ViewPager follows the tab to page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.tv_common_problem)).getText().toString());
        assertEquals("精工保修", ((TextView) activity.findViewById(R.id.aftersalehome_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_oper).getVisibility());
        assertEquals("我要报修", ((TextView) activity.findViewById(R.id.tv_submit_reqair)).getText().toString());
    }

    @Test
    public void showsTheOpenRepairsTheWarrantyCardAndTheChargesAndCallsTheWorker() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSaleWarrantyHomeActivity.class)
                .putExtra("projectOrderId", "PO20260001");
        AfterSaleWarrantyHomeActivity activity = Robolectric.buildActivity(AfterSaleWarrantyHomeActivity.class, intent).setup().get();
        // Waits for 水管更换, the last expected charge row, to appear in the flattened text.
        for (int i = 0; i < 100 && texts(activity.getWindow().getDecorView()).indexOf("水管更换") < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = texts(activity.getWindow().getDecorView());
        // Each piece ends in "|", so contains() only passes when these texts are shown one after
        // another in this order; the message argument prints everything shown if it fails.
        assertTrue(shown, shown.contains("进行中的报修|卫生间漏水|待上门|联系师傅|预约上门：2026-12-16 14:00-16:00|维修师傅：陈师傅|墙面开裂|维修中|"));
        assertTrue(shown, shown.contains("保修卡|水电改造|保修中|至2029-06-30|5|年|墙面涂刷|已过保|"));
        assertTrue(shown, shown.contains("收费标准|全部标准|保修期内免费维修，过保后按以下标准收费|上门检测|50|元/次|水管更换|80|元/米|"));

        // an open repair has no link (no screen of the app shows a repair order): its row takes no tap
        View call = activity.findViewById(R.id.aftersale_call_worker);
        // Climbs from the call button to the view whose parent is the RecyclerView, which is the
        // row's item view.
        View row = call;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertFalse(row.isClickable());

        // the open repair's call button asks the worker's number and offers the call
        call.performClick();
        // The popup appears only after the worker's number is fetched, so the test polls up to
        // about 5 s for it.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The number shown comes from the worker lookup; the popup's second line names the worker.
        assertEquals("拨打 4000000000,8002", ((TextView) offer.findViewById(R.id.subscribe_tel)).getText().toString());
        assertEquals("陈师傅", ((TextView) offer.findViewById(R.id.declare)).getText().toString());
    }

    /** The texts of the views laid out with a size, in order, each followed by "|". */
    private static String texts(View view) {
        // A view that is not VISIBLE or has a zero width or height returns nothing, and so does
        // its whole subtree, because the recursion stops here.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        if (view instanceof TextView) {
            // Empty texts add nothing, so the result never holds "||"; for example, texts 5 and 年
            // give "5|年|".
            return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof test in the condition makes a view that is neither a TextView nor a
        // ViewGroup give "".
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
