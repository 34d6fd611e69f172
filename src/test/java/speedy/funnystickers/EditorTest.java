/*
 * Robolectric tests for the crop screen, the sticker editor and the eraser, run with native
 * graphics so bitmaps hold real pixels. setUp writes a 100x100 PNG with a red 10 px border around
 * a blue centre, and each test checks exact colours at known points of the output. The editor and
 * the eraser pass image bytes through the static ByteHolder.INSTANCE.bytes: the editor saves into
 * it before starting the eraser, and the eraser reads from it and writes its result back. Touch
 * input is sent as raw MotionEvents through touch and erase.
 */
package speedy.funnystickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.stickers.ByteHolder;
import app.util.Utils;
import speedy.funnystickers.ImageEraser.ImageEraserActivity;
import speedy.funnystickers.activity.CreateOwnStickerActivity;
import speedy.funnystickers.imagecropper.CropImageActivity;
import speedy.funnystickers.imagecropper.CropImageView;
import speedy.funnystickers.photoeditor.PhotoEditorView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * These are the source image's PNG bytes, which the eraser test hands over through ByteHolder.
     */
    private byte[] sourcePng;
    /**
     * This is a file Uri to the same PNG in the cache dir, given to the crop and editor screens.
     */
    private Uri image;

    @Before
    public void setUp() throws Exception {
        // The holder is static and shared between screens, so bytes left by an earlier test are
        // cleared here.
        ByteHolder.INSTANCE.bytes = null;
        // 100x100: a red border 10 px wide around a blue centre
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // Clipping to 10..90 makes the blue fill cover only the 80x80 middle, leaving a red band
        // 10 px wide on every side.
        canvas.clipRect(10, 10, 90, 90);
        canvas.drawColor(Color.BLUE);
        sourcePng = png(bitmap);
        image = Uri.fromFile(write("source.png", sourcePng));
    }

    @Test
    public void cropAnswersTheMovedFramesPixelsAndShape() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .setData(image).putExtra("Shape", CropImageView.CropShape.OVAL);
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // Idling lets the image load and the view lay out, so its width and height are real before
        // the centre is computed.
        idle();
        View view = activity.findViewById(R.id.cropImageView);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // drag the frame from its middle far to the top left: it stops at the image's corner
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x - 2000, y - 2000);
        touch(view, MotionEvent.ACTION_UP, x - 2000, y - 2000);
        activity.findViewById(R.id.btnCrop).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CropImageView.ActivityResult result = Utils.getActivityResult(shadowOf(activity).getResultIntent());
        assertEquals(CropImageView.CropShape.OVAL, result.shape);
        Bitmap cropped = decode(result.uri.getPath());
        // The frame comes out 80x80 at the image's top left corner. So (40,3) lies in the top red
        // band (y below 10), (50,50) in the blue centre, and (1,1), outside the oval, is
        // transparent.
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(40, 3));
        assertEquals(Color.BLUE, cropped.getPixel(50, 50));
        assertEquals(0, Color.alpha(cropped.getPixel(1, 1)));
    }

    @Test
    public void cropPicksAnImageWhenNoneIsGivenAndAnswers204OnAnUnreadableOne() throws Exception {
        // With no data Uri, the crop screen starts a picker instead of showing an image.
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file has a .png name but holds text bytes, so decoding it fails.
        Uri text = Uri.fromFile(write("note.png", "not an image".getBytes()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(text));

        // The failed load answers code 204 with an error set and no Uri.
        assertEquals(204, shadowOf(activity).getResultCode());
        CropImageView.ActivityResult result = Utils.getActivityResult(shadowOf(activity).getResultIntent());
        assertNotNull(result.error);
        assertNull(result.uri);
    }

    @Test
    public void blankTextAddsNothing() {
        CreateOwnStickerActivity activity = editor(CropImageView.CropShape.RECTANGLE);
        ViewGroup editorView = (ViewGroup) activity.findViewById(R.id.photoEditorView);
        // The child count is recorded first, to show later that nothing was added.
        int children = editorView.getChildCount();
        activity.findViewById(R.id.btnAddText).performClick();
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());
        // A text of only spaces counts as blank: nothing is added, the "Add Text" toast asks for
        // text and the panel closes.
        activity.textInput.setText("   ");
        activity.findViewById(R.id.btnTextDone).performClick();

        assertEquals(children, editorView.getChildCount());
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.textPanel.getVisibility());
    }

    @Test
    public void textInAChosenFontAndColourIsSavedThroughTheEraserAndAnsweredToTheCaller() throws Exception {
        CreateOwnStickerActivity activity = editor(CropImageView.CropShape.OVAL);
        PhotoEditorView editorView = (PhotoEditorView) activity.findViewById(R.id.photoEditorView);
        activity.findViewById(R.id.btnAddText).performClick();
        // Idling binds the colour row and the font list, so their children can be clicked.
        idle();
        ViewGroup colours = (ViewGroup) activity.findViewById(R.id.colorList);
        colours.getChildAt(1).performClick(); // white, the second colour
        // The default typeface is kept to prove later that choosing a font changed it.
        Typeface plain = activity.textInput.getTypeface();
        RecyclerView fonts = (RecyclerView) activity.findViewById(R.id.fontList);
        fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.textInput.setText("WWW");
        activity.findViewById(R.id.btnTextDone).performClick();
        idle();

        // A new text is added as the last child of the editor view.
        TextView text = (TextView) editorView.getChildAt(editorView.getChildCount() - 1);
        assertEquals("WWW", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // The typeface matches the one getTypeface gives for this activity, and differs from the
        // default typeface.
        assertEquals(CreateOwnStickerActivity.getTypeface(activity), text.getTypeface());
        assertNotSame(plain, text.getTypeface());

        // Save renders the edited image, stores its PNG bytes in ByteHolder and starts the eraser.
        activity.findViewById(R.id.btnSave).performClick();
        Intent eraser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEraserActivity.class.getName(), eraser.getComponent().getClassName());
        byte[] bytes = ByteHolder.INSTANCE.bytes;
        // 0x89 followed by 'P' is how every PNG file's signature begins.
        assertEquals((byte) 0x89, bytes[0]);
        assertEquals('P', bytes[1]);
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(saved.getWidth(), saved.getHeight());
        // the white text lies on the blue centre; the oval leaves the corners transparent
        assertTrue(count(saved, Color.WHITE) > 50);
        assertEquals(0, Color.alpha(saved.getPixel(1, 1)));

        // A RESULT_OK from the eraser with no data makes the editor finish with RESULT_OK and a
        // file Uri to the final image. Here that image has the same width and white pixel count as
        // what was saved.
        shadowOf(activity).receiveResult(eraser, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap answered = decode(shadowOf(activity).getResultIntent().getData().getPath());
        assertEquals(saved.getWidth(), answered.getWidth());
        assertEquals(count(saved, Color.WHITE), count(answered, Color.WHITE));
    }

    @Test
    public void aDecorationTapAddsTheImageAndBackAsksBeforeLeaving() {
        CreateOwnStickerActivity activity = editor(CropImageView.CropShape.RECTANGLE);
        ViewGroup editorView = (ViewGroup) activity.findViewById(R.id.photoEditorView);
        int children = editorView.getChildCount();
        activity.findViewById(R.id.btnDecorate).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's design_bottom_sheet frame holds the decorations RecyclerView as its first
        // child.
        RecyclerView images = (RecyclerView) ((ViewGroup) sheet.findViewById(android.support.design.R.id.design_bottom_sheet)).getChildAt(0);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A tap on the first decoration adds one ImageView as the last child and closes the sheet.
        assertEquals(children + 1, editorView.getChildCount());
        assertTrue(editorView.getChildAt(children) instanceof ImageView);
        assertFalse(sheet.isShowing());

        // Back on an edited image asks before leaving: the negative button closes the question and
        // keeps the activity, while the positive one finishes it.
        activity.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void erasingMakesTouchedPixelsTransparentAndDoneAnswersAPng() {
        // The eraser takes its source image from ByteHolder, so the holder is filled before the
        // activity is built.
        ByteHolder.INSTANCE.bytes = sourcePng;
        ImageEraserActivity activity = Robolectric.buildActivity(ImageEraserActivity.class).setup().get();
        idle();
        View view = activity.findViewById(R.id.eraserImage);
        erase(view);
        // The stroke through the view's middle reaches image pixel (50,50) in the blue centre and
        // makes it transparent. Undo puts the blue back.
        assertEquals(0, Color.alpha(activity.erased.getPixel(50, 50)));
        activity.findViewById(R.id.btnUndo).performClick();
        assertEquals(Color.BLUE, activity.erased.getPixel(50, 50));
        erase(view);
        // Restore also brings back the erased pixels.
        activity.findViewById(R.id.btnRestore).performClick();
        assertEquals(Color.BLUE, activity.erased.getPixel(50, 50));
        erase(view);
        // Done writes the result back into ByteHolder as PNG and sets RESULT_OK. (2,2) lies in the
        // red border, away from the stroke, so it keeps its colour.
        activity.findViewById(R.id.btnDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        byte[] bytes = ByteHolder.INSTANCE.bytes;
        Bitmap done = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(0, Color.alpha(done.getPixel(50, 50)));
        assertEquals(Color.RED, done.getPixel(2, 2));
    }

    private CreateOwnStickerActivity editor(CropImageView.CropShape shape) {
        // The editor reads the image Uri as the string extra "resultUri" and the crop shape as
        // "Shape".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOwnStickerActivity.class)
                .putExtra("resultUri", image.toString()).putExtra("Shape", shape);
        CreateOwnStickerActivity activity = Robolectric.buildActivity(CreateOwnStickerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** A short stroke through the middle of the shown image. */
    private static void erase(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The one-pixel move gives the stroke some length between the down and up events.
        touch(view, MotionEvent.ACTION_MOVE, x + 1, y + 1);
        touch(view, MotionEvent.ACTION_UP, x + 1, y + 1);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and event time are both 0, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /**
     * Counts pixels whose ARGB value equals the colour exactly, so blended edge pixels are not
     * counted.
     */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                n += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    private static Bitmap decode(String path) throws Exception {
        // decodeFile trips Robolectric's FileDescriptor access on JDK 17; a stream does not
        FileInputStream in = new FileInputStream(path);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

    private static byte[] png(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File write(String name, byte[] bytes) throws Exception {
        // The fixed name in the cache dir means a second write with the same name overwrites the
        // first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
