/*
 * Click listener shared by a sort-order dialog and the player's playback-speed popup. The mode
 * decides how holder is cast. For the order dialog, the chosen preference is written through the
 * SharedPreferences editor of the dialog's CacheCleaner store, then the dialog's listener is
 * refreshed and the dialog is closed. For the speed popup, the index is compared with the
 * adapter's current selection before a new speed is applied and the settings window is closed.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.media3.ui.PlayerControlView;
import database.CacheCleaner;
import components.ConfirmDialog;

/**
 * Modes 0 and 1 handle an order dialog where index 1, 2 and 3 choose live, movie and series. Any
 * other mode handles a playback-speed pick.
 */
public final class OrderPreferenceClickListener implements View.OnClickListener {
    /**
     * Modes 0 and 1 cast holder to ConfirmDialog and anything else casts it to
     * PlaybackSpeedAdapter. A mismatched holder throws ClassCastException in onClick.
     */
    public final int mode;
    public final Object holder;
    /**
     * This is a row position. For the order dialog, values other than 1, 2 and 3 write nothing but
     * still refresh and dismiss.
     */
    public final int index;

    public OrderPreferenceClickListener(int index, int mode, Object holder) {
        this.mode = mode;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // flag is always true, so the expression index != 3 ? false : flag reduces to index == 3.
        boolean flag = true;
        int mode = this.mode;
        Object holder = this.holder;
        int index = this.index;
        switch (mode) {
            // Mode 0 always writes false for the chosen key and ignores dialog.checked. For
            // example, index 2 stores movie_order = false.
            case 0:
                ConfirmDialog dialog = (ConfirmDialog) holder;
                dialog.getClass();
                // Boolean.TRUE.equals on the boxed comparison is true exactly when the int
                // comparison is true.
                if (Boolean.TRUE.equals(index == 1)) {
                    CacheCleaner cleaner = (CacheCleaner) dialog.store;
                    ((SharedPreferences.Editor) cleaner.editor).putBoolean("live_order", false);
                    ((SharedPreferences.Editor) cleaner.editor).apply();
                } else if (Boolean.TRUE.equals(index == 2)) {
                    CacheCleaner cleaner = (CacheCleaner) dialog.store;
                    ((SharedPreferences.Editor) cleaner.editor).putBoolean("movie_order", false);
                    ((SharedPreferences.Editor) cleaner.editor).apply();
                } else if (Boolean.TRUE.equals(index != 3 ? false : flag)) {
                    CacheCleaner cleaner = (CacheCleaner) dialog.store;
                    ((SharedPreferences.Editor) cleaner.editor).putBoolean("series_order", false);
                    ((SharedPreferences.Editor) cleaner.editor).apply();
                }
                ((RefreshHandler) dialog.listener).refresh();
                // apply() updates the in-memory preferences at once, so refresh() before dismiss()
                // already sees the new value.
                dialog.dismiss();
                return;
            // Mode 1 stores the dialog's checked flag instead. For example, index 3 with checked
            // FALSE writes series_order = false.
            case 1:
                ConfirmDialog dialog0 = (ConfirmDialog) holder;
                dialog0.getClass();
                if (Boolean.TRUE.equals(index == 1)) {
                    CacheCleaner cleaner = (CacheCleaner) dialog0.store;
                    // ConfirmDialog starts checked at the stored value and ColorToggleClickListener
                    // changes it, so it is never null here.
                    Boolean value = (Boolean) dialog0.checked;
                    ((SharedPreferences.Editor) cleaner.editor).putBoolean("live_order", value);
                    ((SharedPreferences.Editor) cleaner.editor).apply();
                } else if (Boolean.TRUE.equals(index == 2)) {
                    CacheCleaner cleaner = (CacheCleaner) dialog0.store;
                    Boolean value = (Boolean) dialog0.checked;
                    ((SharedPreferences.Editor) cleaner.editor).putBoolean("movie_order", value);
                    ((SharedPreferences.Editor) cleaner.editor).apply();
                } else if (Boolean.TRUE.equals(index != 3 ? false : flag)) {
                    CacheCleaner cleaner = (CacheCleaner) dialog0.store;
                    Boolean value = (Boolean) dialog0.checked;
                    ((SharedPreferences.Editor) cleaner.editor).putBoolean("series_order", value);
                    ((SharedPreferences.Editor) cleaner.editor).apply();
                }
                ((RefreshHandler) dialog0.listener).refresh();
                dialog0.dismiss();
                return;
            default:
                // In the default mode, holder is the speed adapter and index is compared with its
                // selectedIndex.
                PlayerControlView.PlaybackSpeedAdapter adapter = (PlayerControlView.PlaybackSpeedAdapter) holder;
                int currentIndex = adapter.selectedIndex;
                PlayerControlView controlView = (PlayerControlView) adapter.controlView;
                // Only apply a value when a different entry was picked
                if (index != currentIndex) {
                    // index must be within playbackSpeeds. An out-of-range index throws before the popup
                    // is dismissed.
                    float[] playbackSpeeds = (float[]) adapter.playbackSpeeds;
                    // For example, index 2 applies playbackSpeeds[2] to controlView through the
                    // static setter.
                    PlayerControlView.setPlaybackSpeed(controlView, playbackSpeeds[index]);
                }
                // The popup closes whether or not the speed changed, so picking the current entry
                // only closes it.
                controlView.settingsWindow.dismiss();
        }
    }
}
