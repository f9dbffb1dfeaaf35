/*
 * Entry screen that offers to authorize a house or to skip. The OK button reads agreementHouseIds
 * from the stored index config. With more than one id, it opens the selection screen; with exactly
 * one, it authorizes that id directly. The skip button, depending on key_skip_action, may route to
 * a Flutter self-input page before finishing. A listener registered with AuthorizeHouseManager in
 * onCreate and removed in onDestroy finishes the screen whenever the manager reports an
 * authorization response.
 */
package com.cydetec.jinggong.activity.authorize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.authorize.AuthorizeHouseManager;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.im.ImManager;
import com.ke.libcore.core.store.config.IndexConfigStore;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.AnalyticsEvent;
import com.ke.libcore.support.net.bean.login.jinggong.IndexConfigBean;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;

@PageId("authorize/page")
public class AuthorizeHouseStartActivity extends BaseActivity {
    private Context mContext;
    private TextView tvOK;
    private TextView tvSkip;
    /**
     * Read from the key_skip_action extra: 1 and 2 choose different self-input pages, and any
     * other value, including the default 0, only skips.
     */
    private int mSkipAction = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.authorize_house_start_activity);
        initIntent(getIntent());
        initView();
        // Paired with removeListener in onDestroy, so the manager does not keep notifying a
        // destroyed screen.
        AuthorizeHouseManager.getInstance().addListener(mListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AuthorizeHouseManager.getInstance().removeListener(mListener);
    }

    private void initIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // If the key is missing, the action stays 0.
            mSkipAction = bundle.getInt("key_skip_action", 0);
        }
    }


    private void initView() {
        tvOK = (TextView) findViewById(R.id.tv_ok);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        // Modes 1 and 2 share a label and differ only in where the skip click routes.
        if (mSkipAction == 1) {
            tvSkip.setText(R.string.input_self);
        } else if (mSkipAction == 2) {
            tvSkip.setText(R.string.input_self);
        } else {
            tvSkip.setText(R.string.authorize_house_skip);
        }

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexConfigBean indexConfigBean = IndexConfigStore.getIndexConfig();
                // With no config or an empty id list, the click does nothing and shows no message.
                if (indexConfigBean == null || CollectionUtil.isEmpty(indexConfigBean.agreementHouseIds)) {
                    return;
                }

                if (indexConfigBean.agreementHouseIds.size() > 1) {
                    // With several ids, this screen stays open; it is closed later by mListener or
                    // by its own callbacks.
                    AuthorizeHouseSelectActivity.actionStart(mContext, null);
                } else if (indexConfigBean.agreementHouseIds.size() == 1) {
                    String houseId = indexConfigBean.agreementHouseIds.get(0);
                    AuthorizeHouseManager.getInstance().authorizeHouse(houseId, new AuthorizeHouseManager.AuthorizeHouseCallback() {
                        @Override
                        public void onAuthorizeHouseSuccess(String houseId) {
                            finish();
                        }

                        @Override
                        public void onAuthorizeHouseFailure(String errCode) {
                            // On failure, the raw errCode string is shown as the toast text.
                            ToastUtil2.toast(errCode);
                        }
                    });
                    // Posted as soon as the request starts, before its result is known.
                    new AnalyticsEvent("31874").setEventType(1).addParam("authorize_status", "授权").post();
                }
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSkipAction == 1) {
                    Router.create(RouteUrls.FLUTTER_PAGE).with("flutter_url", UrlUtil.formatUrl(RouteUrls.SELF_INPUT_PATH)).navigate(AuthorizeHouseStartActivity.this);
                } else if (mSkipAction == 2) {
                    Router.create(RouteUrls.FLUTTER_PAGE).with("flutter_url", UrlUtil.formatUrl(RouteUrls.ORDER_SELF_INPUT_PATH)).navigate(AuthorizeHouseStartActivity.this);
                    // The IM module is initialized only for mode 2.
                    ImManager.getInstance().initIm();
                }

                // Posted for every skip mode, including a plain skip.
                new AnalyticsEvent("31874").setEventType(1).addParam("authorize_status", "不授权").post();

                finish();
            }
        });
    }

    /**
     * Finishes on any response, whatever the houseId.
     */
    private AuthorizeHouseManager.OnAuthorizeHouseListener mListener = new AuthorizeHouseManager.OnAuthorizeHouseListener() {
        @Override
        public void onAuthorizeHouseResponse(String houseId) {
            finish();
        }
    };
    private static final String TAG = "AuthorizeHouseStartActi";
}
