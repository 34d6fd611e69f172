package app.stickers;

/**
 * Request options whose chained calls hand back GlideRequestOptions instances.
 */
public final class GlideRequestOptions extends c.b.a.g.f_2 implements Cloneable {

    /**
     * Each override casts the super result back to GlideRequestOptions. The cast succeeds only
     * when super returns this object or another GlideRequestOptions.
     */
    @Override
    public c.b.a.g.a_2 b(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @Override
    public c.b.a.g.a_2 c() {
        // t is set before g() runs, so g() already sees it as true.
        t=true;
        g();
        return this;
    }

    @Override
    @SuppressWarnings("CheckResult")
    public c.b.a.g.a_2 clone() {
        // The copy is cast back, so it keeps this class's overrides.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public c.b.a.g.a_2 d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public c.b.a.g.a_2 e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public c.b.a.g.a_2 f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    @SuppressWarnings("CheckResult")
    public c.b.a.g.a_2 a(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public c.b.a.g.a_2 b(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    @Override
    public c.b.a.g.a_2 a(c.b.a.c.b.r strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    @SuppressWarnings("CheckResult")
    public c.b.a.g.a_2 a(c.b.a.j priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    public c.b.a.g.a_2 a(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    public c.b.a.g.a_2 a(c.b.a.c.f_2 signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public c.b.a.g.a_2 a(c.b.a.c.h_2 option, Object argument) {
        return (GlideRequestOptions) super.a(option, argument);
    }

    @Override
    public c.b.a.g.a_2 a(Class<?> resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @Override
    public c.b.a.g.a_2 a(c.b.a.c.d.a.k downsampleStrategy) {
        return (GlideRequestOptions) super.a(downsampleStrategy);
    }

    @Override
    public c.b.a.g.a_2 a(c.b.a.c.l transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    /**
     * Declared as GlideRequestOptions, so the result can be passed where an f_2 is expected, as
     * GlideRequestManager.a does.
     */
    @Override
    public GlideRequestOptions a(c.b.a.g.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    /**
     * Auto lock the options
     */
    @Override
    public c.b.a.g.a_2 a() {
        // Throws when t is set but v is not. Otherwise v is set and then c() sets t, so a repeated
        // call passes because both are true.
        if (t && !v) {
            throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
        }
        v=true;
        return (GlideRequestOptions) c();
    }
}
