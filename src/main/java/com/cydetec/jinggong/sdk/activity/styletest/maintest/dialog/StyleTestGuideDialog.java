/*
 * Builds a centred, non-cancellable guide dialog that plays a Lottie animation and closes itself
 * when the animation ends. The constructor inflates the layout, creates the Dialog and starts
 * playback right away, so the animation runs before show() is called. show() displays the dialog
 * only for a live Activity context. dismiss() is the single close path, used both by the animation
 * listener and by callers who want to close it early.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StyleTestGuideDialog {

    /**
     * Redirect consulted by every PatchProxy.proxy guard below; when the proxy reports
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Created once in initContentView and reused by show and dismiss; it is never rebuilt.
     */
    private Dialog dialog;
    private LottieAnimationView lottieAnimationView;

    public StyleTestGuideDialog(Context context) {
        this.context = context;
        initContentView();
    }

    private void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.style_test_guide_dialog, null);
        ConstraintLayout clRoot = view.findViewById(R.id.cl_layout_bg);

        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(view);
        // With both cancel paths off, back presses and outside taps leave the dialog open, so it
        // closes only through dismiss().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        lottieAnimationView = view.findViewById(R.id.lottie_view);
        // The view must be looked up first, because initLottieView does nothing while the field is
        // still null.
        initLottieView();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            // Clearing the decor padding and using WRAP_CONTENT sizes makes the window's size come
            // from the content alone.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Replaces the root's params after setContentView so it spans the full width and wraps its
        // height.
        clRoot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initLottieView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lottieAnimationView != null) {
            // The animation JSON and its images are loaded from the assets folder by these names,
            // so both must be present there.
            lottieAnimationView.setAnimation("style_test.json");
            lottieAnimationView.setImageAssetsFolder("images/");
            lottieAnimationView.playAnimation();
            lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 19365, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Closing on end ties the dialog's life to the animation; cancel and repeat do
                    // nothing because those callbacks are empty.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an Activity that is not finishing gets the dialog; any other context makes this
        // call a no-op and the dialog stays hidden.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is null when the patch guard skipped initContentView, so this check avoids
        // calling into a dialog that was never built.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
