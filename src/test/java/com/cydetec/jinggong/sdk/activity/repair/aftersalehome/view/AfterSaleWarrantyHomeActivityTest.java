package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view;

import static org.junit.Assert.assertEquals;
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
        assertEquals(Color.parseColor("#222222"), first.getCurrentTextColor());
        assertEquals("墙面", second.getText().toString());
        assertEquals(Color.parseColor("#666666"), second.getCurrentTextColor());
        tabs.getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#222222"), second.getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), first.getCurrentTextColor());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.tv_common_problem)).getText().toString());
        assertEquals("贝壳保修", ((TextView) activity.findViewById(R.id.aftersalehome_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_oper).getVisibility());
        assertEquals("我要报修", ((TextView) activity.findViewById(R.id.tv_submit_reqair)).getText().toString());
    }
}
