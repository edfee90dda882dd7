/*
 * Shows a list of apps fetched from a remote endpoint, with a Facebook native ad as the list's
 * header. onCreate builds the ListView with the inflated header and attaches PlayStoreAdapter. It
 * then starts the HTTP request and starts loading the native ad. The inner GetPlayStoreListHandler
 * parses the response and fills playstorelist and the adapter, or finishes the activity when the
 * returned list is empty. onAdLoaded fills the header through inflateNativeAd.
 */
package adview;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import fenratec.photoshapecollagemaker.BaseActivity;
import fenratec.photoshapecollagemaker.R;

import util.AppConstants;
import util.ClickThrottle;

public class AdViewActivity extends BaseActivity implements AdListener {
    private ArrayList<PlayStoreResponse.PlayStore> playstorelist = new ArrayList<PlayStoreResponse.PlayStore>();
    private ListView lstplaystorelist;
    private PlayStoreAdapter playStoreAdapter;

    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    ViewGroup header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addviewactivity);
        playstorelist = new ArrayList<PlayStoreResponse.PlayStore>();
        playStoreAdapter = new PlayStoreAdapter(AdViewActivity.this);

        lstplaystorelist = findViewById(R.id.lstplaystorelist);
        header = (ViewGroup) getLayoutInflater().inflate(R.layout.nativeadviewitem, lstplaystorelist, false);
        // The header is added before setAdapter, which older Android versions require. Passing
        // false makes the ad row unselectable as a list item.
        lstplaystorelist.addHeaderView(header, null, false);
        lstplaystorelist.setAdapter(playStoreAdapter);
        GetPlayStoreList();
        // The request is asynchronous, so playstorelist is still empty here and the adapter starts
        // with no rows. The rows arrive in GetPlayStoreListHandler.onSuccess.
        playStoreAdapter.addAll(playstorelist);

        nativeAdContainer = findViewById(R.id.natively);
        nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.facebook_native));
        nativeAd.setAdListener(this);
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

    }

    @Override
    public void onBackPressed() {
        // A press made while isLocked() returns true runs the default back handling that closes
        // the screen. Any other press calls lockFor(3000L) and shows a toast asking for a second
        // tap.
        if (ClickThrottle.isLocked()) {
            super.onBackPressed();
        } else {
            ClickThrottle.lockFor(3000L);
            Toast.makeText(getApplicationContext(), "Tap Again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a GET to the URL constant in AppConstants, with the app's package name as the link
     * parameter and a 5000 ms timeout. The result goes to GetPlayStoreListHandler.
     */
    private void GetPlayStoreList() {
        RequestParams params = new RequestParams();
        params.put("link", getApplicationContext().getPackageName());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        client.get(AppConstants.fenratecUrl, params, new GetPlayStoreListHandler());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the one this activity created.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Drops any earlier view registration before the header is bound again.
        nativeAd.unregisterView();
        inflateNativeAd(nativeAd, header);
    }

    public void inflateNativeAd(NativeAd nativeAd, View adView) {
        ImageView imageViewIcon = adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdSubtitle = adView.findViewById(R.id.nativeAdSubTitle);
        TextView txtNativeInstall = adView.findViewById(R.id.txtNativeInstall);
        txtNativeInstall.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdSubtitle.setText(nativeAd.getAdSubtitle());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), imageViewIcon);
        // Registers the whole header view with the ad for interaction, then makes the container
        // visible.
        nativeAd.registerViewForInteraction(adView);
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    public class GetPlayStoreListHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = "";
            try {

                response = new String(responseBody, "UTF-8");
                Log.e("respones", "response " + response);
                if (response.length() > 0) {
                    Gson gson = new Gson();
                    PlayStoreResponse playStoreResponse = gson.fromJson(response, PlayStoreResponse.class);
                    // Malformed JSON or a null list throws, and the exception is caught below. An
                    // empty body skips parsing entirely.
                    if (playStoreResponse.playstorelist.size() > 0) {
                        playstorelist.addAll(playStoreResponse.playstorelist);
                        // The adapter clears before copying, so passing the whole accumulated list
                        // does not duplicate rows in the adapter.
                        playStoreAdapter.addAll(playstorelist);
                    } else {
                        // A response whose list is empty closes the screen.
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures, including timeouts, are only logged, so the list stays empty and the
            // screen stays open.
            Log.e("", "throwable " + error.getMessage());
        }
    }

}
