/*
 * Robolectric tests of the cutting screen, started either through the home screen's gallery pick
 * or directly on a photo written to the cache and named in ImageUtils.cachePath. They tap shapes
 * or draw outlines on the cutout view, press done, and read the result from
 * AppConstants.selectedBitmap and AppConstants.currentFile, which the share and albums screens
 * then read too. The album folder is emptied after each test, so cut-outs saved by one test cannot
 * make another test's album checks pass or fail.
 */
package jalbebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import fenratec.photoshapecollagemaker.AlbumsActivity;
import fenratec.photoshapecollagemaker.Launcher;
import fenratec.photoshapecollagemaker.R;
import fenratec.photoshapecollagemaker.ShareActivity;

import jalbebex.view.CutoutView;
import jalbebex.widget.CutoutLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import util.AppConstants;
import util.ImageUtils;

@RunWith(RobolectricTestRunner.class)
public class CuttingTest {

    /**
     * Opaque colour used for every test photo; because PNG is lossless, a cut pixel equal to it
     * must come from the photo, and a transparent pixel must come from the cut.
     */
    private static final int PHOTO = 0xFF336699;
    private static final File ALBUM = Launcher.ALBUM;

    @After
    public void removeAlbum() {
        // Runs after every test, including failing ones, so the open-outline test's check that
        // nothing was saved sees only its own files.
        Launcher.removeAlbum();
    }

    /** Shows the cutting screen as the home screen starts it, laid out as CutoutLayout fits it. */
    private static Activity startCutting(Intent intent) throws Exception {
        // setup() creates, starts, resumes and shows the activity in one call.
        Activity cutting = Robolectric.buildActivity(CuttingActivity.class, intent).setup().get();
        // Moves the main looper clock on by 400 ms so that work the screen posts with a delay up
        // to that long has run before the test reads sizes or sends touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return cutting;
    }

    /** Writes a photo where the home screen hands its picks to the cutting screen. */
    private static void cachePhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Launcher.writePhoto(photo, PHOTO);
        // With no data in the intent, the cutting screen takes its photo from this path, so it
        // must be set before the activity is built.
        ImageUtils.cachePath = photo.getPath();
    }

    private static Activity startCuttingOnAPhoto() throws Exception {
        cachePhoto();
        return startCutting(new Intent(RuntimeEnvironment.getApplication(), CuttingActivity.class));
    }

    private static void tapShape(Activity cutting, int position) {
        RecyclerView shapes = cutting.findViewById(R.id.shape_list);
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // position must be one the list already shows.
        shapes.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event has down and event time 0 and no meta state; the events are not recycled,
        // which is harmless in a test.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Draws a square outline from (left, top) with the given side, in 10 px steps. */
    private static void drawSquare(View view, float left, float top, float side, boolean close) {
        touch(view, MotionEvent.ACTION_DOWN, left, top);
        // Walks the square's edges clockwise in 10 px steps: edge = step / side picks the side
        // (below 1 top, below 2 right, below 3 bottom, else left) and along = step % side is the
        // offset on it. With left = top = side = 100, step 150 gives edge 1.5 and along 50, the
        // point (200, 150), and step 350 gives (100, 150).
        for (int step = 10; step <= 4 * side; step += 10) {
            float edge = step / side, along = step % side;
            float x = edge < 1 ? left + step : edge < 2 ? left + side : edge < 3 ? left + side - along : left;
            float y = edge < 1 ? top : edge < 2 ? top + along : edge < 3 ? top + side : top + side - along;
            // An open outline stops at step 200 once the top and right edges are drawn, leaving an
            // L shape that ends at (200, 190) for the usual square.
            if (!close && edge >= 2) {
                break;
            }
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        // A closed outline lifts 4 px below its start, near enough to close; an open one lifts at
        // the far corner, well away from it.
        touch(view, MotionEvent.ACTION_UP, close ? left : left + side, close ? top + 4 : top + side);
    }

    @Test
    public void galleryPhotoCutWithAShapeIsKeptSharedAndShownInMyWork() throws Exception {
        Activity home = Launcher.startHome();
        home.findViewById(R.id.lygallery).performClick();
        // Clicking the gallery tile starts an activity for result; the test answers it with
        // RESULT_OK and a file Uri, as a picker would, and the home screen then starts the cutting
        // screen with the intent passed on below.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Launcher.writePhoto(photo, PHOTO);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Activity cutting = startCutting(shadowOf(home).getNextStartedActivity());

        tapShape(cutting, 0);
        cutting.findViewById(R.id.btn_done).performClick();
        Bitmap cut = AppConstants.selectedBitmap;
        // The centre keeps the photo colour while corner (0, 0) is transparent, so shape 0 masks
        // the photo outside its area.
        assertEquals(PHOTO, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(Color.TRANSPARENT, cut.getPixel(0, 0));
        assertTrue(AppConstants.currentFile.exists());
        // The cut is saved as a file directly inside the album folder.
        assertEquals(ALBUM, AppConstants.currentFile.getParentFile());

        Intent next = shadowOf(cutting).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        Activity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser; the send intent it wraps is its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(AppConstants.currentFile), send.getParcelableExtra(Intent.EXTRA_STREAM));

        Activity albums = Robolectric.buildActivity(AlbumsActivity.class).setup().get();
        GridView grid = albums.findViewById(R.id.gridview);
        // The albums grid lists the saved cut-out's path as its first item.
        assertEquals(AppConstants.currentFile.getPath(), grid.getAdapter().getItem(0));
    }

    @Test
    public void aClosedFreehandOutlineCutsItsOwnSize() throws Exception {
        Activity cutting = startCuttingOnAPhoto();
        // Setting the shown photo again keeps it for the cut.
        ImageView image = cutting.findViewById(R.id.img_edit);
        CutoutLayout layout = cutting.findViewById(R.id.cutout_layout);
        layout.setEditBitmap(((BitmapDrawable) image.getDrawable()).getBitmap());
        cutting.findViewById(R.id.btn_draw).performClick();
        drawSquare(cutting.findViewById(R.id.cutout_view), 100, 100, 100, true);
        cutting.findViewById(R.id.btn_done).performClick();
        Bitmap cut = AppConstants.selectedBitmap;
        // The outline is 100 px on each side, so the crop must be within 5 px of 100 both ways;
        // the message shows the real size on failure.
        assertTrue(cut.getWidth() + "x" + cut.getHeight(), Math.abs(cut.getWidth() - 100) <= 5 && Math.abs(cut.getHeight() - 100) <= 5);
        assertEquals(PHOTO, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    @Test
    public void theOutlineAreaFitsThePhotoWhenTheScreenShowsLate() throws Exception {
        cachePhoto();
        // Only create() runs before the first idle, so tasks posted in onCreate run before start,
        // resume and layout; the outline view must still end up as wide as the shown photo.
        ActivityController<CuttingActivity> controller = Robolectric.buildActivity(CuttingActivity.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Activity cutting = controller.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        int width = cutting.findViewById(R.id.img_edit).getWidth();
        assertTrue(width > 0);
        assertEquals(width, cutting.findViewById(R.id.cutout_view).getWidth());
    }

    @Test
    public void anOpenOutlineCutsNothingAndSaysSo() throws Exception {
        Activity cutting = startCuttingOnAPhoto();
        cutting.findViewById(R.id.btn_draw).performClick();
        drawSquare(cutting.findViewById(R.id.cutout_view), 100, 100, 100, false);
        cutting.findViewById(R.id.btn_done).performClick();
        assertEquals("Close the outline first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cutting).getNextStartedActivity());
        // Either the album folder was never made or it holds no files, so the open outline saved
        // nothing.
        assertFalse(ALBUM.exists() && ALBUM.list().length > 0);
    }

    @Test
    public void theMarkFollowsTheTappedShape() throws Exception {
        Activity cutting = startCuttingOnAPhoto();
        tapShape(cutting, 2);
        RecyclerView shapes = cutting.findViewById(R.id.shape_list);
        // Only the tapped item shows its selection mark; item 0 loses its mark.
        assertEquals(View.VISIBLE, shapes.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.img_select).getVisibility());
        assertEquals(View.INVISIBLE, shapes.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.img_select).getVisibility());
    }

    @Test
    public void theCropKeepsTheWholeOpaqueBoxAndAOnePixelLine() {
        CutoutView view = new CutoutView(RuntimeEnvironment.getApplication());
        Bitmap box = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Red fills columns 2 to 5 and rows 3 to 7, so a crop that keeps both end rows and columns
        // gives 4 by 5.
        for (int x = 2; x <= 5; x++) {
            for (int y = 3; y <= 7; y++) {
                box.setPixel(x, y, Color.RED);
            }
        }
        Bitmap cropped = view.cropToBounds(box);
        assertEquals(4, cropped.getWidth());
        assertEquals(5, cropped.getHeight());

        Bitmap line = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A single row of five red pixels, columns 2 to 6 at y = 4, must crop to 5 by 1 and not to
        // an empty bitmap.
        for (int x = 2; x <= 6; x++) {
            line.setPixel(x, 4, Color.RED);
        }
        view = new CutoutView(RuntimeEnvironment.getApplication());
        cropped = view.cropToBounds(line);
        assertEquals(5, cropped.getWidth());
        assertEquals(1, cropped.getHeight());
    }
}
