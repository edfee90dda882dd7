/*
 * Robolectric tests of the My Work screen, an AlbumsActivity grid of the images in Launcher.ALBUM.
 * Two PNGs are written there before each test, and the folder is removed after it. A tap on a grid
 * cell opens a dialog, and its delete and share entries are checked for their effect on the file,
 * the grid, AppConstants and the next activity.
 */
package fenratec.photoshapecollagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    private static final File ALBUM = Launcher.ALBUM;

    private final File first = new File(ALBUM, "1.png");
    private final File second = new File(ALBUM, "2.png");

    @Before
    public void keepTwoImages() throws Exception {
        ALBUM.mkdirs();
        Launcher.writePhoto(first, 0xFF3366CC);
        Launcher.writePhoto(second, 0xFFCC6633);
    }

    @After
    public void removeAlbum() {
        Launcher.removeAlbum();
    }

    /** Opens My Work from the home screen. */
    private static AlbumsActivity openMyWork() throws Exception {
        // Clicking the My Work button on home yields the intent, which is then built into a real
        // AlbumsActivity.
        Intent next = Launcher.click(Launcher.startHome(), R.id.lymywork);
        return Robolectric.buildActivity(AlbumsActivity.class, next).setup().get();
    }

    private static Dialog tap(AlbumsActivity albums, int position) {
        GridView grid = albums.findViewById(R.id.gridview);
        // The dialog opened by the tap is read back as the latest ShadowDialog.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteRemovesTheTappedImage() throws Exception {
        AlbumsActivity albums = openMyWork();
        GridView grid = albums.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The path is read before deleting, since the adapter's item 0 changes once the file is
        // gone.
        String path = (String) grid.getAdapter().getItem(0);

        Dialog dialog = tap(albums, 0);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lydelete).performClick();
        assertFalse(new File(path).exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(dialog.isShowing());
        // the device's media scanner, told of the deletion, answers with "Delete Successfully"
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    @Test
    public void shareOpensShareActivityWithTheTappedImage() throws Exception {
        AlbumsActivity albums = openMyWork();
        GridView grid = albums.findViewById(R.id.gridview);
        String path = (String) grid.getAdapter().getItem(1);
        tap(albums, 1).findViewById(R.id.lyshare).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(albums).getNextStartedActivity().getComponent().getClassName());
        // Share goes through the same AppConstants statics that CuttingActivity fills: the tapped
        // file, plus a bitmap exactly as wide as the grid.
        assertEquals(path, AppConstants.currentFile.getPath());
        assertEquals(grid.getWidth(), AppConstants.selectedBitmap.getWidth());
    }

    @Test
    public void withoutTheFolderItSaysNotPhotoYet() throws Exception {
        // Removing the folder that the setup just filled covers the case where the album doesn't
        // exist at all.
        Launcher.removeAlbum();
        Activity albums = openMyWork();
        assertEquals("Not photo yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) albums.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
