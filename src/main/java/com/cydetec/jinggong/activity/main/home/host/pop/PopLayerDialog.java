/*
 * Shows one pop-up layer item as a full-screen, non-cancelable dialog that holds an image, a close
 * button and, when the item carries a schema, a clickable image. The item arrives as a
 * Serializable under the DATA argument in onCreate. onCreateView then inflates the layout, wires
 * the close button, and sizes and loads the image. Both the close click and the image click record
 * the item's id and click time in a JSON list in preferences before dismissing. The close path
 * also asks PopLayerManager to show the next layer 100 ms later, so queued layers appear one after
 * another.
 */
package com.cydetec.jinggong.activity.main.home.host.pop;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.store.preference.PreferenceStore;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.net.bean.frequency.FrequencyBean;
import com.ke.libcore.support.net.bean.main.PopLayerBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.host.presenter.PopLayerManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PopLayerDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "PopLayerDialog";
    public static final String DATA = "data";
    /**
     * Item read from the arguments. It stays null when no arguments were given, and then initData
     * and savePopStrategy do nothing.
     */
    private PopLayerBean.ListBean mContentBean;
    /**
     * Image container. Only its height is changed, so the image keeps its aspect ratio at a fixed
     * width.
     */
    private RelativeLayout layout;
    private ImageView mImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the rest of the method is skipped. The
        // same check opens every method and callback below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9886, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, so it runs here
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        if (getArguments() != null) {
            Serializable serializableStr = getArguments().getSerializable(DATA);
            mContentBean = (PopLayerBean.ListBean) serializableStr;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 9887, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (redirect.isSupported) {
            return (View) redirect.result;
        }
        View view = inflater.inflate(R.layout.main_pop_layer_dialog, container, false);
        initView(view);
        initData();
        // Back presses and outside touches do not dismiss the dialog. Only the close button or an
        // image click with a schema closes it.
        setCancelable(false);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9888, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        layout = view.findViewById(R.id.rl);
        mImage = view.findViewById(R.id.iv_image);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the analytics bridge returns 1, the click ends here with no further handling.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9892, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                savePopStrategy();
                dismiss();
                // The next layer is requested 100 ms after dismiss, through a Handler on the
                // clicking thread's looper, rather than inside this click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9893, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PopLayerManager.getInstance().showNext();
                    }
                }, 100);
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 9889, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears DialogFragment's private mDismissed and mShownByMe flags by reflection before
        // adding itself, trying the androidx class first.
        try {
            Class<?> fragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object mDismissField = this;
            Field field = fragmentClass.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(mDismissField, false);
            Field field1 = fragmentClass.getDeclaredField("mShownByMe");
            field1.setAccessible(true);
            field1.set(mDismissField, false);
        } catch (Exception e) {
            // Any exception from the androidx attempt, such as a missing class or field, falls
            // back to the support-library class name. If that also fails, only the stack trace is
            // printed and the dialog is still added below.
            try {
                Class<?> fragmentClass = Class.forName("android.support.v4.app.DialogFragment");
                Object mDismissField = this;
                Field field = fragmentClass.getDeclaredField("mDismissed");
                field.setAccessible(true);
                field.set(mDismissField, false);
                Field field1 = fragmentClass.getDeclaredField("mShownByMe");
                field1.setAccessible(true);
                field1.set(mDismissField, false);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mContentBean != null) {
            if (mContentBean.content != null) {
                int imageWidth = mContentBean.content.imageWidth;
                int imageHeight = mContentBean.content.imageHeight;
                // A zero width or height skips resizing, which also avoids dividing by zero. In
                // that case the container keeps its inflated height.
                if (imageWidth != 0 && imageHeight != 0) {
                    double width = DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 100.0F);
                    double i = (double) imageWidth;
                    double i1 = (double) imageHeight;
                    // Height follows the image's aspect ratio at a width of the screen minus 100
                    // dp. On a 1080 px screen at density 3, width is 1080 − 300 = 780. A 600 × 900
                    // image then gives scale 1.3 and height 1170, truncated by the int cast.
                    double scale = width / i;
                    double imageLayoutHeight = i1 * scale;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                    params.height = (int) imageLayoutHeight;
                    layout.setLayoutParams(params);
                }
                // The image is loaded whether or not its size was known.
                LJImageLoader.with(MyApplication.getAppContext()).url(mContentBean.content.image).into(mImage);
                // Without a schema the image gets no click listener, so only the close button ends
                // the dialog.
                if (!TextUtils.isEmpty(mContentBean.content.schema)) {
                    mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9894, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            savePopStrategy();
                            RouteNavigator.navigate(MyApplication.getAppContext(), mContentBean.content.schema);
                            dismiss();
                        }
                    });
                }
            }
        }
    }

    private void savePopStrategy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mContentBean != null) {
            // New entry holding the layer id and the current time in milliseconds.
            FrequencyBean frequencyBean = new FrequencyBean();
            frequencyBean.id = mContentBean.id;
            frequencyBean.clickDate = System.currentTimeMillis();
            String savedFrequencyStr = PreferenceStore.getPopFrequency();
            // An empty or missing stored string starts a new list that holds only this entry.
            if (!TextUtils.isEmpty(savedFrequencyStr)) {
                List<FrequencyBean> savedFrequencyList = (List<FrequencyBean>) JsonUtils2.fromJson(savedFrequencyStr, new TypeToken<List<FrequencyBean>>() {
                }.getType());
                // If parsing yields null, the stored value is replaced by a one-entry list.
                if (savedFrequencyList != null) {
                    List<String> list = new ArrayList<>();
                    for (FrequencyBean bean : savedFrequencyList) {
                        list.add(bean.id);
                    }
                    // An id already in the list is not added again, so its first click time is
                    // kept. With stored ids [a], a click on a writes nothing, while a click on b
                    // stores [a, b].
                    if (!list.contains(mContentBean.id)) {
                        savedFrequencyList.add(frequencyBean);
                        PreferenceStore.setPopFrequency(JsonUtils2.toJsonStr(savedFrequencyList));
                    }
                } else {
                    List<FrequencyBean> list = new ArrayList<>();
                    list.add(frequencyBean);
                    PreferenceStore.setPopFrequency(JsonUtils2.toJsonStr(list));
                }
            } else {
                List<FrequencyBean> list = new ArrayList<>();
                list.add(frequencyBean);
                PreferenceStore.setPopFrequency(JsonUtils2.toJsonStr(list));
            }
        }
    }
}
