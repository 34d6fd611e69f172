/*
 * Dialog button listener that dismisses the dialog delivering the click, whatever button index it
 * receives.
 */
package app.stickers;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(StickerShareHelper.Callback helper) {

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
