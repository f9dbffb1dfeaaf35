/*
 * Stores an index config with two agreement house ids through AppConfigStore, builds the house
 * selection screen and waits until two rows are laid out. It then checks that both house names
 * appear in the shown text and that the first row's name takes a single line.
 */
package com.cydetec.jinggong.sdk.activity.authorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.store.AppConfigStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.BackEnd;
import start.ShownRows;

/** Choosing the house to authorize: one row a house of the agreement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class AuthorizeHouseSelectActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAgreementsHousesShowAsRows() throws Exception {
        BackEnd.start();
        IndexConfigBean config = new IndexConfigBean();
        config.agreementHouseIds = Arrays.asList("2001", "2002");
        AppConfigStore.setIndexConfigBean(config);
        AuthorizeHouseSelectActivity screen = Robolectric.buildActivity(AuthorizeHouseSelectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_house);
        assertTrue(ShownRows.await(list, 2) >= 2);
        // The joined row text is reused as the assertion message, so a failure shows what the rows
        // actually held.
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("阳光小区") && shown.contains("阳光花园"));
        // each house's name stands on one line
        TextView name = list.getChildAt(0).findViewById(R.id.tv_title);
        // The message carries the name and its width x height, so a wrapped name shows the size it
        // was given.
        assertEquals(name.getText() + " " + name.getWidth() + "x" + name.getHeight(), 1, name.getLineCount());
    }
}
