/*
 * RecyclerView adapter listing font asset paths, each row showing the word "Name" rendered in that
 * font. Tapping a row when a listener is set casts the listener to CreateStickerSelectionListener.
 * The chosen path and typeface are then written straight onto that listener's
 * CreateOwnStickerActivity, and the typeface is applied to its text input. Row views are inflated
 * from text_view_raw_text.
 */
package app.stickers.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.callbacks.FontSelectListener;
import app.listeners.CreateStickerSelectionListener;
import speedy.funnystickers.R;
import speedy.funnystickers.activity.CreateOwnStickerActivity;

public class FontAdapter extends RecyclerView.Adapter {

    public Context context;

    public ArrayList<String> fontNames;

    /**
     * Not assigned in this adapter; while it is null, taps on rows do nothing.
     */
    public FontSelectListener listener;

    public FontAdapter(Context context,ArrayList<String> fontNames) {
        this.context = context;
        this.fontNames =fontNames;
        Log.e("---------","----fontArray-----0"+fontNames.size());
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;

        fontViewHolder.fontText.setText("Name");
        // The typeface is loaded from assets on every bind, so each entry must be a path inside
        // the app's assets.
        fontViewHolder.fontText.setTypeface(Typeface.createFromAsset(context.getAssets(),fontNames.get(i)));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_view_raw_text, viewGroup, false);
        return new FontViewHolder(view);
    }


    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView fontText;

        public FontViewHolder(View view) {
            super(view);
            this.fontText = view.findViewById(R.id.textView);

            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            if (listener != null) {

                String fontPath=fontNames.get(getAdapterPosition());

                // Apply the chosen font to the sticker editor
                CreateStickerSelectionListener fontListener = (CreateStickerSelectionListener) listener;
                CreateOwnStickerActivity activity = fontListener.activity;
                activity.selectedFontPath = fontPath;
                CreateOwnStickerActivity.setTypeface(activity, Typeface.createFromAsset(activity.getAssets(), fontPath));
                // Reads back the typeface just stored, so the input shows the same font the
                // activity now holds.
                activity.textInput.setTypeface(CreateOwnStickerActivity.getTypeface(activity));

            }

        }
    }
}
