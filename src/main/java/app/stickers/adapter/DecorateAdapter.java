/*
 * Shows decoration images, loading each Image's drawable id with Glide. Taps are reported through
 * an optional OnDecorateClickListener with the image and its adapter position. The adapter keeps
 * the list passed to its constructor by reference and reads it on every bind and count.
 */
package app.stickers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import speedy.funnystickers.R;
import speedy.funnystickers.model.Image;

public class DecorateAdapter extends RecyclerView.Adapter {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    public ArrayList<Image>  images    = new ArrayList<>();
    /**
     * Assigned by callers after construction; while null, taps do nothing.
     */
    public OnDecorateClickListener listener;
    public          Context         context;

    public class DecorateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public DecorateViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.ivDecorate);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored while no listener is set.
            if (DecorateAdapter.this.listener != null) {
                // The position is read at click time, so it reflects the holder's current place in
                // the adapter rather than the one it was bound at.
                Image data = DecorateAdapter.this.images.get(getAdapterPosition());
                int position = getAdapterPosition();
                DecorateAdapter.this.listener.onImageSelected(view, data, position);
            }
        }
    }

    public interface OnDecorateClickListener {
        void onImageSelected(View view, Image image, int position);
    }

    public DecorateAdapter(Context context, ArrayList<Image> arrayList) {
        this.context = context;
        this.images = arrayList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Glide's into() replaces any earlier request on the same ImageView, so a recycled holder
        // does not show the previous row's image once the new load completes.
        Glide.with(this.context).load(this.images.get(i).getDrawableId()).into(((DecorateViewHolder) holder).imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        return new DecorateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_decorate, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
