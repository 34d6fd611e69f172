package app.listener;

import java.io.File;

/**
 * Told when a StickerDownloader finishes: path is the saved file ("" on failure), dir the download folder.
 */
public interface DownloadListener {
    void onDownloadFinished(String path, File dir);
}
