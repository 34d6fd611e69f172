package app.stickers.download;

/**
 * Marker type of ExploreAdapter's last constructor argument; it has no members.
 */
public interface Callback {
}
