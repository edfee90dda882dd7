/*
 * Base activity that gives subclasses a handle on themselves and a toast helper. It also has a
 * static routine that swaps a banner image for a loaded Facebook native ad laid out from
 * R.layout.nativeadviewitem.
 */
package fenratec.photoshapecollagemaker;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAd;

public class BaseActivity extends Activity {

	/**
	 * Returns this, for code such as anonymous listeners, where this names the listener instead.
	 */
	public Activity getActivity() {
		return this;
	}

	public void showToast(String message, int duration) {
		Toast.makeText(getApplicationContext(), message, duration).show();
	}

	/**
	 * Shows a loaded native ad in the container in place of the banner.
	 */
	public static void inflateAd(NativeAd nativeAd, LinearLayout container,
			Activity activity, ImageView banner) {
		// Inflated with attachToRoot false and added by hand just after, so the container is
		// emptied first and ends with this ad view as its only child.
		View adView = activity.getLayoutInflater().inflate(
				R.layout.nativeadviewitem, container, false);
		container.removeAllViews();
		container.addView(adView);
		((TextView) adView.findViewById(R.id.txtNativeInstall)).setText(nativeAd.getAdCallToAction());
		((TextView) adView.findViewById(R.id.nativeAdTitle)).setText(nativeAd.getAdTitle());
		((TextView) adView.findViewById(R.id.nativeAdSubTitle)).setText(nativeAd.getAdSubtitle());
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(),
				(ImageView) adView.findViewById(R.id.nativeAdIcon));
		// Hooking the inflated view to the ad lets the ad SDK handle taps on it; the banner is
		// hidden only once the ad view is in place and shown.
		nativeAd.registerViewForInteraction(adView);
		container.setVisibility(View.VISIBLE);
		banner.setVisibility(View.GONE);
	}
}
