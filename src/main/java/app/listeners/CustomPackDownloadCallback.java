/*
 * Handles the finished tray-image download for a custom sticker pack. It builds a new StickerPack
 * from the source pack's identifier, name and publisher plus the local tray file, registers it in
 * PackIdHelper.allPacks, then starts one StickerDownloader per source sticker. Each
 * CustomStickerDownloadCallback holds this callback, the sticker's index and the new pack, so
 * stickers land in the registered pack.
 */
package app.listeners;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.listener.DownloadListener;
import app.stickers.PackIdHelper;
import app.stickers.StickerDownloader;

import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;
import speedy.funnystickers.model.Sticker;
import speedy.funnystickers.model.StickerPack;

public class CustomPackDownloadCallback implements DownloadListener {

    public final CustomStickerPackDetailsActivity activity;
    public final StickerPack pack;

    public CustomPackDownloadCallback(CustomStickerPackDetailsActivity activity, StickerPack pack) {
        this.activity = activity;
        this.pack = pack;
    }

    /**
     * An empty or null path does nothing. The new pack goes into PackIdHelper.allPacks before
     * any sticker download starts, and each download carries its index and that new pack.
     */
    @Override
    public void onDownloadFinished(String path, File file) {

        try {
            if (!TextUtils.isEmpty(path)) {
                File file1 = new File(path);
                StickerPack pack = new StickerPack(this.pack.identifier, this.pack.getName(), this.pack.getPublisher(), Uri.fromFile(file1), "", "", "", "", this.activity, true);
                PackIdHelper.allPacks.add(pack);

                // The loop bound is the source pack's sticker count, so an empty source starts no
                // downloads but still registers the tray-only pack.
                for (int i = 0; i < this.pack.getStickers().size(); i++) {
                    Sticker sticker = this.pack.getSticker(i);
                    StickerDownloader downloader = new StickerDownloader(this.activity, sticker.getUrlPath(), new CustomStickerDownloadCallback(this, i, pack));
                    downloader.execute();
                }
                activity.invalidateOptionsMenu();
            }
        }catch (Exception ex){}
    }
}
