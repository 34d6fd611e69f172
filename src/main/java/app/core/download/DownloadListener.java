package app.core.download;

import java.io.File;

/**
 * A DownloadListener whose callback is named onDownloaded.
 */
public interface DownloadListener extends app.listener.DownloadListener {
    void onDownloaded(String path, File dir);

    @Override
    default void onDownloadFinished(String path, File dir) {
        onDownloaded(path, dir);
    }
}
