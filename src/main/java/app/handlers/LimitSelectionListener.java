/*
 * Saves a value picked in a limit picker to SharedPreferences under a key that option selects. It
 * then asks SettingGeneralActivity to refresh its labels. Option 0 writes add_data, 1 writes
 * live_limit, and any other value writes movie_limit.
 */
package app.handlers;

import android.content.SharedPreferences;

import app.ui.listeners.LimitCallback;
import api.ApiClient;
import bravovik.lite.activity.SettingGeneralActivity;

public final class LimitSelectionListener implements LimitCallback {

    /**
     * Selects the preference key; GeneralSettingClickListener passes 2 for movie, 1 for live and 0
     * for the default picker.
     */
    public final int option;
    public final SettingGeneralActivity activity;

    public LimitSelectionListener(SettingGeneralActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public void onValueSelected(int param) {
        switch (option) {
            case 0: {
                ApiClient preferences = activity.preferences;
                ((SharedPreferences.Editor) preferences.editor).putInt("add_data", param);
                ((SharedPreferences.Editor) preferences.editor).apply();
                activity.refreshLabels();
                break;
            }
            case 1: {
                ApiClient preferences = activity.preferences;
                ((SharedPreferences.Editor) preferences.editor).putInt("live_limit", param);
                ((SharedPreferences.Editor) preferences.editor).apply();
                activity.refreshLabels();
                break;
            }
            default: {
                ApiClient preferences = activity.preferences;
                ((SharedPreferences.Editor) preferences.editor).putInt("movie_limit", param);
                ((SharedPreferences.Editor) preferences.editor).apply();
                activity.refreshLabels();
                break;
            }
        }
    }
}
