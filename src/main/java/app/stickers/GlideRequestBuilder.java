package app.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Request builder whose chained calls hand back GlideRequestBuilder instances.
 *
 * @param <TranscodeType> the type of resource the request produces
 */
public class GlideRequestBuilder<TranscodeType> extends c.b.a.m implements Cloneable {

    /**
     * Arguments pass straight to the superclass; this class adds no state of its own.
     */
    public GlideRequestBuilder(c.b.a.e_2 glide, c.b.a.o requestManager,
            Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * As in GlideRequestOptions, each override narrows the super result by casting it to
     * GlideRequestBuilder.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 b(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.b(flag);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 e() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 f() {
        return (GlideRequestBuilder<TranscodeType>) super.f();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(c.b.a.c.b.r strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 b(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.b(width, height);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(c.b.a.j priority) {
        return (GlideRequestBuilder<TranscodeType>) super.a(priority);
    }

    /**
     * A null listener is ignored. G is created on the first non-null listener, and an equal
     * listener added twice is stored twice. Returns this without calling super.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.m a(c.b.a.g.e_2 requestListener) {
        if (requestListener != null) {
            if (G == null) {
                G = new ArrayList<>();
            }
            G.add(requestListener);
        }
        return this;
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy keeps the subclass type, so chained calls on it still return
        // GlideRequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.a(flag);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(c.b.a.c.h_2 option, Object argument) {
        return (GlideRequestBuilder<TranscodeType>) super.a(option, argument);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(Class resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(c.b.a.c.d.a.k downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.a(downsampleStrategy);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(c.b.a.c.f_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.a(signature);
    }

    /**
     * Stores the model in F and sets L. No options are applied here, unlike the Integer overload.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> a(Object model) {
        F = model;
        L = true;
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(String model) {
        F = model;
        L = true;
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Uri model) {
        F = model;
        L = true;
        return this;
    }

    /**
     * Stores the model like the other overloads, then applies options built from A through a_6.
     * The return value is whatever a_6 hands back.
     */
    @Override
    public c.b.a.m a(Integer value) {
        F = value;
        L = true;
        return (GlideRequestBuilder<TranscodeType>) a_6(c.b.a.g.f_2.b(c.b.a.h.a_2.a(A)));
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> a_6(c.b.a.g.a_2 o) {
        return (GlideRequestBuilder<TranscodeType>) super.a_6(o);
    }

    /**
     * Delegates to super.a_6, not super.a, so a(a_2) and a_6 apply options the same way.
     */
    @Override
    public c.b.a.g.a_2 a(c.b.a.g.a_2 options) {
        return (GlideRequestBuilder<TranscodeType>) super.a_6(options);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public c.b.a.g.a_2 a(c.b.a.c.l transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    public GlideRequestBuilder<TranscodeType> applyBitmapTransform(c.b.a.c.l<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) a(transformation, true);
    }

}
