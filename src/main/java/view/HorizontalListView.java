package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Lays its adapter's rows side by side and scrolls sideways.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    /**
     * Only the XML inflation constructor exists, so this view comes from layouts alone.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
