/*
 * Full-screen image viewer that pages through a list of picture strings passed as JSON in the
 * launch bundle. onCreate runs a fixed order: initIntentData parses the extras into mAllPictures,
 * mAllPicTitles, mCurrIndex and mDownloadEnable. initView then binds the counter and title views
 * from those values, and initPic builds the gallery and adapter over the same list and jumps to
 * the start page. Afterwards, onPageSelected keeps mCurrIndex, the counter and the title in step
 * with the pager; a photo tap or the back button closes the screen; and a long press downloads the
 * current picture when allowed.
 */
package com.ke.libcore.support.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.R;
import com.ke.libcore.core.util.AlbumDownloadUtil;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.widget.photoview.GalleryCloseListener;
import com.ke.libcore.core.widget.photoview.GalleryLoadingAdapter;
import com.ke.libcore.core.widget.photoview.IPhotoViewGallery;
import com.ke.libcore.core.widget.photoview.IPhotoViewGalleryImpl;
import com.ke.libcore.core.widget.photoview.ImageBrowserExt;
import com.ke.libcore.core.widget.photoview.PhotoViewAttacher;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerActivity extends EngineBaseActivity implements
        View.OnClickListener, View.OnLongClickListener, ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PhotoViewerActivity";

    /**
     * Zero-based position of the picture on screen; the counter shows it plus one. It is set from
     * the extras, updated by onPageSelected and read by onLongClick.
     */
    protected int mCurrIndex;

    private ImageBrowserExt mImageBrowser;
    private TextView mTvIndex;
    private TextView mTvTotal;
    private RelativeLayout mTitleLayout;
    private TextView mTvImageTitle;
    private ImageView mBackBtn;

    private AlbumDownloadUtil albumDownloadUtil;

    /**
     * Whether a long press may download the current picture. It stays true unless the extras carry
     * exactly "true" or "false".
     */
    private boolean mDownloadEnable = true;

    protected List<String> mAllPictures = new ArrayList<>();

    /**
     * Optional titles matched to pictures by position. A one-entry list is shown on every page.
     */
    protected List<String> mAllPicTitles = new ArrayList<>();

    private GalleryLoadingAdapter mGalleryAdapter;

    protected IPhotoViewGallery mIPhotoViewGallery;

    /**
     * Launches the viewer with the given bundle as its extras. Only an Activity context is
     * accepted, because the opening animation is applied through the Activity; any other context
     * returns without starting anything.
     */
    public static void actionStart(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, null, changeQuickRedirect, true, 4817, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.lib_activity_open, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4818, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Keep the steps below in this order: initView and initPic read the fields that
        // initIntentData fills, and initPic needs mImageBrowser, which initView looks up.
        setContentView(R.layout.lib_photo_viewer_activity);
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
        initIntentData();
        initView();
        albumDownloadUtil = new AlbumDownloadUtil(this);
        initPic();
        initStatusBar();
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4819, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (getIntent() != null) {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                String allPicStr = data.getString("data");
                String picTitles = data.getString("titles");
                int index = SafeParseUtil.parseInt(data.getString("index"));
                // Any value other than the exact strings "true" or "false" is ignored and the
                // default true stays. For example, "yes" or an empty value keeps downloads
                // enabled.
                if (!TextUtils.isEmpty(data.getString("download_enable")) && (TextUtils.equals(data.getString("download_enable"), "true") || TextUtils.equals(data.getString("download_enable"), "false"))) {
                    mDownloadEnable = Boolean.parseBoolean(data.getString("download_enable"));
                }
                Logger.e("data = " + allPicStr + ", index = " + index + ", download_enable = " + mDownloadEnable);

                // The "data" extra is parsed as a JSON list. Titles are parsed only when present;
                // otherwise mAllPicTitles stays the empty list it was initialised with.
                mAllPictures = JsonUtils2.getData(allPicStr, List.class);
                if (!TextUtils.isEmpty(picTitles)) {
                    mAllPicTitles = JsonUtils2.getData(picTitles, List.class);
                }
                mCurrIndex = index;
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4820, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mTvIndex = (TextView) this.findViewById(R.id.tv_index);
        mTvTotal = (TextView) this.findViewById(R.id.tv_total);
        mTitleLayout = (RelativeLayout) this.findViewById(R.id.titleLayout);
        mTvImageTitle = (TextView) this.findViewById(R.id.imageTitle);
        mBackBtn = (ImageView) this.findViewById(R.id.backImg);
        mBackBtn.setOnClickListener(this);

        mImageBrowser = (ImageBrowserExt) this.findViewById(R.id.imageBrowser);
        // With an index extra of "2", the counter reads 3. The total text is left untouched when
        // no pictures were parsed.
        mTvIndex.setText("" + (mCurrIndex + 1));
        if (!CollectionUtil2.isEmpty(mAllPictures)) {
            mTvTotal.setText("" + mAllPictures.size());
        }
        // The title view is shown only when titles exist, and initPic checks this visibility
        // before filling in the first title.
        if (!CollectionUtil2.isEmpty(mAllPicTitles)) {
            mTvImageTitle.setVisibility(View.VISIBLE);
        } else {
            mTvImageTitle.setVisibility(View.GONE);
        }
    }

    private void initPic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4821, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The gallery wraps the picture list, start index and browser view, and its tap callback
        // finishes the activity. setup runs before the adapter is attached. The adapter gets the
        // same list, so pager positions match the indexes used by the long-press handler.
        mIPhotoViewGallery = new IPhotoViewGalleryImpl(mAllPictures, mCurrIndex, mImageBrowser)
                .setOnClickListener(this)
                .setOnPageChangeListener(this)
                .setTapCallback(new GalleryCloseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClose() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4827, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        Logger.e(TAG, "hideGallery===关闭当前页面：PhotoViewerActivity");
                        finish();
                    }

                });
        mIPhotoViewGallery.setup();
        mGalleryAdapter = new GalleryLoadingAdapter();
        mGalleryAdapter.setOnLongClickListener(this);
        mGalleryAdapter.replaceData(mAllPictures);
        ((IPhotoViewGalleryImpl )mIPhotoViewGallery).setAdapter(mGalleryAdapter);

        mIPhotoViewGallery.setOnPhotoTapListener(this);
        mImageBrowser.setPagerIndex(mCurrIndex);
        // The first title is set here only when mCurrIndex falls inside the titles list. For
        // example, index 3 with two titles leaves the title unset until a page that has a title is
        // selected.
        if (mTvImageTitle != null && mTvImageTitle.getVisibility() == View.VISIBLE && !CollectionUtil2.isEmpty(mAllPicTitles) && mCurrIndex > -1 && mAllPicTitles.size() > mCurrIndex) {
            if (mAllPicTitles.get(mCurrIndex) != null) {
                mTvImageTitle.setText(mAllPicTitles.get(mCurrIndex));
            }
        }
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4822, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4823, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // When the analytics bridge returns 1, the click is treated as handled and the back-button
        // check is skipped.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }

        if (v == mBackBtn) {
            finish();
            return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 4824, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Titles follow the page: a one-entry list gives that title to every page; otherwise the
        // entry at position is used. With titles ["A","B"] and page 2, no title is found and the
        // previous text stays.
        mCurrIndex = position;
        mTvIndex.setText("" + (mCurrIndex + 1));
        if (!CollectionUtil2.isEmpty(mAllPicTitles)) {
            String title = null;
            if (mAllPicTitles.size() == 1) {
                title = mAllPicTitles.get(0);
            } else if ((mAllPicTitles.size() > position) && (mAllPicTitles.get(position) != null)) {
                title = mAllPicTitles.get(position);
            }
            if (!TextUtils.isEmpty(title)) {
                mTvImageTitle.setText(title);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (PatchProxy.proxy(new Object[]{view, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 4825, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Any single tap on a photo closes the viewer.
        Logger.e(TAG, "onPhotoTap===关闭当前页面");
        finish();
    }

    @Override
    public boolean onLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4826, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Downloads only when downloads are enabled, the index points inside the list, the entry
        // is non-empty and the activity is not finishing. Returning false leaves the long press
        // unconsumed.
        if (mDownloadEnable && mAllPictures != null && mCurrIndex >= 0 && mCurrIndex < mAllPictures.size()
                && !TextUtils.isEmpty(mAllPictures.get(mCurrIndex)) && !PhotoViewerActivity.this.isFinishing()) {
            this.albumDownloadUtil.downloadImage(this.mAllPictures.get(this.mCurrIndex));
        }
        return false;
    }
}
