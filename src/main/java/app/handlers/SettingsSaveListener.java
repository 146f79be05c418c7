/*
 * Saves seven interface checkboxes from the settings screen into shared preferences when save is
 * clicked. It swaps the save button for a banner and writes the values through the activity's
 * shared editor in three apply groups. It then raises AppConfig.uiChanged and posts DelayedAction
 * code 23 for the activity half a second later.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import actions.DelayedAction;
import config.AppConfig;
import bravovik.lite.R;
import bravovik.lite.activity.SettingUIActivity;

public final class SettingsSaveListener implements View.OnClickListener {

    public final SettingUIActivity activity;
    public final CheckBox cardTitleBox;
    public final CheckBox subtitleBox;
    public final CheckBox downloadBox;
    public final CheckBox castBox;
    public final CheckBox shimmerHomeBox;
    public final CheckBox shimmerDetailsBox;
    public final CheckBox vrBox;

    /**
     * Callers pass the boxes as card title, download, cast, shimmer home, shimmer details,
     * subtitle, vr. This differs from the field order, so swapping two arguments would store a
     * checkbox under the wrong key without any error.
     */
    public SettingsSaveListener(SettingUIActivity activity, CheckBox cardTitleBox, CheckBox downloadBox,
                                CheckBox castBox, CheckBox shimmerHomeBox, CheckBox shimmerDetailsBox,
                                CheckBox subtitleBox, CheckBox vrBox) {
        this.activity = activity;
        this.cardTitleBox = cardTitleBox;
        this.downloadBox = downloadBox;
        this.castBox = castBox;
        this.shimmerHomeBox = shimmerHomeBox;
        this.shimmerDetailsBox = shimmerDetailsBox;
        this.subtitleBox = subtitleBox;
        this.vrBox = vrBox;
    }

    @Override
    public final void onClick(View view) {
        int i = SettingUIActivity.DEFAULT_VALUE;
        activity.findViewById(R.id.ed_settings_save).setVisibility(View.GONE);
        activity.findViewById(R.id.ed_settings_banner).setVisibility(View.VISIBLE);

        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("ui_card_title", cardTitleBox.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("ui_download", downloadBox.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("ui_cast", castBox.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).apply();

        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("shimmer_home", shimmerHomeBox.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("shimmer_details", shimmerDetailsBox.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).apply();

        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("ui_player_subtitle", subtitleBox.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("ui_player_vr", vrBox.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).apply();

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // readers see all seven values before this static flag is raised.
        AppConfig.uiChanged = true;

        Handler handle = new Handler();
        // The 500 ms delay keeps the banner on screen for at least half a second before the posted
        // action runs.
        handle.postDelayed(new DelayedAction(23, activity), 500);
    }
}
