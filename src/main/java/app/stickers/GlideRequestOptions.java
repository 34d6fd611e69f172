/*
 * Glide RequestOptions subclass whose setters are redeclared to return GlideRequestOptions,
 * keeping that type through option chains. Each override calls the superclass and casts, which
 * holds while the superclass returns these options or a clone, as cloning keeps the runtime class;
 * lock() returns this directly. GlideRequestManager wraps plain options in a new instance through
 * apply(), so the options stored there are of this class.
 */
package app.stickers;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls hand back GlideRequestOptions instances.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Locked options reject later setters with IllegalStateException unless auto-clone is on, in
     * which case each setter works on a copy.
     */
    @Override
    public GlideRequestOptions lock() {
        super.lock();
        return this;
    }

    /**
     * Object.clone preserves the runtime class, so the cast to GlideRequestOptions succeeds.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Optional transforms skip resource types they cannot handle rather than throwing.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    /**
     * The factor must lie between 0 and 1; 0.25 loads at a quarter of the target dimensions.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Fixed pixel size used instead of the target's measured size.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    /**
     * Part of the cache key: equal models with different signatures are cached separately.
     */
    @Override
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Y binds the argument type to the option's declared value type.
     */
    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public <Y> GlideRequestOptions set(Option<Y> option, Y argument) {
        return (GlideRequestOptions) super.set(option, argument);
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Sets one Bitmap transformation, applied after decoding.
     */
    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Declared as GlideRequestOptions, so the result can be passed where a RequestOptions is expected, as
     * GlideRequestManager.setRequestOptions does.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * Auto lock the options
     */
    @Override
    public GlideRequestOptions autoClone() {
        // Throws when the options are locked but auto-clone is off. Otherwise auto-clone is turned on
        // and then lock() locks them, so a repeated call passes because both are true.
        if (isLocked() && !isAutoCloneEnabled()) {
            throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
        }
        // After this call, setters on these options return modified copies, so the locked
        // originals stay unchanged.
        return (GlideRequestOptions) super.autoClone();
    }
}
