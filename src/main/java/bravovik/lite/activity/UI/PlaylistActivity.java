/*
 * Shows the playlist home: onCreate sets the title and click handlers, and onResume refreshes the
 * header info text. Settings and accounts open their screens directly with an empty from extra.
 * The content tiles post a PlaylistLauncher whose mode picks live, movies or multi-screen.
 */
package bravovik.lite.activity.UI;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import helpers.ToastHelper;
import api.ApiClient;
import app.ui.listeners.PlaylistLauncher;
import bravovik.lite.R;
import bravovik.lite.activity.SettingActivity;
import bravovik.lite.activity.UsersListActivity;
import utils.DeviceUtils;

/**
 * The home screen of an M3U playlist login: live TV, movies and multi-screen tiles (PlaylistLauncher 0/1/2), and the
 * info text in the header while it is on.
 */
public class PlaylistActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_playlist_home;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ToastHelper.setupScreen(this);
        // The playlist_name stored in setting_streambox replaces the layout's title; when it is
        // empty, the layout's own title stays.
        String name = getSharedPreferences("setting_streambox", MODE_PRIVATE).getString("playlist_name", "");
        if (!name.isEmpty()) {
            ((TextView) findViewById(R.id.playlist_home_title)).setText(name);
        }
        for (int id : new int[]{R.id.playlist_home_live, R.id.playlist_home_movies, R.id.playlist_home_multi,
                R.id.playlist_home_settings, R.id.playlist_home_accounts}) {
            findViewById(id).setOnClickListener(this);
        }
        // On a TV device, D-pad focus starts on the live TV tile.
        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.playlist_home_live).requestFocus();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so an info change made in settings shows on
        // return.
        ApiClient settings = new ApiClient(this);
        ((TextView) findViewById(R.id.home_info)).setText(settings.isInfoEnabled() ? settings.getInfoText() : "");
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.playlist_home_settings || id == R.id.playlist_home_accounts) {
            Intent intent = new Intent(this, id == R.id.playlist_home_settings ? SettingActivity.class : UsersListActivity.class);
            intent.putExtra("from", "");
            startActivity(intent);
            return;
        }
        // For example, live gives mode 0, movies 1, and any other id (here only the multi-screen
        // tile) gives 2. Posting runs the launcher after this click handler returns.
        new Handler().post(new PlaylistLauncher(this, id == R.id.playlist_home_live ? 0 : id == R.id.playlist_home_movies ? 1 : 2));
    }
}
