package listeners;

/**
 * LoadTask mode 3 (M3U import) callback.
 */
public interface PlaylistImportListener extends OnSearchStateListener {
}
