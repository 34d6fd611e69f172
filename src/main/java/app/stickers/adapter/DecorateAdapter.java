package app.stickers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import app.listeners.ImageSelectionListener;
import speedy.funnystickers.R;
import speedy.funnystickers.model.Image;

/**
 * Shows drawable images from a list. The list passed to the constructor replaces the default empty
 * one.
 */
public class DecorateAdapter extends RecyclerView.a_2 {
    public ArrayList<Image>  images    = new ArrayList<>();
    public OnDecorateClickListener listener;
    public          Context         context;

    public class DecorateViewHolder extends RecyclerView.x implements View.OnClickListener {
        public ImageView imageView;

        public DecorateViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.ivDecorate);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored while no listener is set. The listener must be an
            // ImageSelectionListener, since it is cast to one.
            if (DecorateAdapter.this.listener != null) {
                OnDecorateClickListener decorateListener = DecorateAdapter.this.listener;
                Image data = (Image) DecorateAdapter.this.images.get(c());
                int position = c();
                ((ImageSelectionListener) decorateListener).onImageSelected(view, data, position);
            }
        }
    }

    public interface OnDecorateClickListener {
    }

    public DecorateAdapter(Context context, ArrayList<Image> arrayList) {
        this.context = context;
        this.images = arrayList;
    }

    @Override
    public void b(RecyclerView.x holder, int i) {
        // The drawable resource id is passed boxed as an Integer.
        c.b.a.e_2.c(this.context).a(Integer.valueOf(((Image) this.images.get(i)).getDrawableId())).a(((DecorateViewHolder) holder).imageView);
    }

    @Override
    public RecyclerView.x b(ViewGroup viewGroup, int i) {
        return new DecorateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_decorate, viewGroup, false));
    }

    @Override
    public int a() {
        return this.images.size();
    }
}
