/*
 * Shows a Lottie loading animation with a text label below it, inside a FrameLayout whose children
 * come from lib_refresh_loading, which init inflates from both constructors. init picks the
 * animation, text, sizes, margins and text style from the AppConfig app flags, checked in the
 * order decoration, designer, flagship, so the first flag that is true wins; if none is true the
 * layout's own defaults remain. setVisibility drives the animation: it restarts the animation when
 * the view is shown and cancels it otherwise. Each method first calls PatchProxy and returns at
 * once when the result reports the call as supported.
 */
package com.ke.libcore.core.ui.refreshrecycle.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.AppContextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingView extends FrameLayout {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both view fields are set by init from the inflated layout; setText checks mTextView for null
     * but setVisibility uses mImgRefresh directly.
     */
    private LottieAnimationView mImgRefresh;
    private TextView mTextView;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setVisibility(int visibility) {
        // When the proxy reports the call as supported, even super.setVisibility is skipped, so
        // the view's visibility is left unchanged here.
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 2769, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        // Seeking to frame 0 before playing makes every show start from the animation's beginning,
        // not from where it was cancelled; INVISIBLE and GONE both stop it, so a hidden view does
        // not keep animating.
        if (visibility == View.VISIBLE) {
            mImgRefresh.setFrame(0);
            mImgRefresh.playAnimation();
        } else {
            mImgRefresh.cancelAnimation();
        }
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2770, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the field is still null, the text is dropped without any error.
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    /**
     * Overload for a string resource id; init calls it with the loading string for each app.
     */
    public void setText(int text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2771, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // so the lookups below search those new children.
        View view = View.inflate(getContext(), R.layout.lib_refresh_loading, this);
        mImgRefresh = view.findViewById(R.id.img_refresh);
        mTextView = view.findViewById(R.id.tv_content);
        // Only one branch runs. Each branch sets a different animation, assets folder and view
        // sizes.
        if (AppConfig.isDecorationApp()) {
            mImgRefresh.setAnimation(R.raw.lib_lottie_refresh);
            setText(R.string.lib_interactive_loading);

            // The cast needs img_refresh's parent in the layout to be a LinearLayout, or a
            // ClassCastException is thrown here; sizes are given in dp and converted to pixels.
            LinearLayout.LayoutParams imgRefreshParams = (LinearLayout.LayoutParams) mImgRefresh.getLayoutParams();
            imgRefreshParams.width = AppContextUtils.dip2px(getContext(), 60.0F);
            imgRefreshParams.height = AppContextUtils.dip2px(getContext(), 45.0F);
            mImgRefresh.setLayoutParams(imgRefreshParams);
            // Lottie loads the images referenced by the animation from this assets folder, so the
            // folder must match the animation set above.
            mImgRefresh.setImageAssetsFolder("lib_lottie_refresh");

            LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            // Only the top margin is non-zero; it spaces the label below the animation and
            // replaces any left, right or bottom margin from the layout with 0.
            tvParams.setMargins(0, AppContextUtils.dip2px(getContext(), 10.0F), 0, 0);
            mTextView.setLayoutParams(tvParams);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mTextView.setTextColor(Color.parseColor("#222222"));

        } else if (AppConfig.isDesignerApp()) {
            // The designer variant uses a square 64 by 64 dp animation, a 20 dp gap and 16 dp
            // text, all larger than in the other two branches.
            mImgRefresh.setAnimation(R.raw.lib_lottie_designer_loading);
            setText(R.string.lib_interactive_designer_loading);

            LinearLayout.LayoutParams imgRefreshParams = (LinearLayout.LayoutParams) mImgRefresh.getLayoutParams();
            imgRefreshParams.width = AppContextUtils.dip2px(getContext(), 64.0F);
            imgRefreshParams.height = AppContextUtils.dip2px(getContext(), 64.0F);
            mImgRefresh.setLayoutParams(imgRefreshParams);
            mImgRefresh.setImageAssetsFolder("lib_lottie_designer_loading");

            LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            tvParams.setMargins(0, AppContextUtils.dip2px(getContext(), 20.0F), 0, 0);
            mTextView.setLayoutParams(tvParams);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mTextView.setTextColor(Color.parseColor("#666666"));
        } else if (AppConfig.isFlagshipApp()) {
            // The flagship variant copies the decoration branch's text, margin and text style but
            // uses a taller 66 by 88 dp animation; its assets folder name differs from the
            // animation resource name.
            mImgRefresh.setAnimation(R.raw.lib_lottie_prirevio_refresh_pull);
            setText(R.string.lib_interactive_loading);

            LinearLayout.LayoutParams imgRefreshParams = (LinearLayout.LayoutParams) mImgRefresh.getLayoutParams();
            imgRefreshParams.width = AppContextUtils.dip2px(getContext(), 66.0F);
            imgRefreshParams.height = AppContextUtils.dip2px(getContext(), 88.0F);
            mImgRefresh.setLayoutParams(imgRefreshParams);
            mImgRefresh.setImageAssetsFolder("lib_lottie_prirevio_load");

            LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            tvParams.setMargins(0, AppContextUtils.dip2px(getContext(), 10.0F), 0, 0);
            mTextView.setLayoutParams(tvParams);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mTextView.setTextColor(Color.parseColor("#222222"));
        }
    }
}
