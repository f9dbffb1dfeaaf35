package com.cydetec.jinggong.sdk.activity.main.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** The comments on my pictures (route decorate/im/comment): each comment from the back end as a row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class IMCommentActivityTest {
    @Test
    public void showsEachCommentWithItsAuthor() throws Exception {
        BackEnd.start();
        IMCommentActivity activity = Robolectric.buildActivity(IMCommentActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        RecyclerView list = ((APullRefreshView) activity.findViewById(R.id.recycleview)).mRecyclerView;
        assertTrue(ShownRows.await(list, 2) >= 2);
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("李女士|") && shown.contains("这个配色很好看，请问墙面是什么颜色？|"));
        assertTrue(shown, shown.contains("张先生|") && shown.contains("收藏了，准备照着装|"));
    }
}
