/*
 * Robolectric tests for EvaluateManager's question views. Before each test, a global router
 * listener is registered that records every page navigation together with the questionCode and
 * scoreCode in its bundle. question() and bar() build a question with numbered options and the
 * matching view bound to the evaluation page URL. One test maps each question type, property and
 * option count to a bar class. The other answers a star, a choice and a text question and checks
 * the three navigations in click order.
 */
package com.cydetec.jinggong.sdk.activity.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateQuestionBean;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.RatingItem;
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateBaseView;
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateGapFillingBar;
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateHorizontalBar;
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateMultiChoiceBar;
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateSingleChoiceBar;
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateStarBar;
import com.cydetec.router2.Router;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Evaluation questions: each type's bar, and each answer (star, choice, text) opening the evaluation page with its question and score codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class EvaluateManagerTest {
    /**
     * The page URL handed to each bar through EvaluateDataBean. Every recorded navigation begins
     * with it.
     */
    private static final String PAGE = "beikejinggong://decorate/evaluate/detail";
    /**
     * Filled by the router listener in call order, as url?questionCode=...&scoreCode=..., so the
     * assertions can compare whole strings.
     */
    private final List<String> opened = new ArrayList<>();
    private Context context;

    @Before
    public void listen() {
        // A real started activity serves as the context, so the bars can inflate their layouts.
        context = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered again on the global router for each test. Only onNavigatePageResult records
        // anything, and it ignores the success flag.
        Router.registerGlobalRouteListener(new IGlobalRouteListener() {
            public void onPluginPreInit(String pluginName) {
            }

            public void onPluginNotInstalled(String pluginName, String pageName, String url) {
            }

            public void onPluginCompleteInit(Context c, String pluginName) {
            }

            public void onNavigatePageResult(boolean success, String url, RouteRequest routeRequest) {
                opened.add(url + "?questionCode=" + routeRequest.getBundle().getString("questionCode") + "&scoreCode=" + routeRequest.getBundle().getString("scoreCode"));
            }

            public void onCallMethodResult(boolean success, String url, RouteRequest routeRequest) {
            }

            public void onRouterThrowable(Throwable t, String url, RouteRequest routeRequest) {
            }
        });
    }

    /**
     * Builds question q1 with options s1 to sN, labelled 选项1 to 选项N; for example, options = 3
     * gives s1, s2 and s3. Only the first option carries the placeholder text that the gap-filling
     * bar shows, and the others pass null.
     */
    private static EvaluateQuestionBean question(String type, String property, int options) {
        List<RatingItem> items = new ArrayList<>();
        for (int i = 1; i <= options; i++) {
            items.add(new RatingItem("q1", "s" + i, "选项" + i, "0", "0", i == 1 ? "说说施工的感受" : null));
        }
        return new EvaluateQuestionBean("q1", "您对本次施工满意吗", type, property, items);
    }

    /**
     * Binds the question and the page URL to the view; a click on an answer then navigates with
     * them.
     */
    private EvaluateBaseView bar(String type, String property, int options) {
        EvaluateQuestionBean q = question(type, property, options);
        EvaluateBaseView view = EvaluateManager.INSTANCE.createEvaluateView(context, q);
        view.setEvaluateData(new EvaluateDataBean(q, PAGE, null));
        return view;
    }

    @Test
    public void eachQuestionTypeHasItsBar() {
        assertTrue(bar("SCALE_TOPIC", "200", 5) instanceof EvaluateStarBar);
        // With PROPERTY_NPS instead of "200", the same scale type gets the horizontal bar.
        assertTrue(bar("SCALE_TOPIC", EvaluateManager.PROPERTY_NPS, 11) instanceof EvaluateHorizontalBar);
        // A single-choice question with two options gets the single-choice bar, but with three
        // options it gets the multi-choice bar, so the option count decides the class.
        assertTrue(bar("SINGLE_CHOICE", null, 2) instanceof EvaluateSingleChoiceBar);
        assertTrue(bar("SINGLE_CHOICE", null, 3) instanceof EvaluateMultiChoiceBar);
        assertTrue(bar("MULTIPLE_CHOICE", null, 2) instanceof EvaluateMultiChoiceBar);
        assertTrue(bar("GAP_FILLING", null, 1) instanceof EvaluateGapFillingBar);
        // An unhandled type such as RANKING falls back to the plain base view; the exact class is
        // compared, not a subclass.
        assertEquals(EvaluateBaseView.class, EvaluateManager.INSTANCE.createEvaluateView(context, question("RANKING", null, 2)).getClass());
    }

    @Test
    public void starChoiceAndTextAnswersOpenTheEvaluationWithTheirCodes() {
        // A one-element array, so the lambda can count the listener calls.
        int[] done = {0};
        EvaluateBaseView stars = bar("SCALE_TOPIC", "200", 5);
        stars.setListener(() -> done[0]++);
        assertEquals("您对本次施工满意吗", ((TextView) stars.findViewById(R.id.title_text)).getText().toString());
        ViewGroup row = stars.findViewById(R.id.score_container);
        assertEquals(5, row.getChildCount());
        // Clicking the fourth star (index 3) selects it and navigates with s4, while the fifth
        // star stays unselected.
        row.getChildAt(3).performClick();
        assertTrue(row.getChildAt(3).isSelected() && !row.getChildAt(4).isSelected());

        ViewGroup tags = bar("MULTIPLE_CHOICE", null, 3).findViewById(R.id.tag_view);
        // Tapping the third tag navigates with s3.
        tags.getChildAt(2).performClick();

        EvaluateBaseView text = bar("GAP_FILLING", null, 1);
        assertEquals("说说施工的感受", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        // Tapping the text area navigates with the only option's code, s1. The idle runs anything
        // that click posted before the counts are checked.
        text.findViewById(R.id.cl_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the star bar has a listener, so it fires once. The three navigations follow click
        // order.
        assertEquals(1, done[0]);
        assertEquals(3, opened.size());
        assertEquals(PAGE + "?questionCode=q1&scoreCode=s4", opened.get(0));
        assertEquals(PAGE + "?questionCode=q1&scoreCode=s3", opened.get(1));
        assertEquals(PAGE + "?questionCode=q1&scoreCode=s1", opened.get(2));
    }
}
