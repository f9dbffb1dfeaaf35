/*
 * Turns a SingleConfig into a Glide request and wraps Glide's memory trimming and cache clearing.
 * init stores the application context, which with(), trimMemory and the cache methods fall back
 * on; without init they use ContextHolder.appContext(). request takes one of three paths: a Bitmap
 * delivered to a BitmapListener, a GIF into the ImageView, or a drawable with an optional
 * thumbnail and ILoadListener into the ImageView. options builds the shared placeholder, size and
 * transformation chain for all three paths.
 */
package com.cydetec.imageloader2.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cydetec.common.utils.ContextHolder;
import com.cydetec.common.utils.threadpool.LJThreadPool;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.imagei.ILoadListener;
import com.cydetec.imageloader2.transform.BlurTransformation;
import com.cydetec.imageloader2.utils.DownLoadImageService;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载入口（基于 Glide）：
 * LJImageLoader.with(context).url(url).placeHolder(R.drawable.x).asCircle().into(imageView)
 */
public class LJImageLoader {

    private static final String TAG = "LJImageLoader";
    /**
     * Null until init runs; appContext then falls back to ContextHolder.
     */
    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context means a passed Activity is not held in a static field;
        // the raw context is used only when it has none.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ContextHolder.setAppContext(sContext);
        // Glide.get builds Glide's singleton now rather than on the first load.
        Glide.get(sContext);
    }

    private static Context appContext() {
        return sContext != null ? sContext : ContextHolder.appContext();
    }

    /**
     * 使用 init 时的应用 Context
     */
    public static SingleConfig.ConfigBuilder with() {
        return new SingleConfig.ConfigBuilder(appContext());
    }

    public static SingleConfig.ConfigBuilder with(Context context) {
        // A null context falls back to the application context.
        return new SingleConfig.ConfigBuilder(context != null ? context : appContext());
    }

    /**
     * 在后台线程下载图片
     */
    public static void downloadImage(DownLoadImageService service) {
        LJThreadPool.post(service);
    }

    public static void trimMemory(int level) {
        Context context = appContext();
        if (context != null) {
            // Like clearAllMemoryCaches, this does nothing when no context is known yet.
            Glide.get(context).trimMemory(level);
        }
    }

    public static void clearAllMemoryCaches() {
        Context context = appContext();
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 磁盘缓存只能在后台线程清理，主线程调用时转到后台
     */
    public static void clearDiskCache() {
        final Context context = appContext();
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LJThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            });
        } else {
            // Off the main thread the clear runs right here, so the caller blocks until it
            // finishes.
            Glide.get(context).clearDiskCache();
        }
    }

    /**
     * 按配置发起加载（ConfigBuilder.into / asBitmap 调用）
     */
    public static void request(final SingleConfig config) {
        Context context = config.getContext();
        // Reached when with(null) was used and neither init nor ContextHolder provided a context.
        if (context == null) {
            Log.w(TAG, "no context, call LJImageLoader.init first");
            return;
        }
        // Loads for a finishing or destroyed Activity are skipped; Glide.with rejects destroyed
        // activities.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        RequestManager manager = Glide.with(context);
        RequestOptions options = options(config);
        // A BitmapListener takes priority, so an asBitmap config never reaches the target, gif,
        // thumbnail or ILoadListener handling.
        if (config.getBitmapListener() != null) {
            final SingleConfig.BitmapListener bitmapListener = config.getBitmapListener();
            // Without a size override the CustomTarget makes Glide decode at the original size.
            manager.asBitmap().load(config.getSource()).apply(options).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bitmapListener.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    bitmapListener.onFail();
                }

                // Left empty because no view holds the result that would need clearing.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return;
        }
        // into(null) ends here without any callback.
        if (config.getTarget() == null) {
            return;
        }
        // GIF loads skip both the thumbnail and the ILoadListener.
        if (config.isGif()) {
            RequestBuilder<?> gif = manager.asGif().load(config.getSource()).apply(options);
            gif.into(config.getTarget());
            return;
        }
        RequestBuilder<Drawable> builder = manager.load(config.getSource()).apply(options);
        if (config.getThumbnailUrl() != null) {
            // The thumbnail reuses the same options, so it gets the same placeholder, size and
            // transformations as the main image.
            builder = builder.thumbnail(manager.load(config.getThumbnailUrl()).apply(options));
        }
        final ILoadListener listener = config.getLoadListener();
        if (listener != null) {
            // Glide's model is passed on as text through String.valueOf: a File model becomes its
            // path and a null model becomes "null".
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning true stops Glide from showing the error drawable on the target.
                    return listener.onException(e, String.valueOf(model));
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return listener.onResourceReady(resource, String.valueOf(model));
                }
            });
        }
        builder.into(config.getTarget());
    }

    /**
     * Sets the placeholder, which is also used as the error image, and the size override, then
     * orders the transformations as center crop, blur, rounded corners, caller transformations and
     * circle crop. A single transformation is applied alone, several are wrapped in a
     * MultiTransformation, and with none no transform is set.
     */
    private static RequestOptions options(SingleConfig config) {
        RequestOptions options = new RequestOptions();
        if (config.getPlaceHolderDrawable() != null) {
            options = options.placeholder(config.getPlaceHolderDrawable()).error(config.getPlaceHolderDrawable());
        } else if (config.getPlaceHolderResId() != 0) {
            options = options.placeholder(config.getPlaceHolderResId()).error(config.getPlaceHolderResId());
        }
        if (config.getWidth() > 0 && config.getHeight() > 0) {
            options = options.override(config.getWidth(), config.getHeight());
        }
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        // A photo circle adds the center crop here and the circle crop below.
        if (config.isCenterCrop() || config.isPhotoCircle()) {
            transforms.add(new CenterCrop());
        }
        if (config.getBlur() > 0) {
            transforms.add(new BlurTransformation(config.getBlur()));
        }
        if (config.getRoundCornerDp() > 0) {
            float density = config.getContext().getResources().getDisplayMetrics().density;
            // Converts dp to px, rounded to the nearest value and never below 1: 3 dp at density
            // 1.5 gives (int)(4.5 + 0.5) = 5.
            transforms.add(new RoundedCorners(Math.max(1, (int) (config.getRoundCornerDp() * density + 0.5f))));
        }
        transforms.addAll(config.getTransformations());
        // Added last so the output is round whatever ran before it.
        if (config.isCircle() || config.isPhotoCircle()) {
            transforms.add(new CircleCrop());
        }
        if (transforms.size() == 1) {
            options = options.transform(transforms.get(0));
        } else if (transforms.size() > 1) {
            options = options.transform(new MultiTransformation<>(transforms));
        }
        return options;
    }
}
