package app;

import speedy.funnystickers.R;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
public final class Styleable {

    /** index 0: photo_src, the image the editor starts with */
    public static final int[] PhotoEditorView = {R.attr.photo_src};
}
