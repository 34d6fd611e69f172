/*
 * Sticker list screen with a navigation drawer whose selection listener is created during field
 * initialization. onCreate sets up the toolbar, the drawer and the preferences. When the activity
 * was opened by an ACTION_SEND share that carries an EXTRA_STREAM Uri, it passes that Uri and this
 * activity to StickerShareHelper. A back press first closes an open drawer, then may show the rate
 * dialog once, and otherwise leaves the screen normally.
 */
package speedy.funnystickers.activity;

import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.view.Gravity;

import app.listeners.ServerStickersNavigationListener;
import app.stickers.DrawerHelper;
import app.stickers.StickerShareHelper;
import app.stickers.StickerUtils;

import speedy.funnystickers.R;

public class ServerStickersActivity extends AppCompatActivity {
    public NavigationView.OnNavigationItemSelectedListener navigationListener =  new ServerStickersNavigationListener(this);
    public SharedPreferences preferences;
    public DrawerLayout drawerLayout;
    public DrawerHelper drawerHelper;
    /**
     * Counts every back press during this activity's life, including presses that only close the
     * drawer.
     */
    public int backPressCount;

    public static DrawerLayout getDrawerLayout(ServerStickersActivity activity) {
        return activity.drawerLayout;
    }

    public static DrawerHelper getDrawerHelper(ServerStickersActivity activity) {
        return activity.drawerHelper;
    }

    @Override
    public void onBackPressed() {
        // The count goes up before the drawer check, so if the first press closes the drawer the
        // count is already 1. The second press then sees 2, skips the rate dialog and goes
        // straight to the default back action. The dialog appears only when the first press finds
        // the drawer closed and the RATE_APP preference is not true.
        backPressCount++;
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (backPressCount == 1 && !preferences.getBoolean("RATE_APP", false)) {
            StickerUtils.showRateDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboardactivity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This must be set before any back press, because onBackPressed reads preferences without
        // a null check.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        drawerHelper = new DrawerHelper();
        TextView versionText = findViewById(R.id.txtVersionCode);
        versionText.setText("App : v2.0.2");
        drawerLayout = findViewById(R.id.mDrawerLayout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.labal_open, R.string.labal_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.drawerNavigationBar);
        navigationView.setNavigationItemSelectedListener(navigationListener);

        Intent intent = getIntent();

        // Only the single-item share action is handled here; a missing extra or a null Uri leaves
        // the screen as a plain sticker list.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri streamUri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);

                if (streamUri != null) {
                    StickerShareHelper.handleSharedUri(streamUri, this);
                }

            }
        }
    }

}
