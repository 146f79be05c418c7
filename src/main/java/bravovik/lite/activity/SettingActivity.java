/*
 * Builds a landscape grid of settings tiles whose set depends on the login type and the device
 * kind, and shows the current cache size on the clear-cache tile. onCreate creates the ApiClient,
 * LoadingDialog and DatabaseHelper, measures both cache folders with calculateFolderSize, and then
 * calls buildItems before handing settingsItems to the SettingsAdapter. That order matters:
 * cacheSize must be set before buildItems reads it, and buildItems reads the login type from
 * preferences, which must already exist. onDestroy cancels a showing dialog and closes the
 * database helper.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import config.AppConfig;

import api.ApiClient;

import model.SettingItem;

import app.action.ActionHandler;

import database.DatabaseHelper;

import listeners.ActionClickListener;

import ui.dialog.LoadingDialog;

import bravovik.lite.R;

public class SettingActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView settingsRecycler;
    public ApiClient preferences;
    public DatabaseHelper dbHelper;
    public ArrayList<SettingItem> settingsItems;
    public SettingsAdapter settingsAdapter;
    public Boolean isTvDevice;
    /**
     * Formatted size shown on the clear-cache tile, or "0 MB" when measuring or formatting throws.
     */
    public String cacheSize;
    public LoadingDialog progressDialog;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_setting;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check always passes, so the screen is always landscape
        Boolean landscape = Boolean.TRUE;
        int appMode = AppConfig.appMode;
        if (landscape.equals(landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        ToastHelper.prepare(this);
        ToastHelper.setup(this);
        ToastHelper.apply(this);

        findViewById(R.id.relative_layout)
                .setBackgroundResource(R.drawable.bg_screen);

        // Read once and reused for hiding the back label and for the focus request at the end of
        // onCreate.
        isTvDevice = DeviceUtils.isTvDevice(this);
        findViewById(R.id.back_pressed_text).setOnClickListener(new ActionClickListener(19, this));

        if (Boolean.TRUE.equals(isTvDevice)) {
            findViewById(R.id.back_pressed_text).setVisibility(View.GONE);
        }

        preferences = new ApiClient(this);
        progressDialog = new LoadingDialog(this);
        dbHelper = new DatabaseHelper(this);
        settingsItems = new ArrayList<>();

        try {
            // Adds the internal and external cache totals. If getExternalCacheDir returns null,
            // calculateFolderSize catches the resulting exception itself and counts that folder as
            // 0.
            cacheSize = DeviceUtils.formatSize(calculateFolderSize(getCacheDir()) + calculateFolderSize(getExternalCacheDir()));
        } catch (Exception e) {
            cacheSize = "0 MB";
            e.printStackTrace();
        }

        settingsRecycler = findViewById(R.id.recyclerView);
        settingsRecycler.setHasFixedSize(true);

        // Four columns; the span count is set again to the same value.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanCount(4);

        settingsRecycler.setLayoutManager(gridLayoutManager);

        // Must run after cacheSize and preferences are set, because it reads both.
        buildItems();

        settingsAdapter = new SettingsAdapter(this, settingsItems, new ActionHandler(20, this));

        settingsRecycler.setAdapter(settingsAdapter);

        // Puts focus on the grid so a remote can move through the tiles straight away.
        if (Boolean.TRUE.equals(isTvDevice)) {
            settingsRecycler.requestFocus();
        }
    }

    /**
     * Sums file lengths, recursing into subfolders. For a folder with files of 100 and 200 bytes
     * and a subfolder holding 50 bytes, the result is 350. If listFiles returns null,
     * requireNonNull throws, the catch logs it, and the total gathered so far is returned, 0 for
     * that folder. A failure inside a subfolder drops only that subtree, since the recursive call
     * catches its own exception.
     */
    public static long calculateFolderSize(File folder) {
        long size = 0;
        try {
            for (File file : Objects.requireNonNull(folder.listFiles())) {
                if (file != null && file.isDirectory()) {
                    size += calculateFolderSize(file);
                } else if (file != null && file.isFile()) {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Clears first so that a second call does not duplicate tiles. A playlist login on a TV gives
     * 7 tiles: wifi, UI, speed test, about, notifications, cache and general. Any other login on a
     * phone gives 12.
     */
    public final void buildItems() {
        if (!settingsItems.isEmpty()) {
            settingsItems.clear();
        }

        settingsItems.add(new SettingItem(getResources().getString(R.string.tv_wifi_settings), R.drawable.ic_setting_wifi, ""));
        settingsItems.add(new SettingItem(getResources().getString(R.string.str_ui), R.drawable.ic_setting_ui, ""));

        // equals is called on the result, so getLoginType must not return null.
        String loginType = preferences.getLoginType();
        int appMode = AppConfig.appMode;
        if (!loginType.equals("playlist")) {
            settingsItems.add(new SettingItem(getResources().getString(R.string.str_profile), R.drawable.ic_setting_profile, ""));
        }

        settingsItems.add(new SettingItem(getResources().getString(R.string.str_speed_test), R.drawable.ic_setting_speed_test, ""));
        settingsItems.add(new SettingItem(getResources().getString(R.string.str_about), R.drawable.ic_setting_about, ""));

        // The notification manager tile is left out on TV devices.
        if (!DeviceUtils.isTvDevice(this)) {
            settingsItems.add(new SettingItem(getResources().getString(R.string.str_notification_manager), R.drawable.ic_setting_notification_manager, ""));
        }

        settingsItems.add(new SettingItem(getResources().getString(R.string.str_notifications), R.drawable.ic_setting_notifications, ""));
        // The only tile built with a subtitle, the measured cache size.
        settingsItems.add(new SettingItem(getResources().getString(R.string.clear_cache), R.drawable.ic_setting_cache, cacheSize));
        settingsItems.add(new SettingItem(getResources().getString(R.string.app_setting_str), R.drawable.ic_setting_general, ""));

        // The format, multi-screen and clear-data tiles appear only for logins other than
        // playlist.
        if (!preferences.getLoginType().equals("playlist")) {
            settingsItems.add(new SettingItem(getResources().getString(R.string.str_format), R.drawable.ic_setting_format, ""));
            settingsItems.add(new SettingItem(getResources().getString(R.string.settings_multi_screen), R.drawable.ic_setting_multi_screen, ""));
        }

        if (!preferences.getLoginType().equals("playlist")) {
            settingsItems.add(new SettingItem(getResources().getString(R.string.clear_data), R.drawable.ic_setting_parental, ""));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                DeviceUtils.openHomeScreen(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }

        // Wrapped so that a failure while closing still lets super.onDestroy run.
        try {
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
