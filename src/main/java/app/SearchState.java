package app;

/**
 * Gallery search state read by MainActivity. Nothing in the tree starts a search, so both keep
 * their defaults unless a caller sets them.
 */
public final class SearchState {
    private SearchState() {
    }

    /** True while a search filter is applied to the gallery lists. */
    public static boolean isSearching;
    /** Position of the gallery entry changed on the detail screen. */
    public static int changedPosition;
}
