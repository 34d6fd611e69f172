/*
 * Shows the custom stickers screen: onCreate sets up the toolbar, the navigation drawer and the
 * version label, and hands any Uri shared in by another app to StickerShareHelper. A back press
 * first closes an open drawer; otherwise the first press may show a rate dialog instead of
 * leaving. Permission results go on to the fragment in the layout.
 */
package speedy.funnystickers.activity;

import android.support.v7.app.ActionBarDrawerToggle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;

import app.base.BaseActivity;
import app.listeners.CustomStickersNavigationListener;
import app.stickers.DrawerHelper;
import app.stickers.StickerShareHelper;
import app.stickers.StickerUtils;

import speedy.funnystickers.R;

public class CustomStickersActivity extends BaseActivity {

    public SharedPreferences preferences;
    /**
     * Counts every back press since the activity was created, including presses that only close
     * the drawer.
     */
    public int backPressCount;
    public DrawerLayout drawerLayout;
    public DrawerHelper drawerHelper;
    public TextView versionText;
    /**
     * Built when the activity object is constructed, before onCreate runs, and given this
     * activity.
     */
    public NavigationView.OnNavigationItemSelectedListener navigationListener = new CustomStickersNavigationListener(this);

    @Override
    public void onBackPressed() {
        // Example: if the first press closes the drawer, the count becomes 1, so the next press
        // sees 2 and leaves without the dialog. The dialog shows only when the very first press
        // finds the drawer closed and RATE_APP unset.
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
        setContentView(R.layout.activity_custom_stickers);
        Toolbar mainToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mainToolbar);

        // onBackPressed reads this field, so it relies on onCreate having run first.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        drawerHelper = new DrawerHelper();

        versionText = findViewById(R.id.txtVersionCode);
        versionText.setText("App : v2.0.2");

        drawerLayout = findViewById(R.id.mDrawerLayout);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, mainToolbar, R.string.labal_open, R.string.labal_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the toolbar's drawer icon to whether the drawer is open or closed.
        drawerToggle.syncState();

        NavigationView myDrawerNavigationView = findViewById(R.id.drawerNavigationBar);
        myDrawerNavigationView.setNavigationItemSelectedListener(navigationListener);

        // Handle content shared to this activity by another app
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            Bundle extras = getIntent().getExtras();
            // Only an ACTION_SEND intent whose EXTRA_STREAM holds a non-null Uri is passed on;
            // other shared content is ignored.
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
                if (uri != null) {
                    StickerShareHelper.handleSharedUri(uri, this);
                }
            }
        }
    }

    /**
     * The list fragment asks for storage access through this activity, so the answer is handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSupportFragmentManager().findFragmentById(R.id.fragment_custom_stickers)
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
