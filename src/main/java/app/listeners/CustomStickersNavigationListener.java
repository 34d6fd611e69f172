/*
 * Dispatches drawer menu picks on the custom stickers screen to the activity's drawer helper,
 * reading the activity's public drawerLayout and drawerHelper fields directly.
 */
package app.listeners;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.Gravity;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.CustomStickersActivity;

public class CustomStickersNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final CustomStickersActivity activity;

    public CustomStickersNavigationListener(CustomStickersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the item selected even for ids with no
        // case. This menu has no contact entry.
        this.activity.drawerLayout.closeDrawer(Gravity.START);
        // Ids are matched against four drawer entries only. Any other id falls through, and the
        // only effect is that the drawer closes.
        switch (item.getItemId()) {
            case R.id.menu_findmoreapps:
                activity.drawerHelper.findMoreApps(activity);
                break;
            case R.id.menu_privacypolicy:
                activity.drawerHelper.openPrivacyPolicy(activity);
                break;
            case R.id.menu_rateapp:
                activity.drawerHelper.rateApp(activity, activity.getPackageName());
                break;
            case R.id.menu_shareapp:
                activity.drawerHelper.shareApp(activity);
                break;
        }
        return true;
    }
}
