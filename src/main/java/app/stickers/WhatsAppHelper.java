/*
 * Asks each WhatsApp package in turn, consumer first, whether it already holds a pack. For each
 * one it confirms the package is installed, then queries that package's sticker whitelist-check
 * provider with this app's authority and the pack identifier. The business app is asked only when
 * the consumer app's answer is false.
 */
package app.stickers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp whether it already has one of the app's sticker packs.
 */
public class WhatsAppHelper {
    /**
     * This is the same string as StickerContentProvider.AUTHORITY; WhatsApp matches the pack by
     * this authority together with the identifier.
     */
    public static final String STICKER_AUTHORITY = "speedy.funnystickers.SpeedyGamesFunnyStickerContentProvider";

    /**
     * True when an installed WhatsApp (consumer or business) has added the pack.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        return isWhitelistedIn(context, "com.whatsapp", identifier)
                || isWhitelistedIn(context, "com.whatsapp.w4b", identifier);
    }

    private static boolean isWhitelistedIn(Context context, String whatsAppPackage, String identifier) {
        try {
            // This throws for a package that is not installed, so a missing app answers false
            // without querying a provider that cannot exist.
            context.getPackageManager().getPackageInfo(whatsAppPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Uri uri = new Uri.Builder().scheme("content")
                .authority(whatsAppPackage + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", STICKER_AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // query gives null when no provider answers for the URI; that counts as not added.
        if (cursor == null) {
            return false;
        }
        try {
            // An empty cursor counts as false, and getColumnIndexOrThrow throws
            // IllegalArgumentException when the answer has no result column.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } finally {
            cursor.close();
        }
    }
}
