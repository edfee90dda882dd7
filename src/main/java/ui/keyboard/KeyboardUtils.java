/*
 * Detects the soft keyboard on every global layout pass by comparing the full root height with the
 * visible window frame. It reports only changes to the listener. The listener stays registered for
 * the life of the view tree.
 */
package ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ui.density.DensityUtils;

public class KeyboardUtils {

    /**
     * Takes the first child of the content frame, so setContentView must have run before
     * watchKeyboard is called.
     */
    private static View findRootView(final Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    public static void watchKeyboard(final Activity activity, final OnKeyboardVisibilityListener listener) {
        final View rootView = findRootView(activity);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect visibleFrame = new Rect();
            // The hidden height must exceed 100 dp, for example 300 px at 480 dpi, so system bars
            // alone do not count as a keyboard.
            private final int heightThreshold = Math.round(DensityUtils.dpToPx(activity, 100));
            // Starts as closed, so an initially closed state is never reported. Only the first
            // opening triggers a call.
            private boolean keyboardOpen = false;

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                boolean isOpen = (rootView.getRootView().getHeight() - visibleFrame.height()) > heightThreshold;
                if (isOpen != keyboardOpen) {
                    keyboardOpen = isOpen;
                    listener.onKeyboardVisibilityChanged(isOpen);
                }
            }
        });
    }

}
