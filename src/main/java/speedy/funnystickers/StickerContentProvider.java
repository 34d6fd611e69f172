/*
 * query answers the metadata and stickers routes with MatrixCursors built from PackIdHelper's
 * static pack list, which getPacks fills on first need. openAssetFile resolves a stickers_asset
 * URI to the pack's tray or sticker file and opens it read-only, and openFile goes through it.
 * getType gives directory or item MIME types per route, and image/png or image/webp for files.
 * Inserts, deletes and updates are rejected.
 */
package speedy.funnystickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import app.stickers.PackIdHelper;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

/**
 * Serves the saved sticker packs to WhatsApp after its public sticker-pack ContentProvider contract:
 * metadata (all packs), metadata/&lt;id&gt; (one pack), stickers/&lt;id&gt; (a pack's stickers) and
 * stickers_asset/&lt;id&gt;/&lt;file&gt; (the tray and sticker files).
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * Every pattern below is registered under this authority, and WhatsAppHelper sends the same
     * string when asking WhatsApp about a pack.
     */
    public static final String AUTHORITY = "speedy.funnystickers.SpeedyGamesFunnyStickerContentProvider";

    /**
     * These are the route codes MATCHER.match returns; an unmatched URI gives NO_MATCH and falls
     * to the default branches.
     */
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each * matches exactly one path segment; for example, stickers_asset/abc/tray.png
        // matches STICKERS_ASSET with the segments stickers_asset, abc, tray.png.
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
    }

    /**
     * Column order is the order of values in each row built by metadata(), so adding or moving a
     * column means changing both.
     */
    private static final String[] METADATA_COLUMNS = {
            "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon",
            "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};

    /**
     * The emoji column is filled with an empty string for every sticker.
     */
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; packs are read lazily on the first query or file request.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // STICKERS_ASSET has no case here, so a query on a file URI throws like an unknown URI;
        // files are served only through openAssetFile.
        switch (MATCHER.match(uri)) {
            case METADATA:
                return metadata(getPacks());
            // An unknown identifier gives an empty cursor with the metadata columns rather than
            // null or an exception.
            case METADATA_SINGLE_PACK: {
                List<StickerPack> packs = new ArrayList<>();
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    packs.add(pack);
                }
                return metadata(packs);
            }
            case STICKERS: {
                MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    // findFile searches the same getActualStickers list, so every file name listed
                    // here can also be opened.
                    for (Sticker sticker : pack.getActualStickers()) {
                        cursor.addRow(new Object[]{sticker.getImageFileName(), ""});
                    }
                }
                return cursor;
            }
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private MatrixCursor metadata(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(METADATA_COLUMNS);
        for (StickerPack pack : packs) {
            // The fixed values are empty store links and email, image_data_version "1", and 0 for
            // both whatsapp_will_not_cache_stickers and animated_sticker_pack.
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                    "", "", "", pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite,
                    "1", 0, 0});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The match is checked again here because openFile delegates every URI to this method.
        if (MATCHER.match(uri) != STICKERS_ASSET) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        // The matcher guarantees three segments: index 1 is the pack identifier and index 2 the
        // file name.
        List<String> segments = uri.getPathSegments();
        // findFile accepts a null pack, so an unknown identifier and an unknown file name both end
        // in the FileNotFoundException below.
        File file = findFile(findPack(segments.get(1)), segments.get(2));
        if (file == null) {
            throw new FileNotFoundException("No such sticker file: " + uri);
        }
        // Offset 0 with UNKNOWN_LENGTH covers the whole file; the mode argument is ignored and the
        // file always opens read-only.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Sharing the lookup means both entry points accept the same URIs and fail the same way.
        return openAssetFile(uri, mode).getParcelFileDescriptor();
    }

    /**
     * The pack's tray or sticker file of that name, or null.
     */
    private static File findFile(StickerPack pack, String fileName) {
        if (pack == null) {
            return null;
        }
        // The tray name is compared first, then each sticker's name in list order; the first match
        // wins.
        if (fileName.equals(pack.trayImageFile)) {
            // The tray path comes from its URI, while sticker paths come from getImageFilePath.
            return new File(pack.getTrayImageUri().getPath());
        }
        for (Sticker sticker : pack.getActualStickers()) {
            if (fileName.equals(sticker.getImageFileName())) {
                return new File(sticker.getImageFilePath());
            }
        }
        return null;
    }

    private List<StickerPack> getPacks() {
        // An empty list triggers loadPacks with this provider's context; a filled list is returned
        // as it is.
        if (PackIdHelper.allPacks.isEmpty()) {
            PackIdHelper.loadPacks(getContext());
        }
        return PackIdHelper.allPacks;
    }

    private StickerPack findPack(String identifier) {
        // This call only ensures the static list is loaded before PackIdHelper searches it.
        getPacks();
        return PackIdHelper.findPack(identifier);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                // dir marks the multi-row routes, item the single-pack route.
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                // The type depends only on the extension: .png gives image/png, and any other
                // name, such as a .webp sticker, gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only, so all three write methods throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
