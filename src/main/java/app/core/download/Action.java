package app.core.download;

/**
 * An Action whose work is named perform.
 */
public interface Action extends app.stickers.callbacks.Action {
    void perform();

    @Override
    default void run() {
        perform();
    }
}
