/*
 * Dispatches drawer menu picks on the launcher screen to the activity's drawer helper. Both the
 * drawer layout and the helper are reached through LauncherActivity's static accessors.
 */
package app.listeners;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.Gravity;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.LauncherActivity;

public class LauncherNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final LauncherActivity activity;

    public LauncherNavigationListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes before any item is handled.
        // Returning true marks the item selected, even for ids with no case.
        LauncherActivity.getDrawerLayout(this.activity).closeDrawer(Gravity.START);
        // The switch covers five ids, including a contact entry that the custom stickers screen's
        // listener lacks. Every other id only closes the drawer.
        switch (item.getItemId()) {
            case R.id.menu_contact_us:
                LauncherActivity.getDrawerHelper(this.activity).contactUs(this.activity);
                break;
            case R.id.menu_findmoreapps:
                LauncherActivity.getDrawerHelper(this.activity).findMoreApps(this.activity);
                break;
            case R.id.menu_privacypolicy:
                LauncherActivity.getDrawerHelper(this.activity).openPrivacyPolicy(this.activity);
                break;
            case R.id.menu_rateapp:
                // rateApp is the only helper call here with a second argument: the running app's
                // package name, read from the activity.
                LauncherActivity.getDrawerHelper(this.activity).rateApp(this.activity, this.activity.getPackageName());
                break;
            case R.id.menu_shareapp:
                LauncherActivity.getDrawerHelper(this.activity).shareApp(this.activity);
                break;
        }
        return true;
    }
}
