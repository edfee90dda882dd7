/*
 * Robolectric tests of the home screen that Launcher starts, PhotoPickActivity. They cover its
 * buttons and native ad, the rate, share and more-apps intents, the interstitial reload after My
 * Work, and the gallery and camera results that lead to CuttingActivity. Launcher.click returns
 * the intent a button starts, and results are fed back with receiveResult. MediaProvider,
 * registered under the MediaStore authority, answers the image queries and calls those results
 * cause.
 */
package fenratec.photoshapecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import jalbebex.CuttingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import util.AppConstants;
import util.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String STORE = "https://play.google.com/store/apps/";

    @Test
    public void launcherOpensHomeWithItsButtonsAndAd() throws Exception {
        Activity home = Launcher.startHome();
        assertTrue(home instanceof PhotoPickActivity);
        for (int id : new int[] {R.id.lygallery, R.id.lycamera, R.id.lymywork, R.id.lypick1,
                R.id.lypick2, R.id.lymoreapps}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // Home shows the native ad in nativeLayout and hides the imgbanner image, as
        // BaseActivity.inflateAd does.
        assertEquals(View.VISIBLE, home.findViewById(R.id.nativeLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.imgbanner).getVisibility());
        assertEquals("Sponsored app", ((TextView) home.findViewById(R.id.nativeAdTitle)).getText().toString());
    }

    @Test
    public void rateOpensTheStorePageOrItsWebPageWithoutAStore() throws Exception {
        Activity home = Launcher.startHome();
        String pkg = home.getPackageName();
        assertEquals(Uri.parse("market://details?id=" + pkg), Launcher.click(home, R.id.lypick1).getData());

        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Here only the web page has a resolver, a made-up browser, so
        // the market: intent fails and the rate button falls back to the https page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "details?id=" + pkg));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), Launcher.click(home, R.id.lypick1).getData());
    }

    @Test
    public void shareAndMoreAppsOpenTheirPages() throws Exception {
        Activity home = Launcher.startHome();
        Intent chooser = Launcher.click(home, R.id.lypick2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and that intent's text must
        // carry the app name and the store link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(home.getString(R.string.share_appname)));
        assertTrue(text.contains(STORE + "details?id=" + home.getPackageName()));

        assertEquals(Uri.parse(STORE + "developer?id=" + home.getString(R.string.account)),
                Launcher.click(home, R.id.lymoreapps).getData());
    }

    @Test
    public void myWorkOpensAlbumsAndTheInterstitialLoadsAgain() throws Exception {
        Activity home = Launcher.startHome();
        assertEquals(AlbumsActivity.class.getName(), Launcher.click(home, R.id.lymywork).getComponent().getClassName());
        // The interstitial is a private field, read here by reflection; after My Work, it must
        // have loaded again.
        java.lang.reflect.Field ad = PhotoPickActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        assertTrue(((com.google.android.gms.ads.InterstitialAd) ad.get(home)).isLoaded());
    }

    @Test
    public void galleryResultOpensCuttingOrSaysTheImageIsNoFile() throws Exception {
        Activity home = Launcher.startHome();
        home.findViewById(R.id.lygallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Launcher.writePhoto(photo, 0xFF336699);
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        String media = "content://media/external/images/media/";
        for (Uri uri : new Uri[] {Uri.fromFile(photo), Uri.parse(media + 7)}) {
            // cachePath is cleared and earlier starts are dropped on each round, so the asserts
            // see only the effect of this result.
            ImageUtils.cachePath = null;
            shadowOf(home).clearNextStartedActivities();
            shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
            assertEquals(CuttingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals(photo.getPath(), ImageUtils.cachePath);
        }
        for (Uri uri : new Uri[] {Uri.fromFile(new File(photo.getParent(), "missing.png")), Uri.parse(media + 8)}) {
            ShadowToast.reset();
            shadowOf(home).clearNextStartedActivities();
            shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
            assertEquals("Please Select Proper Image", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    /**
     * The device's media provider, which the platform asks to scan a file handed to the camera
     * (it answers with the file's own Uri); its one image row, 7, names photo.png in the cache.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the requested projection, so UriUtils.getPath finds
            // the DATA column. Any Uri not ending in 7 gets no rows, and getPath then returns an
            // empty path.
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("7")) {
                rows.addRow(new Object[] {new File(getContext().getCacheDir(), "photo.png").getPath()});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cameraResultOpensCuttingWithTheNewFile() throws Exception {
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = Launcher.startHome();
        home.findViewById(R.id.lycamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(103, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);
        File file = new File(output.getPath());
        assertEquals(AppConstants.fenratecDirectory, file.getParent());

        // The test writes the photo itself to the file the capture intent named. The result
        // carries no data Intent, yet the app opens CuttingActivity with that file as cachePath.
        Launcher.writePhoto(file, 0xFF996633);
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(CuttingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(file.getPath(), ImageUtils.cachePath);
    }
}
