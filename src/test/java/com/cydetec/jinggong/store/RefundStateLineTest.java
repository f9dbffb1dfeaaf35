/*
 * Checks StateLineView.bindData, which puts one child into state_container for each refund step.
 * Each child takes its icon from its node's status and its text from the node's label, and the
 * processing step's text is bold. Binding a new list replaces the children rather than adding to
 * them.
 */
package com.cydetec.jinggong.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.jinggong.store.refund.RefundDetailPageBean;
import com.cydetec.jinggong.store.refund.StateLineView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The refund detail's progress line: one node a step, drawn by its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefundStateLineTest {

    /**
     * Nodes carry only a status and a label, the two things the view draws.
     */
    private static RefundDetailPageBean.StateNode node(int status, String label) {
        RefundDetailPageBean.StateNode n = new RefundDetailPageBean.StateNode();
        n.status = status;
        n.label = label;
        return n;
    }

    @Test
    public void eachStepShowsItsLabelAndTheIconOfItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StateLineView line = new StateLineView(activity);
        List<RefundDetailPageBean.StateNode> nodes = new ArrayList<>();
        nodes.add(node(StateLineView.FINISHED_STATE, "提交申请"));
        nodes.add(node(StateLineView.PROCESSING_STATE, "商家处理"));
        nodes.add(node(StateLineView.UNFINUSHED_STATE, "退款完成"));
        line.bindData(nodes);

        ViewGroup container = line.findViewById(R.id.state_container);
        assertEquals(3, container.getChildCount());
        // The icons are in the same order as the nodes: finished, processing, unfinished.
        int[] icons = {R.drawable.refund_state_node_finished, R.drawable.refund_state_node_processing,
                R.drawable.refund_state_node_unfinished};
        for (int i = 0; i < 3; i++) {
            ImageView icon = container.getChildAt(i).findViewById(R.id.iv_state_icon);
            // Robolectric's drawable shadow records the resource a drawable was made from, so each
            // icon is checked without comparing pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(nodes.get(i).label, ((TextView) container.getChildAt(i).findViewById(R.id.tv_state_text)).getText().toString());
        }
        TextView current = container.getChildAt(1).findViewById(R.id.tv_state_text);
        // Only the processing step's bold style is checked.
        assertEquals(Typeface.BOLD, current.getTypeface().getStyle());

        // A new list replaces the nodes.
        nodes.remove(2);
        // The same list, now two long, is bound again; a count of 2 rather than 5 shows that the
        // old children are cleared first.
        line.bindData(nodes);
        assertEquals(2, container.getChildCount());
    }
}
