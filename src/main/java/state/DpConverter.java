package state;

import android.content.Context;
import android.content.res.Resources;

public class DpConverter {
	public static int dpToPx(Context context, float dp) {
		Resources r = context.getResources();
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
	}
}
