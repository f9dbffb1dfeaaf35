/*
 * Shows a small centred debug window that reports an error code, an error message and exception
 * text. The three values are read from the launching Intent's extras, and each is placed after a
 * label taken from the application's string resources. Tapping the close icon finishes the
 * activity.
 */
package com.cydetec.jinggong.sdk.debug;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.support.base.a_2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterfaceErrorActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    TextView mTextViewErrorCode;
    TextView mTextViewErrorMessage;
    TextView mTextViewExceptionMessage;
    LinearLayout mLayout;
    ImageView mCloseImage;


    /**
     * These are the extra keys a caller must use when putting the three strings into the Intent.
     * Any key that is absent reads as an empty string.
     */
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String EXCEPTION = "exception";

    String mErrorCode;
    String mErrorMessage;
    String mExceptionMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // When PatchProxy reports the call as supported, the rest of onCreate is skipped,
        // including super.onCreate and all view setup.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15184, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_interface_error_activity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.getWindow().setLayout(a_2.dip2px(300f), a_2.dip2px(300f));//设置弹出框的宽度和高度
        // The window size set on the line above is 300 dip on each side, converted by a_2.dip2px.
        // Centring it makes the activity appear as a floating box.
        this.getWindow().setGravity(Gravity.CENTER);
        mTextViewErrorCode = (TextView) findViewById(R.id.txt_error_code);
        mTextViewErrorMessage = (TextView) findViewById(R.id.txt_error_message);
        mTextViewExceptionMessage = (TextView) findViewById(R.id.txt_exception_message);
        mLayout = (LinearLayout) findViewById(R.id.layout);
        mCloseImage = (ImageView) findViewById(R.id.close);
        // With no extras at all, the three TextViews keep whatever text the layout gives them.
        // With extras, a missing key still shows its label with nothing after it.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mErrorCode = bundle.getString(ERROR_CODE, "");
            mErrorMessage = bundle.getString(ERROR_MESSAGE, "");
            mExceptionMessage = bundle.getString(EXCEPTION, "");

            // Each line is the resource label concatenated directly with the value, with no
            // separator added here. An empty code gives just the label.
            String error_code = MyApplication.getInstance().getResources().getString(R.string.error_code) + mErrorCode;
            String error_message = MyApplication.getInstance().getResources().getString(R.string.error_message) + mErrorMessage;
            String exception_message = MyApplication.getInstance().getResources().getString(R.string.exception_message) + mExceptionMessage;

            mTextViewErrorCode.setText(error_code);
            mTextViewErrorMessage.setText(error_message);
            mTextViewExceptionMessage.setText(exception_message);
        }

        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15185, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge consumes the tap, so the window stays
                // open.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                InterfaceErrorActivity.this.finish();
            }
        });
    }
}
