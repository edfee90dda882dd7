/*
 * Callback for watchKeyboard, called only when the detected keyboard state changes.
 */
package ui.keyboard;

public interface OnKeyboardVisibilityListener {
    public void onKeyboardVisibilityChanged(boolean isOpen);
}
