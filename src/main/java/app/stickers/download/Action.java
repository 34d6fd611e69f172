package app.stickers.download;

/**
 * An Action whose work is named execute.
 */
public interface Action extends app.stickers.callbacks.Action {
    void execute();

    @Override
    default void run() {
        execute();
    }
}
