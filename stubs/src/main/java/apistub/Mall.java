/*
 * Part of the stand-in for the app's back end (see ApiStubServer): the store's records that the app
 * writes. The receiver addresses, the cart and the orders start as the data folder's files of
 * their lists (address/getAddressList, cart/detail, order/list) and are kept in memory; each write
 * changes them and each read answers from them, so a list or a detail shows what the app wrote.
 *
 * - addresses: addAddress adds one (the next id), updateAddress changes the one its id names,
 *   deleteAddress drops it; a default address makes the others not default.
 * - the cart: add-with-number adds the product (or more of a product already in it), the count,
 *   select and remove calls change the rows, and the totals, the checked price and count and the
 *   store's cart badge (index/user/status) are counted from the rows.
 * - orders: the settle preview lists the checked cart rows (cartId) or the product bought at once
 *   (skuId, number), with the chosen address; order-submit makes an unpaid order of them, first in
 *   the order list, and answers its number; the order list answers the orders of the status asked
 *   (0 all; a row's price what the order pays), the order detail the order of its orderNo. A new
 *   unpaid order offers the data's unpaid order's buttons. An unpaid order can be cancelled (status 5,
 *   which the list's badge greys and no tab holds) and one waiting for receipt (3) confirmed, done
 *   (4); either then has no buttons. A refund applied for is kept with its reason and amount (the
 *   paid amount, which the apply page offers), answers the refund detail, and the order's refund
 *   button then opens that detail.
 * - coupons: the order's coupons are the coupon/order/list file's; the picker's list marks those
 *   chosen (the codes chosen before, plus the one just ticked, less the one just unticked). The
 *   preview can use coupons when that list holds one, and takes off the coupons the app sends (a
 *   coupon's discountDesc is its amount in yuan), as does the order made with them.
 *
 * A product not in the cart is the one its product detail file (getProductDetail@skuId) describes.
 */
package apistub;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Mall {
    static final String API = "app/mmall/scm-mmall-app/api/";

    private final File dataDir;
    /** The envelopes of address/getAddressList, cart/detail and order/list as the writes left them. */
    private JSONObject addresses;
    private JSONObject cart;
    private JSONObject orders;
    /** The refunds applied for, by orderNo: the reason's text and the amount. */
    private final java.util.Map<String, String[]> refunds = new java.util.HashMap<>();

    Mall(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Drops what the app wrote: the records start again from the data files. */
    synchronized void forget() {
        addresses = null;
        cart = null;
        orders = null;
        refunds.clear();
    }

    /** The envelope that answers the path from the records, or null for a path they do not answer. */
    synchronized String answer(String path, JSONObject sent) throws IOException, JSONException {
        switch (path.substring(API.length())) {
            case "address/getAddressList":
                return addresses().toString();
            case "address/addAddress":
                return saveAddress(sent, new JSONObject());
            case "address/updateAddress":
                return saveAddress(sent, find(addressList(), "id", sent.optString("id")));
            case "address/deleteAddress":
                return deleteAddress(sent.optString("id"));
            case "cart/detail":
                return cart().toString();
            case "cart/add-with-number":
                return addToCart(sent.optString("skuId"), sent.optInt("number", 1));
            case "cart/modify-number":
            case "cart/select":
            case "cart/unselect":
                return changeCartRow(path.substring(path.lastIndexOf('/') + 1), sent);
            case "cart/select-all":
            case "cart/unselect-all":
                for (int i = 0; i < cartRows().length(); i++) {
                    cartRows().getJSONObject(i).put("checked", path.endsWith("/select-all"));
                }
                count();
                return ok(true);
            case "cart/remove":
            case "cart/migrate-to-collections":
                // itemIds: one form field a row
                JSONArray gone = sent.optJSONArray("itemIds") != null ? sent.getJSONArray("itemIds") : new JSONArray().put(sent.optString("itemIds"));
                removeFromCart(gone);
                return ok(true);
            case "index/user/status":
                JSONObject status = file("index/user/status");
                status.getJSONObject("data").put("cartItemTypeNumber", String.valueOf(cart().getJSONObject("data").getInt("totalItemTypeNumber")));
                return status.toString();
            case "coupon/order/list":
                return orderCoupons(sent);
            case "settle/preview/v2":
                return preview(sent);
            case "settle/order-submit":
                return submit(sent);
            case "order/list":
                return orderList(sent.optInt("status"));
            case "order/detail":
                return orderDetail(sent.optString("orderNo"));
            case "order/cancel":
                return moveOrder(sent.optString("orderNo"), "1", "5", "已取消");
            case "order/confirmReceipt":
                return moveOrder(sent.optString("orderNo"), "3", "4", statusName(4));
            case "refund/get-config":
                return refundConfig(sent.optString("orderNo"));
            case "refund/apply":
                return applyRefund(sent);
            case "refund/detail":
                return refundDetail(sent.optString("orderNo"));
            default:
                return null;
        }
    }

    // Addresses.

    private JSONObject addresses() throws IOException, JSONException {
        if (addresses == null) {
            addresses = file("address/getAddressList");
        }
        return addresses;
    }

    private JSONArray addressList() throws IOException, JSONException {
        return addresses().getJSONObject("data").getJSONArray("list");
    }

    /** Writes the sent fields into the address (a new one gets the next id) and answers its id. */
    private String saveAddress(JSONObject sent, JSONObject address) throws IOException, JSONException {
        if (address == null) {
            return error("no address " + sent.optString("id"));
        }
        JSONArray list = addressList();
        if (!address.has("id")) {
            address.put("id", String.valueOf(largest(list, "id") + 1));
            address.put("type", 0);
            address.put("empty", false);
            list.put(address);
        }
        for (String key : new String[] {"receiverName", "receiverPhone", "addressAll", "addressDetail", "isDefault", "latitude", "longitude"}) {
            address.put(key, sent.opt(key));
        }
        address.put("fullAddress", sent.optString("addressAll") + sent.optString("addressDetail"));
        if (address.optInt("isDefault") == 1) {
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i) != address) {
                    list.getJSONObject(i).put("isDefault", 0);
                }
            }
        }
        addresses.getJSONObject("data").put("total", list.length());
        return ok(new JSONObject().put("result", true).put("id", address.getString("id")));
    }

    private String deleteAddress(String id) throws IOException, JSONException {
        JSONArray list = addressList();
        for (int i = 0; i < list.length(); i++) {
            if (id.equals(list.getJSONObject(i).optString("id"))) {
                list.remove(i);
                addresses.getJSONObject("data").put("total", list.length());
                return ok(new JSONObject().put("result", true).put("id", id));
            }
        }
        return error("no address " + id);
    }

    /** The address of that id; else the default one, else the first; null when there is none. */
    private JSONObject address(String id) throws IOException, JSONException {
        JSONArray list = addressList();
        JSONObject chosen = find(list, "id", id);
        for (int i = 0; chosen == null && i < list.length(); i++) {
            if (list.getJSONObject(i).optInt("isDefault") == 1) {
                chosen = list.getJSONObject(i);
            }
        }
        return chosen != null || list.length() == 0 ? chosen : list.getJSONObject(0);
    }

    // The cart.

    private JSONObject cart() throws IOException, JSONException {
        if (cart == null) {
            cart = file("cart/detail");
        }
        return cart;
    }

    private JSONArray cartRows() throws IOException, JSONException {
        return cart().getJSONObject("data").getJSONArray("items");
    }

    private String addToCart(String skuId, int number) throws IOException, JSONException {
        JSONObject row = find(cartRows(), "skuId", skuId);
        if (row == null) {
            row = product(skuId);
            JSONArray invalid = cart().getJSONObject("data").optJSONArray("invalidItems");
            row.put("itemId", Math.max(largest(cartRows(), "itemId"), invalid != null ? largest(invalid, "itemId") : 0) + 1);
            row.put("number", 0);
            row.put("checked", true);
            cartRows().put(row);
        }
        row.put("number", row.getInt("number") + number);
        row.put("modifyNumber", row.getInt("number"));
        count();
        return ok(cart().getJSONObject("data").getInt("totalItemTypeNumber"));
    }

    /** modify-number, select or unselect of one row: answers the row with the cart's counts. */
    private String changeCartRow(String change, JSONObject sent) throws IOException, JSONException {
        JSONObject row = find(cartRows(), "itemId", sent.optString("itemId"));
        if (row == null) {
            return error("no cart item " + sent.optString("itemId"));
        }
        if (change.equals("modify-number")) {
            row.put("number", sent.getInt("number"));
            row.put("modifyNumber", sent.getInt("number"));
        } else {
            row.put("checked", change.equals("select"));
        }
        count();
        JSONObject data = cart().getJSONObject("data");
        JSONObject single = new JSONObject().put("item", row);
        for (String key : new String[] {"cartId", "totalItemNumber", "totalItemTypeNumber", "itemNumberText", "invalidItemNumberText", "checkedPrice", "checkedNumber"}) {
            single.put(key, data.opt(key));
        }
        return ok(single);
    }

    /** Counts the cart's kinds and pieces (the invalid rows too) and its checked rows' price and pieces. */
    private void count() throws IOException, JSONException {
        JSONObject data = cart().getJSONObject("data");
        JSONArray invalid = data.optJSONArray("invalidItems");
        int kinds = cartRows().length() + (invalid != null ? invalid.length() : 0);
        JSONArray checked = checkedCartRows();
        String price = money(total(checked));
        data.put("totalItemTypeNumber", kinds);
        data.put("totalItemNumber", pieces(cartRows()) + pieces(invalid));
        data.put("itemNumberText", data.optString("itemNumberText").replaceAll("\\d+", String.valueOf(kinds)));
        data.put("checkedNumber", pieces(checked));
        data.put("checkedPrice", price);
        data.put("checkedOriginPrice", price);
    }

    /** Copies of the cart's checked rows. */
    private JSONArray checkedCartRows() throws IOException, JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < cartRows().length(); i++) {
            if (cartRows().getJSONObject(i).optBoolean("checked")) {
                rows.put(new JSONObject(cartRows().getJSONObject(i).toString()));
            }
        }
        return rows;
    }

    /** Drops the cart's rows (and unavailable rows) whose itemId is listed, and counts the cart again. */
    private void removeFromCart(JSONArray itemIds) throws IOException, JSONException {
        for (String list : new String[] {"items", "invalidItems"}) {
            JSONArray rows = cart().getJSONObject("data").optJSONArray(list);
            JSONArray left = new JSONArray();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                if (!listed(itemIds, rows.getJSONObject(i).optString("itemId"))) {
                    left.put(rows.getJSONObject(i));
                }
            }
            cart().getJSONObject("data").put(list, left);
        }
        count();
    }

    /**
     * The product of that sku as a cart row: the cart's row of it, else its product detail file's
     * product (getProductDetail@skuId, else getProductDetail under that sku; its link the cart
     * rows' product link with that skuId).
     */
    private JSONObject product(String skuId) throws IOException, JSONException {
        JSONObject row = find(cartRows(), "skuId", skuId);
        if (row != null) {
            return new JSONObject(row.toString());
        }
        File record = ApiStubServer.record(dataDir, API + "productDetail/getProductDetail", new JSONObject().put("skuId", skuId));
        JSONObject detail = new JSONObject(new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8)).getJSONObject("data");
        JSONArray media = detail.optJSONArray("medias");
        JSONObject template = cartRows().length() > 0 ? cartRows().getJSONObject(0) : new JSONObject();
        row = new JSONObject();
        for (String key : new String[] {"productId", "productName", "skuName", "specValueText", "price"}) {
            row.put(key, detail.opt(key));
        }
        return row.put("skuId", Integer.parseInt(skuId))
                .put("imageUrl", media != null && media.length() > 0 ? media.getJSONObject(0).optString("imageUrl") : "")
                .put("schema", template.optString("schema").replaceAll("skuId=\\d+", "skuId=" + skuId))
                .put("minNumber", 1).put("maxNumber", 99).put("showStatus", 0).put("isManager", false)
                .put("addTime", now()).put("colorCode", "").put("customSpecValue", "");
    }

    // Orders.

    private JSONObject orders() throws IOException, JSONException {
        if (orders == null) {
            orders = file("order/list");
        }
        return orders;
    }

    private JSONArray orderRows() throws IOException, JSONException {
        return orders().getJSONObject("data").getJSONArray("list");
    }

    /** What the order would hold: the checked cart rows (cartId) or the product bought at once. */
    private JSONArray settled(JSONObject sent) throws IOException, JSONException {
        if (!sent.optString("cartId").isEmpty()) {
            return checkedCartRows();
        }
        JSONArray rows = new JSONArray();
        if (!sent.optString("skuId").isEmpty()) {
            rows.put(product(sent.getString("skuId")).put("number", sent.optInt("number", 1)).put("checked", true));
        }
        return rows;
    }

    private String preview(JSONObject sent) throws IOException, JSONException {
        JSONObject page = file("settle/preview/v2");
        JSONObject data = page.getJSONObject("data");
        JSONArray rows = settled(sent);
        JSONObject address = address(sent.optString("addressId"));
        data.put("items", rows);
        data.put("addressInfo", address != null ? address : JSONObject.NULL);
        data.put("totalItemTypeNumber", rows.length());
        data.put("totalItemNumber", pieces(rows));
        BigDecimal total = total(rows);
        for (String key : new String[] {"totalPrice", "price", "showTotalPrice"}) {
            data.put(key, money(total));
        }
        JSONArray chosen = chosenCoupons(sent);
        BigDecimal discount = discount(chosen, total);
        data.put("couponCanUse", coupons().length() > 0 ? 1 : 0);
        data.put("couponList", chosen);
        data.put("couponDeductibleAmount", money(discount));
        data.put("deductibleAmount", money(discount));
        data.put("orderPrice", money(total.subtract(discount)));
        return page.toString();
    }

    // Coupons.

    private JSONArray coupons() throws IOException, JSONException {
        return file("coupon/order/list").getJSONObject("data").getJSONArray("list");
    }

    /** The order's coupons, each marked chosen or not by the picker's codes. */
    private String orderCoupons(JSONObject sent) throws IOException, JSONException {
        JSONObject page = file("coupon/order/list");
        JSONArray chosen = new JSONArray();
        for (String code : sent.optString("beforeSelectedCouponCodes").split(",")) {
            chosen.put(code);
        }
        chosen.put(sent.optString("selectedCouponCode"));
        JSONArray list = page.getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            String code = list.getJSONObject(i).getString("couponCode");
            list.getJSONObject(i).put("selectedStatus", listed(chosen, code) && !code.equals(sent.optString("unSelectedCouponCode")) ? 1 : 0);
        }
        return page.toString();
    }

    /** The sent coupons (couponList: activityId and couponCode) that the order's coupons hold. */
    private JSONArray chosenCoupons(JSONObject sent) throws IOException, JSONException {
        JSONArray asked = sent.optJSONArray("couponList");
        JSONArray coupons = coupons();
        JSONArray chosen = new JSONArray();
        for (int i = 0; asked != null && i < asked.length(); i++) {
            JSONObject coupon = find(coupons, "couponCode", asked.getJSONObject(i).optString("couponCode"));
            if (coupon != null) {
                chosen.put(new JSONObject().put("activityId", coupon.getInt("activityId")).put("couponCode", coupon.getString("couponCode")));
            }
        }
        return chosen;
    }

    /** What the chosen coupons take off, at most the total. */
    private BigDecimal discount(JSONArray chosen, BigDecimal total) throws IOException, JSONException {
        JSONArray coupons = coupons();
        BigDecimal discount = BigDecimal.ZERO;
        for (int i = 0; i < chosen.length(); i++) {
            discount = discount.add(new BigDecimal(find(coupons, "couponCode", chosen.getJSONObject(i).getString("couponCode")).getString("discountDesc")));
        }
        return discount.min(total);
    }

    /** Makes an unpaid order of the sent rows (the cart's rows leave the cart) and answers its number. */
    private String submit(JSONObject sent) throws IOException, JSONException {
        JSONArray skus = sent.optJSONArray("skuList");
        JSONArray rows = new JSONArray();
        boolean fromCart = !sent.optString("cartId").isEmpty();
        for (int i = 0; skus != null && i < skus.length(); i++) {
            JSONObject sku = skus.getJSONObject(i);
            JSONObject row = fromCart ? find(cartRows(), "itemId", sku.optString("itemId")) : null;
            rows.put((row != null ? new JSONObject(row.toString()) : product(sku.optString("skuId"))).put("number", sku.optInt("number", 1)));
        }
        if (rows.length() == 0) {
            return error("no products to order");
        }
        JSONObject address = address(sent.optString("addressId"));
        if (address == null) {
            return error("no receiver address");
        }
        String orderNo = String.valueOf(largest(orderRows(), "orderNo") + 1);
        BigDecimal total = total(rows);
        JSONObject order = new JSONObject();
        // An unpaid order's buttons (cancel, pay) as the data's unpaid order has them, for this order.
        JSONObject unpaid = find(file("order/list").getJSONObject("data").getJSONArray("list"), "status", "1");
        String link = orderRows().length() > 0 ? orderRows().getJSONObject(0).optString("orderDetailSchema") : "";
        order.put("orderNo", orderNo).put("status", "1").put("statusName", statusName(1)).put("createTime", now())
                .put("orderKind", "1").put("orderDetailSchema", link.replaceAll("orderNo=[^&]*", "orderNo=" + orderNo))
                .put("totalPrice", money(total))
                .put("buttonList", new JSONArray(unpaid != null ? unpaid.getJSONArray("buttonList").toString().replace(unpaid.getString("orderNo"), orderNo) : "[]"));
        BigDecimal discount = discount(chosenCoupons(sent), total);
        if (discount.signum() > 0) {
            order.put("discountPrice", money(discount)).put("payPrice", money(total.subtract(discount)));
        }
        order.put("receiveInfo", new JSONObject().put("receiver", address.opt("receiverName")).put("receiverPhone", address.opt("receiverPhone"))
                .put("receiveAddress", address.opt("fullAddress")).put("province", address.opt("provinceName"))
                .put("city", address.opt("cityName")).put("country", address.opt("districtName")));
        JSONArray items = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            items.put(new JSONObject().put("productDetailSchema", row.opt("schema")).put("skuImgUrl", row.opt("imageUrl"))
                    .put("spuImgUrl", row.opt("imageUrl")).put("skuId", row.optString("skuId")).put("quantity", row.optString("number"))
                    .put("skuName", row.opt("skuName")).put("spuName", row.opt("productName")).put("spuId", row.optString("productId"))
                    .put("saleSinglePrice", row.opt("price")).put("specValue", row.opt("specValueText")).put("specAttr", row.opt("specValueText")));
        }
        order.put("itemList", items);
        JSONArray list = new JSONArray().put(order);
        for (int i = 0; i < orderRows().length(); i++) {
            list.put(orderRows().get(i));
        }
        orders().getJSONObject("data").put("list", list).put("total", list.length());
        if (fromCart) {
            JSONArray ordered = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                ordered.put(rows.getJSONObject(i).optString("itemId"));
            }
            removeFromCart(ordered);
        }
        // The data file's answer, its order number (in the link and the cashier's number) the new one.
        String answer = file("settle/order-submit").toString();
        String sample = new JSONObject(answer).getJSONObject("data").optString("orderNo");
        return sample.isEmpty() ? answer : answer.replace(sample, orderNo);
    }

    private String orderList(int status) throws IOException, JSONException {
        JSONObject page = new JSONObject(orders().toString());
        JSONArray shown = new JSONArray();
        for (int i = 0; i < orderRows().length(); i++) {
            if (status == 0 || String.valueOf(status).equals(orderRows().getJSONObject(i).optString("status"))) {
                // a row's price is what the order pays (the detail shows its total and discount)
                shown.put(new JSONObject(orderRows().get(i).toString()).put("totalPrice", paid(orderRows().getJSONObject(i))));
            }
        }
        page.getJSONObject("data").put("list", shown).put("total", shown.length());
        return page.toString();
    }

    /**
     * The order's detail: the detail file when it is that order's, else the order with the detail
     * page's own fields (its chat link, address flag and progress steps) and its status on them.
     */
    private String orderDetail(String orderNo) throws IOException, JSONException {
        JSONObject order = find(orderRows(), "orderNo", orderNo);
        if (order == null) {
            return error("no order " + orderNo);
        }
        JSONObject page = file("order/detail");
        JSONObject sample = page.getJSONObject("data");
        if (orderNo.equals(sample.optString("orderNo")) && order.optString("status").equals(sample.optString("status"))) {
            sample.put("buttonList", order.opt("buttonList"));
            return page.toString();
        }
        JSONObject detail = new JSONObject(order.toString());
        detail.put("chatSchema", sample.opt("chatSchema")).put("isShowReceiveInfo", sample.opt("isShowReceiveInfo"))
                .put("payPrice", order.has("payPrice") ? order.opt("payPrice") : order.opt("totalPrice"));
        detail.put("showInfo", new JSONArray()
                .put(new JSONObject().put("label", "订单编号").put("value", orderNo).put("buttonList", new JSONArray()))
                .put(new JSONObject().put("label", "下单时间").put("value", order.opt("createTime")).put("buttonList", new JSONArray())));
        JSONObject progress = new JSONObject(sample.getJSONObject("progressInfo").toString());
        progress.put("title", order.opt("statusName")).put("subtitle", "");
        // A step before the order's status is done (0), the step of its status the current one (1);
        // a cancelled order got no further than the order itself.
        JSONArray steps = progress.getJSONArray("list");
        int status = order.optInt("status");
        for (int i = 0; i < steps.length(); i++) {
            steps.getJSONObject(i).put("status", status == 5 ? (i == 0 ? 0 : 2) : i < status ? 0 : i == status ? 1 : 2);
        }
        detail.put("progressInfo", progress);
        page.put("data", detail);
        return page.toString();
    }

    /** Moves the order from one status to the next, which offers no buttons; an order in another status stays. */
    private String moveOrder(String orderNo, String from, String to, String name) throws IOException, JSONException {
        JSONObject order = find(orderRows(), "orderNo", orderNo);
        if (order == null || !from.equals(order.optString("status"))) {
            return error("订单状态已变化，请刷新");
        }
        order.put("status", to).put("statusName", name).put("buttonList", new JSONArray());
        return ok(true);
    }

    /** What the order was paid: its pay price, else its total. */
    private static String paid(JSONObject order) {
        return order.has("payPrice") ? order.optString("payPrice") : order.optString("totalPrice");
    }

    /** The refund page's reasons, with the order's paid amount to refund. */
    private String refundConfig(String orderNo) throws IOException, JSONException {
        JSONObject order = find(orderRows(), "orderNo", orderNo);
        if (order == null) {
            return error("no order " + orderNo);
        }
        JSONObject page = file("refund/get-config");
        page.getJSONObject("data").put("refundAmount", paid(order));
        return page.toString();
    }

    /** Keeps the refund (the sent reason's text and amount); the order's refund button becomes a link to its detail. */
    private String applyRefund(JSONObject sent) throws IOException, JSONException {
        String orderNo = sent.optString("orderNo");
        JSONObject order = find(orderRows(), "orderNo", orderNo);
        JSONObject reason = find(file("refund/get-config").getJSONObject("data").getJSONArray("refundReasons"), "value", sent.optString("reason"));
        if (order == null || reason == null || refunds.containsKey(orderNo)) {
            return error(order == null ? "no order " + orderNo : reason == null ? "请选择退款原因" : "已申请退款");
        }
        refunds.put(orderNo, new String[] {reason.optString("text"), money(new BigDecimal(sent.optString("refundAmount", paid(order))))});
        JSONArray buttons = order.optJSONArray("buttonList");
        JSONObject button = find(buttons, "type", "5");
        if (button != null) {
            button.put("name", "退款详情").put("type", 4)
                    .put("schema", "beikejinggong://decorate/material/refund/detail?orderNo=" + orderNo);
        }
        return file("refund/apply").toString();
    }

    /** The refund of the order: its number and products, the amount and reason applied for. */
    private String refundDetail(String orderNo) throws IOException, JSONException {
        JSONObject order = find(orderRows(), "orderNo", orderNo);
        String[] refund = refunds.get(orderNo);
        if (order == null || refund == null) {
            return error("no refund for order " + orderNo);
        }
        JSONObject page = file("refund/detail");
        JSONObject data = page.getJSONObject("data");
        StringBuilder products = new StringBuilder();
        JSONArray items = order.getJSONArray("itemList");
        for (int i = 0; i < items.length(); i++) {
            products.append(i > 0 ? "，" : "").append(items.getJSONObject(i).optString("spuName")).append(" x").append(items.getJSONObject(i).optString("quantity"));
        }
        data.getJSONObject("orderInfoVo").put("items", new JSONArray().put(row("订单编号", orderNo)).put(row("商品", products.toString())));
        data.getJSONObject("refundInfoVo").put("items", new JSONArray().put(row("退款金额", "¥" + refund[1])).put(row("退款原因", refund[0])));
        return page.toString();
    }

    private static JSONObject row(String label, String value) throws JSONException {
        return new JSONObject().put("label", label).put("value", value).put("buttonList", new JSONArray());
    }

    /** The name the order status list gives a status. */
    private String statusName(int status) throws IOException, JSONException {
        JSONArray names = file("order/statusList").getJSONObject("data").getJSONArray("list");
        JSONObject name = find(names, "status", String.valueOf(status));
        return name != null ? name.optString("statusName") : "";
    }

    // Helpers.

    private JSONObject file(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, API + name + ".json").toPath()), StandardCharsets.UTF_8));
    }

    /** The first row whose key reads value (as text), or null. */
    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean listed(JSONArray values, String value) {
        for (int i = 0; i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The largest number under the key (0 for none). */
    private static long largest(JSONArray rows, String key) throws JSONException {
        long largest = 0;
        for (int i = 0; i < rows.length(); i++) {
            largest = Math.max(largest, Long.parseLong(rows.getJSONObject(i).optString(key, "0")));
        }
        return largest;
    }

    private static int pieces(JSONArray rows) throws JSONException {
        int pieces = 0;
        for (int i = 0; rows != null && i < rows.length(); i++) {
            pieces += rows.getJSONObject(i).optInt("number");
        }
        return pieces;
    }

    private static BigDecimal total(JSONArray rows) throws JSONException {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            total = total.add(new BigDecimal(row.getString("price")).multiply(BigDecimal.valueOf(row.optInt("number"))));
        }
        return total;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String ok(Object data) throws JSONException {
        return new JSONObject().put("code", ApiStubServer.CODE_SUCCESS).put("message", "ok").put("request_id", "apistub")
                .put("data", data).toString();
    }

    private static String error(String message) throws JSONException {
        return new JSONObject().put("code", ApiStubServer.CODE_NO_DATA).put("message", message).put("request_id", "apistub")
                .put("data", JSONObject.NULL).toString();
    }
}
