package app.stickers.callbacks;

/**
 * Work to run once an ad gate is passed (AdManager.showAd).
 */
public interface Action {
    void run();
}
