package speedy.funnystickers.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.network.ApiConfig;
import backend.BackendServer;
import speedy.funnystickers.activity.LauncherActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part for the app. It starts the backend stand-in, points the app at it,
 * launches LauncherActivity under Robolectric, prints the texts on the screen and writes the screen
 * to target/launcher.png. It asserts nothing. Run it with {@code mvn -B -Pstart test}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // The URL is assigned before the activity is built, so it is already in place when the
        // activity's lifecycle methods run inside setup().
        ApiConfig.baseUrl = backend.baseUrl();
        try {
            LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Runs every task queued on the main looper, so work the activity posted during setup
            // shows on screen before the texts are read and the view is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("Backend stand-in: " + backend.baseUrl());
            System.out.println("Screen texts of " + activity.getClass().getSimpleName() + ":");
            printTexts(screen);
            // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws when the
            // width or height is zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File out = new File("target/launcher.png");
            // PNG is lossless, so the quality value 100 has no effect; try-with-resources closes
            // the stream even when compress fails.
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen written to " + out.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Depth-first, parent before children; a view that is not VISIBLE returns at once, so its
     * whole subtree is skipped even when children are visible.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
