/*
 * Covers two parts of the store cart. StoreShoppingItemHelper.parseData turns a
 * StoreShoppingCartBean into adapter rows, with a title row heading the valid group and another
 * heading the invalid group. In manager mode it unticks each item row and flags it, and a null
 * cart gives no rows. ShoppingCartBottomView formats the checked total and count and hides the
 * coupon line when there is no coupon amount. It also reports the select-all tap to its listener
 * and swaps pay for delete when switched to manager mode.
 */
package com.cydetec.jinggong.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingCartBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingTitleBean;
import com.cydetec.jinggong.store.shopping.StoreShoppingItemHelper;
import com.cydetec.jinggong.store.shopping.view.ShoppingCartBottomView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cart's rows and selection, and the bottom bar's total, count and manager mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartRulesTest {

    /**
     * Items carry only showStatus and checked; showStatus 0 is the buyable status, and any other
     * status is rowed as failed.
     */
    private static ShoppingBusinessBean item(int showStatus, boolean checked) {
        ShoppingBusinessBean b = new ShoppingBusinessBean();
        b.showStatus = showStatus;
        b.checked = checked;
        return b;
    }

    @Test
    public void cartRowsGroupItemsAndManagerModeClearsSelection() {
        StoreShoppingCartBean cart = new StoreShoppingCartBean();
        cart.itemNumberText = "共2件";
        // With the coupon entry on, only the valid group's title gets showUseCoupon, as rows 0 and
        // 3 show below.
        cart.showCouponEntry = true;
        cart.invalidItemNumberText = "失效商品1件";
        cart.items = new ArrayList<>();
        cart.items.add(item(0, true));
        cart.items.add(item(1, true));
        cart.invalidItems = new ArrayList<>();
        // This item also has showStatus 0, yet it is rowed as failed because it sits in
        // invalidItems.
        cart.invalidItems.add(item(0, true));

        List<BaseItemDto> rows = StoreShoppingItemHelper.parseData(cart, false);
        // Collecting the row types lets one string compare check both the order and the count of
        // the rows.
        int[] types = new int[rows.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = rows.get(i).getItemType();
        }
        // title, buyable item, item with another status (shown as failed), title, invalid item
        assertEquals("[0, 1, 2, 0, 2]", java.util.Arrays.toString(types));
        assertTrue(((StoreShoppingTitleBean) rows.get(0)).showUseCoupon);
        assertFalse(((StoreShoppingTitleBean) rows.get(3)).showUseCoupon);
        // Outside manager mode the source item's checked flag is left as it was.
        assertTrue(cart.items.get(0).checked);

        rows = StoreShoppingItemHelper.parseData(cart, true);
        for (BaseItemDto row : rows) {
            if (row instanceof ShoppingBusinessBean) {
                assertFalse(((ShoppingBusinessBean) row).checked);
                assertTrue(((ShoppingBusinessBean) row).isManager);
            }
        }
        // A null cart gives an empty list rather than an exception.
        assertTrue(StoreShoppingItemHelper.parseData(null, false).isEmpty());
    }

    @Test
    public void bottomBarShowsTheCheckedTotalAndSwitchesToManagerActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShoppingCartBottomView bar = new ShoppingCartBottomView(activity);
        final List<Integer> clicked = new ArrayList<>();
        bar.setOnChildClickListener(v -> clicked.add(v.getId()));
        TextView money = bar.findViewById(R.id.tv_money);
        TextView pay = bar.findViewById(R.id.tv_pay);

        // A total of "288" shows with two decimals added, the count goes into the pay label, and a
        // coupon amount makes the coupon line visible.
        bar.upMoney("288", 3, "20.00");
        assertEquals("¥288.00", money.getText().toString());
        assertEquals("结算(3)", pay.getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_coupon_money).getVisibility());

        // With a count of 0 the total reads ¥0.00 whatever amount is passed, and a null coupon
        // amount hides the coupon line.
        bar.upMoney("288.5", 0, null);
        assertEquals("¥0.00", money.getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.tv_coupon_money).getVisibility());

        // The select-all tap flips the bar's own status and also reaches the listener set above.
        bar.findViewById(R.id.img_select_all).performClick();
        assertTrue(bar.getSelectStatus());
        assertEquals(Integer.valueOf(R.id.img_select_all), clicked.get(0));

        // Manager mode hides the pay button and shows delete in its place.
        bar.switchStatus();
        assertTrue(bar.getIsManager());
        assertEquals(View.GONE, pay.getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_delete).getVisibility());
    }
}
