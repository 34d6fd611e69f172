/*
 * Base activity holding the app-wide ad counters used by AdManager, plus a reusable spinner
 * progress dialog. showProgress creates a new dialog only when none is showing; up navigation is
 * routed to the back action.
 */
package app.base;

import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;

public abstract class BaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;
    /**
     * Number of calls skipped between interstitials; a negative value makes every eligible call
     * show one.
     */
    public static int adDisplayInterval = 1;
    /**
     * Shared with AdManager and its listeners, which reset and increment it.
     */
    public static int adDisplayCount = 0;

    public BaseActivity() {
    }

    public void showProgress(String message) {
        if (!this.isProgressShowing()) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }

        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    public void updateProgressMessage(String message) {
        // Expects showProgress to have run first, since progressDialog starts out null.
        this.progressDialog.setMessage(message);
    }


    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }


    public void hideProgress() {
        if (this.isProgressShowing()) {
            this.progressDialog.dismiss();
        }

    }

    public boolean isProgressShowing() {
        return this.progressDialog == null ? false : this.progressDialog.isShowing();
    }
}
