/*
 * Shows the logged-in user's real-name certification details and lets them redo face
 * authentication or cancel the certification. Extras are read in onCreate and onNewIntent; each
 * onResume fetches the status through FaceAuthManager, and initData fills the views and decides
 * whether the certification row can be tapped. Tapping the row fetches a UNIFIED_AUTH URL and
 * passes it to AuthUrlManager.openFaceAuth with source, contractId and returnUrl, while cancelling
 * resets the certification on the server and closes the screen on success. mObserveListener is
 * registered with AuthObserverManager in onCreate so its broadcast finish() closes the screen, and
 * is unregistered in onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.user.FaceAuthBean;
import com.cydetec.jinggong.sdk.base.net.bean.user.NullObject;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CertificationActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CertificationActivity";

    private ImageView ivBackground;
    private ImageView mIvUser;
    private TextView mTvName;
    private TextView mTvCard;
    private ImageView mIvArrow;
    private TextView mTvStatus;
    private RelativeLayout mLayout;
    /**
     * Set to this activity in onCreate and used for dialogs, resources and image loading.
     */
    private Context mContext;

    /**
     * Stays "true" unless an intent carries a non-empty isQuery extra, and is sent unchanged to
     * getFaceAuthInfo on each resume.
     */
    private String isQuery = "true";//是否查询
    private String source;//来源：signlist：签约列表
    private String contractId;//合同Id
    /**
     * Passed with source and contractId to the face authentication result page; null when the
     * extra is absent.
     */
    private String returnUrl;

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17064, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onNewIntent(intent);
        // setIntent must come first so that getIntentData reads the new extras; the onResume that
        // follows a new intent then requests data with them.
        setIntent(intent);
        getIntentData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17065, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_activity);
        setStatusBarWhite(R.id.holderview);
        mContext = this;
        // Extras are read before initView, and mObserveListener is registered last; it is already
        // non-null because field initializers run when the activity is constructed.
        getIntentData();
        initView();

        AuthObserverManager.getInstance().register(mObserveListener);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17066, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Refreshes on every resume, so coming back from the wallet or from face authentication
        // shows the current status without extra wiring.
        requestData();
    }

    private void getIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17067, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Without an intent or extras, all four fields keep their previous values.
        if (getIntent() == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        //判断是否需要查询
        if (!TextUtils.isEmpty(bundle.getString("isQuery"))) {
            isQuery = bundle.getString("isQuery");
        }
        // Unlike isQuery, these three are overwritten on each read, so a new intent without them
        // sets them to null.
        source = bundle.getString("source");
        contractId = bundle.getString("contractId");
        returnUrl = bundle.getString("returnUrl");
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17068, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mLayout = findViewById(R.id.layout);
        ivBackground = findViewById(R.id.iv_bg);
        LJImageLoader.with(MyApplication.getInstance())
                .url("https://image1.cdn.example/utopia-file/f2e88d9245e6d19733ef794b89f85231.png")
                .into(ivBackground);
        mIvUser = findViewById(R.id.iv_user);
        mTvName = findViewById(R.id.tv_name);
        mTvCard = findViewById(R.id.tv_card);
        mIvArrow = findViewById(R.id.iv_arrow);
        mTvStatus = findViewById(R.id.tv_status);

        findViewById(R.id.tv_change_certification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17072, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A return of 1 from AnalyticsEventsBridge consumes the click and the handler
                // stops; the same check guards every click and dialog handler here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // The negative button "取消" only closes the dialog, while the positive button "继续"
                // carries out the cancellation.
                ConfirmDialog.create(mContext,
                        "提示", "确认取消认证？",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17073, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which))
                                    return;
                                dialog.dismiss();
                            }
                        }, "继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17074, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which))
                                    return;
                                dialog.dismiss();
                                // Loading is shown once the user confirms and is hidden when the
                                // reset call answers.
                                showLoading();
                                // Resets the certification for the current ucid; on success the
                                // screen closes itself, otherwise the server message is shown, or
                                // a generic error if the response is null.
                                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                                        .resetCertification(LoginManager.getInstance().getUcid())
                                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NullObject>>() {
                                            @Override
                                            public void onResponse(BaseResultDataInfo<NullObject> response, Throwable exception, LinkCall call) {
                                                if (PatchProxy.proxy(new Object[]{response, exception, call}, this, changeQuickRedirect, false, 17075, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }

                                                // Loading is hidden before any branch, so the
                                                // spinner does not stay up after a reply.
                                                hideLoading();

                                                if (response != null) {
                                                    if (response.isSuccess()) {
                                                        ToastUtil2.toast("取消认证成功");
                                                        CertificationActivity.this.finish();
                                                    } else {
                                                        ToastUtil2.show(response.message);
                                                    }
                                                } else {
                                                    ToastUtil2.show(R.string.something_wrong);
                                                }
                                            }
                                        });
                            }
                        }).show();
            }
        });

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17076, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                // Loading is shown before the request and hidden as the first step of the
                // callback.
                showLoading();
                // UNIFIED_AUTH is the auth type asked of getAuthUrl, and the reply is opened with
                // openFaceAuth, not openWalletAuth.
                AuthUrlManager.getInstance().getAuthUrl("UNIFIED_AUTH", new AuthUrlManager.OnGetAuthUrlListener() {
                    @Override
                    public void onGetAuthUrl(BaseResultDataInfo<AuthUrlBean> bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17077, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        hideLoading();
                        if (bean != null) {
                            if (bean.data != null && bean.isSuccess()) {
                                // A successful reply with an empty url does nothing beyond hiding
                                // the loading view.
                                if (!TextUtils.isEmpty(bean.data.url)) {
                                    AuthUrlManager.getInstance().openFaceAuth(bean.data, source, contractId, returnUrl, CertificationActivity.this);
                                }
                            } else {
                                ToastUtil2.show(bean.message);
                            }
                        } else {
                            // A null bean means the request produced no usable reply, so the
                            // generic something_wrong message is shown.
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
            }
        });
        // Set after the listener, which makes the row clickable: the row stays untappable until
        // initData has decided from authStatus whether face auth may be started.
        mLayout.setClickable(false);
    }

    /**
     * Loading shows here and is hidden in the callback whatever the outcome; only a non-null,
     * successful response with data reaches initData.
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17069, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        showLoading();
        FaceAuthManager.getInstance().getFaceAuthInfo(isQuery, new FaceAuthManager.OnGetFaceAuthListener() {
            @Override
            public void onGetFaceAuthInfo(BaseResultDataInfo<FaceAuthBean> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17078, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                hideLoading();

                if (response != null) {
                    if (response.data != null && response.isSuccess()) {
                        initData(response.data);
                    } else {
                        ToastUtil2.show(response.message);
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }

            }
        });
    }

    private void initData(FaceAuthBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17070, new Class[]{FaceAuthBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The avatar is loaded only when user details exist, with the default header as
        // placeholder, and is cropped to a circle.
        UserDetailBean userBean = LoginManager.getInstance().getUserDetail();
        if (userBean != null) {
            LJImageLoader.with(mContext)
                    .url(userBean.avatar)
                    .placeHolder(mContext.getResources().getDrawable(R.drawable.mine_default_header))
                    .asCircle()
                    .into(mIvUser);
        }

        // Name, card number and status text come straight from the response and are set even when
        // null.
        mTvName.setText(bean.name);
        mTvCard.setText(bean.creditCard);
        mTvStatus.setText(bean.biopsyAuthDesc);
        // authStatus 2 greys the status text, hides the arrow and makes the row untappable; any
        // other value, for example 0 or 1, shows the arrow with red text and lets the row start
        // face authentication.
        if (bean.authStatus == 2) {
            mIvArrow.setVisibility(View.GONE);
            mTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            mLayout.setClickable(false);
        } else {
            mIvArrow.setVisibility(View.VISIBLE);
            mTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ED5C4F));
            mLayout.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17071, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Unregistering here stops AuthObserverManager from holding and calling a destroyed
        // activity.
        AuthObserverManager.getInstance().unregister(mObserveListener);
    }

    /**
     * Kept in a field so the same object that was registered in onCreate can be unregistered in
     * onDestroy; a broadcast finish() closes this screen.
     */
    public AuthObserveListener mObserveListener = new AuthObserveListener() {
        @Override
        public void finish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17079, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Qualified with CertificationActivity.this because an unqualified finish() here would
            // call this listener's own finish() and recurse.
            CertificationActivity.this.finish();
        }
    };
}
