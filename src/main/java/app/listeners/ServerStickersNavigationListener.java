/*
 * Dispatches drawer menu picks on the server stickers screen to its drawer helper. The drawer
 * layout and the helper are reached through ServerStickersActivity's static accessors.
 */
package app.listeners;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.Gravity;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.ServerStickersActivity;

public class ServerStickersNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final ServerStickersActivity activity;

    public ServerStickersNavigationListener(ServerStickersActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true marks the item selected, even for ids with no case.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is told to close first, for every id, before the matching helper action runs.
        ServerStickersActivity.getDrawerLayout(this.activity).closeDrawer(Gravity.START);
        // Five ids are handled, the same set as the launcher's menu. Any other id only closes the
        // drawer.
        switch (item.getItemId()) {
            case R.id.menu_contact_us:
                ServerStickersActivity.getDrawerHelper(this.activity).contactUs(this.activity);
                break;
            case R.id.menu_findmoreapps:
                ServerStickersActivity.getDrawerHelper(this.activity).findMoreApps(this.activity);
                break;
            case R.id.menu_privacypolicy:
                ServerStickersActivity.getDrawerHelper(this.activity).openPrivacyPolicy(this.activity);
                break;
            case R.id.menu_rateapp:
                // rateApp also receives the running app's package name, read from the activity.
                ServerStickersActivity.getDrawerHelper(this.activity).rateApp(this.activity, this.activity.getPackageName());
                break;
            case R.id.menu_shareapp:
                ServerStickersActivity.getDrawerHelper(this.activity).shareApp(this.activity);
                break;
        }
        return true;
    }
}
