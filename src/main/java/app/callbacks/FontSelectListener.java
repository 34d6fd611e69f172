package app.callbacks;

/**
 * Marks the listener FontAdapter reports a chosen font to.
 */
public interface FontSelectListener {
}
