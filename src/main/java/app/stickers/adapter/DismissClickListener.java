/*
 * Closes the delete confirmation dialog when its "no" button is clicked, leaving the sticker
 * untouched. The StickerDeleteClickListener passed in is not stored.
 */
package app.stickers.adapter;

import android.app.AlertDialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(StickerDeleteClickListener stickerDeleteClickListener, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
