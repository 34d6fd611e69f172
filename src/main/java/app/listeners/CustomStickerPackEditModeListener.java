package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Click listener that clears the edit mode flag before editing the custom sticker pack.
 */
public class CustomStickerPackEditModeListener implements View.OnClickListener {

    public final CustomStickerPackDetailsActivity activity;

    public CustomStickerPackEditModeListener(CustomStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cleared before editStickerPack runs, so that call sees editMode as false.
        activity.editMode = false;
        CustomStickerPackDetailsActivity.editStickerPack(activity);
    }
}
