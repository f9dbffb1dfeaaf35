/*
 * Drives the store's screens end to end under Robolectric. Each test opens a screen by its router
 * URI, lets the main looper and the network settle, reads the laid-out views' text and taps, then
 * checks what shows and what requests the server got. setUp wraps the BackEnd MockWebServer's
 * dispatcher so that every request is recorded in seen and a path put into answers gets the test's
 * own body; all other paths fall through to the file answers. route and started build activities
 * and keep the last controller so tests can pause, resume or destroy it. find, texts, laidOut, row
 * and scrollTo locate views, sent reads recorded requests, and signIn is undone by clearLoginData
 * in each test's finally.
 */
package com.cydetec.jinggong.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.store.location.AddressEditActivity;
import com.cydetec.jinggong.store.order.StoreOrderDetailActivity;
import com.cydetec.router2.Router;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;
import start.ShownRows;

/** The store's screens, opened by their routes, against the stand-in back end (whose requests a test watches). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class StoreScreensTest {
    /**
     * Every route below is this prefix plus a path and query that the app's router maps to a
     * screen.
     */
    private static final String ROUTE_PREFIX = "beikejinggong://decorate/";

    private MockWebServer server;
    /**
     * The server's own dispatcher, which answers from the data files; the wrapper falls back to
     * it, and tearDown puts it back.
     */
    private Dispatcher files;
    /** Requests the stand-in got during the test; answers of a test's own that go before its data. */
    private final List<RecordedRequest> seen = new CopyOnWriteArrayList<>();
    /**
     * Keys are the exact encoded path. Both collections are concurrent because dispatch runs on
     * the server's threads while the test reads them.
     */
    private final java.util.Map<String, String> answers = new java.util.concurrent.ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = BackEnd.webServer();
        files = server.getDispatcher();
        // The wrapper keeps the file dispatcher behind it instead of replacing it outright.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Each request is recorded before it is answered, so requests answered from the
                // files also show in sent().
                seen.add(request);
                String answer = answers.get(request.getRequestUrl().encodedPath());
                // A test's own answer wins for its path, and any other path gets the data file's
                // answer.
                return answer != null ? new MockResponse().setBody(answer) : files.dispatch(request);
            }
        });
    }

    @After
    public void tearDown() {
        // Putting the file dispatcher back keeps this test's recording and answers from reaching
        // later uses of the server.
        server.setDispatcher(files);
    }

    /** A store data file of the stand-in, as it answers it. */
    private String read(String name) throws java.io.IOException {
        // The {{base}} placeholder becomes the server's root URL, so an edited copy put into
        // answers keeps links that point back at this server.
        return new String(java.nio.file.Files.readAllBytes(new java.io.File(apistub.ApiStubServer.findDataDir(),
                "app/mmall/scm-mmall-app/api/" + name).toPath()), "UTF-8").replace("{{base}}", server.url("/").toString());
    }

    /** The body of the last request to a path ending so, or null. */
    private String sent(String pathEnd) {
        // Walks every recorded request and keeps the last match, returning its encoded query, a
        // space and its body. The body is cloned because reading a buffer consumes it, so sent can
        // be called again on the same request. With no query the text starts with "null ", which
        // the add-to-cart checks strip; with no match the result is null.
        String body = null;
        for (RecordedRequest r : seen) {
            if (r.getRequestUrl().encodedPath().endsWith(pathEnd)) {
                body = r.getRequestUrl().encodedQuery() + " " + r.getBody().clone().readUtf8();
            }
        }
        return body;
    }

    private static void settle() {
        // Runs for a fixed 1.5 seconds of wall time, idling the main looper and yielding so that
        // server answers and the callbacks they post get through. It waits the full time even when
        // nothing is pending.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** Opens what the app's router opens for the route. */
    private static Activity route(String uri) {
        // Navigating from the application context has the router start the screen, and idling
        // records that start so the next started intent can be read and built.
        Router.create(uri).navigate(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return started(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The last screen opened, to take it through pause and resume. */
    private static org.robolectric.android.controller.ActivityController<? extends Activity> last;

    /**
     * Builds whatever class the intent names, so any routed screen can be opened. setup() takes
     * the screen through create, start and resume, settle lets its first requests answer, and the
     * controller goes into last for later lifecycle steps. A class that cannot be loaded fails the
     * test.
     */
    private static Activity started(Intent intent) {
        try {
            last = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            settle();
            return last.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's first list, laid out tall enough for all its rows. */
    private static View laidOut(Activity screen) {
        // An exact 1080 by 5000 pixel measure and layout gives the list room to bind every row, so
        // positions further down can be read with row().
        View list = find(screen.getWindow().getDecorView(), RecyclerView.class, new int[]{0});
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static View row(Activity screen, int list, int position) {
        // list picks which RecyclerView in the view tree to use, with 0 being the first;
        // findViewByPosition gives null for a position that is not laid out.
        RecyclerView rv = find(screen.getWindow().getDecorView(), RecyclerView.class, new int[]{list});
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Searches depth first in tree order. skip[0] counts down only on views of the wanted type, so
     * {0} returns the first match and {1} the second: the first match sees 1, fails and leaves 0,
     * and the next match sees 0. The array carries the count through the recursion, and too few
     * matches give null.
     */
    private static <T> T find(View v, Class<T> type, int[] skip) {
        if (type.isInstance(v) && skip[0]-- == 0) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, skip);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Each visible TextView's text is followed by '|', in tree order. Assertions compare against
     * runs of these, such as a price split into "¥|1299|.00|".
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is dropped together with all its children, so hidden parts of
        // a row never reach the text.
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

    /** Scrolls the screen's list until a view with the id is laid out with a size, and returns it (or null). */
    private static View scrollTo(Activity screen, int id) {
        // Makes at most one pass more than the item count. Each pass looks for the id among the
        // list's current children with a height above zero; if none is found, it scrolls to the
        // next position and lets 100 ms of looper time pass for binding. A null result means the
        // view never showed.
        RecyclerView rv = find(screen.getWindow().getDecorView(), RecyclerView.class, new int[]{0});
        for (int i = 0; i <= rv.getAdapter().getItemCount(); i++) {
            View v = rv.findViewById(id);
            if (v != null && v.getHeight() > 0) {
                return v;
            }
            // When i reaches the item count, the position is held at the last one.
            rv.scrollToPosition(Math.min(i, rv.getAdapter().getItemCount() - 1));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void theStoreIndexShowsItsBrandsAndRecommendedProducts() {
        Activity index = route(ROUTE_PREFIX + "store/index");
        TextView brand = (TextView) scrollTo(index, R.id.tv_brand);
        assertEquals("木语家居", brand.getText().toString());
        assertTrue(brand.getWidth() > 0);
        // a recommended product whose template can't be had shows the fallback at the height its row gives it
        TextView failed = (TextView) scrollTo(index, R.id.failed_view_layout);
        assertEquals("加载失败", failed.getText().toString());
        // The fallback takes the row's 200 dp height, converted to pixels by dip2px for this
        // screen.
        assertEquals(com.ke.libcore.core.util.AppContextUtils.dip2px(index, 200), failed.getHeight());
    }

    @Test
    public void theOrderProgressLineSettlesWithItsStepsOnScreen() {
        Activity detail = route(ROUTE_PREFIX + "store/order/detail?orderNo=202612120002&orderKind=1");
        ViewGroup steps = detail.findViewById(R.id.status_View).findViewById(R.id.state_container);
        View line = detail.findViewById(R.id.status_View).findViewById(R.id.line);
        int[] layouts = {0};
        // Counts the global layout passes of the whole window from here on.
        detail.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> layouts[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // After two seconds of looper time the count is taken as settled; two more seconds must
        // add none, so the step line does not keep laying itself out.
        int settled = layouts[0];
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(settled, layouts[0]);
        // a change elsewhere on the screen (a countdown's tick, a typed note) lays it out once, not once more each redraw
        for (int i = 1; i <= 3; i++) {
            // A layout request on another view must cost exactly one more pass each time, giving
            // settled + 1, then + 2, then + 3.
            detail.findViewById(R.id.tv_action_1).requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            assertEquals(settled + i, layouts[0]);
        }
        // four steps side by side, each a quarter of the line's width, labelled; the bar runs from the first's middle to the last's
        assertEquals(4, steps.getChildCount());
        // Integer quarter of the container. With a 1000 pixel container each step is 250 wide at
        // lefts 0, 250, 500 and 750, and the bar runs from 125 to 875.
        int width = steps.getWidth() / 4;
        for (int i = 0; i < 4; i++) {
            View step = steps.getChildAt(i);
            assertEquals(i * width, step.getLeft());
            assertEquals(width, step.getWidth());
        }
        assertEquals("提交订单", ((TextView) steps.getChildAt(0).findViewById(R.id.tv_state_text)).getText().toString());
        assertTrue(steps.getChildAt(0).findViewById(R.id.tv_state_text).getWidth() > 0);
        assertEquals(width / 2, line.getLeft());
        assertEquals(steps.getWidth() - width / 2, line.getRight());
        assertTrue(line.getHeight() > 0);
    }

    @Test
    public void theCouponRowOfAProductOpensItsCoupons() {
        Activity detail = route(ROUTE_PREFIX + "build/business/detail?skuId=1");
        // the pictures at least half as high as wide, then the coupon row: 领券, the coupons' tags and count
        View pictures = detail.findViewById(R.id.build_detail_header_image);
        // The header pictures must be at least half as high as they are wide.
        assertTrue(pictures.getWidth() > 0 && pictures.getHeight() >= pictures.getWidth() / 2);
        View coupons = scrollTo(detail, R.id.rl_coupon_group);
        assertTrue(texts(coupons), texts(coupons).startsWith("领券|共2张|满1000减100|满500减50|"));
        // Opening the coupons asks the server for the receive list of this product's sku.
        coupons.performClick();
        settle();
        assertTrue(sent("coupon/getReceiveList"), sent("coupon/getReceiveList").contains("skuIds=1"));
        // The dialog's own decor view holds its texts, not the activity's decor view.
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("全场通用券|2026.12.01-2026.12.31有效|领取|"));
    }

    @Test
    public void listingScreensShowTheirRows() {
        String addresses = texts(route(ROUTE_PREFIX + "material/address/list").getWindow().getDecorView());
        assertTrue(addresses, addresses.contains("王先生") && addresses.contains("李女士"));

        // a search shows the products that hold its word
        String found = texts(route(ROUTE_PREFIX + "store/search/result?search_word=沙发").getWindow().getDecorView());
        assertTrue(found, found.contains("简约布艺沙发") && !found.contains("原木双人床"));
        // sent returns the encoded query, so the word is matched in its percent-encoded UTF-8
        // form.
        assertTrue(sent("search/getProductList"), sent("search/getProductList").contains("query=%E6%B2%99%E5%8F%91"));

        // The search page's store tab (the fragment the router makes for its route): a word no
        // product holds shows the no-result line over the hot words.
        androidx.fragment.app.Fragment tab = (androidx.fragment.app.Fragment) Router.create(ROUTE_PREFIX + "store/fragment/search")
                .getFragment(RuntimeEnvironment.getApplication());
        ((com.cydetec.jinggong.store.search.SearchPage) tab).setSearchKeyWord("灯");
        // A bare FragmentActivity hosts the tab, and commitNow attaches it at once so its view
        // exists for the lookups after settle. The keyword was set before attaching, so the tab's
        // first search uses it.
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        RecyclerView tabRows = find(tab.getView(), RecyclerView.class, new int[]{0});
        // The no-result line is read from the string resource, so the assertion follows that
        // resource's text.
        String none = RuntimeEnvironment.getApplication().getString(R.string.empty_content_and_try_new_keyword);
        assertTrue(ShownRows.texts(tabRows), ShownRows.texts(tabRows).startsWith(none + "|其他用户还在搜|沙发|双人床|") && !texts(tab.getView()).contains("原木双人床"));
        // sent keeps the last matching request, which here is the tab's search.
        assertTrue(sent("search/getProductList").contains("query=%E7%81%AF"));

        String groupBuy = texts(route(ROUTE_PREFIX + "material/groupbuy").getWindow().getDecorView());
        assertTrue(groupBuy, groupBuy.contains("¥199.00") && groupBuy.contains("¥89.50"));

        String setMeal = texts(route(ROUTE_PREFIX + "material/package/product/list").getWindow().getDecorView());
        assertTrue(setMeal, setMeal.contains("原木风全屋套餐") && setMeal.contains("客厅焕新套餐"));

        Activity orderList = route(ROUTE_PREFIX + "store/order/list");
        View orderRows = find(orderList.getWindow().getDecorView(), RecyclerView.class, new int[]{0});
        // Uses the same exact measure and layout as laidOut, so the order rows are bound before
        // their texts are read.
        orderRows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        orderRows.layout(0, 0, 1080, 5000);
        String orders = texts(orderList.getWindow().getDecorView());
        assertTrue(orders, orders.contains("待付款|") && orders.contains("北欧实木餐桌") && orders.contains("简约布艺沙发"));
    }

    @Test
    public void anAddressIsCheckedThenAdded() {
        // the list's add button opens the edit page
        Activity list = route(ROUTE_PREFIX + "material/address/list");
        TextView add = list.findViewById(R.id.btn_add);
        assertEquals("新增收货地址", add.getText().toString());
        assertTrue(add.getWidth() > 0 && add.getHeight() > 0);
        add.performClick();
        // The edit page is started from the list activity, so its intent is read from that
        // activity's shadow.
        Activity screen = started(shadowOf(list).getNextStartedActivity());
        assertTrue(screen instanceof AddressEditActivity);
        TextView submit = screen.findViewById(R.id.submit);
        assertEquals("保存", submit.getText().toString());
        assertTrue(submit.getWidth() > 0 && screen.findViewById(R.id.address_all).getWidth() > 0);
        // Checks run in order: with nothing filled in, the name is reported first.
        submit.performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.name)).setText("赵女士");
        ((EditText) screen.findViewById(R.id.phone)).setText("1390000000");
        // A ten-digit phone is refused; the eleven-digit one below passes, and the missing place
        // is reported next.
        submit.performClick();
        assertEquals("手机号码错误，请重新填写", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.phone)).setText("13900000001");
        submit.performClick();
        assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());

        // The place is picked from the places the map's (stand-in) geocoder finds around its centre.
        com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent area = new com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent();
        area.province = "北京市";
        area.city = "北京市";
        area.district = "朝阳区";
        java.util.List<com.baidu.mapapi.search.core.PoiInfo> places = new java.util.ArrayList<>();
        for (String name : new String[]{"望京SOHO", "望京西园"}) {
            com.baidu.mapapi.search.core.PoiInfo place = new com.baidu.mapapi.search.core.PoiInfo();
            place.name = name;
            place.address = "北京市朝阳区";
            place.province = "北京市";
            place.city = "北京市";
            place.location = new com.baidu.mapapi.model.LatLng(39.996, 116.481);
            places.add(place);
        }
        // The places and area set here are what the map screen's geocoder reports. They are set
        // before the map screen is built and cleared right after.
        com.baidu.mapapi.search.geocode.GeoCoder.setServiceAnswer(places, area);
        screen.findViewById(R.id.address_all).performClick();
        // The map is opened for a result, and its intent is kept so the result can be handed back
        // below.
        Intent toMap = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity map = started(toMap);
        com.baidu.mapapi.search.geocode.GeoCoder.setServiceAnswer(null, null);
        RecyclerView poi = map.findViewById(R.id.poi_list);
        assertEquals(2, poi.getAdapter().getItemCount());
        poi.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(map.isFinishing());
        // Robolectric does not pass a finished screen's result back by itself, so receiveResult
        // delivers the map's code and intent to the edit page.
        shadowOf(screen).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The place shows as its address followed by its name.
        assertEquals("北京市朝阳区望京SOHO", ((TextView) screen.findViewById(R.id.address_all)).getText().toString());
        ((EditText) screen.findViewById(R.id.address_detail)).setText("T2 808");
        submit.performClick();
        settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // address_id in the result is the id that the server's save answer returns.
        assertEquals("5003", shadowOf(screen).getResultIntent().getStringExtra("address_id"));
        String addresses = texts(route(ROUTE_PREFIX + "material/address/list").getWindow().getDecorView());
        // The detail typed in is appended right after the place name.
        assertTrue(addresses, addresses.contains("赵女士|13900000001|北京市朝阳区望京SOHOT2 808|"));
    }

    @Test
    public void anEditedAddressShowsInTheList() {
        Activity list = route(ROUTE_PREFIX + "material/address/list");
        // The list's controller is kept now, since started() below replaces last.
        org.robolectric.android.controller.ActivityController<? extends Activity> listScreen = last;
        row(list, 0, 0).findViewById(R.id.edit_address).performClick();
        // The list is paused while the edit page runs and resumed after it; the assertion below
        // shows the list reloads on resume.
        listScreen.pause();
        Activity edit = started(shadowOf(list).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.address_detail)).setText("T1 1502");
        edit.findViewById(R.id.submit).performClick();
        settle();
        assertTrue(edit.isFinishing());
        listScreen.resume();
        settle();
        String addresses = texts(list.getWindow().getDecorView());
        assertTrue(addresses, addresses.contains("王先生|13800000000|北京市 北京市 朝阳区 望京SOHOT1 1502|"));
    }

    @Test
    public void aCountChangeGoesToTheCartAndTheTotalFollows() throws Exception {
        Activity cart = route(ROUTE_PREFIX + "store/shopping/cart");
        View bottom = cart.findViewById(R.id.bottom_view);
        TextView money = bottom.findViewById(R.id.tv_money);
        assertEquals("¥1299.00", money.getText().toString());
        row(cart, 0, 1).findViewById(R.id.img_add).performClick();
        settle();
        // The modify request names item 3001 and the new count 2. The total follows from 1299 to
        // 2598, and the pay count follows as well.
        assertTrue(sent("cart/modify-number"), sent("cart/modify-number").contains("3001") && sent("cart/modify-number").contains("2"));
        assertEquals("¥2598.00", money.getText().toString());
        assertEquals("结算(2)", ((TextView) bottom.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("2", ((TextView) row(cart, 0, 1).findViewById(R.id.ed_number)).getText().toString());
    }

    @Test
    public void aProductGoesToTheWishListFromItsPage() {
        // The user is signed in for this test only, and finally clears the login whether or not
        // the assertions pass.
        signIn();
        try {
            Activity detail = route(ROUTE_PREFIX + "build/business/detail?skuId=1");
            detail.findViewById(R.id.bottom_view).findViewById(R.id.rl_collect).performClick();
            settle();
            // String.valueOf turns a missing request into the text "null", so the failure message
            // is built without an exception.
            assertTrue(String.valueOf(sent("product/collect")), String.valueOf(sent("product/collect")).contains("skuId=1"));
            assertEquals("已加入心愿单", ShadowToast.getTextOfLatestToast());
        } finally {
            com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        }
    }

    @Test
    public void aFailedRowOfTheCartIsDeletedFromItsLongPress() throws Exception {
        Activity cart = route(ROUTE_PREFIX + "store/shopping/cart");
        // Laying the list out binds the rows down to position 4, the failed row.
        laidOut(cart);
        View failed = row(cart, 0, 4);
        assertTrue(texts(failed), texts(failed).startsWith("失效|复古落地灯|"));
        // a long press lays 移入意向 and 删除 over the row
        failed.performLongClick();
        // The list is laid out again so the buttons added by the long press get a size.
        laidOut(cart);
        TextView delete = failed.findViewById(R.id.tv_delete);
        assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getHeight() > 0);
        assertEquals("删除", delete.getText().toString());
        assertEquals("移入意向", ((TextView) failed.findViewById(R.id.tv_move_hope)).getText().toString());
        delete.performClick();
        settle();
        // The remove request names the failed item 3003; after the reload, neither that item nor
        // the failed group's heading shows.
        assertTrue(sent("cart/remove"), sent("cart/remove").contains("3003"));
        String left = texts(laidOut(cart));
        assertTrue(left, left.contains("简约布艺沙发") && !left.contains("复古落地灯") && !left.contains("失效商品"));
    }

    @Test
    public void anOrderIsConfirmedWithTheChosenAddressAndStaysUnpaid() throws Exception {
        Activity confirm = route(ROUTE_PREFIX + "material/settle/preview?skuId=2001&number=2");
        // The confirm page's controller is kept for pausing and resuming around the address list.
        org.robolectric.android.controller.ActivityController<? extends Activity> confirmScreen = last;
        String shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王先生") && shown.contains("共1件") && shown.contains("2598"));
        // each product row shows its price with the unit
        RecyclerView rows = find(confirm.getWindow().getDecorView(), RecyclerView.class, new int[]{0});
        // An exact 1080 by 1920 layout binds the product row at position 1.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertTrue(texts(row(confirm, 0, 1)), texts(row(confirm, 0, 1)).contains("北欧实木餐桌|胡桃色 / 1.4m|¥|1299|.00|× 2|"));

        // The address row opens the address list to choose from; the second address is chosen.
        row(confirm, 0, 0).performClick();
        // The address list is opened for a result, and its intent is needed to deliver that result
        // back.
        Intent toList = shadowOf(confirm).getNextStartedActivityForResult().intent;
        confirmScreen.pause();
        Activity list = started(toList);
        row(list, 0, 1).performClick();
        assertTrue(list.isFinishing());
        // The chosen address goes back to the confirm page by hand; on resume the page asks for a
        // new preview with addressId 5002.
        shadowOf(confirm).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        confirmScreen.resume();
        settle();
        assertTrue(sent("settle/preview/v2"), sent("settle/preview/v2").contains("\"addressId\":\"5002\""));
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("李女士"));

        TextView submit = confirm.findViewById(R.id.submit);
        assertEquals("提交订单", submit.getText().toString());
        assertTrue(submit.getWidth() > 0 && submit.getHeight() > 0);
        submit.performClick();
        settle();
        assertTrue(sent("settle/order-submit"), sent("settle/order-submit").contains("\"addressId\":\"5002\""));
        // The wallet stand-in answers "not done": the new order's detail opens (unpaid, to the
        // chosen address) and the page closes; the order list shows it.
        Intent next = shadowOf(confirm).getNextStartedActivity();
        // With the payment left undone, the page opens the new order's detail by its order number
        // and finishes.
        assertEquals(StoreOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202612140002", next.getStringExtra("orderNo"));
        assertTrue(confirm.isFinishing());
        String detail = texts(laidOut(started(next)));
        assertTrue(detail, detail.contains("待付款|") && detail.contains("李女士") && detail.contains("× 2|") && !detail.contains("待发货"));
        String orders = texts(laidOut(route(ROUTE_PREFIX + "store/order/list")));
        // The new order heads the list, and its price texts come before its status, so ".00|2598|"
        // comes first.
        assertTrue(orders, orders.startsWith(".00|2598|待付款|北欧实木餐桌|"));
    }

    @Test
    public void aCouponChosenForTheOrderComesOffItsPrice() {
        Activity confirm = route(ROUTE_PREFIX + "material/settle/preview?skuId=2001&number=1");
        // The page is laid out so that row 3, the coupon row, is bound.
        laidOut(confirm);
        // the coupon row opens the order's coupons, each laid out with its amount and name
        row(confirm, 0, 3).performClick();
        settle();
        // The coupon list is a dialog, found as the latest one shown.
        Dialog coupons = ShadowDialog.getLatestDialog();
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertTrue(first.getHeight() > 0);
        assertTrue(texts(first), texts(first).startsWith("20|元|新人立减券|无门槛使用|2026.12.01-2026.12.31|"));
        TextView sure = coupons.findViewById(R.id.submit);
        assertEquals("确定", sure.getText().toString());
        assertTrue(sure.getWidth() > 0 && coupons.findViewById(R.id.btn_close).getWidth() > 0);
        // a tap ticks the coupon as the back end answers; 确定 takes it off the order's price
        first.performClick();
        // The tap sends the coupon code with the coupon list request, and the checkbox is ticked
        // from the answer, so the row is looked up again after settle.
        settle();
        assertTrue(sent("coupon/order/list").contains("selectedCouponCode=CP2026120101"));
        assertTrue(((android.widget.CheckBox) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.checkbox)).isChecked());
        // 确定 closes the dialog and asks for a new preview that carries the coupon code.
        sure.performClick();
        settle();
        assertTrue(!coupons.isShowing());
        assertTrue(sent("settle/preview/v2"), sent("settle/preview/v2").contains("\"couponCode\":\"CP2026120101\""));
        // The page is laid out again so the rows bound from the new preview are the ones read.
        laidOut(confirm);
        assertTrue(texts(row(confirm, 0, 3)), texts(row(confirm, 0, 3)).startsWith("优惠券|-¥|20|.00|"));
        // the page's answer came again: its goods row still shows the product once
        assertEquals("北欧实木餐桌|胡桃色 / 1.4m|¥|1299|.00|× 1|", texts(row(confirm, 0, 1)));
        // 1299 less the 20 coupon gives 1279.
        assertEquals("1279", ((TextView) confirm.findViewById(R.id.total_price).findViewById(R.id._tv_price_)).getText().toString());
        // the order made with it is paid 20 less
        confirm.findViewById(R.id.submit).performClick();
        settle();
        String detail = texts(laidOut(started(shadowOf(confirm).getNextStartedActivity())));
        // The detail lists the goods amount, the discount and what is paid: 1299, minus 20,
        // leaving 1279.
        assertTrue(detail, detail.contains("商品金额|¥|1299|.00|优惠|-¥|20|.00|实付款|¥|1279|.00|"));
    }

    @Test
    public void aRefundIsAppliedWithAReason() {
        Activity apply = route(ROUTE_PREFIX + "material/refund/apply?orderNo=202612120002&orderKind=1");
        TextView submit = apply.findViewById(R.id.submit);
        TextView reason = apply.findViewById(R.id.refund_reason_enter);
        assertEquals("提交", submit.getText().toString());
        assertEquals("请选择", reason.getText().toString());
        assertTrue(submit.getWidth() > 0 && reason.getWidth() > 0 && reason.getHeight() > 0);
        // Submitting with no reason chosen only shows a toast.
        submit.performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.refund_reason_enter).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup rows = reasons.findViewById(R.id.refund__reason_container);
        assertEquals(3, rows.getChildCount());
        // The second of the three reasons is ticked; below it is sent as "2", together with the
        // order number.
        rows.getChildAt(1).findViewById(R.id.reason_radioBtn).performClick();
        assertEquals("关闭", ((TextView) reasons.findViewById(R.id.btn_close)).getText().toString());
        assertEquals("确定", ((TextView) reasons.findViewById(R.id.submit)).getText().toString());
        reasons.findViewById(R.id.submit).performClick();
        assertEquals("商品信息拍错", ((TextView) apply.findViewById(R.id.refund_reason_enter)).getText().toString());

        apply.findViewById(R.id.submit).performClick();
        settle();
        assertTrue(sent("refund/apply"), sent("refund/apply").contains("\"reason\":\"2\"")
                && sent("refund/apply").contains("202612120002"));
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        // the order's refund button now opens the refund: the reason chosen, the amount the order was paid
        Activity orders = route(ROUTE_PREFIX + "store/order/list");
        laidOut(orders);
        // Position 1 of the list is the refunded order, and its first action now opens the refund
        // detail.
        TextView refund = row(orders, 0, 1).findViewById(R.id.tv_action_1);
        assertEquals("退款详情", refund.getText().toString());
        refund.performClick();
        // The refund detail is started from the application context, so its intent is read from
        // the application's shadow.
        String detail = texts(laidOut(started(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())));
        // The refund shows the amount the order was paid and the reason chosen above.
        assertTrue(detail, detail.contains("退款金额：|¥5198.00|退款原因：|商品信息拍错|"));
    }

    @Test
    public void anUnpaidOrderIsCancelledAndAShippedOneReceived() {
        Activity list = route(ROUTE_PREFIX + "store/order/list");
        laidOut(list);
        TextView cancel = row(list, 0, 0).findViewById(R.id.tv_action_1);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        // Idling shows the confirm dialog before its right button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The cancel request names the order in its query, and the list then reloads from the
        // server.
        assertTrue(sent("order/cancel"), sent("order/cancel").contains("orderNo=202612140001"));
        // the lists reload: the order reads cancelled, without its cancel and pay buttons
        String orders = texts(laidOut(list));
        // The reloaded first row reads its price texts and then its new status.
        assertTrue(orders, orders.startsWith(".00|1299|已取消|北欧实木餐桌|") && !orders.contains("取消订单") && !orders.contains("去支付"));
        Activity cancelled = route(ROUTE_PREFIX + "store/order/detail?orderNo=202612140001&orderKind=1");
        assertTrue(texts(laidOut(cancelled)), texts(laidOut(cancelled)).startsWith("已取消|"));
        // A cancelled order's detail has no bottom action bar.
        assertEquals(View.GONE, cancelled.findViewById(R.id.bottom).getVisibility());

        // the order waiting for receipt is confirmed from its detail and is done
        Activity shipped = route(ROUTE_PREFIX + "store/order/detail?orderNo=202612080003&orderKind=1");
        TextView receive = shipped.findViewById(R.id.tv_action_1);
        assertEquals("确认收货", receive.getText().toString());
        receive.performClick();
        settle();
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        // After receipt the detail reloads as done, and its bottom bar is hidden.
        assertTrue(texts(laidOut(shipped)), texts(laidOut(shipped)).startsWith("已完成|"));
        assertEquals(View.GONE, shipped.findViewById(R.id.bottom).getVisibility());
        assertTrue(texts(laidOut(route(ROUTE_PREFIX + "store/order/list"))).contains("已完成|复古落地灯|"));
    }

    /** The spec dialog's view on the product page. */
    private static View specs(Activity detail) {
        // Walks the activity's fragments and keeps the last SelectDialog's view; the result is
        // null when none is open.
        View specs = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cydetec.jinggong.store.detail.dialog.SelectDialog) {
                specs = f.getView();
            }
        }
        return specs;
    }

    @Test
    public void aProductIsAddedToTheCartFromItsPage() throws Exception {
        signIn();
        try {
            // without a group buy running the page shows the package group in its place
            answers.put("/app/mmall/scm-mmall-app/api/productDetail/getProductDetail", read("productDetail/getProductDetail.json")
                    .replace("\"groupBuyInfo\"", "\"noGroupBuyInfo\""));
            // The answer set above renames the groupBuyInfo key, so the page parses with no group
            // buy; the answer is in place before route builds the page.
            Activity detail = route(ROUTE_PREFIX + "build/business/detail?skuId=1");
            // the package's items lie side by side, each its name over its description
            ViewGroup items = row(detail, 0, 0).findViewById(R.id.ll_coupon_group);
            // Two items give four texts, a name then a description for each; the two trailing
            // empty entries are visible TextViews that hold no text.
            assertEquals("床架|北美黑胡桃实木|床垫|天然乳胶|||", texts(items));
            // The items lie side by side: the second starts at or after the first one's right
            // edge.
            assertTrue(items.getChildAt(0).getWidth() > 0 && items.getChildAt(1).getLeft() >= items.getChildAt(0).getRight());
            // the bar's add to cart lies under the list, both with a size
            // the cart the added product flies to is the bar's, drawn with a size
            View shopping = detail.findViewById(R.id.rl_shopping);
            // The first rl_shopping found from the activity is the one inside the bottom bar.
            assertTrue(shopping == detail.findViewById(R.id.bottom_view).findViewById(R.id.rl_shopping) && shopping.getWidth() > 0);
            View cart = detail.findViewById(R.id.bottom_view).findViewById(R.id.tv_add_shopping_cart);
            assertTrue(cart.getWidth() > 0 && cart.getHeight() > 0 && find(detail.getWindow().getDecorView(), RecyclerView.class, new int[]{0}).getHeight() > cart.getHeight());
            cart.performClick();
            settle();
            // Add to cart opens the spec dialog fragment rather than adding at once.
            View specs = specs(detail);
            assertTrue(texts(specs), texts(specs).contains("胡桃色|原木色|颜色|1.4m|尺寸|¥199.00"));
            TextView sure = specs.findViewById(R.id.tv_collect_button);
            assertEquals("确定", sure.getText().toString());
            assertTrue(sure.getHeight() > 0);
            sure.performClick();
            settle();
            // The request has no query, so sent returns "null " followed by the JSON body;
            // trimming and stripping leave the body alone.
            assertEquals("{\"skuId\":1,\"number\":1}", sent("cart/add-with-number").trim().replace("null ", ""));
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

            // choosing the spec from the page offers both: add to the cart, or buy now
            seen.clear();
            // seen was cleared above, so the next sent() sees only this second add. The list is
            // laid out so the row holding tv_select_group is bound before the tap.
            View list = find(detail.getWindow().getDecorView(), RecyclerView.class, new int[]{0});
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            detail.findViewById(R.id.tv_select_group).performClick();
            settle();
            specs = specs(detail);
            TextView add = specs.findViewById(R.id.tv_add_shopping);
            TextView buy = specs.findViewById(R.id.tv_buy_now);
            // Opened from the page, the dialog hides its single confirm button and shows add and
            // buy instead.
            assertEquals(View.GONE, specs.findViewById(R.id.tv_collect_button).getVisibility());
            assertEquals("加入购物车", add.getText().toString());
            assertEquals("立即购买", buy.getText().toString());
            assertTrue(add.getWidth() > 0 && buy.getWidth() > 0 && buy.getHeight() > 0);
            add.performClick();
            settle();
            assertEquals("{\"skuId\":1,\"number\":1}", sent("cart/add-with-number").trim().replace("null ", ""));

            // the cart shows the product, added twice, checked
            Activity cartList = route(ROUTE_PREFIX + "store/shopping/cart");
            View rows = laidOut(cartList);
            // There are four products in all. The one added twice shows a count of 2 at position
            // 3, and the pay button counts 3 checked.
            assertTrue(texts(rows), texts(rows).contains("全部商品(4)|") && texts(rows).contains("原木双人床|"));
            assertEquals("2", ((TextView) row(cartList, 0, 3).findViewById(R.id.ed_number)).getText().toString());
            assertEquals("结算(3)", ((TextView) cartList.findViewById(R.id.bottom_view).findViewById(R.id.tv_pay)).getText().toString());
        } finally {
            com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        }
    }

    @Test
    public void anotherSpecsReviewWithAScoreButNoScoreItemsShowsNoneOfTheFirstReviewsItems() throws Exception {
        Activity detail = route(ROUTE_PREFIX + "build/business/detail?skuId=1");
        // The first spec's review shows its score and two score items.
        assertEquals("4.9|质量|1星|服务|2星|", texts(scrollTo(detail, R.id.rl_score_group)));
        // the other spec's review has its total score but no score items and no images (and the spec no group buy,
        // whose end the data file writes as a time this answer does not fill in)
        org.json.JSONObject other = new org.json.JSONObject(read("productDetail/getProductDetail.json"));
        // The edited copy drops the group buy. Through put's chaining it walks data, assess and
        // scoreInfo to give skuId 2 an assessor, no images, a score of 4.0 and an empty item list.
        other.getJSONObject("data").remove("groupBuyInfo");
        other.getJSONObject("data").put("skuId", 2).getJSONObject("assess").put("assessorName", "张先生")
                .put("imgUrls", new org.json.JSONArray()).getJSONObject("scoreInfo").put("totalScore", "4.0").put("itemSorce", new org.json.JSONArray());
        // This answer is set after the page has loaded, so only requests from here on, such as the
        // one for the spec change, get it.
        answers.put("/app/mmall/scm-mmall-app/api/productDetail/getProductDetail", other.toString());
        scrollTo(detail, R.id.tv_select_group).performClick();
        settle();
        View specs = specs(detail);
        TextView color = null;
        // Steps through the dialog's TextViews in tree order until one reads 原木色.
        for (int i = 0; color == null || !"原木色".contentEquals(color.getText()); i++) {
            color = find(specs, TextView.class, new int[]{i});
        }
        View tap = color;
        // The label itself may not take clicks, so the tap goes to its nearest clickable ancestor.
        while (!tap.isClickable()) {
            tap = (View) tap.getParent();
        }
        tap.performClick();
        settle();
        specs.findViewById(R.id.img_close).performClick();
        settle();
        View score = scrollTo(detail, R.id.rl_score_group);
        View review = score;
        // Climbs to the review's row, the view whose parent is the RecyclerView.
        while (!(review.getParent() instanceof RecyclerView)) {
            review = (View) review.getParent();
        }
        assertTrue(texts(review), texts(review).startsWith("张先生|"));
        // Only the new total shows, and no score items carry over from the first review.
        assertEquals("4.0|", texts(score));
        assertEquals(0, ((android.view.ViewGroup) review.findViewById(R.id.ll_image_group)).getChildCount());
    }

    @Test
    public void eachCategoryOfTheStoreIndexOpensItsOwnProducts() {
        Activity index = route(ROUTE_PREFIX + "store/index");
        RecyclerView categories = index.findViewById(R.id.recycler_category);
        categories.getChildAt(0).findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent products = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first category opens its product list with categoryId 1001.
        assertEquals("1001", products.getStringExtra("categoryId"));
        String shown = texts(started(products).getWindow().getDecorView());
        assertTrue(shown, shown.contains("原木双人床|"));
        // The products screen is taken down so the next started intent belongs to the second tap.
        last.pause().stop().destroy();

        // the second category answers its own name and products
        categories.getChildAt(1).findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(started(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getWindow().getDecorView());
        assertTrue(shown, shown.contains("卧室家具|") && shown.contains("简约布艺沙发|") && shown.contains("布艺单人沙发|") && !shown.contains("原木双人床|"));
    }

    /** A signed-in user, as the login stores it (the test's finally clears it). */
    private static void signIn() {
        // Storing the LoginBean through AppConfigStore signs the user in; tests undo it with
        // LoginManager's clearLoginData in finally.
        com.ke.libcore.base.support.net.bean.login.LoginBean user = new com.ke.libcore.base.support.net.bean.login.LoginBean();
        user.userId = "u-1";
        user.token = "t-1";
        com.ke.libcore.base.support.store.AppConfigStore.setLoginBean(user);
    }

    /** The screen the last tap opened, by its class name and the texts it shows. */
    private static String opened() {
        // Idles so the tap's start is recorded, builds the screen, and destroys it once its texts
        // are read. getShortClassName drops the app package and keeps a leading dot, so the names
        // below start with a dot.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String shown = intent.getComponent().getShortClassName() + " " + texts(started(intent).getWindow().getDecorView());
        last.pause().stop().destroy();
        return shown;
    }

    @Test
    public void aBrandGroupBuysProductButtonHoldsItsWordsAndOpensTheProduct() {
        Activity brand = route(ROUTE_PREFIX + "store/brand/groupbuy?activityId=1");
        // the header's countdown and title show over the brand's picture, below the title bar
        View header = brand.findViewById(R.id.countdown);
        // The header's top sits at or below the title bar's height.
        assertTrue(header.getWidth() > 0 && header.getTop() >= brand.findViewById(R.id.title_layout).getHeight());
        assertEquals("品牌团购", ((TextView) brand.findViewById(R.id.tv_desc_1)).getText().toString());
        View button = row(brand, 0, 0).findViewById(R.id.layout_12);
        TextView name = button.findViewById(R.id.tv_13);
        assertEquals("立即抢购", name.getText().toString());
        assertTrue(name.getWidth() > 0 && button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
        String product = opened();
        // The product's button opens the product detail screen.
        assertTrue(product, product.startsWith(".store.detail.BuildBusinessDetailActivity"));
    }

    @Test
    public void theStoresLinksOpenTheirScreens() {
        RecyclerView subCategories = route(ROUTE_PREFIX + "store/classify").findViewById(R.id.recycle_category_item);
        subCategories.getChildAt(0).performClick();
        String products = opened();
        assertTrue(products, products.startsWith(".store.classify.product.StoreClassifyProductActivity") && products.contains("原木双人床|"));

        row(route(ROUTE_PREFIX + "store/brand/list"), 0, 0).performClick();
        String brand = opened();
        assertTrue(brand, brand.startsWith(".store.brand.StoreBrandDetailActivity") && brand.contains("木语家居|"));

        Activity groupBuy = route(ROUTE_PREFIX + "material/groupbuy");
        find(groupBuy.getWindow().getDecorView(), RecyclerView.class, new int[]{0}).getChildAt(0).performClick();
        String brandGroupBuy = opened();
        // the brand's group buy runs as its row said: its countdown counts to the end
        assertTrue(brandGroupBuy, brandGroupBuy.startsWith(".store.groupbuy.brand.BrandGroupBuyActivity") && brandGroupBuy.contains("原木双人床 胡桃色 1.8m|")
                && brandGroupBuy.contains("距结束|") && !brandGroupBuy.contains("团购已结束"));

        route(ROUTE_PREFIX + "store/index").findViewById(R.id.iv_image).performClick();
        String banner = opened();
        assertTrue(banner, banner.startsWith(".store.groupbuy.GroupBuyChanelPageActivity") && banner.contains("¥199.00"));

        // The cart link on the product page is checked signed in, and finally clears the login.
        signIn();
        try {
            View bar = route(ROUTE_PREFIX + "build/business/detail?skuId=1").findViewById(R.id.bottom_view);
            assertEquals("加入购物车", ((TextView) bar.findViewById(R.id.tv_add_shopping_cart)).getText().toString());
            assertEquals("立即购买", ((TextView) bar.findViewById(R.id.tv_buy)).getText().toString());
            bar.findViewById(R.id.rl_shopping).performClick();
            String cart = opened();
            assertTrue(cart, cart.startsWith(".store.shopping.StoreShoppingCartActivity") && cart.contains("北欧实木餐桌|"));
        } finally {
            com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        }
    }

    @Test
    public void anOrderWithNoProgressStillShowsItsAddressAndProducts() throws Exception {
        org.json.JSONObject order = new org.json.JSONObject(read("order/detail.json"));
        // The order detail answer loses its progressInfo, and the address and product rows must
        // still show.
        order.getJSONObject("data").remove("progressInfo");
        answers.put("/app/mmall/scm-mmall-app/api/order/detail", order.toString());
        String shown = texts(laidOut(route(ROUTE_PREFIX + "store/order/detail?orderNo=202612120002&orderKind=1")));
        assertTrue(shown, shown.contains("王先生  13800000000|") && shown.contains("简约布艺沙发|"));
    }

    @Test
    public void anOperationSlotWithOnlyAnUpperRowShowsItsTilesOnScreen() throws Exception {
        org.json.JSONObject index = new org.json.JSONObject(read("index.json"));
        // The operation slot gets only an upper row of two tiles, with no lower row.
        index.getJSONObject("data").put("operationPoiV2", new org.json.JSONObject(
                "{\"data\":{\"upper\":[{\"title\":\"新品\"},{\"title\":\"特惠\"}]}}"));
        answers.put("/app/mmall/scm-mmall-app/api/index", index.toString());
        ViewGroup upper = (ViewGroup) scrollTo(route(ROUTE_PREFIX + "store/index"), R.id.upper);
        assertEquals(2, upper.getChildCount());
        assertTrue(texts(upper), texts(upper).startsWith("新品|") && texts(upper).contains("特惠|"));
        View tile = upper.getChildAt(1);
        // Each tile is narrower than the row, so the two tiles share it.
        assertTrue(tile.getWidth() + " wide", tile.getWidth() > 0 && tile.getWidth() < upper.getWidth());
    }

    @Test
    public void aHotGoodsGroupWithANullProductShowsItsOtherProducts() throws Exception {
        org.json.JSONObject index = new org.json.JSONObject(read("index.json"));
        // A JSON null is appended to the first activity's product list, and the other products
        // must still show.
        index.getJSONObject("data").getJSONArray("activityVoList").getJSONObject(0)
                .getJSONArray("productBaseVoList").put(org.json.JSONObject.NULL);
        answers.put("/app/mmall/scm-mmall-app/api/index", index.toString());
        String shown = texts(scrollTo(route(ROUTE_PREFIX + "store/index"), R.id.recycler_product_inner));
        assertTrue(shown, shown.contains("原木双人床 胡桃色 1.8m|") && shown.contains("简约布艺沙发 原木色 三人位|"));
    }

    @Test
    public void aBrandGroupBuyWithNoProductListStillShowsItsHeader() {
        // The product list answer keeps success code 2000 but has no list, only isMore 0.
        answers.put("/app/mmall/scm-mmall-app/api/groupBuy/activity/detail/list", "{\"code\":2000,\"data\":{\"isMore\":0}}");
        Activity brand = route(ROUTE_PREFIX + "store/brand/groupbuy?activityId=1");
        assertEquals("品牌团购", ((TextView) brand.findViewById(R.id.tv_desc_1)).getText().toString());
    }

    @Test
    public void theOtherScreensShowTheirData() {
        // Each entry pairs a route with a text its screen must show; the screens are opened,
        // checked and destroyed in turn.
        String[][] screens = {
                {"store/index", "客厅家具|卧室家具"},
                {"store/classify", "品类|房间|客厅家具|卧室家具"},
                {"store/classify/product?categoryId=1", "原木双人床|"},
                {"store/brand/list", "木语家居|暖居布艺"},
                {"build/business/brand/detail?brandId=1", "木语家居|"},
                {"store/brand/groupbuy?activityId=1", "原木双人床 胡桃色 1.8m|"},
                {"build/business/notice?productId=1", "下单后 7 天内发货，大件送货上门并免费安装"},
                {"build/business/question?productId=1", "包安装吗？|包安装，送货后师傅上门安装。|床架是实木的吗？|是北美黑胡桃实木，质保五年。"},
                {"store/suggest", "原木双人床|"},
                {"store/order/detail?orderNo=202612120002&orderKind=1", "王先生  13800000000|"},
        };
        for (String[] screen : screens) {
            String shown = texts(route(ROUTE_PREFIX + screen[0]).getWindow().getDecorView());
            assertTrue(screen[0] + " shows " + shown, shown.contains(screen[1]));
            // Destroying each screen keeps the next screen's started intent and lifecycle separate
            // from it.
            last.pause().stop().destroy();
        }
    }
}
