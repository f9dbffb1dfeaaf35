/*
 * A FrameLayout that inflates vr_loading_view and loads a logo image from a URL into its
 * img_splash ImageView. The one- and two-argument constructors chain to the three-argument one,
 * which chooses logoUrl from the vrLogoSize attribute and only then calls initView, so the URL is
 * set before loading begins.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ke.libcore.R;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VrLoadingView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String logoUrl;

    public VrLoadingView(Context context) {
        this(context, null);
    }

    public VrLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VrLoadingView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // Defaults to 1 when there are no attributes or the attribute is absent.
        int logSize = 1;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VrLoadingView, defStyleAttrs, 0);
            logSize = typedArray.getInt(R.styleable.VrLoadingView_vrLogoSize, 1);
            typedArray.recycle();
        }

        // Value 0 selects one image; every other value, including 1, 2 and anything unexpected,
        // selects the same second image.
        switch (logSize){
            case 0:
                logoUrl = "https://images.cdn.example/logo/bb18dfda9d56446bf9871e747532080c.png";
                break;

            case 1:
                logoUrl = "https://images.cdn.example/logo/73185723e5e202ed74778e96ffcbf5fe.png";
                break;

            case 2:
                logoUrl = "https://images.cdn.example/logo/73185723e5e202ed74778e96ffcbf5fe.png";
                break;

            default:
                logoUrl = "https://images.cdn.example/logo/73185723e5e202ed74778e96ffcbf5fe.png";
                break;
        }
        initView();

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With attachToRoot true, the inflated children are added directly to this layout, so the
        // findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.vr_loading_view, this, true);

        ImageView loadingImage = (ImageView) findViewById(R.id.img_splash);

        // The logo is fetched by URL through the image loader on every construction; no local
        // placeholder is set here.
        LJImageLoader.with(getContext()).url(logoUrl).into(loadingImage);
    }
}
