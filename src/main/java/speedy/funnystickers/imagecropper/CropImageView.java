/*
 * Draws a bitmap scaled to fit the view, darkens everything outside a crop frame, and lets one
 * finger move or resize that frame. layoutImage computes imageRect and a fresh cropRect whenever
 * the bitmap or the view size changes. onTouchEvent decides on ACTION_DOWN which edges were
 * grabbed, then passes each move's delta to moveFrame, which clamps the frame to imageRect.
 * getCroppedImage maps cropRect back to bitmap pixels, so it needs a bitmap and a laid-out view.
 * The nested ActivityResult carries CropImageActivity's answer through an Intent.
 */
package speedy.funnystickers.imagecropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image with a crop frame the user moves (drag inside) and resizes (drag an edge or
 * corner). The frame is a rectangle or an oval.
 */
public class CropImageView extends View {

    /** The ActivityResult that CropImageActivity answers with. */
    public static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** The crop's answer: the cropped PNG's uri and the shape, or the error (result 204). */
    public static class ActivityResult implements Parcelable {

        /**
         * uri is null when error is set, and error is null on success.
         */
        public Uri uri;
        public CropShape shape;
        public Exception error;

        public ActivityResult(Uri uri, CropShape shape, Exception error) {
            this.uri = uri;
            this.shape = shape;
            this.error = error;
        }

        /**
         * Reads in the same order that writeToParcel writes: uri, then shape, then error. Changing
         * one order without the other corrupts the result.
         */
        protected ActivityResult(Parcel in) {
            uri = in.readParcelable(Uri.class.getClassLoader());
            shape = (CropShape) in.readSerializable();
            error = (Exception) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(shape);
            dest.writeSerializable(error);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }

    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    /** where the bitmap is drawn, and the crop frame, both in view coordinates */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    /**
     * Translucent black laid over the image outside the frame.
     */
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** how near an edge a touch must be to move that edge */
    private final float handleSize;
    /**
     * The edges the current gesture moves, set on ACTION_DOWN. When all four are false, the whole
     * frame moves.
     */
    private boolean dragLeft;
    private boolean dragTop;
    private boolean dragRight;
    private boolean dragBottom;
    /**
     * Position of the previous touch event, so each ACTION_MOVE applies only the change since
     * then.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // This is 24 dp in pixels. At density 2 it is 48 px, so a touch within 48 px of an edge
        // grabs that edge.
        handleSize = 24 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the image into the view and starts with a centred square frame. */
    private void layoutImage() {
        // Before the first layout the width is 0, and the sizes computed below would be zero.
        // onSizeChanged runs this again once the view has a size.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The smaller ratio fits the whole image while keeping its aspect. For example, a
        // 2000x1000 bitmap in a 1080x1920 view gives min(0.54, 1.92) = 0.54, so it is drawn at
        // 1080x540 and centred with top (1920 - 540) / 2 = 690.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        // The starting frame is a square of 80% of the shorter drawn side, 0.8 * 540 = 432 in the
        // example. This means a resize or a new bitmap resets any frame the user set.
        float side = Math.min(width, height) * 0.8f;
        cropRect.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2, imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A null source rect draws the whole bitmap, scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, null);
        Path shade = new Path();
        // With EVEN_ODD, the area covered by both the image rect and the frame counts as outside
        // the path, so the shade falls only around the frame.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageRect, Path.Direction.CW);
        // For an oval, the hole is the oval itself, and its outline is drawn here in addition to
        // the rectangle drawn at the end.
        if (cropShape == CropShape.OVAL) {
            shade.addOval(cropRect, Path.Direction.CW);
            canvas.drawOval(cropRect, framePaint);
        } else {
            shade.addRect(cropRect, Path.Direction.CW);
        }
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches are accepted up to handleSize outside the frame, so its edges can be
                // grabbed from just outside. Returning false elsewhere, or when there is no
                // bitmap, means this view gets no further events of that gesture.
                RectF reach = new RectF(cropRect);
                reach.inset(-handleSize, -handleSize);
                if (bitmap == null || !reach.contains(x, y)) {
                    return false;
                }
                // Left is tested before right and top before bottom. So when the frame is narrower
                // than two handles, a touch near both edges moves only left or top. A touch well
                // inside the frame sets all four to false.
                dragLeft = Math.abs(x - cropRect.left) < handleSize;
                dragRight = !dragLeft && Math.abs(x - cropRect.right) < handleSize;
                dragTop = Math.abs(y - cropRect.top) < handleSize;
                dragBottom = !dragTop && Math.abs(y - cropRect.bottom) < handleSize;
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the delta since the previous event; for example, moving from x 300 to
                // 310 moves the grabbed edges, or the whole frame, by 10 px.
                moveFrame(x - lastX, y - lastY);
                invalidate();
                break;
            default:
                // Other actions, such as ACTION_UP, are consumed without moving anything or
                // updating the last position.
                return true;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves the grabbed edges, or the whole frame when none is grabbed, inside the image. */
    private void moveFrame(float dx, float dy) {
        // Resizing keeps each side at least two handles long, so opposite edges stay far enough
        // apart to be grabbed separately.
        float minSize = 2 * handleSize;
        if (!dragLeft && !dragRight && !dragTop && !dragBottom) {
            // The offset is limited to the room left between the frame and the image on each side.
            // With cropRect.left 110, imageRect.left 100 and dx -30, clamp gives -10, and the
            // frame stops at the image's edge.
            cropRect.offset(clamp(dx, imageRect.left - cropRect.left, imageRect.right - cropRect.right),
                    clamp(dy, imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom));
            return;
        }
        if (dragLeft) {
            // Each dragged edge moves on its own, between the image border and the opposite edge
            // minus minSize. When a corner is grabbed, two of these run on the same event.
            cropRect.left = clamp(cropRect.left + dx, imageRect.left, cropRect.right - minSize);
        }
        if (dragRight) {
            cropRect.right = clamp(cropRect.right + dx, cropRect.left + minSize, imageRect.right);
        }
        if (dragTop) {
            cropRect.top = clamp(cropRect.top + dy, imageRect.top, cropRect.bottom - minSize);
        }
        if (dragBottom) {
            cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + minSize, imageRect.bottom);
        }
    }

    /**
     * Expects min <= max. If min is larger, the result is min, because Math.max is applied last.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The image under the frame, at the image's own resolution; an oval leaves the corners transparent. */
    public Bitmap getCroppedImage() {
        // One factor serves both axes because layoutImage keeps the aspect ratio. In the example,
        // 2000 / 1080 ≈ 1.85 turns a frame 100 px right of the image's left edge into pixel column
        // 185.
        float scale = bitmap.getWidth() / imageRect.width();
        // Flooring the start at 0 here, and capping the size at what remains below, keeps rounding
        // from reaching outside the bitmap, which Bitmap.createBitmap would reject.
        int left = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height() * scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        if (cropShape == CropShape.RECTANGLE) {
            return cropped;
        }
        // ARGB_8888 gives the result an alpha channel. The opaque oval drawn first acts as a mask,
        // and SRC_IN then keeps the cropped pixels only where the oval is, leaving the corners
        // transparent.
        Bitmap oval = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return oval;
    }
}
