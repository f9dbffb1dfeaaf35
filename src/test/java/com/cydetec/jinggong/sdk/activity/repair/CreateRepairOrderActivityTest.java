/*
 * Drives the repair-order screen under Robolectric, against the back end that BackEnd.start sets
 * up. Setup opens the screen for project order p1 and polls until its config has arrived. Helpers
 * open the category dialog and the date sheet, and tap problem tags, idling the main looper so
 * that posted work runs. The tests fill in and submit the form, check that submit stays disabled
 * until the fields pass their checks, and follow the add-photo tile into the image picker and its
 * camera cell. A global route listener records every page navigation so that the one opened on
 * submit can be inspected.
 */
package com.cydetec.jinggong.sdk.activity.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.repair.aftersaleresult.AfterSaleResultActivity;
import com.cydetec.jinggong.sdk.activity.repair.neworder.CreateRepairOrderActivity;
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairOrderResult;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.Router;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.support.imagepicker.activity.ImageGridActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

/** A repair order (route decorate/repair/report): the form from the back end, its checks before submitting, the submitted order's result page (route decorate/repair/result). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class CreateRepairOrderActivityTest {
    /**
     * Filled by the route listener in navigation order; the submit test reads its last element as
     * the page opened after submitting.
     */
    private final List<RouteRequest> routes = new ArrayList<>();
    private CreateRepairOrderActivity activity;

    @Before
    public void openTheForm() throws Exception {
        // Started before the screen is built, so the requests the screen makes while it is created
        // find the back end running.
        BackEnd.start();
        // Only onNavigatePageResult records anything, and it keeps the request whether or not
        // navigation succeeded; the other callbacks are empty.
        Router.registerGlobalRouteListener(new IGlobalRouteListener() {
            public void onPluginPreInit(String pluginName) {
            }

            public void onPluginNotInstalled(String pluginName, String pageName, String url) {
            }

            public void onPluginCompleteInit(Context c, String pluginName) {
            }

            public void onNavigatePageResult(boolean success, String url, RouteRequest request) {
                routes.add(request);
            }

            public void onCallMethodResult(boolean success, String url, RouteRequest request) {
            }

            public void onRouterThrowable(Throwable t, String url, RouteRequest request) {
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateRepairOrderActivity.class).putExtra("projectOrderId", "p1");
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // when the tests begin.
        activity = Robolectric.buildActivity(CreateRepairOrderActivity.class, intent).setup().get();
        // Polls at most 100 times with 50 ms sleeps, about 5 s in all: the sleep lets the response
        // arrive, and idle runs the main-thread work that stores the config. If it never arrives,
        // the loop ends quietly and the later asserts fail.
        for (int i = 0; i < 100 && activity.getMConfigBean() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each form row reuses the same child ids, such as tv_content, so a lookup has to be scoped to
     * the row first.
     */
    private TextView field(int row, int id) {
        return activity.findViewById(row).findViewById(id);
    }

    /**
     * top is the adapter position of a category row and second is the tag index inside that row;
     * (0, 0) yields 墙面开裂 in the submit test.
     */
    private void pickCategory(int top, int second) {
        activity.findViewById(R.id.order_category).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        // The dialog's list is never measured by a real frame here, so it is laid out by hand at
        // 1080 wide and up to 1920 tall; without this, findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        ViewGroup tags = list.getLayoutManager().findViewByPosition(top).findViewById(R.id.tag_view);
        tags.getChildAt(second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms the sheet's default choice, which shows as 12月16日 周三 in the submit test; the check
     * on the button text makes a wrong dialog fail at once.
     */
    private void pickFirstDate() {
        activity.findViewById(R.id.order_time).performClick();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No looper idle follows, so callers that need posted work run must idle it themselves.
     */
    private void pickProblem(int index) {
        ((ViewGroup) activity.findViewById(R.id.order_desc).findViewById(R.id.tag_view)).getChildAt(index).performClick();
    }

    @Test
    public void aFilledOrderIsSubmittedAndItsResultOpens() throws Exception {
        // the form is laid out with a height between the title bar and the submit button
        View form = activity.findViewById(R.id.content_view);
        // idleFor advances the looper clock by 50 ms at a time with no real sleep, up to 20 steps,
        // until the form has a height.
        for (int i = 0; i < 20 && form.getHeight() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(form.getHeight() > 0);
        // Contact and address are prefilled from the config that setup waited for.
        assertEquals("13800001234", field(R.id.order_contact, R.id.tv_content).getText().toString());
        assertEquals("阳光花园 3号楼 1202", field(R.id.order_address, R.id.tv_content).getText().toString());
        pickCategory(0, 0);
        assertEquals("墙面开裂", field(R.id.order_category, R.id.tv_content).getText().toString());
        pickFirstDate();
        assertEquals("12月16日 周三", field(R.id.order_time, R.id.tv_content).getText().toString());
        pickProblem(0);
        // With a category, a date and a problem chosen, every required field is set.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());

        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting is asynchronous, so the test polls for up to about 5 s until the screen
        // finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        RouteRequest result = routes.get(routes.size() - 1);
        assertEquals("beikejinggong://decorate/repair/result", result.mUri);
        assertEquals("报修已提交", ((RepairOrderResult) result.getBundle().getParcelable("repair_order_result")).getTitle());

        // Builds the result page from the route's bundle, as the router would hand it on, to check
        // what that page renders.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), AfterSaleResultActivity.class).putExtras(result.getBundle());
        AfterSaleResultActivity resultPage = Robolectric.buildActivity(AfterSaleResultActivity.class, page).setup().get();
        assertEquals("报修已提交", ((TextView) resultPage.findViewById(R.id.aftersale_result_title)).getText().toString());
        // The result page shows two info rows and two step labels for this result.
        assertEquals(2, ((ViewGroup) resultPage.findViewById(R.id.aftersale_result_info_layout)).getChildCount());
        assertEquals(2, ((ViewGroup) resultPage.findViewById(R.id.step_layout_indicator_text)).getChildCount());
    }

    @Test
    public void theFormChecksDateCategoryDescriptionAndPhone() {
        // Nothing is chosen yet, so submit starts disabled.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        // the date sheet shows both its buttons; cancelling leaves the date unchosen
        activity.findViewById(R.id.order_time).performClick();
        // The dialog is taken before the looper idles; idling lets it lay out so that both buttons
        // get a width.
        Dialog dates = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        TextView cancel = dates.findViewById(R.id.btn_cancel);
        assertEquals("取消", cancel.getText().toString());
        assertTrue(cancel.getWidth() > 0 && dates.findViewById(R.id.btn_ok).getWidth() > 0);
        cancel.performClick();
        assertFalse(dates.isShowing());
        assertEquals("", field(R.id.order_time, R.id.tv_content).getText().toString());
        // Picks the second tag of the first row.
        pickCategory(0, 1);
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        pickFirstDate();
        pickProblem(1);
        // the last problem ("其他") needs a description
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) field(R.id.order_desc, R.id.tv_detail)).setText("阳台墙面起皮");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        // The description 阳台墙面起皮 has 6 characters, counted against a limit of 200.
        assertEquals("6/200", field(R.id.order_desc, R.id.tv_count).getText().toString());

        // An empty contact disables submit again.
        field(R.id.order_contact, R.id.tv_content).setText("");
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        // A seven-digit number is not empty; the toast shows that the submit click rejects it and
        // the screen stays open.
        field(R.id.order_contact, R.id.tv_content).setText("1380000");
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.phone_no_incorrect), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAddPhotoTileOpensThePicker() {
        pickCategory(0, 0);
        // A category is chosen first, then 200 ms of looper time lets the upload panel lay out so
        // that the tile has a size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView add = activity.findViewById(R.id.upload_image_panel).findViewById(R.id.btn_add);
        assertEquals("+ 添加图片", add.getText().toString());
        assertTrue(add.getWidth() > 0 && add.getHeight() > 0);
        add.performClick();
        // The tile starts the picker for a result; the picker singleton's select limit is then 9.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.ke.libcore.support.imagepicker.activity.ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(9, com.ke.libcore.support.imagepicker.ImagePicker.getInstance().getSelectLimit());
    }

    @Test
    public void thePickersCameraCellHandsTheCameraAContentUri() {
        pickCategory(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.findViewById(R.id.upload_image_panel).findViewById(R.id.btn_add).performClick();
        // Builds the picker from the intent the tile started, as the system would.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        // Reaches the grid by position: the second child of the first child of the content root; a
        // change in the picker's layout order breaks this cast.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The first grid cell is the camera cell.
        grid.getChildAt(0).performClick();

        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output Uri has the content scheme, not a file path.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
