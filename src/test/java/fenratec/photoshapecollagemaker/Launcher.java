package fenratec.photoshapecollagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import util.AppConstants;

/**
 * Starts the app's screens the way the host does, and waits for their background work.
 */
public class Launcher {

    public static final File ALBUM = new File("/sdcard/ShapeCollage");

    /**
     * Creates, resumes and shows the manifest's MAIN/LAUNCHER activity, with the backend
     * addresses on the sample backend unless a test has pointed them.
     */
    public static Activity startHome() throws Exception {
        // Only a URL still on the sample prefix is repointed, so a test that called pointAt with
        // its own server keeps it.
        if (AppConstants.weloveUrl.startsWith("http://backend.example")) {
            pointAt(new Backend());
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws when the manifest declares no launcher activity, and takes the first match
        // when there are several.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The class comes from the resolved name, so the test starts whatever activity the
        // manifest names as the launcher.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // setup() runs create, start, resume and visible; idling then runs work those steps posted
        // to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks a view of the activity and returns the activity that the click started. */
    public static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing; each call takes the next started intent off the
        // queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Writes a photo of one colour, as a camera or the gallery would hold it. */
    public static void writePhoto(File file, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Removes the album folder that the app keeps its cut-outs in. */
    public static void removeAlbum() {
        File[] kept = ALBUM.listFiles();
        // listFiles gives null when the folder is missing, so the loop then does nothing.
        for (int i = 0; kept != null && i < kept.length; i++) {
            kept[i].delete();
        }
        ALBUM.delete();
    }

    /** Points the app's backend addresses at the stand-in, as their paths stand in AppConstants. */
    public static Backend pointAt(Backend backend) {
        AppConstants.weloveUrl = backend.host() + "/index.php/App/getWelove?link";
        AppConstants.fenratecUrl = backend.host() + "/index.php/App/getApp?link";
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make the ten seconds. A timeout returns quietly, so the caller must
        // still assert the condition.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
