/*
 * Holds the fixed settings for one image load, filled in through the nested ConfigBuilder, whose
 * setters each store a value and return the builder for chaining. The terminal calls into and
 * asBitmap copy the builder's state into a new SingleConfig, attach either the ImageView target or
 * a BitmapListener, and pass it to LJImageLoader.request. Each terminal call sets only one of the
 * two. The getters are the only read path, and LJImageLoader turns them into Glide options.
 */
package com.cydetec.imageloader2.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一次图片加载的全部配置，由 LJImageLoader.with(...) 返回的 ConfigBuilder 链式设置，
 * 以 into(ImageView) 或 asBitmap(BitmapListener) 结束并发起加载。
 */
public class SingleConfig {

    /**
     * asBitmap 的结果（主线程）
     */
    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    private final Context context;
    private final String url;
    private final String filePath;
    private final GlideUrl glideUrl;
    private final String thumbnailUrl;
    /**
     * 0 means no resource placeholder; a non-null placeHolderDrawable wins over this id when
     * options are built.
     */
    private final int placeHolderResId;
    private final Drawable placeHolderDrawable;
    private final boolean circle;
    private final boolean photoCircle;
    private final boolean gif;
    /**
     * 0 means no blur; any other value is clamped to 1..100 by BlurTransformation.
     */
    private final int blur;
    /**
     * The size override applies only when both width and height are positive.
     */
    private final int width;
    private final int height;
    /**
     * In dp, converted to pixels with the screen density at load time; 0 or less adds no corners.
     */
    private final int roundCornerDp;
    private final boolean centerCrop;
    private final List<Transformation<Bitmap>> transformations;
    private final ILoadListener loadListener;
    /**
     * Not final because into sets it after construction; it stays null for asBitmap loads.
     */
    private ImageView target;
    /**
     * Set only by asBitmap; when non-null the loader takes the bitmap path and ignores target.
     */
    private BitmapListener bitmapListener;

    private SingleConfig(ConfigBuilder builder) {
        context = builder.context;
        url = builder.url;
        filePath = builder.filePath;
        glideUrl = builder.glideUrl;
        thumbnailUrl = builder.thumbnailUrl;
        placeHolderResId = builder.placeHolderResId;
        placeHolderDrawable = builder.placeHolderDrawable;
        circle = builder.circle;
        photoCircle = builder.photoCircle;
        gif = builder.gif;
        blur = builder.blur;
        width = builder.width;
        height = builder.height;
        roundCornerDp = builder.roundCornerDp;
        centerCrop = builder.centerCrop;
        // Copied and then wrapped, so later builder calls can't change a config that was already
        // handed to the loader.
        transformations = Collections.unmodifiableList(new ArrayList<>(builder.transformations));
        loadListener = builder.loadListener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 加载源：glideUrl 优先，其次本地文件，最后 url
     */
    public Object getSource() {
        if (glideUrl != null) {
            return glideUrl;
        }
        if (filePath != null) {
            return new java.io.File(filePath);
        }
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public Drawable getPlaceHolderDrawable() {
        return placeHolderDrawable;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isPhotoCircle() {
        return photoCircle;
    }

    public boolean isGif() {
        return gif;
    }

    public int getBlur() {
        return blur;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRoundCornerDp() {
        return roundCornerDp;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public List<Transformation<Bitmap>> getTransformations() {
        return transformations;
    }

    public ILoadListener getLoadListener() {
        return loadListener;
    }

    public ImageView getTarget() {
        return target;
    }

    public BitmapListener getBitmapListener() {
        return bitmapListener;
    }

    public static class ConfigBuilder {
        private final Context context;
        private String url;
        private String filePath;
        private GlideUrl glideUrl;
        private String thumbnailUrl;
        private int placeHolderResId;
        private Drawable placeHolderDrawable;
        private boolean circle;
        private boolean photoCircle;
        private boolean gif;
        private int blur;
        private int width;
        private int height;
        private int roundCornerDp;
        private boolean centerCrop;
        /**
         * Kept in the order added and applied after the built-in center crop, blur and corners but
         * before the circle crop.
         */
        private final List<Transformation<Bitmap>> transformations = new ArrayList<>();
        private ILoadListener loadListener;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * 本地图片文件路径
         */
        public ConfigBuilder file(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * 自定义缓存key等的 GlideUrl（如 StableGlideUrl）
         */
        public ConfigBuilder glideUrl(GlideUrl glideUrl) {
            this.glideUrl = glideUrl;
            return this;
        }

        /**
         * 先显示的缩略图地址
         */
        public ConfigBuilder thumbnail(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        /**
         * 加载中和加载失败时显示
         */
        public ConfigBuilder placeHolder(int resId) {
            // A resource id of 0 is treated as no placeholder.
            this.placeHolderResId = resId;
            return this;
        }

        /**
         * Takes precedence over a resource-id placeholder.
         */
        public ConfigBuilder placeHolder(Drawable drawable) {
            this.placeHolderDrawable = drawable;
            return this;
        }

        /**
         * The circle crop is applied last, after every other transformation.
         */
        public ConfigBuilder asCircle() {
            this.circle = true;
            return this;
        }

        /**
         * 照片头像：先居中裁剪再裁成圆
         */
        public ConfigBuilder asPhotoCircle() {
            this.photoCircle = true;
            return this;
        }

        /**
         * Honoured only for ImageView loads; asBitmap always decodes a still bitmap.
         */
        public ConfigBuilder isGif() {
            this.gif = true;
            return this;
        }

        /**
         * 模糊程度 1..100
         */
        public ConfigBuilder blur(int blur) {
            this.blur = blur;
            return this;
        }

        /**
         * 按指定像素尺寸解码
         */
        public ConfigBuilder resizePx(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 圆角（dp）
         */
        public ConfigBuilder rectRoundCorner(int cornerDp) {
            this.roundCornerDp = cornerDp;
            return this;
        }

        /**
         * 居中裁剪后加圆角（dp）
         */
        public ConfigBuilder centerCropAndRectRound(int cornerDp) {
            // Shares the center-crop step with asPhotoCircle; the crop runs before blur and
            // corners.
            this.centerCrop = true;
            this.roundCornerDp = cornerDp;
            return this;
        }

        public ConfigBuilder transFormation(Transformation<Bitmap> transformation) {
            if (transformation != null) {
                transformations.add(transformation);
            }
            return this;
        }

        public ConfigBuilder listener(ILoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        /**
         * Each call builds a fresh config, so one builder can be reused for several views with the
         * same settings.
         */
        public void into(ImageView imageView) {
            SingleConfig config = new SingleConfig(this);
            config.target = imageView;
            // A null imageView makes the loader drop the request without error.
            LJImageLoader.request(config);
        }

        /**
         * 只要 Bitmap，不设置到控件
         */
        public void asBitmap(BitmapListener listener) {
            // The bitmap path uses the source and options only; thumbnail, gif and the load
            // listener have no effect here.
            SingleConfig config = new SingleConfig(this);
            config.bitmapListener = listener;
            LJImageLoader.request(config);
        }
    }
}
