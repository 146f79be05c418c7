package database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.function.Function;

import model.ChannelItem2;
import model.StreamItem;

/**
 * Reads the locally stored content for search, holds the preferences Editor of the sort dialog,
 * and clears the stored Xtream content.
 */
public final class CacheCleaner {

    /**
     * The "setting_streambox" preferences Editor.
     */
    public final Object editor;
    private final Context context;
    private final SharedPreferences prefs;

    public CacheCleaner(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Drops the downloaded Xtream categories and streams and their "last updated" dates.
     */
    public void clear() {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            for (String section : new String[]{"live", "movie", "series"}) {
                helper.clearSection(section);
            }
        } finally {
            helper.close();
        }
        ((SharedPreferences.Editor) editor).remove("date_tv").remove("date_movies").remove("date_series").apply();
    }

    private String playlist() {
        return prefs.getString("playlist_name", "");
    }

    private <T> T read(Function<DatabaseHelper, T> query) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            return query.apply(helper);
        } finally {
            helper.close();
        }
    }

    /**
     * Every live entry of the current playlist (pref "playlist_name").
     */
    public List<StreamItem> loadSeries() {
        return read(db -> db.getPlaylistEntries(playlist(), false, null, 0, -1, false));
    }

    /**
     * Stored Xtream live channels whose name contains query (any case).
     */
    public List<StreamItem> searchSeries(String query) {
        return read(db -> db.searchStreams("live", query, -1));
    }

    /**
     * Every movie entry of the current playlist.
     */
    public List<ChannelItem2> loadChannels() {
        return read(db -> db.getPlaylistEntries(playlist(), true, null, 0, -1, false));
    }

    /**
     * Stored Xtream movies whose name contains query (any case).
     */
    public List<ChannelItem2> searchChannels(String query) {
        return read(db -> db.searchStreams("movie", query, -1));
    }
}
