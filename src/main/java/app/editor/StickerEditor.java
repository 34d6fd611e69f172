package app.editor;

/**
 * Holds the editor's callback type.
 */
public class StickerEditor {

    public interface StickerEditorCallback {
    }
}
