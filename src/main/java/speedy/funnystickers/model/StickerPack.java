package speedy.funnystickers.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.stickers.PackIdHelper;
import app.stickers.StickerShareHelper;
import app.util.Utils;

/**
 * A sticker pack. The same class is read from the server JSON (identifier, name, publisher, trayImageUrlPath,
 * stickers[].urlPath) and saved locally as JSON (StickerShareHelper.savePacks). Saved files live in the pack's
 * folder, getFolder(context, identifier). A custom pack (not a default pack) starts with MAX_STICKERS empty slots.
 */
public class StickerPack {
    /**
     * WhatsApp takes at most 30 stickers in a pack.
     */
    public static final int MAX_STICKERS = 30;

    public String identifier;
    public String name;
    public String publisher;
    public String trayImageUrlPath;
    /**
     * The local tray image, as a Uri string.
     */
    public String trayImageUri;
    /**
     * The local tray image's file name, as the sticker ContentProvider names it.
     */
    public String trayImageFile;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public ArrayList<Sticker> stickers;
    public boolean isDefaultPack;
    public transient boolean isWhitelisted;

    /**
     * The tray image is copied into the pack's folder as a 96x96 PNG.
     */
    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri, String trayImageFile,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       Context context, boolean isDefaultPack) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.isDefaultPack = isDefaultPack;
        this.stickers = new ArrayList<>();
        if (!isDefaultPack) {
            for (int i = 0; i < MAX_STICKERS; i++) {
                stickers.add(new Sticker());
            }
        }
        if (trayImageUri != null) {
            this.trayImageUri = trayImageUri.toString();
            try {
                setTrayImageUri_local(Utils.createTrayImageUri(trayImageUri, identifier, "trayImage", context));
            } catch (Exception e) {
                Log.e("StickerPack", "Tray image not saved: " + e);
            }
        }
    }

    /**
     * The folder of the pack's saved files in the app's storage.
     */
    public static File getFolder(Context context, String identifier) {
        File folder = new File(context.getFilesDir(), "stickers" + File.separator + identifier);
        folder.mkdirs();
        return folder;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * Every entry, empty slots included.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getSticker(int index) {
        return stickers.get(index);
    }

    /**
     * The stickers that have an image (saved, or at the server), not the empty slots.
     */
    public List<Sticker> getActualStickers() {
        List<Sticker> actual = new ArrayList<>();
        for (Sticker sticker : stickers) {
            if (!TextUtils.isEmpty(sticker.getImageFileName())) {
                actual.add(sticker);
            }
        }
        return actual;
    }

    /**
     * Copies the image into the pack's folder and puts it at index, growing the list with empty slots if
     * needed; the packs are saved.
     */
    public void addSticker(Uri uri, Context context, int index) {
        String segment = uri.getLastPathSegment();
        String extension = segment != null && segment.lastIndexOf('.') >= 0 ? segment.substring(segment.lastIndexOf('.')) : ".png";
        File file = new File(getFolder(context, identifier), System.currentTimeMillis() + "_" + index + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("StickerPack", "Sticker not saved: " + e);
            return;
        }
        while (stickers.size() <= index) {
            stickers.add(new Sticker());
        }
        stickers.set(index, new Sticker(file.getAbsolutePath()));
        StickerShareHelper.savePacks(PackIdHelper.allPacks, context);
    }

    /**
     * Empties the sticker's slot and deletes its file.
     */
    public void deleteSticker(int position, Sticker sticker) {
        if (!TextUtils.isEmpty(sticker.getImageFilePath())) {
            new File(sticker.getImageFilePath()).delete();
        }
        stickers.set(position, new Sticker());
    }

    /**
     * The local tray image if there is one, else the server's.
     */
    public Uri getTrayImageUri() {
        if (!TextUtils.isEmpty(trayImageUri)) {
            return Uri.parse(trayImageUri);
        }
        return trayImageUrlPath == null ? null : Uri.parse(trayImageUrlPath);
    }

    public void setTrayImageUri_local(Uri uri) {
        this.trayImageUri = uri.toString();
        this.trayImageFile = uri.getLastPathSegment();
    }

    public String getTrayImageUrlPath() {
        return trayImageUrlPath;
    }

    public boolean isDefaultPack() {
        return isDefaultPack;
    }

    public void setDefaultPack(boolean defaultPack) {
        this.isDefaultPack = defaultPack;
    }

    public void setIsWhitelisted(boolean whitelisted) {
        this.isWhitelisted = whitelisted;
    }

    public String tojson() {
        return new Gson().toJson(this);
    }
}
