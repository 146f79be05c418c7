/*
 * Handles the search screen's buttons: action 0 closes the screen, and any other value runs the
 * search.
 */
package app.handlers;

import android.view.View;

import bravovik.lite.activity.SearchActivity;

public final class SearchNavClickListener implements View.OnClickListener {

    public final int action;
    public final SearchActivity activity;

    public SearchNavClickListener(SearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                activity.performSearch();
                break;
        }
    }
}
