package app.photoeditor;

/**
 * A colour filter, applied by ImageFilterView as a ColorMatrix with this saturation.
 */
public enum PhotoFilter {
    NONE(1f),
    GRAY_SCALE(0f);

    public final float saturation;

    PhotoFilter(float saturation) {
        this.saturation = saturation;
    }
}
