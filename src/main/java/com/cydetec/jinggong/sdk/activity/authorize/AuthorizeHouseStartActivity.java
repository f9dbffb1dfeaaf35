/*
 * Shows a prompt asking the user to authorize a house, using the agreement house IDs from the
 * stored index config. Confirming with exactly one ID authorizes it through AuthorizeHouseManager
 * and closes the screen on success. Confirming with several IDs opens AuthorizeHouseSelectActivity
 * instead. Skipping may route to a Flutter search page, depending on the skip action from the
 * intent extras, then logs the choice and closes. A manager listener, added in onCreate and
 * removed in onDestroy, also closes the screen whenever an authorization response arrives.
 */
package com.cydetec.jinggong.sdk.activity.authorize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.authorize.AuthorizeHouseManager;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.support.im.ImManager;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.annotations.PageId;

@PageId(value = "authorize/page")
public class AuthorizeHouseStartActivity extends BaseActivity {
    private static final String TAG = "AuthorizeHouseStartActi";
    private Context mContext;

    private TextView tvOK;
    private TextView tvSkip;

    // Passed in by the caller; decides the skip button's text and where skipping leads
    private int mSkipAction = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.authorize_house_start_activity);

        // This must run before initView, because initView reads mSkipAction to pick the skip
        // label.
        initIntent(getIntent());

        initView();

        // This is paired with the removeListener call in onDestroy, so the manager does not keep
        // calling back into a destroyed activity.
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
            // If the extras or the key are missing, the value stays 0, which gives the default
            // skip label and a skip that only closes the screen.
            mSkipAction = bundle.getInt("key_skip_action", 0);
        }
    }

    private void initView() {
        tvOK = findViewById(R.id.tv_ok);
        tvSkip = findViewById(R.id.tv_skip);

        // Actions 1 and 2 share a label; they differ only in where the skip click routes.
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
                IndexConfigBean indexConfig = AppConfigStore.getIndexConfigBean();
                // With no config or an empty ID list, tapping OK does nothing, and no click event
                // is posted.
                if (indexConfig == null || CollectionUtil.isEmpty(indexConfig.agreementHouseIds)) {
                    return;
                }

                // For example, two IDs open the select screen, and this screen is not finished
                // here. One ID is authorized in place.
                if (indexConfig.agreementHouseIds.size() > 1) {
                    AuthorizeHouseSelectActivity.actionStart(mContext, null);
                } else if (indexConfig.agreementHouseIds.size() == 1) {
                    String houseId = indexConfig.agreementHouseIds.get(0);
                    AuthorizeHouseManager.getInstance().authorizeHouse(houseId, new AuthorizeHouseManager.AuthorizeHouseCallback() {
                        @Override
                        public void onAuthorizeHouseSuccess(String houseId) {
                            finish();
                        }

                        @Override
                        public void onAuthorizeHouseFailure(String message) {
                            // On failure the screen stays open, and the manager's message is shown
                            // as a toast.
                            ToastUtil2.toast(message);
                        }
                    });

                    // This event is posted as soon as the request is started, before success or
                    // failure is known.
                    new ModuleClickEvent("31874").action(1).put("authorize_status", "授权").post();
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSkipAction == 1) {
                    Router.create(AppRoute.FLUTTER_PAGE)
                            .with("flutter_url", UrlUtil.encodeUrl(AppRoute.XIAOQU_SEARCH))
                            .navigate(AuthorizeHouseStartActivity.this);
                } else if (mSkipAction == 2) {
                    Router.create(AppRoute.FLUTTER_PAGE)
                            .with("flutter_url", UrlUtil.encodeUrl("beikejinggong://decorate/xiaoqusearch?action=add&from=NA"))
                            .navigate(AuthorizeHouseStartActivity.this);

                    // Only action 2 unregisters the IM listener before leaving.
                    ImManager.getInstance().unregisterListener();
                }

                // Every skip action, including 0 with no navigation, logs this event and closes
                // the screen.
                new ModuleClickEvent("31874").action(1).put("authorize_status", "不授权").post();

                finish();
            }
        });
    }

    /**
     * Closes on any response, without inspecting its content.
     */
    private AuthorizeHouseManager.AuthorizeHouseListener mListener = new AuthorizeHouseManager.AuthorizeHouseListener() {

        @Override
        public void onAuthorizeHouseResponse(String response) {
            finish();
        }
    };

}
