package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.util.Date;

public class ImageUtils {

	// init image loader and cache property
	public static com.a.a.b.d_2 initImageLoader(Context context) {
		com.a.a.b.d_2 imageLoader = null;
		// Options decode at exact size in RGB_565, which halves memory per pixel compared with
		// ARGB_8888.
		try {
			com.a.a.c.e_2.a(context, ".photoablestudio/Cache");

			com.a.a.b.c_2 defaultOptions = new com.a.a.b.c_2.a_2()
					.b(true)
					.a(com.a.a.b.a.d_2.EXACTLY)
					.a(Bitmap.Config.RGB_565).a(true).a();
			com.a.a.b.e_2 config = new com.a.a.b.e_2.a_2(context)
					.a(defaultOptions)
					.a(new com.a.a.a.b.a.c_2()).a();

			imageLoader = com.a.a.b.d_2.a();
			imageLoader.a(config);

		} catch (Exception e) {
			// retry without setting up the cache directory
			try {
				com.a.a.b.c_2 defaultOptions = new com.a.a.b.c_2.a_2()
						.b(true)
						.a(com.a.a.b.a.d_2.EXACTLY)
						.a(Bitmap.Config.RGB_565).a(true).a();
				com.a.a.b.e_2 config = new com.a.a.b.e_2.a_2(context)
						.a(defaultOptions)
						.a(new com.a.a.a.b.a.c_2())
						.a();

				imageLoader = com.a.a.b.d_2.a();
				imageLoader.a(config);
			} catch (Exception e1) {
			}
		}

		return imageLoader;
	}

	public static String cachePath;

	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// A read-only mount never equals MEDIA_MOUNTED, so only a writable mount returns true.
		if (state.equals(Environment.MEDIA_MOUNTED)
				&& !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when a BitmapDrawable was detached; its bitmap is recycled, so nothing
	 * else may still draw it.
	 */
	public static boolean recycleImageView(ImageView imageView) {
		boolean isRecycled = false;
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				// The view is cleared before recycling, so it never draws a recycled bitmap.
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

	/**
	 * Returns an empty file named by epoch milliseconds, for example 1700000000000.jpg, or null on
	 * any failure; two calls within one millisecond get the same name.
	 */
	public static File createFenratecFile() {

		File myImage = null;
		try {
			File saveDirecotry = null;
			if (isExternalStorageMounted()) {
				saveDirecotry = new File(AppConstants.fenratecDirectory);
			} else {
				saveDirecotry = new File(Environment.getRootDirectory(), ".photoablestudio");
			}
			if (saveDirecotry.exists() || saveDirecotry.mkdirs()) {
				myImage = new File(saveDirecotry.getPath() + File.separator + (new Date()).getTime() + ".jpg");
				myImage.createNewFile();
			}
		} catch (Exception e) {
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
			File saveDirecotry = null;
			if (isExternalStorageMounted()) {
				saveDirecotry = new File(AppConstants.fenratecStudioDirectory);
			} else {
				saveDirecotry = new File(Environment.getRootDirectory(),
						"FenratecStudio");
			}
			if (saveDirecotry.exists() || saveDirecotry.mkdirs()) {
				myImage = new File(saveDirecotry.getPath() + File.separator
						+ (new Date()).getTime() + ".jpg");
				myImage.createNewFile();
			}
		} catch (Exception e) {
			myImage = null;
		}

		return myImage;
	}
}
