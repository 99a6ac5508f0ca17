/*
 * Static helpers load images into ImageViews with Glide from drawable resources, remote URLs,
 * local files or app assets. String sources pass through processUrl, which rewrites the asset
 * prefix and picks a Uri or File model. They then get shared defaults from createDefaultOptions,
 * where the placeholder doubles as the error image. The six-argument displayImage also keeps
 * process-wide counters of attempts and failures, fed by synchronous checks and by a listener
 * wrapped around the caller's; getFailureRate turns these into a ratio. A two-thread pool runs
 * disk-cache clearing and prefetches off the calling thread.
 */
package com.quaririx.deephousemusic.ypylibs.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DebugLog;

public class GlideImageLoader {
    private static final String TAG = "GlideImageLoader";

    public static final String PREFIX_ASSETS = "assets://";
    public static final String PREFIX_NEW_ASSETS = "file:///android_asset/";
    public static final String HTTP_PREFIX = "http";
    public static final int DEFAULT_ANIM_TIME = 200;

    /**
     * Executor cho prefetch operations, sử dụng thread pool để quản lý tài nguyên
     */
    private static final ExecutorService PREFETCH_EXECUTOR = Executors.newFixedThreadPool(2);
    
    /**
     * Written only by the six-argument displayImage and its wrapped listener; the other display
     * methods leave these counters untouched.
     */
    private static int failedLoadCount = 0;
    private static int totalLoadCount = 0;

    /**
     * Xóa toàn bộ disk cache
     * Sử dụng background thread để tránh block UI thread
     */
    public static void clearDiskCache(Context context) {
        if (context == null) return;
        // Glide requires disk-cache clearing off the main thread, so it is handed to the pool, and
        // any error is only logged.
        PREFETCH_EXECUTOR.execute(() -> {
            try {
                Glide.get(context).clearDiskCache();
            } catch (Exception e) {
                DebugLog.debug(TAG, "Error clearing disk cache: " + e.getMessage());
            }
        });
    }

    /**
     * Xóa memory cache
     */
    public static void clearMemoryCache(Context context) {
        if (context == null) return;
        try {
            // Runs on the caller's thread, unlike clearDiskCache, because Glide expects memory
            // clearing on the main thread.
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            DebugLog.debug(TAG, "Error clearing memory cache: " + e.getMessage());
        }
    }

    private static RequestOptions createDefaultOptions(@DrawableRes int placeholderId,
                                                    Transformation<Bitmap> transform) {
        // The placeholder id is reused as the error drawable, so a failed load ends on the same
        // image that was shown while loading.
        RequestOptions options = new RequestOptions()
            .dontAnimate()
            .placeholder(placeholderId)
            .error(placeholderId)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        if (transform != null) {
            options.transform(transform);
        }

        return options;
    }

    /**
     * Helper để hiển thị ảnh drawable resource với cross-fade transition
     */
    public static void displayImage(Context context, ImageView imageView,
                                    @DrawableRes int drawableRes) {
        displayImage(context, imageView, drawableRes, null);
    }

    /**
     * Helper method overload với biến đổi ảnh
     */
    public static void displayImage(Context context, ImageView imageView,
                                    @DrawableRes int drawableRes,
                                    Transformation<Bitmap> transform) {
        // Resource id 0 means no resource, so nothing is loaded and the view keeps whatever it
        // already shows.
        if (context == null || imageView == null || drawableRes == 0) return;

        try {
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .priority(Priority.HIGH);

            if (transform != null) {
                options.transform(transform);
            }

            Glide.with(context)
                    .load(drawableRes)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade(DEFAULT_ANIM_TIME))
                    .into(imageView);
        } catch (Exception e) {
            DebugLog.debug(TAG, "Error loading resource: " + e.getMessage());
            // If building the request throws, the resource is set directly on the view, bypassing
            // Glide.
            imageView.setImageResource(drawableRes); // Fallback to simple set
        }
    }

    /**
     * Hiển thị ảnh từ URL, file hoặc asset với cross-fade transition.
     */
    public static void displayImage(Context context, ImageView imageView,
                                   String url, @DrawableRes int placeholderId) {
        displayImage(context, imageView, url, null, placeholderId, null);
    }

    /**
     * Hiển thị ảnh từ URL, file hoặc asset với cross-fade transition.
     */
    public static void displayImage(Context context, ImageView imageView,
                                    String url, @DrawableRes int placeholderId, RequestListener listener) {
        displayImage(context, imageView, url, null, placeholderId, listener);
    }

    /**
     * Hiển thị ảnh từ URL, file hoặc asset với cross-fade transition.
     */
    public static void displayImage(Context context, ImageView imageView,
                                    String url, Transformation<Bitmap> transform, @DrawableRes int placeholderId) {
        displayImage(context, imageView, url, transform, placeholderId, null);
    }

    /**
     * Hiển thị ảnh từ URL, file hoặc asset với cross-fade transition.
     */
    public static void displayImage(Context context, ImageView imageView,
                                    String url, Transformation<Bitmap> transform,
                                    @DrawableRes int placeholderId, RequestListener listener) {
        // Counted before validation, so null inputs raise the total and count as failures.
        totalLoadCount++;

        // Validate input
        if (context == null || imageView == null) {
            DebugLog.debug(TAG, "Context or ImageView is null");
            failedLoadCount++;
            if (imageView != null) imageView.setImageResource(placeholderId);
            return;
        }

        Object source = processUrl(url);
        // An empty url, or one processUrl cannot turn into a model, counts as a failure and shows
        // the placeholder without starting a request.
        if (source == null) {
            failedLoadCount++;
            imageView.setImageResource(placeholderId);
            return;
        }

        try {
            RequestOptions options = createDefaultOptions(placeholderId, transform);

            // Build request với transition
            RequestBuilder<Drawable> request = Glide.with(context)
                .load(source)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(DEFAULT_ANIM_TIME));

            // Wrap listener to track stats
            RequestListener wrappedListener = wrapListenerWithStats(listener);
            if (wrappedListener != null) {
                request.listener(wrappedListener);
            }

            request.into(imageView);

        } catch (Exception e) {
            DebugLog.debug(TAG, "Error loading image: " + e.getMessage());
            failedLoadCount++;
            imageView.setImageResource(placeholderId);
        }
    }

    /**
     * Hiển thị ảnh từ URL, file hoặc asset không có transition.
     */
    public static void displayImageNoTransition(Context context, ImageView imageView,
                                                String url, @DrawableRes int placeholderId) {
        // Unlike the six-argument displayImage, this path does not touch the failure counters, and
        // with null inputs it leaves the view unchanged.
        if (context == null || imageView == null) return;

        Object source = processUrl(url);
        if (source == null) {
            imageView.setImageResource(placeholderId);
            return;
        }

        try {
            RequestOptions options = createDefaultOptions(placeholderId, null);

            Glide.with(context)
                .load(source)
                .apply(options)
                .into(imageView);

        } catch (Exception e) {
            DebugLog.debug(TAG, "Error loading image no transition: " + e.getMessage());
            imageView.setImageResource(placeholderId);
        }
    }
    
    /**
     * Interface để configure RequestOptions
     */
    public interface OptionsConfigurer {
        void configure(RequestOptions options);
    }
            
    /**
     * Hiển thị ảnh với RequestOptions tùy chỉnh
     * Cho phép custom options cho specific use cases
     */
    public static void displayImageWithOptions(Context context, ImageView imageView,
                                             String url, Transformation<Bitmap> transform,
                                             @DrawableRes int placeholderId, 
                                             OptionsConfigurer configurer) {
        if (context == null || imageView == null) return;
        
        Object source = processUrl(url);
        if (source == null) {
            imageView.setImageResource(placeholderId);
            return;
        }
        
        try {
            RequestOptions options = createDefaultOptions(placeholderId, transform);
            
            // Apply custom configurations
            if (configurer != null) {
                // The configurer changes the default options in place; since it returns nothing,
                // assigning a new options object inside it has no effect on the request.
                configurer.configure(options);
            }
            
            Glide.with(context)
                .load(source)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(DEFAULT_ANIM_TIME))
                .into(imageView);
            
        } catch (Exception e) {
            DebugLog.debug(TAG, "Error loading image with options: " + e.getMessage());
            imageView.setImageResource(placeholderId);
        }
    }
    
    /**
     * Trả về tỷ lệ load thất bại
     */
    public static float getFailureRate() {
        // Ratio of failures to attempts. For example, 3 failures across 12 calls gives 0.25, and
        // with no attempts it returns 0 rather than dividing by zero.
        return totalLoadCount > 0 ? (float) failedLoadCount / totalLoadCount : 0;
    }
    
    /**
     * Reset failure statistics
     */
    public static void resetFailureStats() {
        failedLoadCount = 0;
        totalLoadCount = 0;
    }
    
    /**
     * Wrap listener để track failure statistics
     */
    private static RequestListener wrapListenerWithStats(RequestListener originalListener) {
        // A wrapper is returned even when originalListener is null, so every load that reaches the
        // request stage in the main displayImage is tracked.
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, 
                                     Target<Drawable> target, boolean isFirstResource) {
                failedLoadCount++;
                DebugLog.debug(TAG, "Load failed for: " + model + ", error: " + 
                    (e != null ? e.getMessage() : "unknown"));
                // Returning false lets Glide put the error drawable on the target; a caller's
                // listener can return true to handle the failure itself.
                return originalListener != null ? 
                    originalListener.onLoadFailed(e, model, target, isFirstResource) : false;
            }
            
            @Override
            public boolean onResourceReady(Drawable resource, Object model, 
                                        Target<Drawable> target, DataSource dataSource, 
                                        boolean isFirstResource) {
                // Success is not counted here, because each attempt was already added to
                // totalLoadCount when displayImage started.
                return originalListener != null ? 
                    originalListener.onResourceReady(resource, model, target, dataSource, isFirstResource) : false;
            }
        };
    }
    
    /**
     * Tải trước ảnh ở background thread
     */
    public static void prefetchImage(Context context, String url) {
        // Empty urls are dropped before scheduling; the file-existence check in processUrl then
        // runs on the pool thread, not the caller's.
        if (context == null || TextUtils.isEmpty(url)) return;
        
        PREFETCH_EXECUTOR.execute(() -> {
            try {
                Object source = processUrl(url);
                // The application context keeps the preload independent of any activity or
                // fragment lifecycle; the result goes into Glide's caches for a later display call
                // with the same model.
                Glide.with(context.getApplicationContext())
                    .load(source)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .preload();
            } catch (Exception e) {
                DebugLog.debug(TAG, "Error prefetching image: " + e.getMessage());
            }
        });
    }
    
    /**
     * Xử lý URL: kiểm tra empty, xử lý prefix (assets hoặc http), hoặc File
     */
    private static Object processUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        
        String processedUrl = url;
        
        // Xử lý prefix assets
        if (url.startsWith(PREFIX_ASSETS)) {
            processedUrl = url.replace(PREFIX_ASSETS, PREFIX_NEW_ASSETS);
        }
        
        // Kiểm tra nếu là URL hoặc file
        try {
            // Matches both http and https, since only the leading four characters are compared.
            if (processedUrl.startsWith(HTTP_PREFIX)) {
                return Uri.parse(processedUrl);
            } else {
                File file = new File(processedUrl);
                // An existing regular file is loaded as a File; anything else, such as an asset or
                // content Uri or a missing path, is parsed as a Uri and left for Glide to resolve
                // or fail.
                return file.exists() && file.isFile() ? file : Uri.parse(processedUrl);
            }
        } catch (Exception e) {
            DebugLog.debug(TAG, "Error processing URL: " + e.getMessage());
            return null;
        }
    }
}
