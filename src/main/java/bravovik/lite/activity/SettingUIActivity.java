/*
 * Edits the interface toggles: shimmer on home and details, card titles, cast, download, player
 * subtitles and player VR. onCreate sets each checkbox from the ApiClient, using true as the
 * default for the five keys read straight from shared preferences, and hands all seven checkboxes
 * to SettingsSaveListener. The download box is hidden when downloads are disabled, and the
 * shimmer-details box is hidden for playlist logins. No onKeyDown override is defined here, so
 * keys go to the base class.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.handlers.SettingsSaveListener;

import config.AppConfig;

import api.ApiClient;

import listeners.ActionClickListener;

import bravovik.lite.R;

public class SettingUIActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public ApiClient preferences;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_setting_ui;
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

        findViewById(R.id.back_pressed_text).setOnClickListener(new ActionClickListener(20, this));

        if (Boolean.TRUE.equals(isTvDevice)) {
            findViewById(R.id.back_pressed_text).setVisibility(View.GONE);
        }

        preferences = new ApiClient(this);

        CheckBox shimmerHome = findViewById(R.id.checkbox_shimmer_home);
        CheckBox shimmerDetails = findViewById(R.id.checkbox_shimmer_details);
        // The two shimmer states come from ApiClient methods rather than from direct preference
        // keys.
        shimmerHome.setChecked(preferences.isShimmerHome());
        shimmerDetails.setChecked(preferences.isShimmerDetails());

        CheckBox uiCardTitleSwitch = findViewById(R.id.checkbox_ui_card_title);
        uiCardTitleSwitch.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("ui_card_title", true));

        CheckBox uiCastSwitch = findViewById(R.id.checkbox_ui_cast);
        uiCastSwitch.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("ui_cast", true));

        CheckBox uiDownloadSwitch = findViewById(R.id.checkbox_ui_download);
        uiDownloadSwitch.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("ui_download", true));
        // Only hidden; the checkbox keeps its loaded state and is still passed to the save
        // listener.
        if (!preferences.isDownloadEnabled()) {
            uiDownloadSwitch.setVisibility(View.GONE);
        }

        CheckBox uiSubtitleSwitch = findViewById(R.id.checkbox_ui_player_subtitle);
        CheckBox uiVrSwitch = findViewById(R.id.checkbox_ui_player_vr);
        uiSubtitleSwitch.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("ui_player_subtitle", true));
        uiVrSwitch.setChecked(((SharedPreferences) preferences.sharedPreferences).getBoolean("ui_player_vr", true));

        // Arguments are passed as card title, download, cast, shimmer home, shimmer details,
        // subtitle and VR, which differs from the setup order above; any change must match
        // SettingsSaveListener's parameter order.
        findViewById(R.id.btn_save).setOnClickListener(new SettingsSaveListener(this,
                uiCardTitleSwitch, uiDownloadSwitch, uiCastSwitch,
                shimmerHome, shimmerDetails,
                uiSubtitleSwitch, uiVrSwitch
        ));

        if (preferences.getLoginType().equals("playlist")) {
            shimmerDetails.setVisibility(View.GONE);
        }

        // Gives a remote an initial focus on the card title checkbox.
        if (Boolean.TRUE.equals(isTvDevice)) {
            findViewById(R.id.checkbox_ui_card_title).requestFocus();
        }
    }
}
