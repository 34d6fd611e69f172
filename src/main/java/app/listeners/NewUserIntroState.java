/*
 * Immutable holder of two flags, finishActivity and showSkipButton, fixed at construction. The
 * intro activity argument is not kept.
 */
package app.listeners;

import speedy.funnystickers.activity.NewUserIntroActivity;

public class NewUserIntroState {
    public final boolean finishActivity;

    public final boolean showSkipButton;

    public NewUserIntroState(NewUserIntroActivity activity, boolean finishActivity, boolean showSkipButton) {
        this.finishActivity = finishActivity;
        this.showSkipButton = showSkipButton;
    }
}
