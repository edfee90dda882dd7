/*
 * Waits until Glide has put an image in the first WeLove row. It then walks the scroll view's
 * content, printing each visible text, and draws that content at its full laid-out size into a PNG
 * before stopping the backend.
 */
package fenratec.photoshapecollagemaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The app's start, run by the README's start command and not by the test run: the backend
 * stand-in, then the launcher's activity; prints the texts the home screen shows and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Launcher.pointAt(new Backend());
        final Activity home = Launcher.startHome();
        final ViewGroup loveList = (ViewGroup) home.findViewById(R.id.hl_itemwelove);
        // The first row's image turning into a GlideDrawable is the sign that the backend's answer
        // and the image download have both finished.
        Launcher.idleUntil(() -> loveList.getChildCount() > 0 && ((ImageView) loveList.getChildAt(0)
                .findViewById(R.id.imgWeLove)).getDrawable() instanceof GlideDrawable);
        View screen = ((ViewGroup) home.findViewById(R.id.scrollView)).getChildAt(0);
        printTexts(screen);
        // Sized to the scroll view's child rather than the scroll view itself, so the whole screen
        // is drawn, not just the part in view.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
        backend.stop();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with its whole subtree, so hidden texts are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
