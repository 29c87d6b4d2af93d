/*
 * Sets up Universal Image Loader and hands out display-option presets. init must run once before
 * the ImageLoader singleton is used. It builds the global configuration with a disk cache in the
 * given directory, a weak-reference memory cache, and defaultOptions() as the fallback for calls
 * that pass no options. The other presets are built fresh on each call for specific views.
 */
package api;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import cn.fenreto.xiyou.R;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ImageLoaderConfig {

    /**
     * EXACTLY decodes down to the target size. RGB_565 takes 2 bytes per pixel against 4 for
     * ARGB_8888, halving bitmap memory but dropping transparency.
     */
    public static DisplayImageOptions centerCropOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }
    public static void init(Context context, String cachePath) {

        File cacheDir = StorageUtils.getOwnCacheDirectory(context, cachePath);

        final ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
        // Three loader threads run at one priority step below normal, so image work yields to the
        // UI thread.
        configBuilder.threadPoolSize(3);
        configBuilder.threadPriority(Thread.NORM_PRIORITY - 1);
        configBuilder.memoryCache(new WeakMemoryCache());
        // Memory-cached bitmaps are capped at 480x800, and only one decoded size per URI is kept.
        configBuilder.memoryCacheExtraOptions(480, 800);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        // LIFO loads the most recent request first, for example rows just scrolled into view.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.discCache(new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator()));
        // Sets a connect timeout of 10 s and a read timeout of 60 s, both given in milliseconds.
        configBuilder.imageDownloader(new BaseImageDownloader(context, 10 * 1000, 60 * 1000));
        configBuilder.defaultDisplayImageOptions(defaultOptions());
        ImageLoader.getInstance().init(configBuilder.build());
    }
    public static DisplayImageOptions defaultOptions() {

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.display_no_img)
                .showImageForEmptyUri(R.drawable.display_no_img)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(true);
        builder.build();
        return  builder.build();
    }
    /**
     * Shows the default portrait while loading, for an empty URI and on failure, then draws loaded
     * images with 15-pixel rounded corners.
     */
    public static DisplayImageOptions roundedAvatarOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.showImageForEmptyUri(R.drawable.rc_default_portrait);
        builder.showImageOnFail(R.drawable.rc_default_portrait);
        builder.showStubImage(R.drawable.rc_default_portrait);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.displayer(new RoundedBitmapDisplayer(15));
        return builder.build();
    }
}
