package app.listeners;

import android.content.Intent;

import c.d.b.a.a.a_2;

import speedy.funnystickers.activity.GoodByeActivity;
import speedy.funnystickers.activity.LauncherActivity;

public class LauncherInterstitialListener extends a_2 {
    public final LauncherActivity activity;

    public LauncherInterstitialListener(LauncherActivity activity) {
        this.activity = activity;
    }

    /**
     * The goodbye screen is started before the launcher finishes. The other callbacks deliberately
     * do nothing.
     */
    @Override
    public void a() {
        this.activity.startActivity(new Intent(this.activity, GoodByeActivity.class));
        this.activity.finish();
    }

    @Override
    public void a(int code) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }
}
