package app.stickers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import speedy.funnystickers.R;
import speedy.funnystickers.activity.PrivacyPolicyActivity;

/**
 * The drawer's entries (contact, more apps, privacy policy, rate, share) and a few shared flags and chores.
 */
public class DrawerHelper {
    /**
     * True when the explore screens were opened for third-party stickers.
     */
    public static boolean isThirdPartyStickers;

    private static final String STORE_URL = "https://play.google.com/store/";

    public void contactUs(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_id)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, "Contact us"));
    }

    public void findMoreApps(Activity activity) {
        openStore(activity, "search?q=" + Uri.encode(activity.getString(R.string.app_name)));
    }

    public void openPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }

    public void rateApp(Activity activity, String packageName) {
        openStore(activity, "details?id=" + packageName);
    }

    public void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + "apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the store app at path, or the store's web page when no store app is there.
     */
    static void openStore(Context context, String path) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + "apps/" + path)));
        }
    }

    /**
     * Deletes the temporary download folder and its files.
     */
    public static void cleanUp(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
