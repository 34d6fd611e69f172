/*
 * Passes a click to the info activity's static handleClick together with the pack identifier fixed
 * at construction; the tap listener makes the same call.
 */
package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.StickerPackInfoActivity;

/**
 * Click listener for sticker pack info activity.
 */
public class StickerPackInfoClickListener implements View.OnClickListener {

    public final StickerPackInfoActivity activity;
    public final String identifier;

    public StickerPackInfoClickListener(StickerPackInfoActivity activity, String identifier) {
        this.activity = activity;
        this.identifier = identifier;
    }

    @Override
    public void onClick(View view) {
        StickerPackInfoActivity.handleClick(activity, identifier);
    }
}
