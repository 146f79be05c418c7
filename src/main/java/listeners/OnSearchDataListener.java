package listeners;

/**
 * LoadTask mode 1 (movie search) callback.
 */
public interface OnSearchDataListener extends OnSearchStateListener {
}
