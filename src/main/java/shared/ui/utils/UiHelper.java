package shared.ui.utils;

import android.app.Activity;

import app.util.Utils;

/**
 * Screen helpers for the third-party sticker pack details.
 */
public class UiHelper extends Utils {

    /**
     * Width the sticker tiles are sized from: the screen width in pixels.
     */
    public static int getTileSize(Activity activity) {
        return getScreenWidth(activity);
    }
}
