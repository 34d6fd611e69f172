package speedy.funnystickers.model;

/**
 * A decoration image for the sticker editor, given by its drawable resource id.
 */
public class Image {
    private final int drawableId;

    public Image(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
