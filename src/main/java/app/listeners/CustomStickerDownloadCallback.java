/*
 * Handles the completion of one sticker download inside a custom pack. It reports percentage
 * progress on the holder's activity and adds the downloaded file to `pack` at this callback's
 * index. When the callback for the last index finishes, it rebuilds the activity's sticker list
 * and hides the progress view. Progress and "last" are both measured against the sticker count of
 * `holder.pack`, not `pack`. Any exception inside the handler is swallowed, so a step that fails
 * leaves the screen as it was.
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
import speedy.funnystickers.activity.CustomStickerPackDetailsActivity;
import speedy.funnystickers.model.StickerPack;

public class CustomStickerDownloadCallback implements DownloadListener {
    /**
     * Supplies the activity to update and the pack whose sticker count is the total for progress
     * and for detecting the final download.
     */
    public final CustomPackDownloadCallback holder;
    /**
     * Zero-based position of this sticker, used both in the progress numerator and as the slot
     * passed to addSticker.
     */
    public final int                        index;
    public final StickerPack                pack;

    public CustomStickerDownloadCallback(CustomPackDownloadCallback customPackDownloadCallback, int index, StickerPack pack) {
        this.holder = customPackDownloadCallback;
        this.index = index;
        this.pack = pack;
    }

    @Override
    public void onDownloadFinished(String path, File file) {
        try {
            // Integer percentage from the index and the holder pack's size. For example, index 4
            // in a 10-sticker pack gives 5*100/10 = 50.
            int progress = ((this.index + 1) * 100) / this.holder.pack.getStickers().size();
            this.holder.activity.setProgressText("Please Wait Downloading sticker pack : " + progress + "%");
            // A null or empty path skips both the add and the completion step, so if the last
            // index arrives without a path the list is not rebuilt and the progress view stays
            // visible.
            if (!TextUtils.isEmpty(path)) {
                File stickerFile = new File(path);
                this.pack.addSticker(Uri.fromFile(stickerFile), this.holder.activity, this.index);
                // Completion is keyed to the index rather than to a count of finished downloads,
                // so the rebuild runs when the last index reports, whatever order the others
                // finished in.
                if (this.index == this.holder.pack.getStickers().size() - 1) {
                    DrawerHelper.cleanUp(file);
                    // The pack shown is looked up again by identifier through PackIdHelper, not
                    // taken from the local `pack` field.
                    CustomStickerPackDetailsActivity.setStickerPack(this.holder.activity, PackIdHelper.findPack(this.holder.pack.identifier));
                    // The adapter is built from the activity's stored pack, click listener and
                    // list width, so those must be set before this point, which the line above
                    // does for the pack.
                    StickerAdapter stickerAdapter = new StickerAdapter(this.holder.activity.getLayoutInflater(), R.drawable.sticker_error, this.holder.activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_relative_layout_size), this.holder.activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding), CustomStickerPackDetailsActivity.getStickerPack(this.holder.activity), CustomStickerPackDetailsActivity.getStickerClickListener(this.holder.activity), this.holder.activity.getApplicationContext(), CustomStickerPackDetailsActivity.getListWidth(this.holder.activity));
                    CustomStickerPackDetailsActivity.setStickerAdapter(this.holder.activity, stickerAdapter);
                    CustomStickerPackDetailsActivity.getRecyclerView(this.holder.activity).setAdapter(CustomStickerPackDetailsActivity.getStickerAdapter(this.holder.activity));
                    CustomStickerPackDetailsActivity.onStickersDownloaded(this.holder.activity);
                    // The progress view is hidden only after the new adapter is installed and
                    // onStickersDownloaded has run.
                    CustomStickerPackDetailsActivity.getProgressView(this.holder.activity).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Download failures are ignored.
        }
    }
}
