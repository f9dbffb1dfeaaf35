/*
 * Hosts the house-picking screen. It inflates its layout, hands the content view to an
 * AuthorizeHousePresenter, asks the presenter to load data, and closes itself when the presenter
 * reports that authorizing a house has finished.
 */
package com.cydetec.jinggong.sdk.activity.authorize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.support.base.BaseActivity;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.authorize.presenter.AuthorizeHousePresenter;
import com.cydetec.sdk.analytics.annotations.PageId;

@PageId(value = "houselist/page")
public class AuthorizeHouseSelectActivity extends BaseActivity {
    private static final String TAG = "AuthorizeHouseSelectAct";
    private Context mContext;

    private AuthorizeHousePresenter mPresenter;

    /**
     * A null bundle is allowed and starts the screen with no extras, which is how
     * AuthorizeHouseStartActivity opens it when several agreement houses exist.
     */
    public static void actionStart(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AuthorizeHouseSelectActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.authorize_house_select_activity);

        View view = findViewById(R.id.content_view);

        mPresenter = new AuthorizeHousePresenter(view);

        mPresenter.refreshData();
        // This callback is the only thing that closes the screen, so the selection and
        // authorization work lives in the presenter.
        mPresenter.setOnAuthorizeHouseFinishListener(new AuthorizeHousePresenter.OnAuthorizeHouseFinishListener() {
            @Override
            public void OnAuthorizeHouseFinish() {
                finish();
            }
        });
    }

}
