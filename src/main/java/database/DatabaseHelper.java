package database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import app.model.LiveStream;
import app.model.StreamUrlItem;
import app.model.UserItem;
import model.CategoryItem;
import model.ChannelItem2;
import model.DnsItem;
import model.DownloadEntry;
import model.EpisodeInfo;
import model.StreamItem;
import models.PlaylistItem;
import models.RecentItem;

/**
 * The app's database ("bravovik.db"): accounts, saved servers, favourites, recents, watch
 * positions, downloads, single URLs, imported playlists and the Xtream content a dashboard
 * download stores. Also keeps the dashboard's "last updated" dates in the preferences.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String[] TABLES = {
            "users(name TEXT PRIMARY KEY, type TEXT, username TEXT, password TEXT, url TEXT)",
            "tbl_dns_xui(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)",
            "tbl_dns_stream(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)",
            "fav_live(stream_id TEXT PRIMARY KEY, name TEXT, image TEXT, url TEXT, category_id TEXT)",
            "fav_movie(stream_id TEXT PRIMARY KEY, name TEXT, icon TEXT, rating TEXT)",
            "fav_series(series_id TEXT PRIMARY KEY, name TEXT, cover TEXT, rating TEXT)",
            "recent_series(series_id TEXT PRIMARY KEY, name TEXT, cover TEXT, rating TEXT, time INTEGER)",
            "recent_movie(stream_id TEXT PRIMARY KEY, name TEXT, cover TEXT, rating TEXT, time INTEGER)",
            "recent_live(stream_id TEXT PRIMARY KEY, name TEXT, image TEXT, url TEXT, time INTEGER)",
            "watch_position(movie_id TEXT, stream_id TEXT, position INTEGER, watched INTEGER, PRIMARY KEY(movie_id, stream_id))",
            "downloads(url TEXT PRIMARY KEY, title TEXT, image TEXT, movie_id TEXT, dl_key TEXT)",
            "single_streams(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT)",
            "playlists(name TEXT PRIMARY KEY, url TEXT)",
            "playlist_entries(playlist TEXT, name TEXT, logo TEXT, grp TEXT, url TEXT, is_movie INTEGER)",
            "categories(section TEXT, category_id TEXT, category_name TEXT, PRIMARY KEY(section, category_id))",
            "streams(type TEXT, name TEXT, stream_id TEXT, is_adult INTEGER, icon TEXT, category_id TEXT, added TEXT,"
                    + " rating TEXT, container_extension TEXT, epg_channel_id TEXT, tv_archive INTEGER, custom_sid TEXT,"
                    + " tv_archive_duration INTEGER, plot TEXT, actors TEXT, director TEXT, genre TEXT, release_date TEXT,"
                    + " rating_5based INTEGER, youtube_trailer TEXT, last_modified TEXT, PRIMARY KEY(type, stream_id))",
            "notifications(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT, url TEXT)"
    };

    /**
     * The same connection under the two names the callers use.
     */
    public final SQLiteDatabase db;
    public final SQLiteDatabase database;
    private final SharedPreferences prefs;

    public DatabaseHelper(Context context) {
        super(context, "bravovik.db", null, 1);
        setWriteAheadLoggingEnabled(true);
        prefs = context.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
        db = getWritableDatabase();
        database = db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    // ---- generic helpers ----

    /**
     * Inserts (or replaces, by primary key) one row given all its column values in table order.
     */
    private void put(String table, Object... values) {
        String marks = String.join(",", Collections.nCopies(values.length, "?"));
        db.execSQL("INSERT OR REPLACE INTO " + table + " VALUES(" + marks + ")", values);
    }

    /**
     * The rows of a query as objects.
     */
    private <T> ArrayList<T> rows(String sql, Function<Cursor, T> mapper, String... args) {
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                list.add(mapper.apply(cursor));
            }
        }
        return list;
    }

    private static String text(Cursor cursor, int column) {
        String value = cursor.getString(column);
        return value == null ? "" : value;
    }

    private boolean any(String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst();
        }
    }

    private static String keyOf(String table) {
        return table.contains("series") ? "series_id" : "stream_id";
    }

    // ---- favourites and recents ----

    /**
     * Whether a row with this id is in a favourite or recent table (fav_series/recent_series key
     * series_id, the others stream_id).
     */
    public Boolean exists(String table, String id) {
        return any("SELECT 1 FROM " + table + " WHERE " + keyOf(table) + "=?", id);
    }

    public Boolean isFavorite(String table, String id) {
        return exists(table, id);
    }

    public Boolean isFavourite(String table, String id) {
        return exists(table, id);
    }

    /**
     * A page of a favourite or recent table, recents newest first, favourites by name when byName:
     * fav_live and recent_live as StreamItem, the movie tables as ChannelItem2, the series tables as EpisodeInfo.
     */
    public ArrayList getSaved(String table, boolean byName, int offset, int limit) {
        String order = table.startsWith("recent") ? "time DESC" : byName ? "name COLLATE NOCASE" : "rowid";
        return rows("SELECT * FROM " + table + " ORDER BY " + order + " LIMIT ? OFFSET ?",
                c -> table.endsWith("_live") ? new StreamItem(text(c, 0), text(c, 1), text(c, 2), text(c, 3),
                        table.startsWith("fav") ? text(c, 4) : "")
                        : stream(table.contains("series") ? "series" : "movie", c),
                String.valueOf(limit), String.valueOf(offset));
    }

    /**
     * Adds a series to fav_series.
     */
    public void insert(String table, EpisodeInfo item, int position) {
        put(table, item.id, item.name, item.cover, item.rating);
    }

    /**
     * Adds a live channel to fav_live.
     */
    public void add(String table, LiveStream item, int position) {
        put(table, item.streamId, item.name, item instanceof StreamItem ? ((StreamItem) item).image : "", item.url, item.categoryId);
    }

    /**
     * Puts the item first in a recent table (recent_series, recent_movie, recent_live) and keeps the newest limit
     * rows. recent_live keeps a channel's own url (a playlist entry's) where the others keep the rating.
     */
    public void addToRecent(String table, RecentItem item, int limit) {
        put(table, item.id, item.name, item.cover, item.rating, System.currentTimeMillis());
        db.execSQL("DELETE FROM " + table + " WHERE rowid NOT IN (SELECT rowid FROM " + table
                + " ORDER BY time DESC LIMIT ?)", new Object[]{limit});
    }

    // ---- watch positions and downloads ----

    /**
     * A page of a section's stored streams that have a watch position: the movies played and the live
     * channels played (the live player marks each one watched), as getStreams gives them.
     */
    public ArrayList getWatched(String section, int offset, int limit) {
        return rows("SELECT stream_id, name, icon, rating, category_id FROM streams WHERE type=? AND stream_id IN"
                + " (SELECT movie_id FROM watch_position UNION SELECT stream_id FROM watch_position)"
                + " ORDER BY rowid LIMIT ? OFFSET ?", c -> stream(section, c), section, String.valueOf(limit),
                String.valueOf(offset));
    }

    public void markWatched(String movieId, String streamId) {
        put("watch_position", movieId, streamId, 0L, 1);
    }

    public void saveWatchPosition(String movieId, String streamId, long positionMs) {
        put("watch_position", movieId, streamId, positionMs, 0);
    }

    /**
     * The saved position in ms, 0 when none.
     */
    public long getWatchPosition(String movieId, String streamId) {
        try (Cursor cursor = db.rawQuery("SELECT position FROM watch_position WHERE movie_id=? AND stream_id=?",
                new String[]{movieId, streamId})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public Boolean isDownloaded(String movieId, String key) {
        return any("SELECT 1 FROM downloads WHERE movie_id=? AND dl_key=?", movieId, key);
    }

    /**
     * Records a downloaded file (url = the local file) under movieId and DeviceUtils.toDownloadKey(ext).
     */
    public void addDownload(String movieId, String key, String title, String imageUrl, String url) {
        put("downloads", url, title, imageUrl, movieId, key);
    }

    public List<DownloadEntry> getDownloads() {
        return rows("SELECT title, image, url FROM downloads ORDER BY rowid DESC",
                c -> new DownloadEntry(text(c, 0), text(c, 1), text(c, 2)));
    }

    public void removeDownload(String url) {
        db.delete("downloads", "url=?", new String[]{url});
    }

    // ---- saved servers, accounts and single URLs ----

    /**
     * The saved servers of tbl_dns_xui or tbl_dns_stream.
     */
    public List<DnsItem> getDnsList(String table) {
        return rows("SELECT title, url FROM " + table + " ORDER BY id", c -> new DnsItem(text(c, 0), text(c, 1)));
    }

    /**
     * Replaces the saved servers of tbl_dns_xui or tbl_dns_stream.
     */
    public void saveDnsList(String table, List<DnsItem> servers) {
        db.delete(table, null, null);
        for (DnsItem server : servers) {
            put(table, null, server.title, server.url);
        }
    }

    /**
     * Saves an account; an account of the same name is replaced.
     */
    public void addUser(String type, String name, String username, String password, String url) {
        put("users", name, type, username, password, url);
    }

    public List<UserItem> getUsers() {
        return rows("SELECT type, name, username, password, url FROM users ORDER BY rowid",
                c -> new UserItem(text(c, 0), text(c, 1), text(c, 2), text(c, 3), text(c, 4)));
    }

    public void addSingleStream(String name, String url) {
        put("single_streams", null, name, url);
    }

    public List<StreamUrlItem> getSingleStreams() {
        return rows("SELECT name, url FROM single_streams ORDER BY id", c -> new StreamUrlItem(text(c, 0), text(c, 1)));
    }

    // ---- imported playlists ----

    /**
     * An entry is a movie when its URL path ends in .mp4/.mkv/.avi/.mov or contains "/movie/".
     */
    private static boolean isMovieUrl(String url) {
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.contains("/movie/") || path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".avi")
                || path.endsWith(".mov");
    }

    /**
     * Stores a playlist and replaces its entries.
     */
    public void savePlaylist(String name, String url, List<PlaylistItem> entries) {
        db.beginTransaction();
        try {
            put("playlists", name, url);
            db.delete("playlist_entries", "playlist=?", new String[]{name});
            for (PlaylistItem item : entries) {
                put("playlist_entries", name, item.name, item.logo, item.group, item.url, isMovieUrl(item.url) ? 1 : 0);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A page of a playlist's live entries (as StreamItem: streamId = url, image = logo, categoryId =
     * group) or movie entries (as ChannelItem2: id = url, icon = logo). group null or empty means
     * every group; limit -1 means no limit; orderByName sorts by name, otherwise the playlist order.
     */
    public ArrayList getPlaylistEntries(String name, boolean movies, String group, int offset, int limit,
                                        boolean orderByName) {
        boolean all = group == null || group.isEmpty();
        String sql = "SELECT url, name, logo, grp FROM playlist_entries WHERE playlist=? AND is_movie=?"
                + (all ? "" : " AND grp=?") + " ORDER BY " + (orderByName ? "name COLLATE NOCASE, " : "")
                + "rowid LIMIT ? OFFSET ?";
        String kind = movies ? "1" : "0";
        String[] args = all ? new String[]{name, kind, String.valueOf(limit), String.valueOf(offset)}
                : new String[]{name, kind, group, String.valueOf(limit), String.valueOf(offset)};
        return rows(sql, c -> movies ? new ChannelItem2(text(c, 0), text(c, 1), text(c, 2), "")
                : new StreamItem(text(c, 0), text(c, 1), text(c, 2), text(c, 0), text(c, 3)), args);
    }

    /**
     * The groups of a playlist's live or movie entries, in playlist order (id = name = the group).
     */
    public ArrayList<CategoryItem> getPlaylistGroups(String name, boolean movies) {
        return rows("SELECT grp FROM playlist_entries WHERE playlist=? AND is_movie=? GROUP BY grp ORDER BY MIN(rowid)",
                c -> new CategoryItem(text(c, 0), text(c, 0)), name, movies ? "1" : "0");
    }

    // ---- Xtream content of the dashboard download (section = "live", "movie" or "series") ----

    public void clearSection(String section) {
        db.delete("categories", "section=?", new String[]{section});
        db.delete("streams", "type=?", new String[]{section});
    }

    public void insertCategory(String section, String id, String name) {
        put("categories", section, id, name);
    }

    public ArrayList<CategoryItem> getCategories(String section) {
        return rows("SELECT category_id, category_name FROM categories WHERE section=? ORDER BY rowid",
                c -> new CategoryItem(text(c, 0), text(c, 1)), section);
    }

    /**
     * Stores one stream of a section. The rows are written in a transaction that commit() ends.
     */
    public void insertEntry(String type, String name, String streamId, int isAdult, String icon, String categoryId,
                            String added, String rating, String containerExtension, String epgChannelId,
                            boolean tvArchive, String customSid, int tvArchiveDuration, String plot, String cast,
                            String director, String genre, String releaseDate, int rating5based,
                            String youtubeTrailer, String lastModified) {
        if (!db.inTransaction()) {
            db.beginTransaction();
        }
        put("streams", type, name, streamId, isAdult, icon, categoryId, added, rating, containerExtension, epgChannelId,
                tvArchive ? 1 : 0, customSid, tvArchiveDuration, plot, cast, director, genre, releaseDate, rating5based,
                youtubeTrailer, lastModified);
    }

    public void commit() {
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * A page of a section's streams: live as StreamItem (url ""), movie as ChannelItem2, series
     * as EpisodeInfo (id = series_id). categoryId null or empty means all; orderByName sorts by
     * name, otherwise the stored order.
     */
    public ArrayList getStreams(String section, String categoryId, int offset, int limit, boolean orderByName) {
        boolean all = categoryId == null || categoryId.isEmpty();
        String sql = "SELECT stream_id, name, icon, rating, category_id FROM streams WHERE type=?"
                + (all ? "" : " AND category_id=?") + (orderByName ? " ORDER BY name COLLATE NOCASE" : " ORDER BY rowid")
                + " LIMIT ? OFFSET ?";
        String[] args = all ? new String[]{section, String.valueOf(limit), String.valueOf(offset)}
                : new String[]{section, categoryId, String.valueOf(limit), String.valueOf(offset)};
        return rows(sql, c -> stream(section, c), args);
    }

    /**
     * At most limit streams of a section whose name contains query (any case).
     */
    public ArrayList searchStreams(String section, String query, int limit) {
        return rows("SELECT stream_id, name, icon, rating, category_id FROM streams WHERE type=? AND name LIKE ?"
                + " ORDER BY rowid LIMIT ?", c -> stream(section, c), section, "%" + query + "%", String.valueOf(limit));
    }

    private static Object stream(String section, Cursor c) {
        switch (section) {
            case "live":
                return new StreamItem(text(c, 0), text(c, 1), text(c, 2), "", text(c, 4));
            case "movie":
                return new ChannelItem2(text(c, 0), text(c, 1), text(c, 2), text(c, 3));
            default:
                return new EpisodeInfo(text(c, 1), text(c, 0), text(c, 3), text(c, 2));
        }
    }

    // ---- "last updated" dates of the dashboard sections (date_tv, date_movies, date_series) ----

    // The stored value keeps the time after the date, for isOlder.
    private static final String DATE_TIME = "dd MMM yyyy, HH:mm";

    /** The date as shown, without its time. */
    public String getDate(String key) {
        return prefs.getString(key, "").split(",")[0];
    }

    public void saveDate(String key) {
        prefs.edit().putString(key, new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(new Date())).apply();
    }

    /** Whether the section has no date with its time, or one more than this many hours ago. */
    public boolean isOlder(String key, int hours) {
        try {
            Date saved = new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).parse(prefs.getString(key, ""));
            return new Date().getTime() - saved.getTime() > hours * 3600000L;
        } catch (ParseException e) {
            return true;
        }
    }

    public void clearDate(String key) {
        prefs.edit().remove(key).apply();
    }
}
