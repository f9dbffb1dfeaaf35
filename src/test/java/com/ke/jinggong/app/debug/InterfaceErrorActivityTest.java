/*
 * Opens the interface error screen with a code and a message in its intent. It checks that both
 * show behind their labels, that the close image has a drawable and a real size, and that tapping
 * it finishes the screen.
 */
package com.ke.jinggong.app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.jinggong.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The interface error page (route decorate/interface_error, opened by a failed answer while the debug switch is on): the answer's code and message under a close button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class InterfaceErrorActivityTest {

    @Test
    public void showsTheFailedAnswerAndItsCloseShowsAndCloses() {
        // The extras use the activity's own key constants, so the test follows any change to the
        // keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterfaceErrorActivity.class)
                .putExtra(InterfaceErrorActivity.ERROR_CODE, "5000").putExtra(InterfaceErrorActivity.ERROR_MESSAGE, "no data");
        // setup() runs create, start, resume and visible, so the views are laid out before their
        // sizes are read.
        InterfaceErrorActivity page = Robolectric.buildActivity(InterfaceErrorActivity.class, intent).setup().get();
        // The screen prefixes each value with its label ("错误码：" for the code, "错误信息：" for the
        // message).
        assertEquals("错误码：5000", ((TextView) page.findViewById(R.id.txt_error_code)).getText().toString());
        assertEquals("错误信息：no data", ((TextView) page.findViewById(R.id.txt_error_message)).getText().toString());
        ImageView close = page.findViewById(R.id.close);
        // Needing a drawable and a non-zero width and height means the button is actually drawn
        // and can be tapped, not merely present in the layout.
        assertTrue(close.getDrawable() != null && close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertTrue(page.isFinishing());
    }
}
