/*
 * Edits the general settings: EPG autoplay, an info header switch with its text, and three numeric
 * values (movie limit, live limit and add-data hours). onCreate fills the widgets from the
 * ApiClient's stored values, attaches GeneralSettingClickListener codes 1 to 3 to the three value
 * rows and gives the save listener the text field and both checkboxes. refreshLabels rereads the
 * three ints into their labels and is public, so it can run again after a value changes. Playlist
 * logins hide the three rows and the EPG checkbox.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.handlers.GeneralSettingClickListener;

import config.AppConfig;

import api.ApiClient;

import listeners.GeneralSaveListener;

import bravovik.lite.R;

public class SettingGeneralActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ApiClient preferences;
    /**
     * Kept as fields because refreshLabels writes to them after onCreate returns.
     */
    public TextView addDataText, liveLimitText, movieLimitText;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_setting_general;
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

        Boolean isTvDevice = DeviceUtils.isTvDevice(this);
        findViewById(R.id.back_pressed_text).setOnClickListener(new GeneralSettingClickListener(this, 0));

        if (Boolean.TRUE.equals(isTvDevice)) {
            findViewById(R.id.back_pressed_text).setVisibility(View.GONE);
        }

        preferences = new ApiClient(this);

        movieLimitText = findViewById(R.id.movie_limit_label);
        liveLimitText = findViewById(R.id.live_limit_label);
        addDataText = findViewById(R.id.add_data_hours_label);

        CheckBox epgAutoUpdate = findViewById(R.id.checkbox_d_epg);
        // Unchecked when "is_autoplay_epg" has never been stored.
        epgAutoUpdate.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("is_autoplay_epg",false));

        CheckBox headerSwitch = findViewById(R.id.checkbox_info);
        headerSwitch.setChecked(preferences.isInfoEnabled());

        EditText headerTextInput = findViewById(R.id.et_info_text);
        headerTextInput.setText(preferences.getInfoText());

        findViewById(R.id.rl_movie_limit).setOnClickListener(new GeneralSettingClickListener(this, 1));
        findViewById(R.id.rl_live_limit).setOnClickListener(new GeneralSettingClickListener(this, 2));
        findViewById(R.id.rl_add_data).setOnClickListener(new GeneralSettingClickListener(this, 3));
        // The save listener receives the widgets themselves, so it reads their state at the time
        // of the click.
        findViewById(R.id.btn_save).setOnClickListener(new GeneralSaveListener(this, headerTextInput, epgAutoUpdate, headerSwitch, 1));

        // Must come after the three labels are found above, or refreshLabels would write to null
        // views.
        refreshLabels();

        // Only the rows are hidden; the EPG checkbox still goes to the save listener with its
        // loaded value.
        if (preferences.getLoginType().equals("playlist")) {
            findViewById(R.id.rl_movie_limit).setVisibility(View.GONE);
            findViewById(R.id.rl_live_limit).setVisibility(View.GONE);
            findViewById(R.id.rl_add_data).setVisibility(View.GONE);
            findViewById(R.id.checkbox_d_epg).setVisibility(View.GONE);
        }

        if (Boolean.TRUE.equals(isTvDevice)) {
            findViewById(R.id.checkbox_d_epg).requestFocus();
        }
    }

    public final void refreshLabels() {
        // Defaults are 20, 20 and 5, so with nothing stored the labels read "20", "20" and "5
        // Hours".
        movieLimitText.setText(String.valueOf(((SharedPreferences) preferences.sharedPreferences).getInt("movie_limit", 20)));
        liveLimitText.setText(String.valueOf(((SharedPreferences) preferences.sharedPreferences).getInt("live_limit", 20)));
        addDataText.setText(((SharedPreferences) preferences.sharedPreferences).getInt("add_data", 5) + " Hours");
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and home opens the device home screen; other keys go to the base
        // class.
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
}
