/*
 * Handles one finished sticker download for a pack from the details screen. Each instance holds
 * the parent pack callback, the sticker's index and the newly registered pack. It reports progress
 * and adds the local file to that pack at its index. At the last index, it switches the screen
 * over to the finished pack.
 */
package app.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import app.stickers.adapter.StickerAdapter;
import app.listener.DownloadListener;
import app.stickers.DrawerHelper;
import app.stickers.PackIdHelper;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.StickerPackDetailsActivity;
import speedy.funnystickers.model.StickerPack;

public class StickerDownloadCallback implements DownloadListener {

    public final StickerPackDownloadCallback parent;

    public final int index;

    public final StickerPack pack;

    public StickerDownloadCallback(StickerPackDownloadCallback parent, int index, StickerPack pack) {
        this.parent = parent;
        this.index = index;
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
            // Progress comes from the index, not from a count of finished downloads. Index 2 of 4
            // stickers gives 100 * 3 / 4 = 75. Integer division rounds down, so 3 stickers give
            // 33, 66 and 100.
            int progress = (100 * (this.index + 1)) / parent.pack.getStickers().size();
            parent.activity.updateProgressMessage("Please Wait Downloading sticker pack : " + progress + "%");

            // Progress is reported before this check, so an empty path still advances the message
            // but adds no sticker.
            if (!TextUtils.isEmpty(path)) {
                File stickerFile = new File(path);

                this.pack.addSticker(Uri.fromFile(stickerFile), this.parent.activity, this.index);

                // Completion depends only on the callback for the last index. If that download
                // returns an empty path, the screen is never switched over.
                if (this.index == this.parent.pack.getStickers().size() - 1) {
                    DrawerHelper.cleanUp(file);
                    // The pack is set before the adapter is built, because the adapter reads it
                    // back through getStickerPack.
                    StickerPackDetailsActivity.setStickerPack(this.parent.activity, PackIdHelper.findPack(this.parent.pack.identifier));
                    StickerPackDetailsActivity.setStickerAdapter(this.parent.activity, new StickerAdapter(this.parent.activity.getLayoutInflater(), R.drawable.sticker_error, this.parent.activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size), this.parent.activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding), StickerPackDetailsActivity.getStickerPack(parent.activity), StickerPackDetailsActivity.getStickerListener(parent.activity), this.parent.activity.getApplicationContext(), StickerPackDetailsActivity.getImageWidth(parent.activity)));
                    StickerPackDetailsActivity.getRecyclerView(this.parent.activity).setAdapter(StickerPackDetailsActivity.getStickerAdapter(this.parent.activity));
                    StickerPackDetailsActivity.onStickersLoaded(this.parent.activity);
                    StickerPackDetailsActivity.getDownloadButton(this.parent.activity).setVisibility(View.GONE);
                }
            }

        } catch (Exception ex) {

        }
    }
}
