package com.cydetec.jinggong.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetec.jinggong.store.groupbuy.GroupBuyChanelPageActivity;
import com.cydetec.jinggong.store.location.AddressEditActivity;
import com.cydetec.jinggong.store.location.ReceiverAddressListActivity;
import com.cydetec.jinggong.store.search.StoreSearchResultActivity;
import com.cydetec.jinggong.store.setmeal.SetMealPageActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** The store's screens against the stand-in back end: lists show their rows, an address is checked and added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class StoreScreensTest {

    @Before
    public void setUp() {
        BackEnd.start();
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    @Test
    public void listingScreensShowTheirRows() {
        String addresses = texts(open(ReceiverAddressListActivity.class).getWindow().getDecorView());
        assertTrue(addresses, addresses.contains("王先生") && addresses.contains("李女士"));

        String found = texts(open(StoreSearchResultActivity.class, "query", "沙发").getWindow().getDecorView());
        assertTrue(found, found.contains("productName 1") && found.contains("productName 2"));

        String groupBuy = texts(open(GroupBuyChanelPageActivity.class).getWindow().getDecorView());
        assertTrue(groupBuy, groupBuy.contains("¥199.00") && groupBuy.contains("¥89.50"));

        String setMeal = texts(open(SetMealPageActivity.class).getWindow().getDecorView());
        assertTrue(setMeal, setMeal.contains("packageName 1") && setMeal.contains("packageName 2"));
    }

    @Test
    public void anAddressIsCheckedThenAdded() {
        AddressEditActivity screen = open(AddressEditActivity.class);
        View submit = screen.findViewById(R.id.submit);
        submit.performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.name)).setText("赵女士");
        ((EditText) screen.findViewById(R.id.phone)).setText("1390000000");
        submit.performClick();
        assertEquals("手机号码错误，请重新填写", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.phone)).setText("13900000001");
        submit.performClick();
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());

        // The place picked on the map comes back as the map screen's result.
        Intent picked = new Intent().putExtra("data", "{\"provinceName\":\"北京市\",\"cityName\":\"北京市\","
                + "\"districtName\":\"朝阳区\",\"localMapPoiName\":\"望京SOHO\",\"localMapPoiAddress\":\"北京市朝阳区\",\"latitude\":39.996,\"longitude\":116.481}");
        screen.findViewById(R.id.address_all).performClick();
        Intent toMap = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(toMap, Activity.RESULT_OK, picked);
        assertEquals("北京市朝阳区望京SOHO", ((TextView) screen.findViewById(R.id.address_all)).getText().toString());
        ((EditText) screen.findViewById(R.id.address_detail)).setText("T2 808");
        submit.performClick();
        settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("5003", shadowOf(screen).getResultIntent().getStringExtra("address_id"));
    }
}
