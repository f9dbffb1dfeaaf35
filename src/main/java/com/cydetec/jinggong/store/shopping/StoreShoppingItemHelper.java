/*
 * Flattens a shopping-cart response into one list of typed rows for a list adapter: a title row
 * and the cart's valid items, then a second title row and the invalid items. The TYPE_ constants
 * tell the adapter which row layout to use. A valid item gets TYPE_BUSINESS_ITEM only when its
 * showStatus is 0; any other status, and every invalid item, gets TYPE_FAIL_BUSINESS_ITEM. The
 * isManager flag is written onto each item bean itself, and in manager mode each item's checked
 * state is cleared.
 */
package com.cydetec.jinggong.store.shopping;

import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingCartBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreShoppingTitleBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StoreShoppingItemHelper {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_BUSINESS_ITEM = 1;
    public static final int TYPE_FAIL_BUSINESS_ITEM = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, ShoppingBusinessBean shoppingBusinessBean);
    }

    /**
     * A null cart gives an empty list. Each section is emitted only when its list is non-empty,
     * and null entries are skipped without a row, so a section can be a title alone. Example: 2
     * valid items and 1 invalid item give 5 rows: title, 2 items, title, 1 invalid item.
     */
    public static List<BaseItemDto> parseData(StoreShoppingCartBean storeShoppingCartBean, boolean isManager) {
        // When a patch is installed for this method, PatchProxy returns its result and the body
        // below is skipped; the boolean is passed boxed as a Byte of 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{storeShoppingCartBean, new Byte(isManager ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 20785, new Class[]{StoreShoppingCartBean.class, Boolean.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<BaseItemDto> items = new ArrayList<>();
        if (storeShoppingCartBean == null) {
            return items;
        }
        if (CollectionUtil2.isNotEmpty(storeShoppingCartBean.items)) {
            StoreShoppingTitleBean storeShoppingTitleBean = new StoreShoppingTitleBean();
            storeShoppingTitleBean.title = storeShoppingCartBean.itemNumberText;
            storeShoppingTitleBean.showUseCoupon = storeShoppingCartBean.showCouponEntry;
            storeShoppingTitleBean.setItemType(TYPE_TITLE);
            items.add(storeShoppingTitleBean);
            for (ShoppingBusinessBean shoppingBusinessBean : storeShoppingCartBean.items) {
                if (shoppingBusinessBean == null) {
                    continue;
                }
                shoppingBusinessBean.isManager = isManager;
                // Manager mode always starts with nothing checked; otherwise the server's checked
                // state is kept.
                shoppingBusinessBean.checked = !isManager ? shoppingBusinessBean.checked : false;
                // Example: showStatus 0 gives type 1; showStatus 2 gives type 2, even though the
                // item is in the valid list.
                shoppingBusinessBean.setItemType(shoppingBusinessBean.showStatus == 0 ? TYPE_BUSINESS_ITEM : TYPE_FAIL_BUSINESS_ITEM);
                items.add(shoppingBusinessBean);
            }
        }
        if (CollectionUtil2.isNotEmpty(storeShoppingCartBean.invalidItems)) {
            StoreShoppingTitleBean invalidTitleBean = new StoreShoppingTitleBean();
            invalidTitleBean.title = storeShoppingCartBean.invalidItemNumberText;
            invalidTitleBean.setItemType(TYPE_TITLE);
            // The coupon entry is only offered on the valid-items title.
            invalidTitleBean.showUseCoupon = false;
            items.add(invalidTitleBean);
            for (ShoppingBusinessBean invalidBean : storeShoppingCartBean.invalidItems) {
                if (invalidBean == null) {
                    continue;
                }
                invalidBean.checked = !isManager ? invalidBean.checked : false;
                // Invalid items take the fail type whatever their showStatus.
                invalidBean.setItemType(TYPE_FAIL_BUSINESS_ITEM);
                invalidBean.isManager = isManager;
                items.add(invalidBean);
            }
            return items;
        }
        return items;
    }
}
