/*
 * Handles the series list toolbar. Action 0 closes the screen, action 1 opens a confirm dialog,
 * and any other value opens search marked for series.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import components.ConfirmDialog;
import bravovik.lite.activity.SearchActivity;
import bravovik.lite.activity.SeriesActivity;

public final class SeriesNavClickListener implements View.OnClickListener {

    public final int action;
    public final SeriesActivity activity;

    public SeriesNavClickListener(SeriesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                // The dialog gets a mode-0 SeriesListCallback, so its refresh reloads the current
                // category from the first page instead of fetching the next page.
                new ConfirmDialog(activity, 3, new SeriesListCallback(activity, 0));
                break;
            default:
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                // Opens search with "Series" under the "page" extra.
                searchIntent.putExtra("page", "Series");
                activity.startActivity(searchIntent);
                break;
        }
    }
}
