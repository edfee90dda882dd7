/*
 * Device helpers: a connectivity check and a store-link opener that falls back to the web.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class AppUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, the NetworkInfo is null, so this returns false rather than
		// throwing.
		return info != null && info.isConnected();
	}

	/**
	 * Opens the store page of the package, or its web page when no store app takes it.
	 */
	public static void openStoreLink(Activity activity, String packageName) {
		// The market: Uri goes to an installed store app; with none, startActivity throws
		// ActivityNotFoundException, and the https store page opens instead.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
