/*
 * Runs a one-shot crop. The image comes either from the intent's data or from a system picker this
 * activity opens itself, and is shown in a CropImageView in the requested shape. The Crop button
 * writes the cut-out to the cache folder. Every exit through answer sets a result and finishes,
 * and load failures and crop failures take that same path with the exception. A newly picked uri
 * is stored back on the intent, so a recreated activity reloads it instead of opening the picker
 * again.
 */
package speedy.funnystickers.imagecropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import speedy.funnystickers.R;

/**
 * Crops the image given as the intent's data (or picked here when none is given) to the frame the
 * user sets, in the shape of the "Shape" extra (a CropImageView.CropShape, default RECTANGLE).
 * Answers RESULT_OK with the cropped PNG's uri, or 204 with the error, as a
 * CropImageView.ActivityResult under CropImageView.EXTRA_RESULT.
 */
public class CropImageActivity extends AppCompatActivity {

    /**
     * Key for a serializable CropShape extra; when it is missing, RECTANGLE is used.
     */
    public static final String EXTRA_SHAPE = "Shape";
    /**
     * Result code for an answer that carries an error. It is distinct from RESULT_OK and from the
     * RESULT_CANCELED that a cancelled pick leaves.
     */
    public static final int RESULT_ERROR = 204;
    public static final int PICK_IMAGE_REQUEST = 1;

    public CropImageView cropImageView;
    /**
     * Kept so that answer can return the shape that was used along with the result.
     */
    public CropImageView.CropShape shape;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropImageView = findViewById(R.id.cropImageView);
        shape = (CropImageView.CropShape) getIntent().getSerializableExtra(EXTRA_SHAPE);
        if (shape == null) {
            shape = CropImageView.CropShape.RECTANGLE;
        }
        cropImageView.setCropShape(shape);
        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
        // A given uri wins. Without one, the picker opens only on a first start, because after
        // recreation a picker launched earlier may still be pending and would otherwise open
        // twice.
        if (getIntent().getData() != null) {
            loadImage(getIntent().getData());
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // Saving the pick on the activity's intent lets onCreate take the first branch if
                // the activity is recreated later.
                getIntent().setData(data.getData());
                loadImage(data.getData());
            } else {
                // A cancelled or empty pick finishes without setResult, so the caller receives
                // RESULT_CANCELED and no data.
                finish();
            }
        }
    }

    public void loadImage(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // decodeStream returns null rather than throwing when the bytes are not a decodable
            // image. That case is turned into an IOException so it reaches the same error answer.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            answer(null, e);
        }
    }

    /** Writes the cropped PNG to the cache folder and answers with its uri. */
    public void crop() {
        try {
            Bitmap cropped = cropImageView.getCroppedImage();
            // The current time in milliseconds gives each crop its own file name, so an earlier
            // result's file is not overwritten.
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG keeps the transparent corners that an oval crop produces. PNG is lossless, so
            // the quality value 100 has no effect.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            answer(Uri.fromFile(file), null);
        } catch (IOException e) {
            answer(null, e);
        }
    }

    public void answer(Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImageView.EXTRA_RESULT, new CropImageView.ActivityResult(uri, shape, error));
        // A null error means success. Any error switches the code to RESULT_ERROR, while the same
        // extra still carries the shape and the exception.
        setResult(error == null ? RESULT_OK : RESULT_ERROR, data);
        finish();
    }
}
