/*
 * Shows the signed-in user's verification status and lets them start face verification or cancel
 * it. onCreate reads the intent extras, wires the views and registers mObserveListener with
 * AuthObserverManager, and onDestroy removes it again. Every onResume queries the status through
 * FaceAuthManager, and initData then fills in the row and decides whether it can be tapped.
 * Tapping the row fetches a verification URL through AuthUrlManager and passes it on with the
 * source, contractId and returnUrl extras. The cancel link asks for confirmation, calls
 * resetCertification and closes the screen on success.
 */
package com.cydetec.jinggong.activity.mine.certification;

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
import com.ke.libcore.base.support.user.UserManager;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.login.jinggong.UserDetailBean;
import com.ke.libcore.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.support.net.bean.user.FaceAuthBean;
import com.ke.libcore.support.net.bean.user.NullObject;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;

public class CertificationActivity extends BaseActivity {
    private static final String TAG = "CertificationActivity";

    /**
     * Sent as the query flag on every status request; it starts as "true" and only a non-empty
     * "isQuery" extra replaces it.
     */
    private String isQuery = "true";
    /**
     * source, contractId and returnUrl are copied from the extras even when missing (null), and
     * are only forwarded to openFaceAuth.
     */
    private String source;
    private String contractId;
    private String returnUrl;

    private Context mContext;

    private ImageView ivBackground;
    private RelativeLayout mLayout;
    private ImageView mIvUser;
    private TextView mTvName;
    private TextView mTvCard;
    private ImageView mIvArrow;
    private TextView mTvStatus;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntentData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_activity);
        mContext = this;
        getIntentData();
        initView();
        // Paired with unregister in onDestroy so the listener does not stay registered after this
        // screen is gone.
        AuthObserverManager.getInstance().register(mObserveListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is queried again on each resume, so returning from the verification flow
        // shows the current state without a manual refresh.
        requestData();
    }

    /**
     * With no intent or no extras all fields keep their values. A later intent without "isQuery"
     * keeps the previous value rather than going back to "true".
     */
    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (!TextUtils.isEmpty(bundle.getString("isQuery"))) {
                    isQuery = bundle.getString("isQuery");
                }
                source = bundle.getString("source");
                contractId = bundle.getString("contractId");
                returnUrl = bundle.getString("returnUrl");
            }
        }
    }

    private void initView() {
        mLayout = findViewById(R.id.layout);

        ivBackground = (ImageView) findViewById(R.id.iv_bg);
        LJImageLoader.with(MyApplication.getAppContext()).url("https://images.example/file/f2e88d9245e6d19733ef794b89f85231.png").into(ivBackground);

        mIvUser = (ImageView) findViewById(R.id.iv_user);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCard = (TextView) findViewById(R.id.tv_card);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mTvStatus = (TextView) findViewById(R.id.tv_status);

        // The first button only dismisses the dialog; only the second one sends the reset request
        // for the current ucid.
        findViewById(R.id.tv_change_certification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消认证
                ConfirmDialog.create(mContext, "提示", "确认取消认证？", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Every outcome of the callback calls hideLoading first, so the loader
                        // never stays up after a reply.
                        showLoading();
                        RetrofitFactory
                                .createRetrofitService(ApiService.class)
                                .resetCertification(UserManager.getInstance().getUcid())
                                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NullObject>>() {
                                    @Override
                                    public void onResponse(BaseResultDataInfo<NullObject> call, Throwable t, LinkCall mLink) {
                                        hideLoading();
                                        // A null result (the Throwable is not inspected) shows a
                                        // generic error; a server-side failure shows its message;
                                        // only success closes this screen.
                                        if (call != null) {
                                            if (call.isSuccess()) {
                                                ToastUtil2.toast("取消认证成功");
                                                finish();
                                            } else {
                                                ToastUtil2.show(call.message);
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
                showLoading();
                //获取认证地址
                AuthUrlManager.getInstance().getAuthUrl("UNIFIED_AUTH", new AuthUrlManager.OnGetAuthUrlListener() {
                    @Override
                    public void onGetAuthUrl(BaseResultDataInfo<AuthUrlBean> call) {
                        hideLoading();
                        if (call != null) {
                            // A successful reply with an empty url does nothing beyond hiding the
                            // loader; a failure, including success with null data, shows the
                            // server message.
                            if (call.data != null && call.isSuccess()) {
                                if (!TextUtils.isEmpty(call.data.url)) {
                                    AuthUrlManager.getInstance().openFaceAuth(call.data,source,contractId,returnUrl,CertificationActivity.this);
                                }
                            } else {
                                ToastUtil2.show(call.message);
                            }
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
            }
        });
        // The row stays untappable until a status arrives, so this comes after the listener is
        // set. initData enables it only when authStatus is not 2.
        mLayout.setClickable(false);
    }

    private void requestData() {
        showLoading();
        //查询用户认证状态
        FaceAuthManager.getInstance().getFaceAuthInfo(isQuery, new FaceAuthManager.OnGetFaceAuthListener() {
            @Override
            public void onGetFaceAuthInfo(BaseResultDataInfo<FaceAuthBean> call) {
                hideLoading();
                if (call != null) {
                    // Only a successful reply that carries data updates the views; otherwise the
                    // previous contents remain and a message is shown.
                    if (call.data != null && call.isSuccess()) {
                        initData(call.data);
                    } else {
                        ToastUtil2.show(call.message);
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    private void initData(FaceAuthBean dataInfo) {
        // The avatar comes from the cached user detail, not from the status reply, and is skipped
        // if no detail is cached.
        UserDetailBean userInfo = UserManager.getInstance().getUserDetail();
        if (userInfo != null) {
            LJImageLoader.with(mContext)
                    .url(userInfo.avatar)
                    .placeHolder(mContext.getResources().getDrawable(R.drawable.mine_default_header))
                    .asCircle()
                    .into(mIvUser);
        }
        mTvName.setText(dataInfo.name);
        mTvCard.setText(dataInfo.creditCard);
        mTvStatus.setText(dataInfo.biopsyAuthDesc);
        // For example, authStatus 2 hides the arrow, greys the status text and locks the row; 0 or
        // any other value shows the arrow, colours the text red and makes the row tappable.
        if(dataInfo.authStatus == 2){
            //认证成功
            mIvArrow.setVisibility(View.GONE);
            mTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            mLayout.setClickable(false);
        }else{
            //未认证或者认证失败
            mIvArrow.setVisibility(View.VISIBLE);
            mTvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ED5C4F));
            mLayout.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AuthObserverManager.getInstance().unregister(mObserveListener);
    }

    /**
     * The manager calls finish on this listener to close the screen from elsewhere, which is how
     * CertificationResultActivity can end it.
     */
    public AuthObserveListener mObserveListener = new AuthObserveListener() {
        @Override
        public void finish() {
            CertificationActivity.this.finish();
        }
    };
}
