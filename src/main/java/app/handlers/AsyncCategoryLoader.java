/*
 * Runs one of three jobs off the main thread, picked by the mode given at construction, and
 * applies the result to the activity it was built for. doInBackground either empties the cache
 * folders (mode 3) or reads saved accounts (mode 5) or live categories (any other mode) into
 * items. onPostExecute then updates that activity's views. The status "1" or "0" is the only
 * result passed between the two steps, and the loaded rows travel through the items field. The
 * activity must be of the type its mode expects, or the casts fail.
 */
package app.handlers;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import helpers.ToastHelper;
import api.ApiClient;
import app.action.ActionHandler;
import app.adapter.MultiTypeAdapter;
import app.list.ItemListAdapter;
import app.model.UserItem;
import app.session.SessionHolder;
import bravovik.lite.R;
import bravovik.lite.activity.CategoriesActivity;
import bravovik.lite.activity.SettingActivity;
import bravovik.lite.activity.UsersListActivity;
import database.DatabaseHelper;
import model.CategoryItem;
import model.StreamItem;
import utils.DeviceUtils;

/**
 * Mode 1: the local live categories into CategoriesActivity's card grid. Mode 3: clears SettingActivity's cache
 * folders and shows the new cache size. Mode 5: the saved accounts into UsersListActivity's grid.
 */
public final class AsyncCategoryLoader extends AsyncTask<String, String, String> {

    public final Activity activity;
    public final int mode;
    /**
     * This list is written in doInBackground and read in onPostExecute. AsyncTask runs these two
     * in that order, so the list is complete when it is read.
     */
    public final ArrayList items = new ArrayList<>();

    public AsyncCategoryLoader(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        if (mode == 3) {
            ((SettingActivity) activity).progressDialog.show();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected String doInBackground(String... args) {
        try {
            if (mode == 3) {
                // Both cache folders are emptied. getExternalCacheDir returns null when external
                // storage is unavailable, and clear skips a null folder.
                clear(activity.getCacheDir());
                clear(activity.getExternalCacheDir());
                return "1";
            }
            DatabaseHelper db = new DatabaseHelper(activity);
            if (mode == 5) {
                items.addAll(db.getUsers());
            } else {
                // Category cards are StreamItem rows (MultiTypeAdapter mode 4): id and title of the category.
                for (CategoryItem c : db.getCategories("live")) {
                    items.add(new StreamItem(c.id, c.name, "", "", c.id));
                }
            }
            db.close();
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** Deletes what a folder holds (not the folder itself). */
    private static void clear(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The recursion first empties a subfolder so that the following delete can remove it.
            // For a plain file, listFiles returns null and clear returns at once.
            clear(file);
            file.delete();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(String status) {
        // A result that arrives after the screen has started finishing is dropped, so no views of
        // a closing activity are touched.
        if (activity.isFinishing()) {
            return;
        }
        if (mode == 3) {
            SettingActivity a = (SettingActivity) activity;
            a.progressDialog.dismiss();
            // The size is measured again after clearing instead of being taken as zero, because
            // files that could not be deleted still count.
            a.cacheSize = DeviceUtils.formatSize(SettingActivity.calculateFolderSize(a.getCacheDir())
                    + SettingActivity.calculateFolderSize(a.getExternalCacheDir()));
            a.buildItems();
            a.settingsAdapter.notifyDataSetChanged();
            ToastHelper.show(a, a.getString("1".equals(status) ? R.string.msg_success : R.string.err_failed), Toast.LENGTH_SHORT);
        } else if (mode == 5) {
            UsersListActivity a = (UsersListActivity) activity;
            a.userItems.clear();
            a.userItems.addAll((List<UserItem>) items);
            a.usersList.setAdapter(new ItemListAdapter(a.userItems, new ActionHandler(30, a), 1));
            a.showUsersOrEmpty();
        } else {
            CategoriesActivity a = (CategoriesActivity) activity;
            a.categories.clear();
            a.categories.addAll(items);
            // Card taps reach CategoryAdapterFactory (the holder's actionHandler), which opens through a.adapter.
            ApiClient holder = new ApiClient(a);
            holder.actionHandler = a.adapter.target;
            a.categoryRecyclerView.setAdapter(new MultiTypeAdapter(a, a.categories, new SessionHolder(holder), 0));
            a.refreshView();
        }
    }
}
