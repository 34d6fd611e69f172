package app.photoeditor;

/**
 * An effect given to PhotoEditorView.setFilterEffect; it carries no settings.
 */
public class CustomEffect {
}
