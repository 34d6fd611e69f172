/*
 * Passes a click to the info activity's static handleSecondaryClick with the pack identifier
 * captured at construction, separate from the handleClick path the other two info listeners use.
 */
package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.StickerPackInfoActivity;

/**
 * Secondary click listener for sticker pack info (second button).
 */
public class StickerPackInfoSecondClickListener implements View.OnClickListener {

    public final StickerPackInfoActivity activity;
    public final String identifier;

    public StickerPackInfoSecondClickListener(StickerPackInfoActivity activity, String identifier) {
        this.activity = activity;
        this.identifier = identifier;
    }

    @Override
    public void onClick(View view) {
        StickerPackInfoActivity.handleSecondaryClick(activity, identifier);
    }
}
