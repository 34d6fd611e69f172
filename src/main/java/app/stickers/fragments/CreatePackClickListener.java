/*
 * Validates the create-pack dialog's two fields on OK, hands the trimmed values over through
 * static fields, closes the dialog and opens the crop screen.
 */
package app.stickers.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import speedy.funnystickers.fragments.FragStickerMakerList;
import speedy.funnystickers.imagecropper.CropImageActivity;

/**
 * OK button of the create-pack dialog. Both fields are required; with both filled, the name and
 * creator wait in FragStickerMakerList while the first image is cropped (request 203).
 */
public class CreatePackClickListener implements View.OnClickListener {

    public final FragStickerMakerList fragment;
    public final EditText nameInput;
    public final EditText creatorInput;
    public final AlertDialog dialog;

    public CreatePackClickListener(FragStickerMakerList fragment, EditText nameInput, EditText creatorInput, AlertDialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.creatorInput = creatorInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The two checks are separate, not else-chained, so both empty fields show their error in
        // a single click.
        if (TextUtils.isEmpty(nameInput.getText())) {
            nameInput.setError("Package name is required!");
        }
        if (TextUtils.isEmpty(creatorInput.getText())) {
            creatorInput.setError("Creator is required!");
        }
        if (!TextUtils.isEmpty(nameInput.getText()) && !TextUtils.isEmpty(creatorInput.getText())) {
            // The fields are static, so the values outlive this listener and its dialog until the
            // crop result comes back.
            FragStickerMakerList.pendingPackName = nameInput.getText().toString().trim();
            FragStickerMakerList.pendingCreator = creatorInput.getText().toString().trim();
            dialog.dismiss();
            // startActivityForResult on the fragment routes the answer for request 203 back to
            // that fragment rather than to its activity.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), CropImageActivity.class), 203);
        }
    }
}
