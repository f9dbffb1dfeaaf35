/*
 * Checks that FlowLayout, measured at an exact width of 100 with no height limit, sets 40 x 20
 * children left to right with item spacing between them and wraps them onto new lines with line
 * spacing. It then checks that a limit of one line cuts the height and leaves the children past
 * that line without a width.
 */
package com.ke.libcore.core.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {


    @Test
    public void chipsWrapToNewLinesWithSpacingAndStopAtTheLineLimit() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 5; i++) {
            layout.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.MarginLayoutParams(40, 20));
        }
        layout.setItemSpacing(10);
        layout.setLineSpacing(5);
        int width = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(width, height);
        // 40 + 10 + 40 fits in 100, a third chip does not: lines of 2, 2 and 1
        assertEquals(20 * 3 + 5 * 2, layout.getMeasuredHeight());
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        // The second chip starts after the first chip's 40 plus the item spacing of 10.
        assertEquals(50, layout.getChildAt(1).getLeft());
        // The third chip opens line two: the first line's 20 plus 5 of line spacing.
        assertEquals(25, layout.getChildAt(2).getTop());

        layout.setMaxLines(1);
        layout.measure(width, height);
        // Only the first line remains: two chips, one line height of 20, with no line spacing
        // added.
        assertEquals(20, layout.getMeasuredHeight());
        layout.layout(0, 0, 100, 20);
        assertEquals("a chip past the last line is not shown", 0, layout.getChildAt(2).getWidth());
    }
}
