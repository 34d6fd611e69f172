/*
 * Handles the finished tray-image download for a pack on the details screen. It builds a new
 * StickerPack from the source pack's identifier, name and publisher plus the local tray file, and
 * registers it in PackIdHelper.allPacks. It then starts one StickerDownloader per source sticker,
 * each with a StickerDownloadCallback holding this callback, its index and the new pack.
 */
package app.listeners;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.listener.DownloadListener;
import app.stickers.PackIdHelper;
import app.stickers.StickerDownloader;

import speedy.funnystickers.activity.StickerPackDetailsActivity;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

/*
Callback for StickerPackDetailsActivity
 */
public class StickerPackDownloadCallback implements DownloadListener {

    public final StickerPackDetailsActivity activity;
    public final StickerPack pack;

    public StickerPackDownloadCallback(StickerPackDetailsActivity activity, StickerPack pack) {
        this.activity = activity;
        this.pack = pack;
    }

    /**
     * Process the result of the download from url.
     *
     * @param path The path of the downloaded file (pointing to the local disk)
     */
    @Override
    public void onDownloadFinished(String path, File file) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File trayFile = new File(path);
                StickerPack stickerPack = new StickerPack(this.pack.identifier, this.pack.getName(), this.pack.getPublisher(), Uri.fromFile(trayFile), "", "", "", "", this.activity, true);
                // The pack is registered before any sticker download starts, so the last sticker
                // callback can find it again by identifier.
                PackIdHelper.allPacks.add(stickerPack);
                int i = 0;
                while (i < this.pack.getStickers().size()) {
                    Sticker sticker = this.pack.getSticker(i);
                    StickerDownloader downloader = new StickerDownloader(this.activity, sticker.getUrlPath(), new StickerDownloadCallback(this, i, stickerPack));
                    downloader.execute();
                    i++;
                }
                activity.invalidateOptionsMenu();
            }
        } catch (Exception ex) {
            // Failures are only printed, and nothing is retried.
            ex.printStackTrace();
        }
    }
}
