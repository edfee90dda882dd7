/*
 * Home screen that starts the editing flow. An image chosen from the gallery (request 102) or
 * captured by the camera into a prepared file (request 103) has its URI string written to
 * AppState.path and its file path to ImageUtils.cachePath. CuttingActivity is then started,
 * followed by an interstitial if one has loaded. The screen also fetches a JSON list of promoted
 * apps into a horizontal list, loads a Facebook native ad into a container, and offers rate, share
 * and developer-page links. onCreate runs initViews, then creates the interstitial and requests
 * its first load.
 */
package fenratec.photoshapecollagemaker;

import adview.AdViewActivity;
import adview.ItemWeLoveAdapter;
import adview.WeLoveRespone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import jalbebex.CuttingActivity;

import java.io.File;
import java.util.ArrayList;

import state.AppState;

import util.AppConstants;
import util.AppUtils;
import util.ImageUtils;
import util.UriUtils;

import view.CustomScrollView;
import view.HorizontalListView;

public class PhotoPickActivity extends BaseActivity {

	LinearLayout moreAppsLayout;
	LinearLayout myWorkLayout;

	LinearLayout galleryLayout;
	LinearLayout cameraLayout;
	LinearLayout rateLayout;
	LinearLayout shareLayout;
	
	public NativeAd nativeAd;
	public LinearLayout nativeAdContainer;
	
	ImageView bannerImage;
	
	HorizontalListView loveList;
	ItemWeLoveAdapter loveAdapter;
	
	CustomScrollView scrollContainer;
	LinearLayout newAppsLayout;

	/**
	 * Target file passed to the camera as EXTRA_OUTPUT. It is kept in a field so onActivityResult
	 * can check whether the camera wrote to it.
	 */
	private File cameraFile;
	/**
	 * Accumulates promoted-app entries from the network. The list's click positions index into
	 * this list.
	 */
	private ArrayList<WeLoveRespone.weLove> weLoveItems;
	private InterstitialAd interstitialAd;

	/**
	 * Shared by the rate and share buttons, which it tells apart by reference equality with the
	 * clicked view.
	 */
	View.OnClickListener pickClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (rateLayout == v) {
				AppUtils.openStoreLink(getActivity(), getPackageName());
			} else if (shareLayout == v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(
						Intent.EXTRA_TEXT,
						"Download Free on Play store "
								+ getResources().getString(
										R.string.share_appname)
								+ " app \nhttps://play.google.com/store/apps/details?id="
								+ getPackageName());
				startActivity(Intent.createChooser(share, "Share link!"));
			}
		}
	};

	/**
	 * Receives the promoted-app response. A failure hides the section. On success the body is read
	 * as UTF-8 and parsed with Gson. A non-empty list is appended to weLoveItems, and the whole
	 * accumulated list is handed to the adapter. An empty list hides the section. An empty body
	 * leaves visibility unchanged. Any exception during parsing is printed and leaves the layout
	 * as it was.
	 */
	public class WeLoveHandler extends AsyncHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable throwable) {
			Log.e("", "throwable " + throwable.getMessage());
			newAppsLayout.setVisibility(View.GONE);
		}

		@Override
		public void onFinish() {

			super.onFinish();
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				String response = new String(responseBody, "UTF-8");
				if (response.length() > 0) {
					WeLoveRespone weResponse = new Gson().fromJson(response,
							WeLoveRespone.class);
					if (weResponse.weLoveArrayList.size() > 0) {
						weLoveItems.addAll(weResponse.weLoveArrayList);
						loveAdapter.addAll(weLoveItems);
						newAppsLayout.setVisibility(View.VISIBLE);
					}else{
						newAppsLayout.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends this app's package name as the "link" query parameter with a 5000 ms timeout. The
	 * reply arrives asynchronously in WeLoveHandler.
	 */
	private void loadWeLove() {
		RequestParams params = new RequestParams();
		params.put("link", getApplicationContext().getPackageName());
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		client.get(AppConstants.weloveUrl, params, new WeLoveHandler());
	}

	/**
	 * Load and load-failure events are ignored. Closing a shown ad immediately requests the next
	 * one, so a later showInterstitial can find it ready.
	 */
	private InterstitialAd createInterstitial() {
		InterstitialAd ad = new InterstitialAd(this);
		ad.setAdUnitId(getString(R.string.interstitial_full_screen));
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// do nothing
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// do nothing
			}

			@Override
			public void onAdClosed() {
				requestInterstitial();
			}
		});
		return ad;
	}

	/**
	 * Returns silently when the ad is not created or not yet loaded, so callers may invoke it
	 * unconditionally after each navigation.
	 */
	private void showInterstitial() {
		if (interstitialAd == null || !interstitialAd.isLoaded()) {
			return;
		}
		interstitialAd.show();
	}

	/**
	 * Requires interstitialAd to be assigned. onCreate creates it before the first call.
	 */
	private void requestInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	public void initViews() {
		// Created first, because the network handler and the list click listener both read this
		// list.
		weLoveItems = new ArrayList<WeLoveRespone.weLove>();
		moreAppsLayout = (LinearLayout) findViewById(R.id.lymoreapps);
		myWorkLayout = (LinearLayout) findViewById(R.id.lymywork);
		galleryLayout = (LinearLayout) findViewById(R.id.lygallery);
		cameraLayout = (LinearLayout) findViewById(R.id.lycamera);
		rateLayout = (LinearLayout) findViewById(R.id.lypick1);
		shareLayout = (LinearLayout) findViewById(R.id.lypick2);
		bannerImage = (ImageView) findViewById(R.id.imgbanner);
		newAppsLayout = (LinearLayout) findViewById(R.id.lyNewApps);
		loveList = (HorizontalListView) findViewById(R.id.hl_itemwelove);
		scrollContainer = (CustomScrollView) findViewById(R.id.scrollView);
		loveAdapter = new ItemWeLoveAdapter(getApplicationContext());
		loveList.setAdapter(loveAdapter);
		
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
			loadWeLove();
			// Runs right after the asynchronous request starts, so it hands over the still-empty
			// list. Entries arrive later through WeLoveHandler.
			loveAdapter.addAll(weLoveItems);
		}
		
		rateLayout.setOnClickListener(this.pickClickListener);
		shareLayout.setOnClickListener(this.pickClickListener);
		
		// The native ad is requested only when the AppConstants.enabled flag is set and a network
		// is available.
		if (AppConstants.enabled && AppUtils.isNetworkAvailable(getActivity())) {
			nativeAdContainer = (LinearLayout) findViewById(R.id.nativeLayout);
			nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.facebook_native));
			nativeAd.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onAdLoaded(com.facebook.ads.Ad ad) {
					// Ignores callbacks for a different ad object or after nativeAd has been
					// cleared. unregisterView detaches any earlier view registration before the ad
					// is inflated again.
					if (nativeAd == null || nativeAd != ad) {
						return;
					}
					nativeAd.unregisterView();
					BaseActivity.inflateAd(nativeAd, nativeAdContainer,
							getActivity(), bannerImage);
				}
			});
			nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		}
		
		loveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AppUtils.openStoreLink(getActivity(),
						weLoveItems.get(position).link);
			}
		});

		galleryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				// Request code 102 is matched in onActivityResult.
				startActivityForResult(intent, 102);
			}
		});

		cameraLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
				// If the target file cannot be created, the camera is not launched at all.
				cameraFile = ImageUtils.createFenratecFile();
				if (cameraFile != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(cameraFile));
					startActivityForResult(intent, 103);
				}
			}
		});

		myWorkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AlbumsActivity.class);
				startActivity(intent);
				// The album screen is started first, and then the interstitial is shown if it is
				// ready.
				PhotoPickActivity.this.showInterstitial();
			}
		});

		moreAppsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The developer page address is built from the account string resource.
				Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id="
						+ getResources().getString(R.string.account));
				Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(downloadIntent);
				} catch (ActivityNotFoundException ex) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id="
									+ getResources().getString(
											R.string.account))));
				}
			}
		});

	}

	@Override
	@SuppressLint("ShowToast")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		// A cancelled or failed result returns before any request code is checked.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// A gallery result is resolved to a file path. The content URI string goes to
		// AppState.path and the plain path goes to cachePath. A resolved path with no file behind
		// it shows a toast instead.
		if (requestCode == 102 && imageReturnedIntent != null) {
			Uri uri = imageReturnedIntent.getData();
			String path = UriUtils.getPath(getApplicationContext(), uri);
			File selectedImage = new File(path);
			if (selectedImage.exists()) {
				Intent intent = new Intent(getApplicationContext(),
						CuttingActivity.class);
				AppState.path = uri.toString();
				ImageUtils.cachePath = path;
				startActivity(intent);
				showInterstitial();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Select Proper Image", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (requestCode == 103) {
			try {
				if (this.cameraFile == null || !this.cameraFile.exists()) {
					Uri selectedPath = imageReturnedIntent.getData();
					String path = UriUtils.getPath(getApplicationContext(),
							selectedPath);
					cameraFile = new File(path);
				}
				if (cameraFile != null && cameraFile.exists()) {
					Intent intent = new Intent(getApplicationContext(),
							CuttingActivity.class);
					AppState.path = "file:///" + cameraFile.toString();
					ImageUtils.cachePath = cameraFile.toString();
					startActivity(intent);
					showInterstitial();
				}
			} catch (Exception e) {
				// ignore
			}
		} else {
			// Reached for an OK result with an unknown request code, or for request 102 with no
			// returned intent.
			Toast.makeText(getApplicationContext(), "Please select your photo",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the superclass finishes the screen, AdViewActivity is opened only when a network
		// is available.
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
			startActivity(new Intent(getApplicationContext(), AdViewActivity.class));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickphoto);
		initViews();
		interstitialAd = createInterstitial();
		requestInterstitial();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests garbage collection after the superclass teardown.
		System.gc();
		Runtime.getRuntime().gc();
	}

}
