package com.cydetec.router2;

import com.cydetec.jinggong.store.brand.StoreBrandDetailActivity;
import com.cydetec.jinggong.store.brand.list.StoreBrandListActivity;
import com.cydetec.jinggong.store.classify.StoreClassifyActivity;
import com.cydetec.jinggong.store.classify.product.StoreClassifyProductActivity;
import com.cydetec.jinggong.store.confirmorder.ConfirmOrderActivity;
import com.cydetec.jinggong.store.detail.BuildBusinessDetailActivity;
import com.cydetec.jinggong.store.groupbuy.GroupBuyChanelPageActivity;
import com.cydetec.jinggong.store.groupbuy.brand.BrandGroupBuyActivity;
import com.cydetec.jinggong.store.index.StoreIndexActivity;
import com.cydetec.jinggong.store.location.ReceiverAddressListActivity;
import com.cydetec.jinggong.store.notice.StoreNoticeActivity;
import com.cydetec.jinggong.store.order.StoreOrderDetailActivity;
import com.cydetec.jinggong.store.order.StoreOrderListActivity;
import com.cydetec.jinggong.store.question.QuestionAndAnswerActivity;
import com.cydetec.jinggong.store.refund.RefundApplyActivity;
import com.cydetec.jinggong.store.refund.RefundDetailActivity;
import com.cydetec.jinggong.store.search.StoreFragment;
import com.cydetec.jinggong.store.search.StoreSearchResultActivity;
import com.cydetec.jinggong.store.setmeal.SetMealPageActivity;
import com.cydetec.jinggong.store.shopping.StoreShoppingCartActivity;
import com.cydetec.jinggong.store.suggestion.StoreSuggestActivity;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * If both helpers fill one table, no key collides: none of the strings registered here repeats one
 * from the SDK helper, whose only material/ key is material/classify.
 */
public class App_jinggong_store_oldRouteTableHelper implements RouteTableHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void fillMapping(RouteTable mapping) {
        // A supported PatchProxy result means the patch has handled the call, so none of the
        // inserts below run. The Class array and Void.TYPE describe this method's single
        // RouteTable parameter and void return.
        if (PatchProxy.proxy(new Object[]{mapping}, this, changeQuickRedirect, false, 21500, new Class[]{RouteTable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order does not matter here either, since each key appears once. Related keys differ only
        // in their last segment, for example material/refund/detail versus material/refund/apply,
        // or store/classify versus store/classify/product. A lookup must therefore match the whole
        // path.
        mapping.insert("beikejinggong://decorate/material/refund/detail", RefundDetailActivity.class);
        mapping.insert("beikejinggong://decorate/store/brand/groupbuy", BrandGroupBuyActivity.class);
        mapping.insert("beikejinggong://decorate/material/settle/preview", ConfirmOrderActivity.class);
        mapping.insert("beikejinggong://decorate/build/business/detail", BuildBusinessDetailActivity.class);
        mapping.insert("beikejinggong://decorate/build/business/question", QuestionAndAnswerActivity.class);
        // StoreFragment is the only target in this helper whose name does not end in Activity. It
        // goes through the same String-and-Class insert as the others.
        mapping.insert("beikejinggong://decorate/store/fragment/search", StoreFragment.class);
        mapping.insert("beikejinggong://decorate/material/refund/apply", RefundApplyActivity.class);
        mapping.insert("beikejinggong://decorate/store/order/detail", StoreOrderDetailActivity.class);
        mapping.insert("beikejinggong://decorate/store/classify/product", StoreClassifyProductActivity.class);
        mapping.insert("beikejinggong://decorate/build/business/notice", StoreNoticeActivity.class);
        mapping.insert("beikejinggong://decorate/store/index", StoreIndexActivity.class);
        mapping.insert("beikejinggong://decorate/store/classify", StoreClassifyActivity.class);
        mapping.insert("beikejinggong://decorate/store/shopping/cart", StoreShoppingCartActivity.class);
        mapping.insert("beikejinggong://decorate/material/package/product/list", SetMealPageActivity.class);
        mapping.insert("beikejinggong://decorate/store/order/list", StoreOrderListActivity.class);
        mapping.insert("beikejinggong://decorate/store/brand/list", StoreBrandListActivity.class);
        mapping.insert("beikejinggong://decorate/store/search/result", StoreSearchResultActivity.class);
        mapping.insert("beikejinggong://decorate/material/address/list", ReceiverAddressListActivity.class);
        mapping.insert("beikejinggong://decorate/build/business/brand/detail", StoreBrandDetailActivity.class);
        mapping.insert("beikejinggong://decorate/store/suggest", StoreSuggestActivity.class);
        // material/groupbuy and store/brand/groupbuy, registered above, are separate keys bound to
        // two different classes, so a caller must pick the branch that matches the screen it
        // wants.
        mapping.insert("beikejinggong://decorate/material/groupbuy", GroupBuyChanelPageActivity.class);
    }
}
