package speedy.funnystickers.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * One sticker of a pack. A server sticker has only urlPath; a saved sticker has its file in the app's
 * storage (imageFilePath); an empty slot of a custom pack has neither.
 */
public class Sticker {
    private String urlPath;
    private String imageFilePath;

    /**
     * An empty slot.
     */
    public Sticker() {
    }

    public Sticker(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    /**
     * The saved file's name, else the name at the end of the URL, else "" (an empty slot).
     */
    public String getImageFileName() {
        if (!TextUtils.isEmpty(imageFilePath)) {
            return new File(imageFilePath).getName();
        }
        if (!TextUtils.isEmpty(urlPath)) {
            return urlPath.substring(urlPath.lastIndexOf('/') + 1);
        }
        return "";
    }

    /**
     * The saved file if it is there, else the URL; null for an empty slot.
     */
    public Uri getUriAsUri() {
        if (!TextUtils.isEmpty(imageFilePath) && new File(imageFilePath).exists()) {
            return Uri.fromFile(new File(imageFilePath));
        }
        if (!TextUtils.isEmpty(urlPath)) {
            return Uri.parse(urlPath);
        }
        return null;
    }
}
