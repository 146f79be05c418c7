/*
 * Edits the multi-screen settings: an on/off checkbox and a layout choice shown as an icon.
 * onCreate reads "is_screen" and "screen_data" from the ApiClient's shared preferences, builds
 * screenPicker as a second ApiClient tied to an ActionHandler, and points the layout row at
 * SettingMultiScreenClickListener. The back key goes through onBackPressed, which first dismisses
 * screenPicker if it is showing and only otherwise leaves the screen. updateScreenIcon maps the
 * stored layout number to its icon.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import app.action.ActionHandler;

import utils.DeviceUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.handlers.ActionClickListener;
import app.handlers.SettingMultiScreenClickListener;

import config.AppConfig;

import api.ApiClient;

import bravovik.lite.R;

public class SettingMultiScreenActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * preferences reads stored values; screenPicker is the object whose isShowing and dismiss
     * calls are used in onBackPressed.
     */
    public ApiClient preferences, screenPicker;
    public ImageView screenIcon;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_setting_multi_screen;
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

        findViewById(R.id.back_pressed_text).setOnClickListener(new SettingMultiScreenClickListener(this, 0));

        if (Boolean.TRUE.equals(isTvDevice)) {
            findViewById(R.id.back_pressed_text).setVisibility(View.GONE);
        }

        preferences = new ApiClient(this);

        screenIcon = findViewById(R.id.multi_screen_icon);

        CheckBox multiscreenSwitch = findViewById(R.id.checkbox_screen);
        // Checked when "is_screen" has never been stored.
        multiscreenSwitch.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("is_screen",true));

        screenPicker = new ApiClient(14, this, new ActionHandler(21, this));

        findViewById(R.id.rl_multiscreen).setOnClickListener(new SettingMultiScreenClickListener(this, 1));
        // The save listener gets the checkbox itself and reads its state at the time of the click.
        findViewById(R.id.btn_save).setOnClickListener(new ActionClickListener(this, 2, multiscreenSwitch));

        // Must follow the lookup of screenIcon above, since updateScreenIcon writes to it.
        updateScreenIcon();

        if (Boolean.TRUE.equals(isTvDevice)) {
            multiscreenSwitch.requestFocus();
        }
    }

    /**
     * Uses 5 when nothing is stored; a value outside 1 to 5 leaves the current icon unchanged.
     */
    public final void updateScreenIcon() {
        int data = ((SharedPreferences) preferences.sharedPreferences).getInt("screen_data", 5);
        if (data == 1) {
            screenIcon.setImageResource(R.drawable.ic_screen_1);
        } else if (data == 2) {
            screenIcon.setImageResource(R.drawable.ic_screen_2);
        } else if (data == 3) {
            screenIcon.setImageResource(R.drawable.ic_screen_3);
        } else if (data == 4) {
            screenIcon.setImageResource(R.drawable.ic_screen_4);
        } else if (data == 5) {
            screenIcon.setImageResource(R.drawable.ic_screen_5);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Unlike the other settings screens, back goes through onBackPressed rather than
                // finish, so an open picker is closed first.
                onBackPressed();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                DeviceUtils.openHomeScreen(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onBackPressed() {
        // A second back press, once the picker is closed, falls through to the base class and
        // leaves the screen.
        if (screenPicker != null && screenPicker.isShowing()) {
            screenPicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
