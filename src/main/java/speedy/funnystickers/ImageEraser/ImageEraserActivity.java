package speedy.funnystickers.ImageEraser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.quanozo.click.QuanoZoFirstClickListener;
import app.quanozo.click.QuanoZoSecondClickListener;
import app.quanozo.click.QuanoZoThirdClickListener;
import app.stickers.ByteHolder;
import speedy.funnystickers.R;

/**
 * Erases the image in ByteHolder.INSTANCE.bytes to transparent where the user touches (a round
 * brush). The buttons undo the last stroke, restore the image, and finish: the PNG goes back into
 * ByteHolder.INSTANCE.bytes and the answer is RESULT_OK.
 */
public class ImageEraserActivity extends AppCompatActivity implements View.OnTouchListener {

    public ImageView imageView;
    /** the image as it came, and the image with the strokes erased */
    public Bitmap original;
    public Bitmap erased;
    /** each stroke is a path in the bitmap's coordinates */
    public final ArrayList<Path> strokes = new ArrayList<>();
    public final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_eraser);
        byte[] bytes = ByteHolder.INSTANCE.bytes;
        original = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setStrokeWidth(Math.max(original.getWidth(), original.getHeight()) / 12f);
        imageView = findViewById(R.id.eraserImage);
        imageView.setOnTouchListener(this);
        findViewById(R.id.btnUndo).setOnClickListener(new QuanoZoFirstClickListener(this));
        findViewById(R.id.btnRestore).setOnClickListener(new QuanoZoSecondClickListener(this));
        findViewById(R.id.btnDone).setOnClickListener(new QuanoZoThirdClickListener(this));
        redraw();
    }

    /** Starts the image again from the original and erases every stroke. */
    public void redraw() {
        erased = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(erased);
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, eraser);
        }
        imageView.setImageBitmap(erased);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // from the view's coordinates to the bitmap's
        Matrix toBitmap = new Matrix();
        imageView.getImageMatrix().invert(toBitmap);
        float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
        toBitmap.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(point[0], point[1]);
                strokes.add(path);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return true;
        }
        Path stroke = strokes.get(strokes.size() - 1);
        stroke.lineTo(point[0], point[1]);
        new Canvas(erased).drawPath(stroke, eraser);
        imageView.invalidate();
        return true;
    }

    /** Undo: takes back the last stroke. */
    public void onFirstButtonClick() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            redraw();
        }
    }

    /** Restore: takes back every stroke. */
    public void onSecondButtonClick() {
        strokes.clear();
        redraw();
    }

    /** Done: answers RESULT_OK with the erased image as PNG bytes in ByteHolder.INSTANCE.bytes. */
    public void onThirdButtonClick() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        erased.compress(Bitmap.CompressFormat.PNG, 100, out);
        ByteHolder.INSTANCE.bytes = out.toByteArray();
        setResult(RESULT_OK);
        finish();
    }
}
