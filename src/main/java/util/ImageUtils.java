/*
 * Sets up the shared Universal Image Loader singleton, checks whether external storage is
 * writable, frees bitmaps held by image views, and creates empty timestamp-named JPEG files. The
 * two file creators share one pattern: they pick a folder from AppConstants when storage is
 * mounted, otherwise one under the system root. Either way, a failure comes back as null rather
 * than as an exception.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Date;

public class ImageUtils {

	// init image loader and cache property
	public static ImageLoader initImageLoader(Context context) {
		ImageLoader imageLoader = null;
		try {
			// The returned directory is discarded, so the configuration below does not point at it
			// and the loader keeps its default disk cache location.
			StorageUtils.getOwnCacheDirectory(context, ".photoablestudio/Cache");

			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(defaultOptions)
					.memoryCache(new WeakMemoryCache()).build();

			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);

		} catch (Exception e) {
			// retry without setting up the cache directory
			try {
				DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.imageScaleType(ImageScaleType.EXACTLY)
						.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
						.defaultDisplayImageOptions(defaultOptions)
						.memoryCache(new WeakMemoryCache())
						.build();

				imageLoader = ImageLoader.getInstance();
				imageLoader.init(config);
			} catch (Exception e1) {
			}
		}

		// Null if both attempts threw.
		return imageLoader;
	}

	public static String cachePath;

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// True only for the read-write MEDIA_MOUNTED state; the read-only state is a different
		// string.
		if (state.equals(Environment.MEDIA_MOUNTED)
				&& !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true whenever the view held a BitmapDrawable, even when its bitmap was null or
	 * already recycled; null views and other drawables give false.
	 */
	public static boolean recycleImageView(ImageView imageView) {
		boolean isRecycled = false;
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				// The view is detached from the bitmap before recycling, so it never tries to draw
				// a recycled bitmap.
				imageView.setImageBitmap(null);
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				bitmapDrawable.setCallback(null);
				Bitmap bitmap = bitmapDrawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				isRecycled = true;
			}
		}

		return isRecycled;
	}

	public static File createFenratecFile() {

		File myImage = null;
		try {
			File saveDirectory = null;
			if (isExternalStorageMounted()) {
				saveDirectory = new File(AppConstants.fenratecDirectory);
			} else {
				// Fallback used when external storage is not writable.
				saveDirectory = new File(Environment.getRootDirectory(), ".photoablestudio");
			}
			if (saveDirectory.exists() || saveDirectory.mkdirs()) {
				// The file name is the current time in milliseconds, so a time of 1234567890123
				// gives 1234567890123.jpg. A second call within the same millisecond hits an
				// existing file: createNewFile then returns false, and that existing file is
				// returned.
				myImage = new File(saveDirectory.getPath() + File.separator + (new Date()).getTime() + ".jpg");
				myImage.createNewFile();
			}
		} catch (Exception e) {
			// Any exception gives null, as does a directory that neither exists nor can be
			// created.
			myImage = null;
		}

		return myImage;
	}

	/**
	 * Same as createFenratecFile but under the visible FenratecStudio folder.
	 */
	public static File createFenratecStudioFile() {

		File myImage = null;
		try {
			File saveDirectory = null;
			if (isExternalStorageMounted()) {
				saveDirectory = new File(AppConstants.fenratecStudioDirectory);
			} else {
				// Fallback used when external storage is not writable.
				saveDirectory = new File(Environment.getRootDirectory(),
						"FenratecStudio");
			}
			if (saveDirectory.exists() || saveDirectory.mkdirs()) {
				myImage = new File(saveDirectory.getPath() + File.separator
						+ (new Date()).getTime() + ".jpg");
				myImage.createNewFile();
			}
		} catch (Exception e) {
			myImage = null;
		}

		return myImage;
	}
}
