/*
 * Home screen of the app: it sets up the toolbar, navigation drawer and banner, loads the AdMob
 * banner, interstitial and rewarded ads, and sends button taps to the sticker and quote screens.
 * onCreate wires everything together and may start the intro screen with request code 1114, whose
 * result onActivityResult handles through the shared "isAlreadyShown" preference. A back press
 * opens an exit dialog whose listeners receive this activity. showInterstitialOrGoodbye either
 * shows the loaded interstitial or goes straight to GoodByeActivity and finishes. The session
 * database flag is cleared both when this screen is created and when it is destroyed.
 */
package speedy.funnystickers.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdView;

import app.base.BaseActivity;
import app.listeners.LauncherDialogConfirmListener;
import app.listeners.LauncherDialogIgnoreListener;
import app.listeners.LauncherInterstitialListener;
import app.listeners.LauncherNavigationListener;
import app.stickers.DrawerHelper;

import common.app.util.AppUtils;
import app.util.Utils;

import speedy.funnystickers.R;
import speedy.funnystickers.quotes.UAppscafeDirtyCategoryListActivity;

public class LauncherActivity extends BaseActivity {

    /**
     * Created during field initialization, before onCreate runs, and attached to the drawer's
     * NavigationView in onCreate.
     */
    public NavigationView.OnNavigationItemSelectedListener navigationListener = new LauncherNavigationListener(this);
    public SharedPreferences preferences;
    public DrawerLayout drawerLayout;
    public TextView versionText;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Read in onCreate; while it is false, the stored preference alone decides whether the intro
     * screen is launched.
     */
    public boolean introShown;
    public DrawerHelper drawerHelper;

    public static DrawerLayout getDrawerLayout(LauncherActivity activity) {
        return activity.drawerLayout;
    }

    public static DrawerHelper getDrawerHelper(LauncherActivity activity) {
        return activity.drawerHelper;
    }

    /**
     * Builds a new InterstitialAd on every call and replaces the previous one, so
     * showInterstitialOrGoodbye always checks the latest instance. The listener is attached right
     * after the load request.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ADMOB_INTERSTITIAL_APP_ID));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new LauncherInterstitialListener(this));
    }

    /**
     * interstitialAd is used without a null check, so loadInterstitialAd must have run first. If
     * the ad is not ready yet, the user still leaves: GoodByeActivity is started and this screen
     * finishes.
     */
    public static void showInterstitialOrGoodbye(LauncherActivity activity) {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.startActivity(new Intent(activity, GoodByeActivity.class));
            activity.finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1114 is the same request code that onCreate uses to start the intro screen.
        if (requestCode == 1114) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            Boolean isAlreadyShown = sharedPreferences.getBoolean("isAlreadyShown", false);
            // If the key was never written, getBoolean returns false here, so false is then
            // stored. onCreate reads the key with a default of true, so after this write the intro
            // is not launched on the next start.
            if (!isAlreadyShown) {
                sharedPreferences.edit().putBoolean("isAlreadyShown", false).apply();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // A back press never closes the screen directly; leaving depends on the listener attached
        // to the positive button.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LauncherActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage("Do you really want to exit?");
        alertDialog.setPositiveButton("Yes, Sure!", new LauncherDialogConfirmListener(this));
        alertDialog.setNegativeButton("Not Now", new LauncherDialogIgnoreListener(this));
        alertDialog.create().show();
    }

    public void onClickWhatsappStickers(View view) {
        Intent intent = new Intent(this, ServerStickersActivity.class);
        // isThirdPartyStickers is static, so the value set here stays in effect for every screen
        // that reads it until another button changes it.
        DrawerHelper.isThirdPartyStickers = false;
        this.startActivity(intent);
    }

    public void onClickThirdPartyStickers(View view) {
        Intent intent = new Intent(this, ServerStickersActivity.class);
        // Only this entry adds a stickersType extra; the WhatsApp entry opens the same activity
        // without it.
        intent.putExtra("stickersType", "THIRD_PARTY_STICKERS_TYPE");
        DrawerHelper.isThirdPartyStickers = true;
        this.startActivity(intent);
    }

    public void onClickCustomStickers(View view) {
        Intent intent = new Intent(this, CustomStickersActivity.class);
        DrawerHelper.isThirdPartyStickers = false;
        this.startActivity(intent);
    }

    public void onClickQuotesCategory(View view) {
        Intent intent = new Intent(this, UAppscafeDirtyCategoryListActivity.class);
        DrawerHelper.isThirdPartyStickers = false;
        this.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Scans the toolbar's children for the TextView whose text equals the toolbar title and
        // applies the Lato font to that view only. The loop stops at the first match, and if
        // nothing matches, the title keeps its default font.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "All_Fonts/Lato-Black.ttf");
                    tv.setTypeface(myTypeface);
                    break;
                }
            }
        }

        drawerHelper = new DrawerHelper();
        versionText = findViewById(R.id.txtVersionCode);
        versionText.setText("App : v2.0.2");
        drawerLayout = findViewById(R.id.mDrawerLayout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.labal_open, R.string.labal_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.drawerNavigationBar);
        navigationView.setNavigationItemSelectedListener(navigationListener);
        // Clears the session database flag each time this screen is created.
        resetSessionFlags();
        String appID = this.getResources().getString(R.string.ADMOB_APP_ID);
        // The SDK is initialized before any ad request is built. The rewarded ad is kept in a
        // static field of AppUtils, so it is shared beyond this activity.
        MobileAds.initialize(this, appID);
        AppUtils.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        AppUtils.rewardedVideoAd.loadAd(getResources().getString(R.string.ADMOB_REWARDED_APP_ID), adRequest);
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        loadInterstitialAd();
        // The stored flag defaults to true, so on a fresh install the intro opens. Its result
        // comes back to onActivityResult under code 1114.
        if (!introShown && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAlreadyShown", true)) {
            Intent intent = new Intent(this, NewUserIntroActivity.class);
            startActivityForResult(intent, 1114);
        }

        DisplayMetrics displayMetrics =  getResources().getDisplayMetrics();
        // Logs the density converted to dots per inch next to the reported densityDpi; for
        // example, a density of 2.0 gives 160 × 2.0 = 320.
        Log.i("FUNNY_STICKERS", "DPi " + ((int) (160f * displayMetrics.density)) + ":: " + displayMetrics.densityDpi);
        Log.i("FUNNY_STICKERS", "Screen width " + Utils.getScreenWidth(this));
        // Screens at 320 dpi or below, including a device at exactly 320, get a 10 dp bottom
        // margin on the banner and on both button containers. Each cast requires the view's parent
        // to be a RelativeLayout, otherwise it throws ClassCastException.
        if (displayMetrics.densityDpi <= 320) {
            int newMargin = Utils.dpToPx(this,10.0F);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            lp.bottomMargin = newMargin;
            adView.setLayoutParams(lp);

            LinearLayout quotesLayout = findViewById(R.id.container_quotes_button);
            lp = (RelativeLayout.LayoutParams) quotesLayout.getLayoutParams();
            lp.bottomMargin = newMargin;
            quotesLayout.setLayoutParams(lp);

            LinearLayout customStickersLayout = findViewById(R.id.container_custom_sticker_button);
            lp = (RelativeLayout.LayoutParams) customStickersLayout.getLayoutParams();
            lp.bottomMargin = newMargin;
            customStickersLayout.setLayoutParams(lp);
        }
    }

    /**
     * Writes false to DATABASE_UPDATED_FOR_THE_SESSION with apply, which saves in the background,
     * and also stores the preferences object in the field.
     */
    public final void resetSessionFlags() {
        Log.i("FUNNY_STICKERS", "Launcher activity on Destroy called");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putBoolean("DATABASE_UPDATED_FOR_THE_SESSION", false).apply();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled. An empty result array, as when the request is
            // interrupted, counts as a denial and shows the toast.
            case 1:
                if (grantResults.length <= 0  || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LauncherActivity.this, getString(R.string.permission_not_granted_msg), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call here and resumed after it in onResume;
        // the null checks skip these steps if the banner was never assigned.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the session flag again before the banner is destroyed and the superclass teardown
        // runs.
        resetSessionFlags();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
