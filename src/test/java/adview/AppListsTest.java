/*
 * Robolectric tests of the two backend-fed lists: the home screen's WeLove row, and the app list
 * that opens when home is left. Each test points the app at a local Backend that serves either its
 * default catalogue or JSON files from a folder, such as getWelove.json or getApp.json. Loading is
 * awaited with Launcher.idleUntil on a visible change or a log line, and a tap is checked by the
 * store Uri of the next started activity.
 */
package adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import fenratec.photoshapecollagemaker.Launcher;
import fenratec.photoshapecollagemaker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import view.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    private Backend backend;

    @After
    public void stopBackend() {
        // Every test assigns backend, and this relies on that; a test that didn't would fail here
        // with a null pointer.
        backend.stop();
    }

    private static Uri storePage(String pkg) {
        return Uri.parse("market://details?id=" + pkg);
    }

    /** Leaves the home screen and opens the activity that it starts. */
    private static AdViewActivity leaveHome() throws Exception {
        Activity home = Launcher.startHome();
        // Pressing back on home is what starts the list activity. Its intent is replayed into a
        // real AdViewActivity, and the looper is idled so work posted during setup runs.
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        AdViewActivity list = Robolectric.buildActivity(AdViewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void homeShowsTheWeLoveRowsAndATapOpensTheirStorePage() throws Exception {
        backend = Launcher.pointAt(new Backend());
        final Activity home = Launcher.startHome();
        Launcher.idleUntil(() -> home.findViewById(R.id.lyNewApps).getVisibility() == View.VISIBLE);
        HorizontalListView love = home.findViewById(R.id.hl_itemwelove);
        // The default catalogue gives two rows; row 1 is built fresh with no convertView, and its
        // item click must launch that entry's market page.
        assertEquals(2, love.getAdapter().getCount());
        View row = love.getAdapter().getView(1, null, love);
        assertEquals("Frame Collage", ((TextView) row.findViewById(R.id.txtWeLove)).getText().toString());
        love.performItemClick(row, 1, 1);
        assertEquals(storePage("com.example.framecollage"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void aFailingBackendLeavesTheRowHidden() throws Exception {
        // An empty catalogue folder makes the getWelove call fail, and the app's log line starting
        // with throwable marks that loading has ended.
        backend = Launcher.pointAt(new Backend(Files.createTempDirectory("empty").toFile()));
        final Activity home = Launcher.startHome();
        Launcher.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("throwable")));
        assertEquals(View.GONE, home.findViewById(R.id.lyNewApps).getVisibility());
        assertEquals(0, ((HorizontalListView) home.findViewById(R.id.hl_itemwelove)).getAdapter().getCount());
    }

    @Test
    public void anEmptyWeLoveListLeavesHomeOpenWithTheRowHidden() throws Exception {
        File folder = Files.createTempDirectory("catalogue").toFile();
        Files.write(new File(folder, "getWelove.json").toPath(), "{\"weLoveArrayList\": []}".getBytes());
        backend = Launcher.pointAt(new Backend(folder));
        final Activity home = Launcher.startHome();
        // The Progress log line marks the end of loading; the short sleep and idle let any work
        // posted after it reach the main thread before the asserts.
        Launcher.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Progress")));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertEquals(View.GONE, home.findViewById(R.id.lyNewApps).getVisibility());
    }

    @Test
    public void leavingHomeListsTheAppsUnderTheAdHeader() throws Exception {
        backend = Launcher.pointAt(new Backend());
        final AdViewActivity list = leaveHome();
        final ListView rows = list.findViewById(R.id.lstplaystorelist);
        // Row 0 holds the native ad, whose call to action reads Install, and row 3 is the
        // catalogue's Photo Blender.
        Launcher.idleUntil(() -> rows.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, list.findViewById(R.id.natively).getVisibility());
        assertEquals("Install", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.txtNativeInstall)).getText().toString());

        View row = rows.getAdapter().getView(3, null, rows);
        assertEquals("Photo Blender", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        assertEquals("Get it on Google Play", ((TextView) row.findViewById(R.id.txtdescription)).getText().toString());
        row.performClick();
        assertEquals(storePage("com.example.photoblender"), shadowOf(list).getNextStartedActivity().getData());

        // The first back press only warns with a toast and a second one finishes; the three-second
        // idle runs whatever was posted with a delay up to then.
        list.onBackPressed();
        assertEquals("Tap Again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void anEmptyListCloses() throws Exception {
        File folder = Files.createTempDirectory("catalogue").toFile();
        // With an empty app list, the activity closes itself rather than showing an empty screen.
        Files.write(new File(folder, "getApp.json").toPath(), "{\"playstorelist\": []}".getBytes());
        backend = Launcher.pointAt(new Backend(folder));
        final AdViewActivity list = leaveHome();
        Launcher.idleUntil(() -> list.isFinishing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void withoutNetworkHomeLoadsNothingAndLeavingOpensNoList() throws Exception {
        backend = Launcher.pointAt(new Backend());
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // A null active network makes AppUtils.isNetworkAvailable return false, so home loads no
        // native ad and back starts no list activity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity home = Launcher.startHome();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.nativeLayout).getVisibility());
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
