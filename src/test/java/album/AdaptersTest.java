/*
 * Robolectric tests for the album adapters: colour and background-colour swatches, asset
 * backgrounds, font previews and selectable stickers. List adapters are driven through getView
 * with a bare FrameLayout parent, reusing a returned row as convertView where rebinding matters.
 * The sticker adapter is hosted in a RecyclerView that is measured and laid out by hand, so its
 * view holders exist.
 */
package album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fenratec.photoshapecollagemaker.Launcher;
import fenratec.photoshapecollagemaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.StickerListener;
import model.Name;
import model.SaveRecord;
import model.Selection;
import model.ShareRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /**
     * Copies the items into a java.util.ArrayList, which can grow and shrink, unlike the
     * fixed-size list from Arrays.asList.
     */
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Binds row 0, then rebinds that same view for row 1, so the colour left on the swatch shows
     * what row 1's binding does to a recycled view.
     */
    private int swatch(BaseAdapter adapter, int id) {
        View row = adapter.getView(0, null, parent);
        row = adapter.getView(1, row, parent);
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void colourRowsShowTheirColourAndKeepItForNoColour() {
        ColorAdapter colors = new ColorAdapter(context);
        // The second entry isn't a colour: a plain word here, and null for the background adapter.
        // In both cases the swatch keeps row 0's red or green.
        colors.setItems(list(new Selection("#FF0000", false), new Selection("no colour", false)));
        assertEquals(Color.RED, swatch(colors, R.id.imcolor));
        BackColorAdapter backColors = new BackColorAdapter(context);
        backColors.setItems(list(new Selection("#00FF00", false), new Selection(null, false)));
        assertEquals(Color.GREEN, swatch(backColors, R.id.imgebackColor));
    }

    @Test
    public void backgroundRowLoadsItsAsset() throws Exception {
        BackgroundAdapter backgrounds = new BackgroundAdapter(context);
        ShareRecord record = new ShareRecord();
        record.name = "shape/icon/01.png";
        backgrounds.setItems(list(record));
        final ImageView image = backgrounds.getView(0, null, parent).findViewById(R.id.imgebackColor);
        // The image arrives after getView returns, so the test waits for a BitmapDrawable. It then
        // checks that the icon's centre pixel is strongly red and weakly blue, reporting that
        // pixel in hex on failure.
        Launcher.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap loaded = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int centre = loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2);
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 200 && Color.blue(centre) < 100);
    }

    @Test
    public void fontRowsReadFontAndAMissingFileKeepsTheTypeface() {
        FontAdapter fonts = new FontAdapter(context);
        fonts.setItems(list(new Name("missing.ttf")));
        View row = fonts.getView(0, null, parent);
        TextView label = row.findViewById(R.id.textview);
        // A marker typeface is set by hand and the row is rebound. Since missing.ttf can't be
        // loaded, the label keeps MONOSPACE while its text is still set to Font.
        label.setTypeface(Typeface.MONOSPACE);
        fonts.getView(0, row, parent);
        assertEquals("Font", label.getText().toString());
        assertEquals(Typeface.MONOSPACE, label.getTypeface());
    }

    @Test
    public void stickerTapsToggleTheMarkAndDeselectAllClearsThem() {
        final List<String> told = new ArrayList<>();
        StickerAdapter stickers = new StickerAdapter(context, new StickerListener() {
            @Override
            public void onSelectionChanged(String name, boolean enabled) {
                told.add(name + "=" + enabled);
            }
        });
        SaveRecord first = new SaveRecord();
        first.name = "shape/icon/01.png";
        SaveRecord second = new SaveRecord();
        second.name = "shape/icon/02.png";
        stickers.setItems(list(first, second));
        RecyclerView rows = new RecyclerView(context);
        rows.setLayoutManager(new LinearLayoutManager(context));
        rows.setAdapter(stickers);
        layOut(rows);

        // Taps toggle row 0 on, then row 1 on and off again; each change reaches the listener in
        // order as name=enabled.
        mark(rows, 0).image.performClick();
        mark(rows, 1).image.performClick();
        mark(rows, 1).image.performClick();
        assertEquals(Arrays.asList("shape/icon/01.png=true", "shape/icon/02.png=true", "shape/icon/02.png=false"), told);
        assertEquals(View.VISIBLE, mark(rows, 0).mark.getVisibility());
        assertEquals(View.INVISIBLE, mark(rows, 1).mark.getVisibility());

        // deselectAll returns just the items that were still selected, here only the first, and
        // clears their enabled flag; a fresh layout then shows the mark hidden.
        assertEquals(Arrays.asList(first), stickers.deselectAll());
        layOut(rows);
        assertEquals(View.INVISIBLE, mark(rows, 0).mark.getVisibility());
        assertEquals(false, first.enabled);
    }

    private static StickerAdapter.StickerViewHolder mark(RecyclerView rows, int position) {
        return (StickerAdapter.StickerViewHolder) rows.findViewHolderForAdapterPosition(position);
    }

    /**
     * findViewHolderForAdapterPosition finds only laid-out holders, so pending adapter updates are
     * run first, and the list is then measured and laid out at 400 by 400 pixels.
     */
    private static void layOut(RecyclerView rows) {
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 400, 400);
    }
}
