package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

import app.stickers.GlideRequestManager;
import speedy.funnystickers.R;
import speedy.funnystickers.imagecropper.CropImageView;
import speedy.funnystickers.model.StickerPack;

/**
 * Screen sizes, toasts, image loading and image files.
 */
public class Utils {
    private static GlideRequestManager requestManager;

    static {
        // Glide keeps its request under this key, since the sticker grid tags its image views itself. Glide
        // refuses a key once it has loaded into a view.
        try {
            ViewTarget.setTagId(R.id.glide_tag);
        } catch (IllegalArgumentException e) {
            Log.w("Utils", "Glide tag id not set: " + e.getMessage());
        }
    }

    public static int getScreenWidth(Context context) {
        // In dp: callers divide it into tiles and turn those into pixels with dpToPx.
        return Math.round(context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The app's one Glide request manager, bound to the application (it is always started).
     */
    public static GlideRequestManager getRequestManager(Context context) {
        if (requestManager == null) {
            Context appContext = context.getApplicationContext();
            requestManager = new GlideRequestManager(Glide.get(appContext), new StartedLifecycle(), new NoTreeNode(), appContext);
        }
        return requestManager;
    }

    /**
     * The crop screen's result, or null without data.
     */
    public static CropImageView.ActivityResult getActivityResult(Intent data) {
        return data == null ? null : (CropImageView.ActivityResult) data.getParcelableExtra(CropImageView.EXTRA_RESULT);
    }

    /**
     * Saves the image as the pack's tray image (a 96x96 PNG named name + ".png" in the pack's folder).
     */
    public static Uri createTrayImageUri(Uri source, String identifier, String name, Context context) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(source);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        if (bitmap == null) {
            throw new Exception("Not an image: " + source);
        }
        File file = new File(StickerPack.getFolder(context, identifier), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createScaledBitmap(bitmap, 96, 96, true).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /**
     * An application-wide lifecycle: always started.
     */
    private static class StartedLifecycle implements Lifecycle {
        @Override
        public void addListener(LifecycleListener listener) {
            listener.onStart();
        }

        @Override
        public void removeListener(LifecycleListener listener) {
        }
    }

    /**
     * A request manager tree with no children.
     */
    private static class NoTreeNode implements RequestManagerTreeNode {
        @Override
        public Set<RequestManager> getDescendants() {
            return Collections.emptySet();
        }
    }
}
