package app.callbacks;

/**
 * An Action whose work is named onConfirmed.
 */
public interface Action extends app.stickers.callbacks.Action {
    void onConfirmed();

    @Override
    default void run() {
        onConfirmed();
    }
}
