/*
 * Displays the stored account profile: user name, connections in use against the limit, expiry
 * date, package name and account status. Everything is read once in onCreate from the private
 * "setting_streambox" preferences. The user name and package name pass through TaskCallback.decode
 * before display, the expiry goes through DeviceUtils, and the status string decides which of two
 * status views is shown.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.callback.TaskCallback;

import config.AppConfig;

import listeners.ActionClickListener;



import bravovik.lite.R;

public class ProfileActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * After onCreate exactly one of these two views is visible.
     */
    public TextView activeStatusView, inactiveStatusView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Boolean landscape = Boolean.TRUE;
        int displayMode = AppConfig.displayMode;
        // The condition always holds, so the screen is forced to landscape.
        if (landscape.equals(landscape)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        ToastHelper.prepare(this);
        ToastHelper.configure(this);
        ToastHelper.apply(this);

        // Built with this activity and the code 27; only its decode method is used on this screen.
        TaskCallback valueFormatter = new TaskCallback(this, 27);
        SharedPreferences sharedPreferences = getSharedPreferences("setting_streambox", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        findViewById(R.id.top_header).setBackgroundResource(R.drawable.bottom_menu_background);

        findViewById(R.id.iv_back).setOnClickListener(new ActionClickListener(17, this));
        // On TV devices the back arrow is hidden, and the remote's back key is caught in onKeyDown
        // instead.
        if (DeviceUtils.isTv(this)){
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        }

        activeStatusView = findViewById(R.id.tv_status_active);
        inactiveStatusView = findViewById(R.id.tv_status_deactivated);

        TextView tvUserName = findViewById(R.id.tv_username);
        tvUserName.setText(valueFormatter.decode(sharedPreferences.getString("username", "")));

        TextView tvConnection = findViewById(R.id.tv_connection);
        // Joined as "active / max", for example "1 / 3"; both values are shown exactly as stored.
        tvConnection.setText(sharedPreferences.getString("active_cons", "") + " / " + sharedPreferences.getString("max_connections", ""));

        TextView tvExpireDate = findViewById(R.id.tv_expires);
        // A missing expiry defaults to "0" before it is formatted by DeviceUtils.formatExpiryDate.
        tvExpireDate.setText(DeviceUtils.formatExpiryDate(sharedPreferences.getString("exp_date", "0")));

        TextView tvPacName = findViewById(R.id.tv_pack);
        tvPacName.setText(valueFormatter.decode(sharedPreferences.getString("any_name", "")));

        // Exact, case-sensitive match: only "Active" shows the active badge, and any other value,
        // including a missing one, shows the inactive view holding the stored text, e.g.
        // "Expired".
        if (sharedPreferences.getString("status", "").equals("Active")) {
            activeStatusView.setVisibility(View.VISIBLE);
            inactiveStatusView.setVisibility(View.GONE);
        } else {
            activeStatusView.setVisibility(View.GONE);
            inactiveStatusView.setVisibility(View.VISIBLE);
            inactiveStatusView.setText(sharedPreferences.getString("status", ""));
        }
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_profile;
    }

    /**
     * Back finishes the screen and home is passed to DeviceUtils, both consumed on key-down; all
     * other keys get the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                DeviceUtils.handleHomeKey(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
