/*
 * Holds process-wide state as public static fields: storage paths built from the external storage
 * root when the class loads, shared bitmaps, counters, flags and backend endpoint URLs. The fields
 * are mutable and unsynchronized, so any reader sees whatever value was last assigned.
 */
package util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class AppConstants {

	public static Bitmap placeholderBitmap = null;

	/**
	 * Resolved once at class load. The dot-prefixed folder name marks it as hidden, and
	 * ImageUtils.createFenratecFile saves into it.
	 */
	public static final String fenratecDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + ".photoablestudio/DCIM";
	/**
	 * Unlike fenratecDirectory, this path ends with a separator; getPath() in ImageUtils strips it
	 * before a file name is joined.
	 */
	public static final String fenratecStudioDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "FenratecStudio" + File.separator;

	public static String currentPath;

	public static File currentFile;

	public static Bitmap selectedBitmap;

	public static Bitmap bitmapH;
	public static Bitmap bitmapJ;
	public static Bitmap bitmapN;
	public static int countK = 0;
	public static int countL = 0;

	public static Bitmap cachedBitmap;

	public static String fenratecUrl = "http://backend.example/index.php/App/getApp?link";

	public static String weloveUrl = "http://backend.example/index.php/App/getWelove?link";

	public static String adNotificationsUrl = "http://backend.example/index.php/App/getAdNotifications?package";

	public static boolean enabled = true;
	public static boolean loadingFlag = false;
}
