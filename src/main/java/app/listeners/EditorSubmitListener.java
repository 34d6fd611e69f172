package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Editor submit listener.
 * Clicks the button when Enter or the Done action is received.
 */
public class EditorSubmitListener implements TextView.OnEditorActionListener {

    public final Button button;

    public EditorSubmitListener(CustomStickerPackDetailsActivity activity, Button button) {
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
        // keyEvent is null for IME actions, hence the null check.
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            this.button.performClick();
        }
        // Returning false lets the default editor handling run as well.
        return false;
    }
}
