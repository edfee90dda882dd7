/*
 * Application subclass that installs MultiDex while the base context is attached, before onCreate
 * or any other app code runs.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class AnalyticApp extends Application {


    @Override
    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }
}
