/*
 * Shows a content view or one of three overlay views in its place: empty, error and loading. The
 * overlays are created, added into a parent ViewGroup and switched by visibility. A constructor
 * chooses the content and parent views, then initView builds each overlay through overridable
 * create methods and places it through the add methods. refreshStateView picks content, error or
 * empty by asking the subclass's isDataReady. The loading view is switched on its own by
 * showLoading and hideLoading, and the content, empty and error show methods leave it as it is.
 */
package com.ke.libcore.core.ui.interactive.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.config.EmptyViewManager;
import com.ke.libcore.core.ui.interactive.contract.DataReadiness;
import com.ke.libcore.core.ui.refreshrecycle.loading.LoadingView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * isDataReady from DataReadiness is left to subclasses and is the only input refreshStateView uses
 * besides its isError flag.
 */
public abstract class StateViewController implements DataReadiness {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View mErrorView;
    protected View mLoadingView;
    protected ViewGroup mParentView;
    /**
     * Private, so subclasses change its visibility only through the show methods.
     */
    private View mContentView;
    protected View mEmptyView;

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is a debug-only warning: empty and error views are added match_parent, and a
        // LinearLayout would place them beside the content instead of over it.
        if (AppConfig.isDebug() && this.mParentView != null && (this.mParentView instanceof LinearLayout)) {
            ToastUtil2.toast("警告! ParentView不能是LinearLayout，因为添加的view都是match_parent的");
        }
        // The create methods must return non-null views: each setter ignores null, which would
        // leave its field unset for the setVisibility calls below.
        setEmptyView(createEmptyView());
        setErrorView(createErrorView());
        setLoadingView(createLoadingView());
        // The starting state shows the content with all overlays INVISIBLE rather than GONE.
        this.mContentView.setVisibility(View.VISIBLE);
        this.mEmptyView.setVisibility(View.INVISIBLE);
        this.mErrorView.setVisibility(View.INVISIBLE);
        this.mLoadingView.setVisibility(View.INVISIBLE);
    }

    public StateViewController(View contentView, ViewGroup parentView) {
        this.mContentView = contentView;
        this.mParentView = parentView;
        // initView runs inside this constructor, so subclass overrides of the create and add
        // methods execute before subclass fields are initialized.
        initView();
    }

    public StateViewController(View contentView) {
        this.mContentView = contentView;
        // contentView must already have a parent, and that parent must be a ViewGroup.
        this.mParentView = (ViewGroup) contentView.getParent();
        initView();
    }

    public StateViewController(Activity activity) {
        this.mContentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The overlays go into the window's decor view, not the content view's direct parent.
        this.mParentView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        initView();
    }

    public void setEmptyView(View emptyView) {
        if (PatchProxy.proxy(new Object[]{emptyView}, this, changeQuickRedirect, false, 2681, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (emptyView == null) {
            return;
        }
        // When replacing an existing view, the old one is removed from the parent and its
        // visibility is copied to the new one, so a swap keeps the current state on screen.
        if (this.mEmptyView != null) {
            this.mParentView.removeView(this.mEmptyView);
            emptyView.setVisibility(this.mEmptyView.getVisibility());
        }
        this.mEmptyView = emptyView;
        addEmptyView();
    }

    public void setErrorView(View errorView) {
        if (PatchProxy.proxy(new Object[]{errorView}, this, changeQuickRedirect, false, 2682, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (errorView == null) {
            return;
        }
        // It is replaced the same way as the empty view, keeping the old view's visibility.
        if (this.mErrorView != null) {
            this.mParentView.removeView(this.mErrorView);
            errorView.setVisibility(this.mErrorView.getVisibility());
        }
        this.mErrorView = errorView;
        addErrorView();
    }

    public void setLoadingView(View loadingView) {
        if (PatchProxy.proxy(new Object[]{loadingView}, this, changeQuickRedirect, false, 2683, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingView == null) {
            return;
        }
        // It is replaced the same way as the empty view, keeping the old view's visibility.
        if (this.mLoadingView != null) {
            this.mParentView.removeView(this.mLoadingView);
            loadingView.setVisibility(this.mLoadingView.getVisibility());
        }
        this.mLoadingView = loadingView;
        addLoadingView();
    }


    public View createLoadingView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2684, new Class[0], View.class);
        // It is built with the application instance as context, not an activity.
        return proxy.isSupported ? (View) proxy.result : new LoadingView(EngineApplication.getInstance());
    }


    public View createEmptyView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2685, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The order of choice is the provider's view when it returns non-null, then the flagship
        // layout, then the default layout.
        if (EmptyViewManager.getInstance().emptyViewProvider != null) {
            View emptyView = EmptyViewManager.getInstance().emptyViewProvider.getEmptyView();
            if (emptyView != null) {
                return emptyView;
            }
        }
        if (AppConfig.isFlagshipApp()) {
            // The flagship app reuses its error layout for the empty state, setting no-data text
            // and image and hiding the refresh button.
            View emptyView = View.inflate(EngineApplication.getInstance(), R.layout.lib_prirevio_error_view, null);
            ((TextView) emptyView.findViewById(R.id.title)).setText(R.string.lib_interactive_no_data);
            ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.drawable.lib_prirevio_empty);
            emptyView.findViewById(R.id.btn_refresh).setVisibility(View.GONE);
            return emptyView;
        }
        View emptyView = View.inflate(EngineApplication.getInstance(), R.layout.lib_interactive_empty, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText(R.string.lib_interactive_no_data);
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.drawable.lib_interactive_no_data);
        return emptyView;
    }


    public View createErrorView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2686, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The order of choice matches createEmptyView: provider, then flagship, then default.
        if (EmptyViewManager.getInstance().emptyViewProvider != null) {
            View errorView = EmptyViewManager.getInstance().emptyViewProvider.getErrorView();
            if (errorView != null) {
                return errorView;
            }
        }
        if (AppConfig.isFlagshipApp()) {
            // The flagship error view is returned as inflated, with its text, image and button
            // left as in the layout.
            return View.inflate(EngineApplication.getInstance(), R.layout.lib_prirevio_error_view, null);
        }
        View errorView = View.inflate(EngineApplication.getInstance(), R.layout.lib_interactive_empty, null);
        ((TextView) errorView.findViewById(R.id.title)).setText(R.string.lib_interactive_no_net);
        ((ImageView) errorView.findViewById(R.id.img)).setImageResource(R.drawable.lib_interactive_no_net);
        // The default error view shows the refresh button, which createEmptyView hides on the
        // flagship layout.
        errorView.findViewById(R.id.btn_refresh).setVisibility(View.VISIBLE);
        return errorView;
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This also forces the content visible and hides empty and error. The show methods never
        // hide the loading view, so it stays until hideLoading is called.
        this.mLoadingView.setVisibility(View.VISIBLE);
        showContentView();
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLoadingView.setVisibility(View.INVISIBLE);
    }

    public void refreshStateView(boolean isError) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2689, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Readiness takes priority over isError, so a failed refresh with items present still
        // shows content. If not ready and isError is true, the error view shows; if not ready and
        // isError is false, the empty view shows.
        if (isDataReady()) {
            showContentView();
        } else if (isError) {
            showErrorView();
        } else {
            showEmptyView();
        }
    }

    public void addEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is appended as the last child, so it is drawn above the content and earlier
        // children.
        this.mParentView.addView(this.mEmptyView, params);
    }

    public void addErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // It is appended last and match_parent, like the empty view.
        this.mParentView.addView(this.mErrorView, params);
    }

    public void addLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading view is wrap_content and centered where the parent type supports it.
        if (this.mParentView instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            this.mParentView.addView(this.mLoadingView, params);
        } else if (this.mParentView instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The flagship and default cases both center in the parent; only the designer app
            // differs.
            if (AppConfig.isFlagshipApp()) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (AppConfig.isDesignerApp()) {
                // The designer app centers horizontally and sits the view 100dp below the top.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.topMargin = AppContextUtils.dip2px(EngineApplication.getInstance(), 100.0f);
            } else {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            this.mParentView.addView(this.mLoadingView, params);
        } else if (this.mParentView instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // All four edges pin to the parent, so the view is centered.
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            this.mParentView.addView(this.mLoadingView, params);
        } else if (this.mParentView instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            this.mParentView.addView(this.mLoadingView, params);
        } else {
            // Other parent types get plain wrap_content params with no centering.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mParentView.addView(this.mLoadingView, params);
        }
    }

    public void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only empty, error and content change here; the loading view keeps whatever showLoading
        // or hideLoading set.
        this.mEmptyView.setVisibility(View.INVISIBLE);
        this.mErrorView.setVisibility(View.INVISIBLE);
        this.mContentView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The content becomes INVISIBLE, not GONE, so it keeps its space under the empty view.
        this.mEmptyView.setVisibility(View.VISIBLE);
        this.mErrorView.setVisibility(View.INVISIBLE);
        this.mContentView.setVisibility(View.INVISIBLE);
    }

    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // As with the empty view, the content keeps its layout space while hidden.
        this.mEmptyView.setVisibility(View.INVISIBLE);
        this.mErrorView.setVisibility(View.VISIBLE);
        this.mContentView.setVisibility(View.INVISIBLE);
    }
}
