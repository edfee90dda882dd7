package fenratec.photoshapecollagemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import java.util.concurrent.Callable;

import util.AppConstants;

/**
 * Starts the app's screens the way the host does, and waits for their background work.
 */
public class Launcher {

    /** Creates, resumes and shows the manifest's MAIN/LAUNCHER activity. */
    public static Activity startHome() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main).setup().get();
    }

    /** Points the app's backend addresses at the stand-in, as their paths stand in AppConstants. */
    public static Backend pointAt(Backend backend) {
        AppConstants.weloveUrl = backend.host() + "/index.php/App/getWelove?link";
        AppConstants.fenratecUrl = backend.host() + "/index.php/App/getApp?link";
        return backend;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
