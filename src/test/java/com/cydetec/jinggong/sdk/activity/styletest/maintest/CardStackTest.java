/*
 * Tests the swipeable card stack and the step bar under Robolectric. Setup hosts a RecyclerView of
 * 1000 by 1200 px in a plain Activity, feeds it four string cards, and wires an ItemTouchHelper
 * built on CardItemTouchHelperCallback into CardLayoutManager and the list. The listener records
 * each swipe as "out>current:direction:remaining" and counts the clear events. Tests call layout()
 * after each swipe because no frame pass runs between calls. The step-bar test builds its
 * HorizontalStepsViewIndicator apart from the stack.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.activity.styletest.maintest.animation.GestureEventHelper;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.CardConfig;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.CardItemTouchHelperCallback;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.CardLayoutManager;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.ITouchHelperAdapter;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.OnSwipeListener;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview.HorizontalStepsViewIndicator;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview.bean.StepBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The style test's answers: the card stack shows the first pictures, a swipe takes the top card
 * off and tells which picture left to which side (left dislike, right like), which is on top now
 * and how many are left; the like button's played drag swipes it right; the step bar follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CardStackTest {

    /**
     * A minimal adapter: each card is a plain 300 by 400 px view tagged with its string, so tests
     * tell cards apart by tag.
     */
    static class Adapter extends ITouchHelperAdapter<String> {
        final List<String> data = new ArrayList<>();

        @Override
        public void bindData(List<String> d) {
            // bindData replaces the list, while appendData adds to the end; both tell the list to
            // rebind everything.
            data.clear();
            data.addAll(d);
            notifyDataSetChanged();
        }

        @Override
        public void appendData(List<String> d) {
            data.addAll(d);
            notifyDataSetChanged();
        }

        @Override
        public List<String> getData() {
            return data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = new View(parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(300, 400));
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setTag(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * One entry per onSwiped call, such as "a>b:" + SWIPED_LEFT + ":3" for the first left swipe.
     */
    private final List<String> swiped = new ArrayList<>();
    /**
     * Counts onSwipedClear calls, made once no cards are left.
     */
    private int clears;
    private RecyclerView recyclerView;
    private Adapter adapter;
    private CardItemTouchHelperCallback<String> callback;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(recyclerView, new FrameLayout.LayoutParams(1000, 1200));
        activity.setContentView(root);
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        callback = new CardItemTouchHelperCallback<>(adapter);
        callback.setOnSwipedListener(new OnSwipeListener<String>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, String outBean, String currentBean, int direction, int remainCount) {
                swiped.add(outBean + ">" + currentBean + ":" + direction + ":" + remainCount);
            }

            @Override
            public void onSwipedClear() {
                clears++;
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // The layout manager is given the same touch helper that is attached to the list below.
        recyclerView.setLayoutManager(new CardLayoutManager(recyclerView, touchHelper));
        touchHelper.attachToRecyclerView(recyclerView);
        adapter.bindData(Arrays.asList("a", "b", "c", "d"));
        // A first layout creates the card views before any test reads them.
        layout();
    }

    /**
     * Measures at exactly 1000 by 1200 and lays out, so a swiped card's view is removed and the
     * next card takes the top.
     */
    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 1200);
    }

    private RecyclerView.ViewHolder top() {
        // the top card is drawn last
        return recyclerView.getChildViewHolder(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
    }

    @Test
    public void stackShowsThreeCardsFirstOnTopAndSwipesReportSideNextCardAndRemainder() {
        // Only three of the four cards are laid out; the bottom one, child 0, is scaled to 0.9.
        assertEquals(3, recyclerView.getChildCount());
        assertEquals("a", top().itemView.getTag());
        assertEquals(0.9f, recyclerView.getChildAt(0).getScaleX(), 0.001f);

        // Calling onSwiped directly skips the drag and its animation and reports the swipe at
        // once.
        callback.onSwiped(top(), ItemTouchHelper.LEFT);
        layout();
        callback.onSwiped(top(), ItemTouchHelper.RIGHT);
        layout();
        callback.onSwiped(top(), ItemTouchHelper.RIGHT);
        layout();
        // After three swipes only d is left.
        assertEquals(1, recyclerView.getChildCount());
        assertEquals(0, clears);
        callback.onSwiped(top(), ItemTouchHelper.LEFT);

        // Trace: a leaves left with b on top and 3 left, then b and c go right with 2 and 1 left,
        // and d leaves left with null on top and 0 left.
        assertEquals(Arrays.asList("a>b:" + CardConfig.SWIPED_LEFT + ":3", "b>c:" + CardConfig.SWIPED_RIGHT + ":2",
                "c>d:" + CardConfig.SWIPED_RIGHT + ":1", "d>null:" + CardConfig.SWIPED_LEFT + ":0"), swiped);
        // The clear fires once, only after the last card goes.
        assertEquals(1, clears);
    }

    @Test
    public void playedDragToTheRightSwipesTheTopCardAsALike() {
        // Plays a drag from (500, 600) to (1010, 600), 510 px right and past the list's right
        // edge; 2 s of looper time let the played events and the swipe-out run.
        GestureEventHelper.analogUserScroll(recyclerView, 1, 500, 600, 1010, 600);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // The drag gives exactly one right swipe of a, with b on top and 3 left.
        assertEquals(Arrays.asList("a>b:" + CardConfig.SWIPED_RIGHT + ":3"), swiped);
    }

    @Test
    public void stepBarMovesProgressWithinAStepAndOnToTheNextStep() {
        HorizontalStepsViewIndicator bar = new HorizontalStepsViewIndicator(recyclerView.getContext());
        StepBean living = new StepBean("living", "l", 2, null, null);
        StepBean bed = new StepBean("bed", "b", 2, null, null);
        // The first step is made current before the steps are handed to the bar.
        living.setState(StepBean.STEP_CURRENT);
        bar.setStepNum(Arrays.asList(living, bed));

        // Three progress moves leave the living step's page index at 2.
        bar.nextProgress();
        bar.nextProgress();
        bar.nextProgress();
        assertEquals(2, living.getCurrentPageIndex());
        // nextStep completes the current step and makes the next one current, moving the position
        // to 1.
        bar.nextStep();
        assertEquals(StepBean.STEP_COMPLETED, living.getState());
        assertEquals(StepBean.STEP_CURRENT, bed.getState());
        assertEquals(1, bar.getCurrentPosition());
        // previousStep moves back to 0 and sets the step it leaves back to undone.
        bar.previousStep();
        assertEquals(0, bar.getCurrentPosition());
        assertEquals(StepBean.STEP_UNDO, bed.getState());
        // The icon given as null to the constructor stays null.
        assertNull(bed.getNormalIconDrawable());
    }
}
