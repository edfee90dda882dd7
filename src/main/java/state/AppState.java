/*
 * Process-wide static slots. PhotoPickActivity writes the chosen image's URI string into path
 * before starting the cutting screen.
 */
package state;

import android.graphics.Bitmap;

public class AppState {
    public static String path;
    public static Bitmap bitmap;
}
