package com.cydetec.jinggong.sdk.activity.main.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.BackgroundWork;
import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** The comments on my pictures (route decorate/im/comment): each comment from the back end as a row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class IMCommentActivityTest {
    @After
    public void tearDown() throws Exception {
        BackgroundWork.awaitIdle();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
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
    public void showsEachCommentWithItsAuthor() throws Exception {
        BackEnd.start();
        IMCommentActivity activity = Robolectric.buildActivity(IMCommentActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        View list = ((APullRefreshView) activity.findViewById(R.id.recycleview)).mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("李女士|") && shown.contains("这个配色很好看，请问墙面是什么颜色？|"));
        assertTrue(shown, shown.contains("张先生|") && shown.contains("收藏了，准备照着装|"));
    }
}
