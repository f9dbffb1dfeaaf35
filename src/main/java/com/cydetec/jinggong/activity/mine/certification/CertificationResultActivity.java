/*
 * Shows the result screen after face verification and sends the user on. onCreate reads the
 * extras, sets the button action, loads the success image, queries the status with "true" and
 * signals AuthObserverManager finish, the manager CertificationActivity registers its closing
 * listener with. The status reply keeps this screen visible only for authStatus 2 and closes it
 * otherwise. The button either opens the contract signing page when source is "signlist" or routes
 * back to the certification screen, and finishes in both cases.
 */
package com.cydetec.jinggong.activity.mine.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.user.UserManager;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.user.FaceAuthBean;
import com.ke.libcore.support.net.bean.user.SignUrlBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.router2.Router;

public class CertificationResultActivity extends BaseActivity {
    /**
     * String flag passed as the isQuery value in both the status query and the route back.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    private String source;
    private String contractId;
    private String returnUrl;

    private Context mContext;
    private RelativeLayout mLayout;
    private ImageView ivSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_result_activity);
        mContext = this;
        getIntentData();
        initListener();
        mLayout = findViewById(R.id.layout);
        ivSuccess = findViewById(R.id.iv_success);
        LJImageLoader.with(MyApplication.getAppContext()).url("https://images.example/file/f900fe740e8fe7e711be8cd0a5e903d4.png").into(ivSuccess);
        requestData();
        // Sent while the status request is still pending, so the signal does not depend on the
        // result.
        AuthObserverManager.getInstance().finish();
    }

    private void getIntentData() {
        Intent data = getIntent();
        if (data != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                source = bundle.getString("source");
                contractId = bundle.getString("contractId");
                returnUrl = bundle.getString("returnUrl");
            }

        }
    }

    private void initListener() {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals accepts null, so a missing source takes the else branch.
                if (TextUtils.equals(source, "signlist")) {
                    //跳转合同页面
                    showLoading();
                    RetrofitFactory
                            .createRetrofitService(ApiService.class)
                            .getSignUrl(contractId, returnUrl, UserManager.getInstance().getUcid())
                            .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SignUrlBean>>() {
                                @Override
                                public void onResponse(BaseResultDataInfo<SignUrlBean> call, Throwable t, LinkCall mLink) {
                                    hideLoading();
                                    if (call != null) {
                                        if (call.data != null && call.isSuccess()) {
                                            if (!TextUtils.isEmpty(call.data.url)) {
                                                RouteNavigator.navigate(mContext, call.data.url);
                                            }
                                            // This screen closes whatever the reply was; a url is
                                            // opened only when the reply succeeded and the url is
                                            // non-empty.
                                            finish();
                                        } else {
                                            ToastUtil2.show(call.message);
                                            finish();
                                        }
                                    } else {
                                        ToastUtil2.show(R.string.something_wrong);
                                        finish();
                                    }
                                }
                            });
                } else {
                    // The keys "isQuery" and "source" match those
                    // CertificationActivity.getIntentData reads.
                    Router.create(RouteUrls.CERTIFICATION)
                            .with("isQuery", TRUE)
                            .with("source", source)
                            .navigate(mContext);
                    finish();
                }
            }
        });
    }

    private void requestData() {
        showLoading();
        //查询用户认证状态
        FaceAuthManager.getInstance().getFaceAuthInfo(TRUE, new FaceAuthManager.OnGetFaceAuthListener() {
            @Override
            public void onGetFaceAuthInfo(BaseResultDataInfo<FaceAuthBean> call) {
                hideLoading();
                if (call != null) {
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

    private void initData(FaceAuthBean dataInfo){
        // Only authStatus 2 keeps the success layout; any other status hides it and closes the
        // screen at once.
        if(dataInfo.authStatus == 2){
            mLayout.setVisibility(View.VISIBLE);
        }else{
            mLayout.setVisibility(View.GONE);
            finish();
        }
    }
}
