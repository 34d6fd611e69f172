/*
 * Glide RequestBuilder subclass whose option and load methods are redeclared to return
 * GlideRequestBuilder, so a call chain keeps the narrower type to its end. Most overrides call the
 * superclass and cast its result; the cast holds while the superclass hands back this builder or a
 * clone of it, and Object.clone keeps the runtime class. Three of the load overloads, for Object,
 * String and Uri, discard the superclass result and return this instead. GlideRequestManager.as()
 * creates these builders, and the casts in that manager rely on it.
 */
package app.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;


import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose chained calls hand back GlideRequestBuilder instances.
 *
 * @param <TranscodeType> the type of resource the request produces
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Arguments pass straight to RequestBuilder; transcodeClass fixes the resource type the
     * request yields, such as Bitmap or Drawable.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager,
            Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Scales the requested size by the factor; RequestOptions rejects values outside 0 to 1, so
     * 0.5 asks for half the target width and height.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * When true, animated resources decode on Glide's separate animation executor pool.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * The optional crop variants apply to resource types they support and leave other types
     * untouched instead of failing.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * Pixel width and height replace the target view's measured size for this load.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * A null listener is ignored. The list is created on the first non-null listener, and an equal
     * listener added twice is stored twice. Returns this.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        if (requestListener != null) {
            super.addListener(requestListener);
        }
        return this;
    }

    /**
     * Object.clone keeps the runtime class, so the copy is a GlideRequestBuilder and the cast
     * cannot fail.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * True bypasses the memory cache only; disk caching still follows diskCacheStrategy.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }

    /**
     * The type parameter Y ties the argument to the option's value type at compile time.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y argument) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, argument);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    /**
     * The key joins the cache key, so a new signature misses earlier cached results and reloads.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * Stores the model. No options are applied here, unlike the Integer overload.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri model) {
        super.load(model);
        return this;
    }

    /**
     * Stores the model like the other overloads, then applies the application-version signature.
     * The return value is whatever apply hands back.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer value) {
        return (GlideRequestBuilder<TranscodeType>) super.load(value);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(o);
    }

    @SuppressWarnings("CheckResult")
    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Alias for transform; its result already has this type, so the unchecked cast only restates
     * it.
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    public GlideRequestBuilder<TranscodeType> applyBitmapTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) transform(transformation);
    }

}
