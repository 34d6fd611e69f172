/*
 * Validates the name and creator fields of the pack details dialog. Once both are filled, it
 * closes the dialog and writes the trimmed values both to the sticker pack and to its name and
 * publisher views.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Button listener for saving custom sticker pack name and creator.
 * Validates both inputs and applies them to the pack and its views.
 */
public class CustomStickerPackSaveListener implements View.OnClickListener {

    public final CustomStickerPackDetailsActivity activity;
    public final EditText nameInput;
    public final EditText creatorInput;
    public final AlertDialog dialog;

    public CustomStickerPackSaveListener(CustomStickerPackDetailsActivity activity, EditText nameInput, EditText creatorInput, AlertDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.creatorInput = creatorInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Both fields are checked separately, so two empty fields show both errors at once.
        if (TextUtils.isEmpty(nameInput.getText())) {
            nameInput.setError("Package name is required!");
        }
        if (TextUtils.isEmpty(creatorInput.getText())) {
            creatorInput.setError("Creator is required!");
        }
        // The dialog stays open unless both fields hold text, letting the user fix the errors.
        if (!TextUtils.isEmpty(nameInput.getText()) && !TextUtils.isEmpty(creatorInput.getText())) {
            dialog.dismiss();
            // Values are trimmed before storing, e.g. " Cats " is saved and shown as "Cats".
            CustomStickerPackDetailsActivity.getStickerPack(activity).setName(nameInput.getText().toString().trim());
            CustomStickerPackDetailsActivity.getStickerPack(activity).setPublisher(creatorInput.getText().toString().trim());
            CustomStickerPackDetailsActivity.getPackNameView(activity).setText(nameInput.getText().toString().trim());
            CustomStickerPackDetailsActivity.getPublisherView(activity).setText(creatorInput.getText().toString().trim());
        }
    }
}
