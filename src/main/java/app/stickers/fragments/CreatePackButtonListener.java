package app.stickers.fragments;

import android.view.View;

import speedy.funnystickers.fragments.FragStickerMakerList;

/**
 * The + button of the user's pack list: asks for the new pack's name and creator.
 */
public class CreatePackButtonListener implements View.OnClickListener {

    public final FragStickerMakerList fragment;

    public CreatePackButtonListener(FragStickerMakerList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragStickerMakerList.openCreatePackDialog(fragment);
    }
}
