package app.task;

import android.os.AsyncTask;

import app.callback.TaskCallback;

import java.util.ArrayList;

import bravovik.lite.activity.AddPlaylistActivity;
import listeners.PlaylistImportListener;

/**
 * Imports an M3U playlist from a picked content URI (isFile) or a URL, parsed by LoadTask mode 3, and stores it
 * under the name typed in the form: its entries (DatabaseHelper.savePlaylist) and a users row of type "playlist".
 * Reports through TaskCallback role 13: onStart() at the start, onEnd(status, playlistName) at the end.
 */
public final class AddPlaylistTask extends AsyncTask<String, String, String> {

    public final AddPlaylistActivity activity;
    public final Boolean isFile;
    public final String source;
    public final TaskCallback callback;
    public final String name;

    public AddPlaylistTask(AddPlaylistActivity activity, Boolean isFile, String source, TaskCallback callback) {
        this.activity = activity;
        this.isFile = isFile;
        this.source = source.trim();
        this.callback = callback;
        this.name = activity.nameEditText.getText().toString().trim();
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... args) {
        // Only LoadTask's reader and parser run here; its listener is never called by doWork().
        LoadTask reader = new LoadTask(activity, isFile, source, (PlaylistImportListener) null);
        ArrayList entries = reader.searchResults;
        if (!"1".equals(reader.doWork()) || entries.isEmpty()) {
            return "0";
        }
        try {
            activity.settingsStore.savePlaylist(name, source, entries);
            activity.settingsStore.addUser("playlist", name, "", "", source);
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        callback.onEnd(status, name);
    }
}
