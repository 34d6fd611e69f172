package app.listeners;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;

/**
 * Editor submit listener.
 * Clicks the button when Enter (66) or the Done action (6) is received.
 */
public class EditorSubmitListener implements TextView.OnEditorActionListener {

    public final Button button;

    public EditorSubmitListener(CustomStickerPackDetailsActivity activity, Button button) {
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
        // 66 is KeyEvent.KEYCODE_ENTER and 6 is EditorInfo.IME_ACTION_DONE. keyEvent is null for
        // IME actions, hence the null check.
        if ((keyEvent != null && keyEvent.getKeyCode() == 66) || actionId == 6) {
            this.button.performClick();
        }
        // Returning false lets the default editor handling run as well.
        return false;
    }
}
