/*
 * Closes the create-pack dialog; the fragment argument is accepted but never kept.
 */
package app.stickers.fragments;

import android.content.DialogInterface;

import speedy.funnystickers.fragments.FragStickerMakerList;

/**
 * Cancel button of the create-pack dialog.
 */
public class CancelListener implements DialogInterface.OnClickListener {

    public CancelListener(FragStickerMakerList fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() also fires any OnCancelListener set on the dialog.
        dialog.cancel();
    }
}
