/*
 * Converts dp to whole pixels by screen density, rounding to the nearest pixel via +0.5. For
 * example, 25 dp at density 1.5 gives 37.5 + 0.5, which becomes 38.
 */
package state;

import android.content.Context;

public class DpConverter {
	public static int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
	}
}
