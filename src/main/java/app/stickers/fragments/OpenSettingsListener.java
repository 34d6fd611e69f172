/*
 * Handles a dialog button by opening the system's details page for this app, built from the
 * activity's package name.
 */
package app.stickers.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import speedy.funnystickers.fragments.FragStickerMakerList;

/**
 * Opens the app's own settings page, where the storage permission can be granted.
 */
public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final FragStickerMakerList fragment;

    public OpenSettingsListener(FragStickerMakerList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI holding this app's package name picks which app's page opens;
        // getActivity() must be non-null, so the fragment has to be attached when the button is
        // pressed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
        fragment.startActivity(intent);
    }
}
