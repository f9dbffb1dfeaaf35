/*
 * Provides a title bar whose back button finishes the hosting activity and whose right button
 * shares a stored log file through the system share sheet. Construction first reads the optional
 * title text, title colour and two button drawables from XML attributes into fields. It then
 * inflates the bar layout into itself and applies whatever was set, so getConfig must run before
 * initView. Sharing reads the path stored under the key "path" in shared preferences and shows a
 * toast when none is stored.
 */
package com.ke.crashly.uploadView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ke.crashly.globalinfo.R;
import com.ke.crashly.uploadView.utils.SharedPreferencesUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class TopBarView extends RelativeLayout implements View.OnClickListener {
       public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView backView;
    private TextView titleView;
    private ImageView rightView;
    private Drawable leftImage;
    private Drawable rightImage;
    private int titleTextSize;
    private String titleTextStr;
    private int titleTextColor = Color.BLACK;
    private String TAG = TopBarView.class.getName();

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getConfig(context, attrs);
        // initView applies only drawables and a title that are non-null, so with no attributes the
        // layout's own images and text remain.
        initView(context);
    }

    private void getConfig(Context context, AttributeSet attrs) {
        // If a patch is installed and reports isSupported, the whole body is skipped and every
        // attribute field keeps its default.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 180, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
        int indexCount = typedArray.getIndexCount();
        // Only attributes actually set are visited. Unset ones keep their field defaults, so
        // titleTextColor stays black unless titleColor is given.
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.TopBarView_titleText) {
                titleTextStr = typedArray.getString(R.styleable.TopBarView_titleText);
            } else if (index == R.styleable.TopBarView_titleColor) {
                titleTextColor = typedArray.getColor(index, Color.BLACK);
            } else if (index == R.styleable.TopBarView_leftBtn) {
                leftImage = typedArray.getDrawable(R.styleable.TopBarView_leftBtn);
            } else if (index == R.styleable.TopBarView_rightBtn) {
                rightImage = typedArray.getDrawable(R.styleable.TopBarView_rightBtn);
            }
        }
        // Recycling hands the TypedArray back to the framework, so it must not be read after this
        // point.
        typedArray.recycle();
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 181, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this as root with attach set to true adds the inflated layout as children of the
        // bar. The returned view is the bar itself, so the lookups below search the bar.
        View view = LayoutInflater.from(context).inflate(R.layout.globalinformation_upload_topbar, this, true);
        backView = (ImageView) view.findViewById(R.id.image_back);
        titleView = (TextView) view.findViewById(R.id.text_title);
        rightView = (ImageView) view.findViewById(R.id.image_share);
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        if (leftImage != null) {
            backView.setImageDrawable(leftImage);
        }
        if (rightImage != null) {
            rightView.setImageDrawable(rightImage);
        }

        // The colour is applied only together with a title from XML, so a titleColor given without
        // titleText has no effect.
        if (titleTextStr != null) {
            titleView.setText(titleTextStr);
            titleView.setTextColor(titleTextColor);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 182, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click is handled no further.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int id = v.getId();
        Context context = v.getContext();
        if (id == R.id.image_back) {
            // A ContextWrapper that is not an Activity is unwrapped until an Activity is found.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // If unwrapping stops at a context that is neither a wrapper nor an Activity, nothing
            // is finished.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (id == R.id.image_share) {
            String localPath = SharedPreferencesUtil.getPath(context, "path");

            if (!TextUtils.isEmpty(localPath)) {
                Intent intent = new Intent(Intent.ACTION_SEND);

                Uri uri;

                // From Android N on, file URIs cannot be handed to other apps, so the file is
                // exposed through a FileProvider. Its authority is the package name plus
                // ".fileProvider", which must match a provider declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".fileProvider",
                            new File(localPath)
                    );
                } else {
                    uri = Uri.fromFile(new File(localPath));
                }

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setDataAndType(uri, "*/*");
                // The grant flags let the receiving app open the content URI without holding its
                // own storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, "分享到"));
            } else {
                Toast.makeText(context, "请先选择上传日志的日期", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
