package app.action;

import android.app.Activity;
import android.content.SharedPreferences;

import app.adapter.PositionCallback;
import app.ui.listeners.HostCallback;
import bravovik.lite.activity.SettingMultiScreenActivity;

/**
 * Holds a screen for its adapters and dialogs. Ids: 20 settings tiles, 21 multi-screen layout picker, 22 DNS
 * chips, 23 device accounts; from 30 on, item taps reported here go to the screen's PositionCallback.
 */
public class ActionHandler implements HostCallback {

    public final int id;
    public final Object activity;
    public final Object target;

    public ActionHandler(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
        this.target = activity;
    }

    /** A card or row was chosen. */
    public void onItemSelected(int position) {
        if (id >= 30) {
            ((PositionCallback) activity).onItemSelected(position);
        }
    }

    /** An EPG category or image tile was tapped. */
    public void onItemClick(int position) {
        onItemSelected(position);
    }

    /** Id 21: the multi-screen layout option (2..5) was chosen. */
    public void select(int option) {
        if (id == 21) {
            SettingMultiScreenActivity screen = (SettingMultiScreenActivity) activity;
            ((SharedPreferences.Editor) screen.preferences.editor).putInt("screen_data", option).apply();
            screen.updateScreenIcon();
        }
    }
}
