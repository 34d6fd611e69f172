/*
 * Starts editing of the custom pack by calling the activity's static editStickerPack; unlike the
 * edit-mode listener, it leaves the editMode flag as it is.
 */
package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Click listener for editing custom sticker pack.
 */
public class CustomStickerPackEditListener implements View.OnClickListener {

    public final CustomStickerPackDetailsActivity activity;

    public CustomStickerPackEditListener(CustomStickerPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomStickerPackDetailsActivity.editStickerPack(activity);
    }
}
