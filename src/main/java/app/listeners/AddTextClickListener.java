/*
 * Confirms the text panel of the sticker editor. The typed text is rejected when blank, added as
 * new text through the activity's renderer, or applied to the view given at construction. Every
 * branch then clears the input, hides the panel and closes the keyboard.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import app.photoeditor.TextStickerRenderer;

import speedy.funnystickers.activity.CreateOwnStickerActivity;

/**
 * Click listener for adding text to stickers in the sticker editor.
 * Adds new text, or updates the selected text view when one is given.
 */
public class AddTextClickListener implements View.OnClickListener {

    public final CreateOwnStickerActivity activity;
    /**
     * When null, a click adds new text; otherwise this existing text view is edited.
     */
    public final View selectedView;

    public AddTextClickListener(CreateOwnStickerActivity activity, View selectedView) {
        this.activity = activity;
        this.selectedView = selectedView;
    }

    @Override
    public void onClick(View view) {
        // This is stored before the blank check, so even rejected input overwrites stickerText.
        activity.stickerText = activity.textInput.getText().toString();
        // The text is trimmed for this check only, so "   " counts as blank while " hi " is kept
        // with its spaces.
        if (activity.textInput.getText().toString().trim().equals("")) {
            Toast.makeText(activity.getApplicationContext(), "Add Text", Toast.LENGTH_SHORT).show();
        } else if (selectedView == null) {
            activity.stickerText = activity.textInput.getText().toString();
            // The typeface is set before getTypeface is read below, so the renderer gets the input
            // field's font.
            CreateOwnStickerActivity.setTypeface(activity, activity.textInput.getTypeface());
            TextStickerRenderer renderer = CreateOwnStickerActivity.getRenderer(activity);
            Typeface typeface = CreateOwnStickerActivity.getTypeface(activity);
            renderer.addText(typeface, activity.stickerText, activity.textColor);
        } else {
            CreateOwnStickerActivity.setTypeface(activity, activity.textInput.getTypeface());
            activity.stickerText = activity.textInput.getText().toString();
            TextStickerRenderer renderer = CreateOwnStickerActivity.getRenderer(activity);
            Typeface typeface = CreateOwnStickerActivity.getTypeface(activity);
            renderer.editText(selectedView, typeface, activity.stickerText, activity.textColor);
        }
        activity.textInput.setText("");
        activity.textPanel.setVisibility(View.GONE);
        activity.hideKeyBoard(activity.textInput);
    }
}
