/*
 * Told each sticker's name and its new selection state when that state changes.
 */
package listener;

public interface StickerListener {
    public void onSelectionChanged(String name, boolean enabled);
}
