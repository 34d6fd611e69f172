package app.ads;

import android.content.Context;

import app.base.BaseActivity;
import app.stickers.callbacks.Action;

public class AdClosedListener extends c.d.b.a.a.a_2 {

    public final Action callback;
    public final Context context;


    public AdClosedListener(AdManager adManager, Action callback, Context context) {
        super();
        this.callback = callback;
        this.context = context;

    }

    @Override
    public void a() {
        BaseActivity.adDisplayCount++;
        this.callback.run();
        AdManager.loadAd(this.context);
    }

    @Override
    public void a(int error) {
        BaseActivity.adDisplayCount++;
        this.callback.run();
    }
}
