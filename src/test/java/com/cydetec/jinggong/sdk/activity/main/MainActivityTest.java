package com.cydetec.jinggong.sdk.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.launch.KvStore;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.cydetec.jinggong.sdk.BackgroundWork;

import start.BackEnd;
import start.ShownRows;

/** The main screen: its tabs, each the fragment of its TAG. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class MainActivityTest {
    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().clearLoginData();
        BackgroundWork.awaitIdle();
    }


    @Test
    public void theTabNamedByTheIntentOpensAndTheTabBarSwitches() {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "newhouse");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A visitor's new house tab is the login guide.
        assertEquals("newhouse", main.getCurrentTab());
        assertEquals("NewHouseUnLoginFragment", main.getCurrentFragment().getTag());
        TextView login = main.getCurrentFragment().getView().findViewById(R.id.tv_login);
        assertEquals("登录查看我的新家", login.getText().toString());
        assertTrue(main.findViewById(R.id.tab_newhouse).isSelected());

        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("MineFragment", main.getCurrentFragment().getTag());
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("NewHouseUnLoginFragment"));
    }

    private static MainActivity open(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", tab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** The back end answers on its own threads: let the answers reach the main thread. */
    private static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown under the view, lists laid out first. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 4000);
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theHomeTabShowsTheIndexCardsAndTheFeedFromTheBackEnd() {
        BackEnd.start();
        String shown = texts(open("home").getCurrentFragment().getView());
        // the index: search hint, entrances, promise; the feed: its tabs and a case row
        assertTrue(shown, shown.contains("搜索装修案例、设计师|") && shown.contains("装修案例|") && shown.contains("先装修后付款|"));
        assertTrue(shown, shown.contains("推荐|工地|知识|"));
        assertTrue(shown, shown.contains("现代简约三居室|"));
    }

    @Test
    public void aHomeIndexThatFailsShowsTheErrorPageAndATapLoadsItAgain() {
        // no index cached from an earlier start, and no server answers on port 1
        KvStore.getInstance().putString("key_home_index_bean_v2", "");
        AppConfigStore.setBaseUrl("http://127.0.0.1:1/");
        RetrofitFactory.init(null);
        MainActivity main = open("home");
        ViewGroup error = main.getCurrentFragment().getView().findViewById(R.id.errorLayout);
        assertEquals(View.VISIBLE, error.getVisibility());

        BackEnd.start();
        error.getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(texts(main.getCurrentFragment().getView()).contains("搜索装修案例、设计师|"));
    }

    /** The texts of the rows that the mine tab lays out with a height. */
    private static String mineRows(MainActivity main) throws InterruptedException {
        APullRefreshView list = main.getCurrentFragment().getView().findViewById(R.id.recycleview);
        assertTrue(ShownRows.await(list.mRecyclerView, 2) >= 2);
        return ShownRows.texts(list.mRecyclerView);
    }

    @Test
    public void theMineTabListsTheServedEntriesAndTheBundledOnesOnlyWithoutAnAnswer() throws Exception {
        // no server answers on port 1: the bundled menu
        AppConfigStore.setBaseUrl("http://127.0.0.1:1/");
        RetrofitFactory.init(null);
        String shown = mineRows(open("mine"));
        assertTrue(shown, shown.contains("在线客服|") && !shown.contains("我的收藏|"));

        // the back end's menu, on the first start without a menu on disk
        BackEnd.start();
        shown = mineRows(open("mine"));
        assertTrue(shown, shown.contains("我的收藏|") && shown.contains("我的房屋|"));
    }

    @Test
    public void theImTabShowsTheConversationsOnlyToASignedInUser() {
        BackEnd.start();
        assertNull(open("im").getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.simple_fragment));

        LoginBean login = new LoginBean();
        login.userId = "u-7";
        login.token = "tok-7";
        AppConfigStore.setLoginBean(login);
        MainActivity main = open("im");
        assertTrue(main.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.simple_fragment) instanceof ConversationListFragment);
    }
}
