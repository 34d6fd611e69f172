/*
 * Opens a custom confirmation dialog for deleting one sticker, showing the sticker's image and a
 * title. "No" only closes the dialog, while "yes" hands off to DeleteConfirmListener. That
 * listener reads this object's adapter, context, sticker and position, all captured when the row
 * was bound.
 */
package app.stickers.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import speedy.funnystickers.R;
import speedy.funnystickers.model.Sticker;

public class StickerDeleteClickListener implements View.OnClickListener {
    public final  StickerAdapter adapter;
    public final  Context        context;
    public final  Sticker        sticker;
    public final  int            position;

    public StickerDeleteClickListener(StickerAdapter stickerAdapter, Context context, Sticker sticker, int position) {
        this.adapter = stickerAdapter;
        this.context = context;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        // Inflated with no parent because the dialog supplies the container once setView is
        // called.
        View inflate = this.adapter.inflater.inflate(R.layout.custom_dialog_deleteimage, null);
        builder.setView(inflate);
        TextView noButton = inflate.findViewById(R.id.btn_no);
        TextView yesButton = inflate.findViewById(R.id.btn_yes);
        TextView titleView = inflate.findViewById(R.id.tv_title);
        ((ImageView) inflate.findViewById(R.id.iv_dialog)).setImageURI(this.sticker.getUriAsUri());
        titleView.setText(R.string.delete_sticker_dialog_title);
        AlertDialog create = builder.create();
        create.setTitle(this.context.getString(R.string.labal_warning));
        // Both button listeners receive the created dialog, so either one can dismiss it before
        // acting.
        noButton.setOnClickListener(new DismissClickListener(this, create));
        yesButton.setOnClickListener(new DeleteConfirmListener(this, create));
        // It must be requested before the dialog is shown.
        create.requestWindowFeature(Window.FEATURE_NO_TITLE);
        create.show();
    }
}
