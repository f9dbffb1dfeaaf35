/*
 * Shows the style-test guide page: it plays a Lottie animation from assets and shows a test-now
 * button whose visibility the presenter decides. onCreate builds the views, then creates
 * StyleTestGuidePresenter and asks it to refresh. The presenter calls back showTestNowBtn or
 * hideTestNowBtn and stores the route schema. Clicking the button opens that schema through
 * RouteNavigator and closes the page, and onDestroy cancels the presenter's pending calls. Each
 * method first asks PatchProxy and returns early when it reports the call as supported.
 */
package com.cydetec.jinggong.sdk.activity.styletest.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PageId("style/first")
public class StyleTestGuideActivity extends AppCompatActivity {


    /**
     * Static redirect handed to every PatchProxy.proxy guard in this class; the anonymous click
     * listener below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private StyleTestGuidePresenter presenter;
    private LottieAnimationView lottieAnimationView;
    private JGTitleBar titleBar;
    private View btnTestNow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19304, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_test_guide);
        initView();

        // Created after initView because the presenter's result callbacks touch btnTestNow, which
        // is only assigned there.
        presenter = new StyleTestGuidePresenter(this);
        presenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = (JGTitleBar) findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true).setStyle(JGTitleBar.Style.STYLE_WHITE);
        titleBar.setTitleBarTransparent().setStatusBarStyle(true);

        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_view);
        lottieAnimationView.setAnimation("style_test_guide.json");
        // Images referenced by the animation JSON are resolved from this assets subfolder.
        lottieAnimationView.setImageAssetsFolder("images/");
        lottieAnimationView.playAnimation();
        btnTestNow = findViewById(R.id.btn_test_now);
        btnTestNow.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19309, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click here, with no navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The schema stays null until the presenter gets a not-yet-tested response with a
                // non-empty schema, so earlier taps do nothing.
                if (presenter != null && !TextUtils.isEmpty(presenter.getSchema())) {
                    RouteNavigator.openScheme(StyleTestGuideActivity.this, presenter.getSchema());
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // presenter is still null if a patch handled onCreate; otherwise every request it enqueued
        // is cancelled.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    public void showTestNowBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        btnTestNow.setVisibility(View.VISIBLE);
    }

    public void hideTestNowBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        btnTestNow.setVisibility(View.INVISIBLE);
    }
}
