package app.stickers.listeners;

/**
 * Marks a fragment that reacts when it becomes visible to the user.
 */
public interface VisibilityListener {
}
