package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import helpers.ToastHelper;
import api.ApiClient;
import app.model.DeviceItem;
import app.model.UserItem;
import app.task.LoginTask;
import bravovik.lite.R;
import bravovik.lite.activity.SignInDeviceActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import bravovik.lite.activity.UI.PlaylistActivity;
import bravovik.lite.activity.UsersListActivity;
import database.CacheCleaner;
import database.DatabaseHelper;
import listeners.PlaylistImportListener;
import ui.dialog.LoadingDialog;

/**
 * Result of a login or playlist re-import started from a list. Mode 1: a device account (item = DeviceItem) logs
 * in and is stored; mode 3: a saved xui/stream account (item = UserItem) logs in again; mode 2: a saved playlist
 * (item = its name) was re-imported by LoadTask mode 3 and is stored. Success opens the matching home screen.
 */
public final class ResultHandler implements PlaylistImportListener {

    public final int mode;
    public final Activity activity;
    public final Object item;

    public ResultHandler(SignInDeviceActivity activity, DeviceItem device, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = device;
    }

    public ResultHandler(UsersListActivity activity, UserItem user, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = user;
    }

    public ResultHandler(UsersListActivity activity, String playlistName, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = playlistName;
    }

    private LoadingDialog loading() {
        return mode == 1 ? ((SignInDeviceActivity) activity).prefManager : ((UsersListActivity) activity).progressDialog;
    }

    @Override
    public void onStart() {
        loading().show();
    }

    /** End of LoginTask (modes 1 and 3). */
    public void onLogin(String status, LoginTask task) {
        loading().dismiss();
        if (activity.isFinishing()) {
            return;
        }
        if (!"1".equals(status)) {
            ToastHelper.show(activity, task.message, Toast.LENGTH_SHORT);
            return;
        }
        String type;
        String name;
        if (mode == 1) {
            type = "stream".equals(((DeviceItem) item).userType) ? "stream" : "xui";
            name = task.username;
            DatabaseHelper db = new DatabaseHelper(activity);
            db.addUser(type, name, task.username, task.password, task.serverUrl);
            db.close();
        } else {
            type = ((UserItem) item).type;
            name = ((UserItem) item).name;
        }
        openHome(activity, type, name, task);
    }

    /** End of the playlist re-import (mode 2): items are the parsed PlaylistItem entries. */
    @Override
    public void onEnd(String status, ArrayList items) {
        loading().dismiss();
        if (activity.isFinishing()) {
            return;
        }
        if (!"1".equals(status) || items.isEmpty()) {
            ToastHelper.show(activity, activity.getString(R.string.err_failed), Toast.LENGTH_SHORT);
            return;
        }
        String name = (String) item;
        String url = "";
        for (UserItem user : ((UsersListActivity) activity).userItems) {
            if (name.equals(user.name)) {
                url = user.url;
            }
        }
        DatabaseHelper db = new DatabaseHelper(activity);
        db.savePlaylist(name, url, items);
        db.close();
        openPlaylist(activity, name);
    }

    /**
     * Makes the signed-in account the current login and opens the provider home (also TaskCallback role 23). Another
     * account's downloaded content and its dates go first, so the dashboard downloads this account's.
     */
    public static void openHome(Activity activity, String type, String name, LoginTask task) {
        ApiClient prefs = new ApiClient(activity);
        if (!prefs.isAccount(task.serverUrl, task.username)) {
            new CacheCleaner(activity).clear();
        }
        prefs.saveLogin(type, name, task.serverUrl, task.username, task.password, task.userInfo);
        open(activity, OneUIActivity.class);
    }

    /** Makes the stored playlist the current login and opens the playlist home (also TaskCallback role 13). */
    public static void openPlaylist(Activity activity, String name) {
        activity.getSharedPreferences("setting_streambox", Context.MODE_PRIVATE).edit()
                .putString("login_type", "playlist").putString("playlist_name", name).apply();
        open(activity, PlaylistActivity.class);
    }

    /** Opens the next screen over a cleared stack and closes this one. */
    private static void open(Activity activity, Class<?> screen) {
        Intent intent = new Intent(activity, screen);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
