package com.bk.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bk.dynamic.bean.ModuleItem;
import com.bk.dynamic.core.DynamicInterceptor;
import com.bk.dynamic.core.LoadCallback;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Shows one template module. loadTemplate fetches the module through DynamicManager (downloading
 * it when needed) and puts the renderer's container view inside; until then, or when the module
 * cannot be had, the failed view (if one is set) shows. Events of the rendered template go to the
 * interceptors registered for this view (DynamicManager.dispatchEvent).
 */
public class DynamicView extends FrameLayout {
    private JSONObject originData;
    private View failedView;
    private View contentView;
    private Object eventInfo;
    private Object businessData;

    public DynamicView(Context context) {
        super(context);
    }

    public DynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the named template and shows it; the callback (may be null) gets the module load's
     * status and item.
     */
    public void loadTemplate(final String name, final LoadCallback<ModuleItem> callback) {
        DynamicManager.getInstance().loadModule(name, null, null, new LoadCallback<ModuleItem>() {
            @Override
            public void onResult(int status, ModuleItem data) {
                if (status == 0) {
                    showContent(DynamicManager.getInstance().findView(name));
                } else {
                    showContent(null);
                }
                if (callback != null) {
                    callback.onResult(status, data);
                }
            }
        });
    }

    /** The same as loadTemplate. */
    public void renderTemplate(String name, LoadCallback<ModuleItem> callback) {
        loadTemplate(name, callback);
    }

    private void showContent(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (failedView != null) {
            failedView.setVisibility(view == null ? VISIBLE : GONE);
        }
    }

    /** The view shown while no template is shown. */
    public void setFailedView(View view) {
        if (failedView != null) {
            removeView(failedView);
        }
        failedView = view;
        if (view != null) {
            view.setVisibility(contentView == null ? VISIBLE : GONE);
            addView(view);
        }
    }

    /** The template's data; interceptors receive it with each event. */
    public void bindData(JSONObject data) {
        originData = data;
    }

    /** The same as bindData. */
    public void updateData(JSONObject data) {
        bindData(data);
    }

    public JSONObject getOriginData() {
        return originData;
    }

    /** Makes this the only interceptor of the view. */
    public void setInterceptor(DynamicInterceptor interceptor) {
        DynamicManager.getInstance().removeViewInterceptor(this, null);
        registerInterceptor(interceptor);
    }

    /** Adds an interceptor to those of the view. */
    public void registerInterceptor(DynamicInterceptor interceptor) {
        DynamicManager.getInstance().addViewInterceptors(this, Collections.singleton(interceptor));
    }

    /** The app's description of this view's events, kept with the view. */
    public void setEventInfo(Object eventInfo) {
        this.eventInfo = eventInfo;
    }

    /** The app's data that goes with the template's data, kept with the view. */
    public void setBusinessData(Object businessData) {
        this.businessData = businessData;
    }
}
