/*
 * One banner page: an image loaded from the bean's imageUrl, plus an overlay icon shown only when
 * the bean's type is the string "2". Every constructor inflates the layout and caches both image
 * views, so bindData can run right after construction, and a null bean leaves the view as
 * inflated.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.MediasBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuildBusinessDetailBannerItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mImageBanner, mImageIcon;


    public BuildBusinessDetailBannerItemView(Context context) {
        super(context);
        initView();
    }

    public BuildBusinessDetailBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BuildBusinessDetailBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.build_business_detail_banner_item, this, true);
        mImageBanner = findViewById(R.id.img_banner);
        mImageIcon = findViewById(R.id.img_icon);
    }

    public void bindData(MediasBean mediasBean) {
        if (PatchProxy.proxy(new Object[]{mediasBean}, this, changeQuickRedirect, false, 20082, new Class[]{MediasBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mediasBean == null) {
            return;
        }

        // Loads the image at imageUrl into the banner view through the loader obtained for this
        // view's context.
        LJImageLoader.with(getContext()).url(mediasBean.imageUrl).into(mImageBanner);
        // Exact string match: type "2" shows the icon, and any other value, null included, hides
        // it.
        mImageIcon.setVisibility(TextUtils.equals("2", mediasBean.type) ? VISIBLE : GONE);
    }
}
