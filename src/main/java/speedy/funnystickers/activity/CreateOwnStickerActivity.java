package speedy.funnystickers.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.listeners.AddTextClickListener;
import app.listeners.CreateStickerBitmapListener;
import app.listeners.CreateStickerDismissListener;
import app.listeners.CreateStickerFinishListener;
import app.listeners.CreateStickerSelectionListener;
import app.listeners.ImageSelectionListener;
import app.photoeditor.TextStickerRenderer;
import app.stickers.ByteHolder;
import app.stickers.StickerUtils;
import app.stickers.adapter.DecorateAdapter;
import app.stickers.adapter.FontAdapter;
import speedy.funnystickers.R;
import speedy.funnystickers.imagecropper.CropImageView;
import speedy.funnystickers.photoeditor.PhotoEditorView;

/**
 * The sticker editor: the cropped image (extras "resultUri", a uri String, and "Shape", a
 * CropImageView.CropShape; an oval clips the editor to the oval) with texts and decoration images
 * over it. Save sends the whole picture through the eraser and answers RESULT_OK with the final
 * PNG's uri as the data.
 */
public class CreateOwnStickerActivity extends AppCompatActivity {

    public static final int eraserRequestCode = 1001;

    public String stickerText;
    public EditText textInput;
    public int textColor = Color.BLACK;
    public View textPanel;
    public String selectedFontPath;
    private Typeface typeface;
    private TextStickerRenderer renderer;
    private PhotoEditorView photoEditorView;

    public static void setTypeface(CreateOwnStickerActivity activity, Typeface typeface) {
        activity.typeface = typeface;
    }

    public static Typeface getTypeface(CreateOwnStickerActivity activity) {
        return activity.typeface;
    }

    public static TextStickerRenderer getRenderer(CreateOwnStickerActivity activity) {
        return activity.renderer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_own_sticker);
        photoEditorView = findViewById(R.id.photoEditorView);
        textPanel = findViewById(R.id.textPanel);
        textInput = findViewById(R.id.textInput);
        renderer = new TextStickerRenderer(photoEditorView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextPanel((TextView) view);
            }
        });

        try {
            InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("resultUri")));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            photoEditorView.getSource().setImageBitmap(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, "Fail : " + e, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getIntent().getSerializableExtra("Shape") == CropImageView.CropShape.OVAL) {
            renderer.clipToOval();
        }

        LinearLayout colorList = findViewById(R.id.colorList);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        for (int colorId : StickerUtils.getColorIds()) {
            final int color = ContextCompat.getColor(this, colorId);
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textColor = color;
                    textInput.setTextColor(color);
                }
            });
            colorList.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }

        RecyclerView fontList = findViewById(R.id.fontList);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FontAdapter fontAdapter = new FontAdapter(this, StickerUtils.listFontFiles(this));
        fontAdapter.listener = new CreateStickerSelectionListener(this);
        fontList.setAdapter(fontAdapter);

        findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTextPanel(null);
            }
        });
        findViewById(R.id.btnDecorate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDecorations();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renderer.saveAsBitmap(new CreateStickerBitmapListener(CreateOwnStickerActivity.this));
            }
        });
    }

    /** Opens the text panel for a new text (null) or for the given text. */
    public void showTextPanel(TextView selected) {
        if (selected != null) {
            textInput.setText(selected.getText());
            textInput.setTypeface(selected.getTypeface());
            textColor = selected.getCurrentTextColor();
        }
        textInput.setTextColor(textColor);
        findViewById(R.id.btnTextDone).setOnClickListener(new AddTextClickListener(this, selected));
        textPanel.setVisibility(View.VISIBLE);
        textInput.requestFocus();
    }

    /** Shows the decoration images in a bottom sheet; a tap adds one to the sticker. */
    public void showDecorations() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        DecorateAdapter adapter = new DecorateAdapter(this, StickerUtils.getStickerImages());
        adapter.listener = new ImageSelectionListener(this, dialog);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(recyclerView);
        dialog.show();
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_leave_message)
                .setPositiveButton(R.string.editor_leave_yes, new CreateStickerFinishListener(this))
                .setNegativeButton(R.string.editor_leave_no, new CreateStickerDismissListener(this))
                .show();
    }

    /** The eraser put the finished PNG into ByteHolder: store it and answer with its uri. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == eraserRequestCode && resultCode == RESULT_OK) {
            try {
                File file = new File(getFilesDir(), "sticker_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                out.write(ByteHolder.INSTANCE.bytes);
                out.close();
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                finish();
            } catch (IOException e) {
                Toast.makeText(this, "Fail : " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
