/*
 * Builds the house analysis bottom dialog over a plain BaseActivity with one fixed house and
 * checks its house line and its submit rules. The dialog's callback adds each handed-on form map
 * to a list, and the tests read that list by key. One test walks submit through an empty form, a
 * short phone number and a valid one. The other feeds an empty house answer while the form is open
 * and checks that the shown house still goes into the submit.
 */
package com.cydetec.jinggong.sdk.activity.live.houseanalyze.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.houseanalyze.CurrentSelectHouseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The live room's house analysis form: the chosen house shows as rooms, halls and area; submit
 * asks for every field, then an 11-digit mobile number, and only then hands the form on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class HouseAnalyzeBottomDialogTest {

    /** The forms the dialog hands on. */
    private final List<HashMap<String, Object>> submitted = new ArrayList<>();

    /** The form shown for a 3-room, 2-hall, 89 m² house in 阳光小区 (announcement ann1), handing on to submitted. */
    private HouseAnalyzeBottomDialog showFormForTheHouse() {
        // A bare BaseActivity is enough as host, because the dialog is built and shown directly
        // rather than reached through a screen.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CurrentSelectHouseBean house = new CurrentSelectHouseBean();
        house.roomCount = 3;
        house.parlorCount = 2;
        house.buildArea = 89f;
        house.resblockName = "阳光小区";
        // The callback is a method reference that adds each handed-on map to submitted, so the
        // tests see exactly what submit passes on and nothing else.
        HouseAnalyzeBottomDialog dialog = new HouseAnalyzeBottomDialog(activity, house, null, "ann1", submitted::add);
        dialog.show();
        // Idling lets the dialog's show and layout work run before the tests look up its views.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void submitChecksBlanksThenThePhoneThenHandsTheFormOn() {
        HouseAnalyzeBottomDialog dialog = showFormForTheHouse();
        assertTrue(dialog.isShowing());
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // Worked from the house above: roomCount 3 and parlorCount 2 give 3室2厅, and buildArea 89f
        // prints as the float 89.0 followed by m².
        assertEquals("3室2厅 89.0m²", ((TextView) shown.findViewById(R.id.house_explain)).getText().toString());

        shown.findViewById(R.id.btn_submit).performClick();
        // Tapping submit with every field empty gives the fill-in toast first.
        assertEquals("请完善您的信息", ShadowToast.getTextOfLatestToast());
        ((EditText) shown.findViewById(R.id.et_name)).setText("张先生");
        ((EditText) shown.findViewById(R.id.et_phone)).setText("1380013800");
        ((EditText) shown.findViewById(R.id.et_demand)).setText("  厨房改开放式 ");
        shown.findViewById(R.id.btn_submit).performClick();
        // The number here has 10 digits, one short, so the phone check rejects it and submitted
        // stays empty.
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(submitted.isEmpty());

        ((EditText) shown.findViewById(R.id.et_phone)).setText("13800138000");
        // With 11 digits the form passes both checks and is handed on exactly once.
        shown.findViewById(R.id.btn_submit).performClick();
        assertEquals(1, submitted.size());
        assertEquals("13800138000", submitted.get(0).get("phone"));
        // The demand was typed as "  厨房改开放式 " and arrives as content with its outer spaces
        // trimmed.
        assertEquals("厨房改开放式", submitted.get(0).get("content"));
        assertEquals("阳光小区", submitted.get(0).get("resblockName"));
        assertEquals("ann1", submitted.get(0).get("liveAnnouncementId"));
    }

    @Test
    public void anEmptyHouseAnswerKeepsTheShownHouseForTheSubmit() {
        HouseAnalyzeBottomDialog dialog = showFormForTheHouse();
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        // the house request answers again, with no house, while the form is open
        dialog.setHouseInfo(null);
        assertEquals("3室2厅 89.0m²", ((TextView) shown.findViewById(R.id.house_explain)).getText().toString());
        ((EditText) shown.findViewById(R.id.et_name)).setText("张先生");
        ((EditText) shown.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) shown.findViewById(R.id.et_demand)).setText("厨房改开放式");
        shown.findViewById(R.id.btn_submit).performClick();
        assertEquals(1, submitted.size());
        // The community name still comes from the house the form was built with.
        assertEquals("阳光小区", submitted.get(0).get("resblockName"));
    }
}
