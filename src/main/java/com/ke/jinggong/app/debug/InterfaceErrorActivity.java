/*
 * Shows one interface error in a centred, fixed-size window with three labelled lines: error code,
 * error message and exception text. Callers put these values in the intent extras under the
 * ERROR_CODE, ERROR_MESSAGE and EXCEPTION keys. Tapping the close icon finishes the activity.
 */
package com.ke.jinggong.app.debug;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.base.DisplayUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 接口错误信息展示
 */
public class InterfaceErrorActivity extends BaseActivity {
    /**
     * Intent extra keys. A missing key becomes an empty string, so its line shows only the label.
     */
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String EXCEPTION = "exception";
    public static ChangeQuickRedirect changeQuickRedirect;
    ImageView mCloseImage;
    String mErrorCode;
    String mErrorMessage;
    String mExceptionMessage;
    LinearLayout mLayout;
    TextView mTextViewErrorCode;
    TextView mTextViewErrorMessage;
    TextView mTextViewExceptionMessage;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1121, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.debug_interface_error_activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The window is fixed at 300dp by 300dp, whatever the screen size.
        getWindow().setLayout(DisplayUtil.dip2px(300.0f), DisplayUtil.dip2px(300.0f));
        getWindow().setGravity(Gravity.CENTER);
        this.mTextViewErrorCode = (TextView) findViewById(R.id.txt_error_code);
        this.mTextViewErrorMessage = (TextView) findViewById(R.id.txt_error_message);
        this.mTextViewExceptionMessage = (TextView) findViewById(R.id.txt_exception_message);
        this.mLayout = (LinearLayout) findViewById(com.ke.skel.R.id.layout);
        this.mCloseImage = (ImageView) findViewById(R.id.close);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, the text views keep their layout text and the three String fields
        // stay null.
        if (extras != null) {
            this.mErrorCode = extras.getString(ERROR_CODE, "");
            this.mErrorMessage = extras.getString(ERROR_MESSAGE, "");
            this.mExceptionMessage = extras.getString(EXCEPTION, "");
            // Each line is the resource label followed directly by the value, with no separator
            // added. For example, a label "code:" with value "500" shows "code:500".
            String errorCodeText = MyApplication.getInstance().getResources().getString(R.string.error_code) + this.mErrorCode;
            String errorMessageText = MyApplication.getInstance().getResources().getString(R.string.error_message) + this.mErrorMessage;
            String exceptionMessageText = MyApplication.getInstance().getResources().getString(R.string.exception_message) + this.mExceptionMessage;
            this.mTextViewErrorCode.setText(errorCodeText);
            this.mTextViewErrorMessage.setText(errorMessageText);
            this.mTextViewExceptionMessage.setText(exceptionMessageText);
        }
        this.mCloseImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // A patch or an analytics result of 1 consumes the tap, and the window stays open.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1122, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                InterfaceErrorActivity.this.finish();
            }
        });
    }
}
