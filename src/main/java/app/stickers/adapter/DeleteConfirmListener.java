/*
 * Runs when the user confirms a sticker deletion. It deletes the sticker and saves all packs
 * unless the pack is whitelisted in WhatsApp and has three or fewer actual stickers. In that case
 * it replaces the confirmation with a warning dialog and leaves the pack unchanged.
 */
package app.stickers.adapter;

import android.app.AlertDialog;
import android.view.View;

import app.stickers.PackIdHelper;
import app.stickers.StickerShareHelper;
import app.stickers.WhatsAppHelper;
import speedy.funnystickers.R;

public class DeleteConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final StickerDeleteClickListener owner;

    public DeleteConfirmListener(StickerDeleteClickListener stickerDeleteClickListener, AlertDialog alertDialog) {
        this.owner = stickerDeleteClickListener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Deletion is allowed for any non-whitelisted pack, or a whitelisted one with more than 3
        // stickers. A whitelisted pack with 4 stickers passes (4 > 3); with 3 it falls through to
        // the warning.
        if (this.owner.adapter.stickerPack.getActualStickers().size() > 3 || !WhatsAppHelper.isWhitelisted(this.owner.context, this.owner.adapter.stickerPack.getIdentifier())) {
            try {
                this.dialog.dismiss();
                // The steps run in order: close the dialog, delete at the position captured at
                // bind time, persist every pack in PackIdHelper.allPacks, then refresh. An
                // exception at any step ends the click silently, skipping the steps after it.
                this.owner.adapter.stickerPack.deleteSticker(this.owner.position, this.owner.sticker);
                StickerShareHelper.savePacks(PackIdHelper.allPacks, this.owner.context);
                this.owner.adapter.notifyDataSetChanged();
                return;
            } catch (Exception e) {
                return;
            }
        }
        this.dialog.dismiss();
        // The warning's only button just dismisses it.
        AlertDialog create = new AlertDialog.Builder(this.owner.context).setNegativeButton("Ok", new DialogDismissListener(this)).create();
        create.setTitle(this.owner.context.getString(R.string.labal_warning));
        create.setMessage("This sticker pack has already applied to WhatsApp cannot have less than 3 stickers. In order to remove additional stickers, please add more to the pack first or remove the pack from the WhatsApp app.");
        create.show();
    }
}
