/*
 * Runnable that finishes the held GoodByeActivity when run, ending that screen, and does nothing
 * else.
 */
package app.listeners;

import speedy.funnystickers.activity.GoodByeActivity;

public class GoodByeFinishRunnable implements Runnable {
    public final GoodByeActivity activity;

    public GoodByeFinishRunnable(GoodByeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
