package app.listeners;

import android.content.DialogInterface;

/**
 * Simple dismiss listener for publish warning dialog.
 * Implements: Dismiss warning when not enough stickers
 */
public class PublishWarningDismissListener implements DialogInterface.OnClickListener {

    /**
     * The owner listener is ignored. The button only closes its dialog.
     */
    public PublishWarningDismissListener(PublishClickListener ownerListener) {
        // No state needed for simple dismiss
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
