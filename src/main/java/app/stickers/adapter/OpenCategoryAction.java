/*
 * A deferred action handed to the ad manager; when run, it opens the pack list of the category
 * held by its DataClickListener.
 */
package app.stickers.adapter;

import app.stickers.callbacks.Action;

public class OpenCategoryAction implements Action {
    public final DataClickListener holder;

    public OpenCategoryAction(DataClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ExploreAdapter.openCategory(this.holder.adapter, this.holder.data);
    }
}
