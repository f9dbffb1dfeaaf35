/*
 * Shows a non-cancelable full-screen pop-up image described by a PopLayerBean.ListBean that the
 * caller stores in the arguments under DATA. onCreate reads that bean, and onCreateView inflates
 * the layout and runs initView then initData, which size the image container, load the image and
 * attach click and exposure events. The show override resets DialogFragment's internal dismissed
 * and shown flags by reflection and commits the add allowing state loss. Closing or tapping the
 * image records the entry's id and time in AppConfigStore through savePopStrategy; only the close
 * path then asks PopLayerManager for the next pop-up.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.pop;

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
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frequency.FrequencyBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.host.presenter.PopLayerManager;
import com.ke.libcore.support.net.bean.main.PopLayerBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PopLayerDialog extends DialogFragment {
    /**
     * Consulted by the PatchProxy.proxy call at the top of each method here; when that call
     * reports isSupported, the method returns early with the proxied result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "PopLayerDialog";
    private ImageView mImage;
    /**
     * Argument key under which the caller must store a Serializable PopLayerBean.ListBean before
     * showing the dialog.
     */
    public static final String DATA = "data";
    /**
     * Stays null when the dialog has no arguments; initData then returns early and savePopStrategy
     * does nothing.
     */
    private PopLayerBean.ListBean mContentBean;
    private RelativeLayout mLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if( PatchProxy.proxy( new Object[]{savedInstanceState}, this, changeQuickRedirect,false, 15523, new Class[]{Bundle.class}, void.class).isSupported ) { return; }
        super.onCreate(savedInstanceState);
        // setStyle has to run before the Dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        Bundle args = getArguments();
        if (args != null) {
            mContentBean = (PopLayerBean.ListBean) args.getSerializable(DATA);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{inflater,container,savedInstanceState}, this, changeQuickRedirect,false, 15524, new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class}, View.class);
        if( proxyResult.isSupported){ return (View)proxyResult.result; }
        View view = inflater.inflate(R.layout.main_pop_layer_dialog, container, false);
        // initView must come first because initData writes to mLayout and mImage, which initView
        // looks up.
        initView(view);
        initData();
        // With cancelable off, back presses and outside touches do not dismiss the dialog; only
        // the close button or an image click with a schema does.
        setCancelable(false);
        return view;
    }

    private void initView(View view) {
        if( PatchProxy.proxy( new Object[]{view}, this, changeQuickRedirect,false, 15525, new Class[]{View.class}, void.class).isSupported ) { return; }
        mLayout = (RelativeLayout) view.findViewById(R.id.rl);
        mImage = view.findViewById(R.id.iv_image);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if( PatchProxy.proxy( new Object[]{v}, this, changeQuickRedirect,false, 15529, new Class[]{View.class}, void.class).isSupported ) { return; }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) { return; }
                savePopStrategy();
                // dismissAllowingStateLoss does not throw when the activity has already saved its
                // state, unlike dismiss.
                dismissAllowingStateLoss();
                // A no-argument Handler binds to the current thread's looper, the main thread for
                // a click, so showNext runs there 100 ms later instead of inside this click.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if( PatchProxy.proxy( new Object[0], this, changeQuickRedirect,false, 15530, new Class[0], void.class).isSupported ) { return; }
                        PopLayerManager.getInstance().showNext();
                    }
                },100);
            }
        });
    }

    @Override
    public void show(final FragmentManager manager, String tag) {
        if( PatchProxy.proxy( new Object[]{manager,tag}, this, changeQuickRedirect,false, 15526, new Class[]{FragmentManager.class,String.class}, void.class).isSupported ) { return; }
        // Reflectively clears the dismissed/shown flags on this dialog, then adds it allowing state loss
        try {
            // The AndroidX DialogFragment is tried first; if its class or either field is missing,
            // the same reset is tried on the support-library class, and if that fails too the
            // trace is printed and the add still goes ahead.
            Class cl = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = this;
            Field mDismissedField = cl.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(dialogFragment, false);
            Field mShownByMeField = cl.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(dialogFragment, false);
        } catch (Exception e) {
            try {
                Class cl = Class.forName("android.support.v4.app.DialogFragment");
                Object dialogFragment = this;
                Field mDismissedField = cl.getDeclaredField("mDismissed");
                mDismissedField.setAccessible(true);
                mDismissedField.set(dialogFragment, false);

                Field mShownByMeField = cl.getDeclaredField("mShownByMe");
                mShownByMeField.setAccessible(true);
                mShownByMeField.set(dialogFragment, false);

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The dialog is added directly rather than through super.show, and commitAllowingStateLoss
        // lets the add go through even after onSaveInstanceState, where commit would throw
        // IllegalStateException.
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }


    private void initData() {
        if( PatchProxy.proxy( new Object[0], this, changeQuickRedirect,false, 15527, new Class[0], void.class).isSupported ) { return; }
        if (mContentBean == null || mContentBean.content == null) {
            return;
        }
        int imageWidth = mContentBean.content.imageWidth;
        int imageHeight = mContentBean.content.imageHeight;
        // A zero width or height skips the resize, which avoids dividing by zero and keeps the
        // container's layout height.
        if (imageWidth != 0 && imageHeight != 0) {
            // Scale the container height to the image's aspect ratio at screen width minus 100dp
            double width = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 100.0F);
            // Example: a 1080 px screen at 3x density gives 100dp = 300 px, so width = 780; a 600
            // x 800 image then gets height = 800 * (780 / 600) = 1040, with the cast truncating
            // any fraction.
            int height = (int) ((double) imageHeight * (width / (double) imageWidth));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
            params.height = height;
            mLayout.setLayoutParams(params);
        }
        LJImageLoader.with(MyApplication.getInstance()).url(mContentBean.content.image).into(mImage);

        // Without a schema the image gets no click listener, so only the close button ends the
        // dialog.
        if (!TextUtils.isEmpty(mContentBean.content.schema)){
            mImage.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if( PatchProxy.proxy( new Object[]{v}, this, changeQuickRedirect,false, 15531, new Class[]{View.class}, void.class).isSupported ) { return; }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) { return; }
                    new ModuleClickEvent("46950")
                            .uicode("home/page")
                            .action(1)
                            .put("title",!TextUtils.isEmpty(mContentBean.content.title) ? mContentBean.content.title : "")
                            .post();
                    savePopStrategy();
                    RouteNavigator.openScheme(MyApplication.getInstance(), mContentBean.content.schema);
                    // Unlike the close button, this path dismisses with plain dismiss and does not
                    // ask PopLayerManager for the next pop-up.
                    dismiss();
                }
            });
        }
        // The exposure event is attached to the image as a tag and built with getEvent instead of
        // being posted here; the title falls back to an empty string just as in the click event.
        ExposureTags.setExposureTag(mImage,0,new ViewEvent("46949")
                .uicode("home/page")
                .action(1)
                .put("title",!TextUtils.isEmpty(mContentBean.content.title) ? mContentBean.content.title : "")
                .getEvent());
    }

    // Stores the click time for this pop layer unless its id is already recorded
    private void savePopStrategy() {
        if( PatchProxy.proxy( new Object[0], this, changeQuickRedirect,false, 15528, new Class[0], void.class).isSupported ) { return; }
        if (mContentBean != null) {
            // The new entry is built up front but is only written when its id is not already
            // stored.
            FrequencyBean entity = new FrequencyBean();
            entity.id = mContentBean.id;
            entity.clickDate = System.currentTimeMillis();
            String frequence = AppConfigStore.getPopFrequence();

            if (!TextUtils.isEmpty(frequence)) {
                        // The stored string is parsed as a JSON list of FrequencyBean; if parsing
                        // yields null, the else branch below overwrites the store with a list
                        // holding just this entry.
                        List<FrequencyBean> frequencies = (List<FrequencyBean>) JsonUtils2.getData(frequence, new TypeToken<List<FrequencyBean>>() {}.getType());
                        if (frequencies != null){
                            List<String> idList = new ArrayList<>();
                            for (FrequencyBean item : frequencies) {
                                idList.add(item.id);
                            }
                            // Ids are compared with String equals: stored [a] with a new id b
                            // becomes [a, b], while a second click on a keeps the first click time
                            // and writes nothing.
                            if (!idList.contains(mContentBean.id)){
                                frequencies.add(entity);
                                AppConfigStore.setPopFrequence(JsonUtils2.toJsonStr(frequencies));
                            }
                        }else {
                            List<FrequencyBean> frequencies2 = new ArrayList<>();
                            frequencies2.add(entity);
                            AppConfigStore.setPopFrequence(JsonUtils2.toJsonStr(frequencies2));
                        }
            } else {
                List<FrequencyBean> frequencies = new ArrayList<>();
                frequencies.add(entity);
                AppConfigStore.setPopFrequence(JsonUtils2.toJsonStr(frequencies));
            }

        }
    }

}
