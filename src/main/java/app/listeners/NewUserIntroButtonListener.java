/*
 * Click listener for an intro-screen button that ends the intro through
 * NewUserIntroActivity.finishIntro. The clicked view is ignored.
 */
package app.listeners;

import android.view.View;

import speedy.funnystickers.activity.NewUserIntroActivity;

public class NewUserIntroButtonListener implements View.OnClickListener {

    public final NewUserIntroActivity activity;

    public NewUserIntroButtonListener(NewUserIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NewUserIntroActivity.finishIntro(activity);
    }
}
