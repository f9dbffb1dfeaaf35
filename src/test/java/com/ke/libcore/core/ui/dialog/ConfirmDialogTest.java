/*
 * Covers ConfirmDialog's show and create helpers and DialogFactory's preset dialog on a
 * Robolectric activity. The first test shows a two-button dialog and checks that the left and
 * right buttons report BUTTON_NEGATIVE and BUTTON_POSITIVE, in click order, to one shared
 * listener. The second shows a one-button dialog, checks that its title and left button are hidden
 * and that a button without a listener closes it. It then destroys the activity and checks that
 * show returns a dialog that is not showing. The third checks that a preset dialog's buttons
 * receive a controller and close the dialog only when a listener calls dismiss on it.
 */
package com.ke.libcore.core.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.core.ui.dialog.config.DialogController;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.ke.libcore.core.ui.widget.dialog.DialogFactory;
import com.ke.libcore.core.ui.widget.dialog.base.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    @Test
    public void confirmDialogShowsItsTextsAndAnswersEachButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> answers = new ArrayList<>();
        // One listener serves both buttons, so only the recorded which values tell the buttons
        // apart; the list keeps the click order.
        DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answers.add(which);
            }
        };
        // Arguments are title, message, left label, left listener, right label and right listener,
        // matching the checks on tv_title, tv_message and the two button codes.
        CustomDialog dialog = ConfirmDialog.show(activity, "提示", "确认取消认证？", "取消", record, "确定", record);

        assertTrue(dialog.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确认取消认证？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) answers.get(0));
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) answers.get(1));
    }

    @Test
    public void oneButtonDialogHidesTitleAndLeftButtonAndIsNotShownOnAFinishedActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // create builds the dialog without showing it; show is called next so the hidden views can
        // be checked on a live dialog.
        CustomDialog dialog = ConfirmDialog.create(controller.get(), "只支持北京", "知道了", null);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_left_btn).getVisibility());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse("a button without a listener closes the dialog", dialog.isShowing());

        // Drives the activity through pause, stop and destroy so that isActivityAlive sees a
        // finished activity.
        controller.pause().stop().destroy();
        assertFalse(ConfirmDialog.isActivityAlive(controller.get()));
        // Showing on the destroyed activity still returns a dialog object, which the assertion
        // expects not to be showing.
        assertFalse(ConfirmDialog.show(controller.get(), "t", "m", "ok", null).isShowing());
    }

    @Test
    public void presetDialogHandsItsButtonsTheControllerThatClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        // The message checked below is the fifth argument, after the title and the two button
        // labels.
        BaseDialog dialog = DialogFactory.createDialog(activity, "提示", "再等等", "确定", "确认取消申请？",
                new OnButtonClickListener() {
                    @Override
                    public void onClick(View v, DialogController controller) {
                        clicks.add("left");
                    }
                }, new OnButtonClickListener() {
                    @Override
                    public void onClick(View v, DialogController controller) {
                        clicks.add("right");
                        controller.dismiss();
                    }
                });
        dialog.show();
        assertEquals("确认取消申请？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        // The left listener never calls dismiss and the dialog is still up, so a preset button
        // leaves closing to its listener.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertEquals(java.util.Arrays.asList("left", "right"), clicks);
        assertFalse(dialog.isShowing());
    }
}
