/*
 * Hosts the house-selection list used when several houses can be authorized. Loading and selection
 * are handled by AuthorizeHousePresenter, which is bound to the content view. The screen closes
 * itself when the presenter reports that authorization is finished.
 */
package com.cydetec.jinggong.activity.authorize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ke.libcore.base.support.base.BaseActivity;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.authorize.presenter.AuthorizeHousePresenter;
import com.cydetec.sdk.analytics.annotations.PageId;

@PageId("houselist/page")
public class AuthorizeHouseSelectActivity extends BaseActivity {

    private Context mContext;

    /**
     * A null bundle starts the screen with no extras; AuthorizeHouseStartActivity starts it this
     * way.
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

        View contentView = findViewById(R.id.content_view);
        // Must follow setContentView, because the presenter is built on the view found here.
        mPresenter = new AuthorizeHousePresenter(contentView);
        mPresenter.refreshData();

        mPresenter.setOnAuthorizeHouseFinishListener(new AuthorizeHousePresenter.OnAuthorizeHouseFinishListener() {
            @Override
            public void OnAuthorizeHouseFinish() {
                // Closing here returns to whichever screen launched this one.
                finish();
            }
        });
    }

    private AuthorizeHousePresenter mPresenter;
    private static final String TAG = "AuthorizeHouseSelectAct";
}
