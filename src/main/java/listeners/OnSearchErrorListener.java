package listeners;

/**
 * LoadTask mode 0 (live search) callback.
 */
public interface OnSearchErrorListener extends OnSearchStateListener {
}
