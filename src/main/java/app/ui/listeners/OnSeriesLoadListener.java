package app.ui.listeners;

/**
 * A list callback usable by both the sort dialog and the PIN dialog: one refresh() reloads the list.
 */
public interface OnSeriesLoadListener extends RefreshHandler, Refresher {
}
