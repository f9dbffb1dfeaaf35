/*
 * Checks that ViewPagerAdapter replaces its pages when bindData is called again on a pager that
 * already shows them. TextFragment shows its text argument in a TextView, so each page's view can
 * be identified. The test binds two fragments, sets the adapter and lets the main looper run the
 * fragment transactions. It then binds two new fragments under the same titles and idles again.
 * The new first fragment must be added with its view inside the pager, and the old first
 * fragment's view must no longer be there.
 */
package com.ke.libcore.core.ui.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPagerAdapterTest {

    public static class TextFragment extends Fragment {
        /**
         * The text goes into the arguments bundle, which the fragment manager keeps when it
         * recreates the fragment.
         */
        static TextFragment of(String text) {
            TextFragment f = new TextFragment();
            Bundle args = new Bundle();
            args.putString("text", text);
            f.setArguments(args);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText(getArguments().getString("text"));
            return view;
        }
    }

    @Test
    public void pagesBoundAgainShowTheNewFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A view id is given because fragments are attached to their container by that id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(activity.getSupportFragmentManager());
        TextFragment oldPage = TextFragment.of("old");
        adapter.bindData(Arrays.asList(oldPage, TextFragment.of("old 2")), Arrays.asList("a", "b"));
        pager.setAdapter(adapter);
        // Idling runs the pending fragment transactions, so the old pages are really attached
        // before the rebind.
        shadowOf(Looper.getMainLooper()).idle();

        TextFragment newPage = TextFragment.of("new");
        // The titles are the same as before, so only the fragment instances change.
        adapter.bindData(Arrays.asList(newPage, TextFragment.of("new 2")), Arrays.asList("a", "b"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the new first page is shown", newPage.isAdded() && newPage.getView() != null
                && newPage.getView().getParent() == pager);
        assertEquals("new", ((TextView) newPage.getView()).getText().toString());
        // Passes when the old fragment has no view, or when its view sits outside the pager.
        assertFalse("the old first page is gone from the pager", oldPage.getView() != null
                && oldPage.getView().getParent() == pager);
    }
}
