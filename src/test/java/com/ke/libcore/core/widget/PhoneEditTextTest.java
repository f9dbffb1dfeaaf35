/*
 * Checks that PhoneEditText shows typed digits in groups of 3, 4 and 4, and that its change
 * listener reports whether they make a full number. The listener may be called more than once per
 * setText, so the test reads only the last report.
 */
package com.ke.libcore.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneEditTextTest {

    @Test
    public void digitsShowGrouped344AndTheListenerKnowsAFullNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneEditText field = new PhoneEditText(activity);
        final List<Boolean> valid = new ArrayList<>();
        field.setOnPhoneEditTextChangeListener(new PhoneEditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onPhoneTextChanged(String phoneNumber, boolean isValid) {
                valid.add(isValid);
            }
        });
        // Seven digits group as 3 and 4 and are not yet a full number.
        field.setText("1380000");
        assertEquals("138 0000", field.getText().toString());
        assertFalse(valid.get(valid.size() - 1));

        // The dashes are dropped and only eleven digits are kept, so the twelfth is lost.
        // getPhoneText then returns those digits without the spaces.
        field.setText("138-0000-00001");
        assertEquals("138 0000 0000", field.getText().toString());
        assertEquals("13800000000", field.getPhoneText());
        assertTrue(valid.get(valid.size() - 1));
    }
}
