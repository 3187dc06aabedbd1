package app;

/**
 * Gallery search state read by MainActivity. Nothing in the tree starts a search, so it keeps
 * its default unless a caller sets it.
 */
public final class SearchState {
    private SearchState() {
    }

    /** True while a search filter is applied to the gallery lists. */
    public static boolean isSearching;
}
