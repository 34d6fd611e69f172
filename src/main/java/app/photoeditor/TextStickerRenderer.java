/*
 * Overlays are added centred in the editor and all share this object as touch listener, so one set
 * of drag fields serves every overlay, one touch at a time. getImageRect maps the source
 * drawable's bounds into editor coordinates; clipToOval and saveAsBitmap both rely on it.
 * clipToOval sets the oval flag that saveAsBitmap reads, so the saved bitmap is cut to the oval
 * even where the on-screen outline clip is not available.
 */
package app.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import speedy.funnystickers.photoeditor.PhotoEditorView;

/**
 * Puts texts and images over the editor's image as views the user drags around, and draws the
 * whole editor into one bitmap. A tap on a text goes to textClickListener.
 */
public class TextStickerRenderer implements View.OnTouchListener {

    public final PhotoEditorView editorView;
    public final View.OnClickListener textClickListener;
    /**
     * Set only by clipToOval and never cleared.
     */
    private boolean oval;
    /**
     * lastX and lastY hold the raw position of the previous event, giving the step of each move;
     * downX and downY hold where the touch began, for the tap test.
     */
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public TextStickerRenderer(PhotoEditorView editorView, View.OnClickListener textClickListener) {
        this.editorView = editorView;
        this.textClickListener = textClickListener;
    }

    public void addText(Typeface typeface, String text, int color) {
        TextView textView = new TextView(editorView.getContext());
        // Only new texts get the 32sp size; editText leaves the size alone, so edits keep it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        editText(textView, typeface, text, color);
        // Only texts get this listener; images get none, so a tap on an image runs no click
        // handler.
        textView.setOnClickListener(textClickListener);
        addOverlay(textView);
    }

    public void editText(View view, Typeface typeface, String text, int color) {
        TextView textView = (TextView) view;
        textView.setTypeface(typeface);
        textView.setText(text);
        textView.setTextColor(color);
    }

    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(editorView.getContext());
        imageView.setImageBitmap(bitmap);
        addOverlay(imageView);
    }

    private void addOverlay(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Every overlay starts centred; dragging changes only its translation, never these params.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setOnTouchListener(this);
        editorView.addView(view, params);
    }

    /** Drags the touched overlay; a touch that does not move is a click. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and
                // coordinates relative to the view would shift with each step.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Adds the step since the last event: last at (100,200) and now at (130,190) moves
                // the view by +30 and -10.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is a total movement under 10 pixels from down to up: (100,200) to
                // (106,208) is exactly 10, so it is a drag, not a click.
                if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < 10) {
                    view.performClick();
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
        }
    }

    /** Where the source image is drawn, in the editor's coordinates. */
    public RectF getImageRect() {
        ImageView source = editorView.getSource();
        Drawable drawable = source.getDrawable();
        // The source must hold a drawable, or this throws; the drawable's intrinsic size is the
        // starting rectangle.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image matrix applies the scale type's scaling and offset, within the view's content
        // area; the offset then adds the view's position and padding. For a 200x100 drawable
        // scaled by 2 in a view at left 10 with padding 5, the rect runs from left 15 and is 400
        // wide.
        source.getImageMatrix().mapRect(rect);
        rect.offset(source.getLeft() + source.getPaddingLeft(), source.getTop() + source.getPaddingTop());
        return rect;
    }

    /** Shows the editor clipped to the oval in the image's bounds, and saves it so. */
    public void clipToOval() {
        oval = true;
        // Outline clipping needs API 21; on older versions only saveAsBitmap cuts to the oval.
        if (Build.VERSION.SDK_INT >= 21) {
            editorView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    RectF rect = getImageRect();
                    outline.setOval(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
                }
            });
            editorView.setClipToOutline(true);
            editorView.getSource().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The oval follows the image rect, so the outline is rebuilt whenever the
                    // source's layout changes.
                    editorView.invalidateOutline();
                }
            });
        }
    }

    /** Draws the image with its texts and images, cut to the image's bounds (and oval), into one bitmap. */
    public void saveAsBitmap(BitmapResultCallback callback) {
        RectF rect = getImageRect();
        Bitmap bitmap = Bitmap.createBitmap(Math.round(rect.width()), Math.round(rect.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (oval) {
            Path path = new Path();
            // The oval is set in bitmap coordinates before the translate, so it fills the whole
            // bitmap.
            path.addOval(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), Path.Direction.CW);
            canvas.clipPath(path);
        }
        // Moves the image's top-left corner to (0,0); anything outside the image rect falls off
        // the bitmap's edges.
        canvas.translate(-rect.left, -rect.top);
        editorView.draw(canvas);
        // The callback runs synchronously; this method never calls onBitmapError.
        callback.onBitmapReady(bitmap);
    }
}
