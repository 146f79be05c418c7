/*
 * Lets the user pick one of three live stream formats and save the choice. onCreate reads the
 * stored "live_format" int from the ApiClient's shared preferences and checks the matching radio
 * button. Each radio button and the back label go to SettingFormatClickListener with its own code,
 * and the save button goes to ActionClickListener together with the same ApiClient.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.handlers.ActionClickListener;
import app.handlers.SettingFormatClickListener;

import config.AppConfig;

import api.ApiClient;

import bravovik.lite.R;

public class SettingFormatActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the loaded format; it is public, and the click listeners receive this activity.
     */
    public int liveFormat = DEFAULT_VALUE;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_setting_format;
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

        findViewById(R.id.back_pressed_text).setOnClickListener(new SettingFormatClickListener(this, 0));

        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.back_pressed_text).setVisibility(View.GONE);
        }

        ApiClient preferences = new ApiClient(this);

        RadioGroup radioGroup = findViewById(R.id.radio_group);

        // The ApiClient's sharedPreferences field is cast to SharedPreferences; 0 is used when
        // nothing is stored.
        liveFormat = ((SharedPreferences) preferences.sharedPreferences).getInt("live_format", 0);
        // 1 selects m3u8 and 2 selects mpegts; any other value, including the default 0, selects
        // rtmp.
        if (liveFormat == 1) {
            radioGroup.check(R.id.live_format_m3u8);
        } else if (liveFormat == 2) {
            radioGroup.check(R.id.live_format_mpegts);
        } else {
            radioGroup.check(R.id.live_format_rtmp);
        }

        findViewById(R.id.live_format_rtmp).setOnClickListener(new SettingFormatClickListener(this, 1));
        findViewById(R.id.live_format_m3u8).setOnClickListener(new SettingFormatClickListener(this, 2));
        findViewById(R.id.live_format_mpegts).setOnClickListener(new SettingFormatClickListener(this, 3));

        // The save listener gets the ApiClient instance created above, not a new one.
        findViewById(R.id.btn_save).setOnClickListener(new ActionClickListener(this, 1, preferences));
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
