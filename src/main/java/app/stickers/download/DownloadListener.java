package app.stickers.download;

import java.io.File;

/**
 * A DownloadListener whose callback is named onDownloadComplete.
 */
public interface DownloadListener extends app.listener.DownloadListener {
    void onDownloadComplete(String path, File dir);

    @Override
    default void onDownloadFinished(String path, File dir) {
        onDownloadComplete(path, dir);
    }
}
