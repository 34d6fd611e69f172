package app.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates GlideRequestBuilder instances.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle,
            RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder made here is a GlideRequestBuilder, which the casts in asBitmap(), asDrawable(), load(Uri) and
     * load(Integer) depend on.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // Only the Bitmap builder gets the Bitmap decode options; asDrawable() returns its Drawable builder without
        // extra options.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) as(Drawable.class);
    }

    @SuppressWarnings("CheckResult")
    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain options are wrapped so that the stored options are always GlideRequestOptions.
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    /**
     * Goes through asDrawable(), so URIs always load as Drawable.
     */
    @Override
    public GlideRequestBuilder<Drawable> load(Uri url) {
        return (GlideRequestBuilder<Drawable>) asDrawable().load(url);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer value) {
        return (GlideRequestBuilder<Drawable>) asDrawable().load(value);
    }
}
