/*
 * Copies three values from the general settings screen into the screen's shared-preferences editor
 * on a click, then shows a short toast. The editor is held as an Object on the screen's
 * preferences and is cast on every call.
 */
package listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import helpers.ToastHelper;
import bravovik.lite.activity.SettingGeneralActivity;

/**
 * Saves the general settings: the info text and flag (info_text, is_info) and is_autoplay_epg.
 */
public final class GeneralSaveListener implements View.OnClickListener {

    public final SettingGeneralActivity activity;
    public final EditText infoText;
    public final CheckBox epgAutoplay;
    public final CheckBox infoEnabled;

    public GeneralSaveListener(SettingGeneralActivity activity, EditText infoText, CheckBox epgAutoplay, CheckBox infoEnabled, int mode) {
        this.activity = activity;
        this.infoText = infoText;
        this.epgAutoplay = epgAutoplay;
        this.infoEnabled = infoEnabled;
    }

    /**
     * All three puts go through one apply(), which writes them together and asynchronously; the
     * info text is stored without trimming.
     */
    @Override
    public final void onClick(View view) {
        ((SharedPreferences.Editor) activity.preferences.editor).putString("info_text", infoText.getText().toString());
        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("is_info", infoEnabled.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).putBoolean("is_autoplay_epg", epgAutoplay.isChecked());
        ((SharedPreferences.Editor) activity.preferences.editor).apply();
        // The toast appears without waiting for the write to reach disk.
        ToastHelper.show(activity, "Save Data", Toast.LENGTH_SHORT);
    }
}
