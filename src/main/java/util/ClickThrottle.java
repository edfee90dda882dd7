package util;

import android.os.Handler;

public class ClickThrottle {

	private static boolean locked = false;

	private static Handler handler = new Handler();

	/**
	 * Clears the lock when the delay runs out; it runs on the thread whose Looper created the
	 * handler.
	 */
	static Runnable resetTask = new Runnable() {
		@Override
		public void run() {
			locked = false;
		}
	};

	/**
	 * A second call while locked replaces the pending reset, so the latest delay unlocks.
	 */
	public static void lockFor(long milliseconds) {
		locked = true;
		handler.removeCallbacks(resetTask);
		handler.postDelayed(resetTask, milliseconds);
	}

	public static boolean isLocked() {
		return locked;
	}

}
