/*
 * Shows the result of identity certification and decides where the user goes next. onCreate reads
 * the launch extras, sets up the confirm button, loads a fixed success image, and asks
 * FaceAuthManager for the face-auth status. It also calls
 * AuthObserverManager.getInstance().finish(). When the status arrives, initData shows the result
 * layout only for status 2; otherwise it closes the screen. The confirm button branches on the
 * source extra. For signlist it fetches a signing URL with contractId and returnUrl and opens a
 * contract preview. For any other value it reopens the certification home in query mode. Both
 * branches finish the activity.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.user.SignUrlBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.user.FaceAuthBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CertificationResultActivity extends BaseActivity {

    /**
     * Sent as the string value of isQuery when routing to the certification home, so the target
     * gets text rather than a boolean.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    /**
     * Hook read by every PatchProxy.proxy call in this class. When a patch reports a method as
     * supported, that method returns right after the proxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity itself, kept so the anonymous callbacks below can hand it to Router.navigate.
     */
    private Context mContext;
    private String source;  //  标识来源
    private String contractId; //  合同ID
    private String returnUrl;//   掉签约接口需要的参数

    private RelativeLayout mLayout;
    private ImageView ivSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch handles onCreate, everything below is skipped, including super.onCreate and
        // the layout setup.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17080, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_result_activity);
        setStatusBarWhite(R.id.holderview);

        mContext = this;
        // Extras must be read before the listener and the request are set up, because the click
        // handler reads source, contractId and returnUrl.
        getIntentData();
        initListener();
        // mLayout must be bound before requestData, because the async callback reaches initData,
        // which changes its visibility.
        mLayout = findViewById(R.id.layout);
        ivSuccess = findViewById(R.id.iv_success);

        LJImageLoader.with(MyApplication.getInstance()).url("https://image1.cdn.example/utopia-file/f900fe740e8fe7e711be8cd0a5e903d4.png").into(ivSuccess);

        // The loading indicator stays up until the face-auth callback calls hideLoading.
        requestData();

        AuthObserverManager.getInstance().finish();
    }

    private void getIntentData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17081, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // With no intent or no extras, all three fields stay null. A null source then takes the
        // non-signlist branch on click.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                source = bundle.getString("source");
                contractId = bundle.getString("contractId");
                returnUrl = bundle.getString("returnUrl");
            }
        }
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17082, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17085, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is not handled further.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                // Only the exact string signlist starts the signing request. A null or any other
                // source goes to the certification home.
                if (TextUtils.equals(source, "signlist")) {
                    showLoading();
                    // contractId and returnUrl are sent as read from the extras, possibly null,
                    // along with the logged-in user's ucid.
                    RetrofitFactory.createRetrofitService(ApiService.class)
                            .getSignUrl(contractId, returnUrl, LoginManager.getInstance().getUcid())
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SignUrlBean>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(BaseResultDataInfo<SignUrlBean> response, Throwable t, LinkCall call) {
                                    if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 17086, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Loading is hidden before branching, so every outcome clears
                                    // it. Every branch below then finishes the activity.
                                    hideLoading();
                                    if (response != null) {
                                        if (response.data != null && response.isSuccess()) {
                                            // An empty url skips navigation, but a successful
                                            // response still finishes the activity.
                                            if (!TextUtils.isEmpty(response.data.url)) {
                                                // The response's url becomes the bottom button
                                                // schema and contractUrl the page being previewed.
                                                // The title text is fixed.
                                                Router.create("beikejinggong://decorate/filebrowse")
                                                        .with("share_schema", response.data.shareSchema)
                                                        .with("bottom_schema", response.data.url)
                                                        .with("bottom_text", response.data.bottomText)
                                                        .with("url", response.data.contractUrl)
                                                        .with("title_bar_name", "合同预览")
                                                        .navigate(mContext);
                                            }
                                            finish();
                                        } else {
                                            // A server failure or missing data shows the server's
                                            // message instead of navigating. The Throwable
                                            // argument is never inspected.
                                            ToastUtil2.show(response.message);
                                            finish();
                                        }
                                    } else {
                                        // A null response gets a generic error toast and still
                                        // closes the screen.
                                        ToastUtil2.show(R.string.something_wrong);
                                        finish();
                                    }
                                }
                            })
                    ;
                } else {
                    // source is forwarded unchanged, possibly null, so the home screen can tell
                    // where the user came from.
                    Router.create("beikejinggong://decorate/certification/home")
                            .with("isQuery", TRUE)
                            .with("source", source)
                            .navigate(mContext);
                    finish();
                }
            }
        });
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17083, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        // The string true is passed as isQuery. The listener runs when the response comes back,
        // and hideLoading runs before any branch.
        FaceAuthManager.getInstance().getFaceAuthInfo("true", new FaceAuthManager.OnGetFaceAuthListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGetFaceAuthInfo(BaseResultDataInfo<FaceAuthBean> authInfo) {
                if (PatchProxy.proxy(new Object[]{authInfo}, this, changeQuickRedirect, false, 17087, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Unlike the button flow, failures here only show a toast and leave the activity
                // open with the layout in its default state.
                if (authInfo != null) {
                    if (authInfo.data != null && authInfo.isSuccess()) {
                        FaceAuthBean authBean = authInfo.data;
                        initData(authBean);
                    } else {
                        ToastUtil2.show(authInfo.message);
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    private void initData(FaceAuthBean authBean) {
        if (PatchProxy.proxy(new Object[]{authBean}, this, changeQuickRedirect, false, 17084, new Class[]{FaceAuthBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only status 2 shows the result layout. Any other status hides it and closes the screen
        // at once.
        if (authBean.authStatus == 2) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
            finish();
        }
    }
}
