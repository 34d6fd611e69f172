/*
 * Lets the keyboard submit the create-pack dialog by forwarding Enter or Done to the OK button, so
 * validation lives only in the click handler.
 */
package app.stickers.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import speedy.funnystickers.fragments.FragStickerMakerList;

/**
 * Enter or the Done action on the creator field clicks the dialog's OK button.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {

    public final Button button;

    public EditorActionListener(FragStickerMakerList fragment, Button button) {
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // keyEvent is null for IME actions such as Done, hence the null check before reading its
        // key code.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
