/*
 * Stores a single stream URL off the UI thread and then moves on from AddSingleURLActivity. The
 * constructor reads and trims both form fields, so the background step works only on those
 * strings. On success it posts AddSingleUrlRunnable 0; on failure it hides the loading view and
 * shows a toast.
 */
package app.handlers;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import helpers.ToastHelper;
import bravovik.lite.R;
import bravovik.lite.activity.AddSingleURLActivity;

/**
 * Saves the single stream typed on AddSingleURLActivity (name and URL) in the DB, then posts
 * AddSingleUrlRunnable 0, which opens the saved-URL list. Not the Refresher interface of app.ui.listeners.
 */
public final class Refresher extends AsyncTask<String, String, String> {

    public final AddSingleURLActivity activity;
    public final String name;
    public final String url;

    public Refresher(AddSingleURLActivity activity, int kind) {
        this.activity = activity;
        // The fields are read here rather than in doInBackground because views are touched only on
        // the UI thread.
        this.name = activity.nameEditText.getText().toString().trim();
        this.url = activity.urlEditText.getText().toString().trim();
    }

    @Override
    protected void onPreExecute() {
        AddSingleURLActivity.setLoadingVisible(activity, true);
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            activity.settingsStore.addSingleStream(name, url);
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        // A closing screen gets no follow-up, and the loading view is left as it is.
        if (activity.isFinishing()) {
            return;
        }
        if ("1".equals(status)) {
            new Handler().post(new AddSingleUrlRunnable(activity, 0));
        } else {
            AddSingleURLActivity.setLoadingVisible(activity, false);
            ToastHelper.show(activity, activity.getString(R.string.err_failed), Toast.LENGTH_SHORT);
        }
    }
}
