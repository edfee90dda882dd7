/*
 * Robolectric tests of small helpers: ImageUtils sets up the image loader, recycles an ImageView's
 * bitmap and creates empty .jpg files in the two directories named in AppConstants; KeyboardUtils
 * reports keyboard changes from the decor view's layout passes; ClickThrottle locks for a time on
 * the main looper; and CustomScrollView passes touches to its children but handles its own.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import ui.keyboard.KeyboardUtils;
import ui.keyboard.OnKeyboardVisibilityListener;
import view.CustomScrollView;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void imageUtilsInitLoaderRecycleAndCreateFiles() {
        assertTrue(ImageUtils.initImageLoader(RuntimeEnvironment.getApplication()).isInited());

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // An ImageView with no picture has nothing to recycle and returns false; one with a bitmap
        // returns true, the bitmap is recycled and the view no longer shows it.
        assertFalse(ImageUtils.recycleImageView(view));
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.setImageBitmap(bitmap);
        assertTrue(ImageUtils.recycleImageView(view));
        assertTrue(bitmap.isRecycled());
        assertTrue(view.getDrawable() == null || ((BitmapDrawable) view.getDrawable()).getBitmap() == null);

        // External storage is marked mounted before files are created in the AppConstants
        // directories.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File image = ImageUtils.createFenratecFile();
        assertEquals(new File(AppConstants.fenratecDirectory), image.getParentFile());
        File studio = ImageUtils.createFenratecStudioFile();
        assertEquals(new File(AppConstants.fenratecStudioDirectory), studio.getParentFile());
        for (File file : new File[] {image, studio}) {
            assertTrue(file.getName().endsWith(".jpg"));
            // Each created file already exists and is still empty.
            assertEquals(0, file.length());
        }
    }

    @Test
    public void keyboardWatcherTellsOpenAndClosedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new TextView(activity));
        // Idling lets the new content view be laid out, so the decor view has a real width and
        // height to change.
        shadowOf(Looper.getMainLooper()).idle();
        final List<Boolean> told = new ArrayList<>();
        KeyboardUtils.watchKeyboard(activity, new OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isOpen) {
                told.add(isOpen);
            }
        });
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth(), height = root.getHeight();
        // Five layout passes with the decor height plus 0, 300, 300, 0 and 0 px; the repeated
        // values check that only changes are reported: true once when it grows by 300 and false
        // once when it shrinks back.
        for (int extra : new int[] {0, 300, 300, 0, 0}) {
            root.layout(0, 0, width, height + extra);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        assertEquals(List.of(true, false), told);
    }

    @Test
    public void aSecondLockOutlastsTheFirstOnesDelay() {
        // Lock at t = 0 for 3000 ms, then again at t = 2000 for 3000 ms, so the lock should last
        // until t = 5000. At t = 3500 the first delay is over but the lock still holds; at t =
        // 5100 it has ended.
        ClickThrottle.lockFor(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ClickThrottle.lockFor(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ClickThrottle.isLocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(ClickThrottle.isLocked());
    }

    @Test
    public void customScrollViewLeavesTouchesToItsChildrenAndConsumesItsOwn() {
        CustomScrollView scroll = new CustomScrollView(RuntimeEnvironment.getApplication());
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        // Neither a down at (5, 5) nor a later move 195 px lower is intercepted, so drags reach
        // the children, while the view still consumes the touches sent to it directly.
        assertFalse(scroll.onInterceptTouchEvent(down));
        assertFalse(scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, 200, 0)));
        assertTrue(scroll.onTouchEvent(down));
    }
}
