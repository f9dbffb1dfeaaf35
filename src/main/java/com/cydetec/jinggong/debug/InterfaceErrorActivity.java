/*
 * A small activity, sized and centered like a dialog, that shows an error code, an error message
 * and exception text passed in as intent extras. Each value is shown after its label string, and a
 * close image finishes the activity.
 */
package com.cydetec.jinggong.debug;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.base.ScreenUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterfaceErrorActivity extends BaseActivity {
    /**
     * The three constants are the extra keys a caller uses to put the code, message and exception
     * text into the starting Intent.
     */
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String EXCEPTION = "exception";
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView mTextViewErrorCode;
    TextView mTextViewErrorMessage;
    TextView mTextViewExceptionMessage;
    LinearLayout mLayout;
    ImageView mCloseImage;

    String mErrorCode;
    String mErrorMessage;
    String mExceptionMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11612, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_interface_error_activity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window is set to a 300 dp square and centered, so the activity looks like a dialog
        // above the previous screen.
        getWindow().setLayout(ScreenUtil.dip2px(300.0F), ScreenUtil.dip2px(300.0F));//设置dialog大小
        getWindow().setGravity(Gravity.CENTER);
        mTextViewErrorCode = findViewById(R.id.txt_error_code);
        mTextViewErrorMessage = findViewById(R.id.txt_error_message);
        mTextViewExceptionMessage = findViewById(R.id.txt_exception_message);
        mLayout = findViewById(R.id.layout);
        mCloseImage = findViewById(R.id.close);
        Bundle bundle = getIntent().getExtras();
        // With no extras, none of the three text views is set, so they keep whatever text the
        // layout gives them.
        if (bundle != null) {
            // A missing key becomes an empty string, so its label is shown with nothing after it.
            mErrorCode = bundle.getString(ERROR_CODE, "");
            mErrorMessage = bundle.getString(ERROR_MESSAGE, "");
            mExceptionMessage = bundle.getString(EXCEPTION, "");
            // Each line is the label resource followed directly by its value, for example the
            // error-code label followed by "500".
            String errorCode = MyApplication.getAppContext().getResources().getString(R.string.error_code) + mErrorCode;
            String errorMessage = MyApplication.getAppContext().getResources().getString(R.string.error_message) + mErrorMessage;
            String exceptionMessage = MyApplication.getAppContext().getResources().getString(R.string.exception_message) + mExceptionMessage;
            mTextViewErrorCode.setText(errorCode);
            mTextViewErrorMessage.setText(errorMessage);
            mTextViewExceptionMessage.setText(exceptionMessage);
        }
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed and the activity
                // stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11613, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }
}
