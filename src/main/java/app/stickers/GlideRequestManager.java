package app.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Request manager that creates GlideRequestBuilder instances.
 */
public class GlideRequestManager extends c.b.a.o {

    public GlideRequestManager(c.b.a.e_2 glide, c.b.a.d.i_2 lifecycle,
            c.b.a.d.o treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder made here is a GlideRequestBuilder, which the casts in b(), d(), loadUri and
     * a(Integer) depend on.
     */
    @Override
    public <ResourceType> c.b.a.m a(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(b, this, resourceClass, c_4);
    }

    @Override
    public c.b.a.m b() {
        // Only the Bitmap builder gets a_6(a) applied; d() returns its Drawable builder without
        // extra options.
        return (GlideRequestBuilder<Bitmap>) a(Bitmap.class).a_6(a);
    }

    @Override
    public c.b.a.m d() {
        return (GlideRequestBuilder<Drawable>) a(Drawable.class);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public void a(c.b.a.g.f_2 options) {
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            // Plain options are wrapped so that the stored options are always GlideRequestOptions.
            super.a(new GlideRequestOptions().a(options));
        }
    }

    /**
     * Goes through d(), so URIs always load as Drawable.
     */
    public GlideRequestBuilder<Drawable> loadUri(Uri url) {
        return (GlideRequestBuilder<Drawable>) d().a(url);
    }

    @Override
    public c.b.a.m a(Integer value) {
        return (GlideRequestBuilder<Drawable>) d().a(value);
    }
}
