/*
 * Sends a tap to the info activity's static handleClick with the identifier given at construction,
 * exactly as the plain info click listener does.
 */
package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.StickerPackInfoActivity;

/**
 * Tap listener for sticker pack info (tapable area).
 */
public class StickerPackInfoTapListener implements View.OnClickListener {

    public final StickerPackInfoActivity activity;
    public final String identifier;

    public StickerPackInfoTapListener(StickerPackInfoActivity activity, String identifier) {
        this.activity = activity;
        this.identifier = identifier;
    }

    @Override
    public void onClick(View view) {
        StickerPackInfoActivity.handleClick(activity, identifier);
    }
}
