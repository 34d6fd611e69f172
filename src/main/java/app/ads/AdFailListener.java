package app.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class AdFailListener extends c.d.b.a.a.a_2 {
    public final Context context;

    public AdFailListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void a(int errorCode) {
        Toast.makeText(this.context, "Fail to display ads", Toast.LENGTH_SHORT).show();
        AdManager.interstitialAd = null;
        Log.i("FUNNY_STICKERS", "Ad : " + errorCode);
    }
}
